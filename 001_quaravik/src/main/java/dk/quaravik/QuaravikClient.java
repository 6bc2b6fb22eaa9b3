/*
 * Runs a JAAS login from the command line: it builds a LoginContext for the QuaravikJAASModule
 * configuration entry with a QuaravikCallbackHandler, calls login, and exits with status 0 on
 * success or -1 when creation or authentication fails.
 */
package dk.quaravik;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class QuaravikClient
{
	public static void main(String[] args)
	{
		LoginContext lc = null;

		try
		{
			lc = new LoginContext("QuaravikJAASModule", new QuaravikCallbackHandler());
		}
		catch (LoginException le)
		{
			System.err
				.println("\t[QuaravikClient] LoginContext creation failed. " + le.getMessage());
			System.exit(-1);
		}
		catch (SecurityException se)
		{
			System.err.println("\t[QuaravikClient] LoginContext creation failed. "
				+ se.getMessage());
			System.exit(-1);
		}

		// Each catch above exits, so lc is always set by the time login is called here.
		try
		{
			lc.login();
			System.out.println("\t[QuaravikClient] Authentication succeeded.");
		}
		catch (LoginException le)
		{
			System.err.println("\t[QuaravikClient] Authentication failed. " + le.getMessage());
			System.exit(-1);
		}

		System.exit(0);
	}
}

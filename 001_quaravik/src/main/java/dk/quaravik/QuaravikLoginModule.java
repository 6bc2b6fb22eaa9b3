/*
 * Implements a JAAS login module that asks a single NameCallback for a credential and accepts it
 * only when it equals the string "Quaravik". login records a QuaravikPrincipal and sets status to
 * OK; commit then adds that principal to the Subject, while abort and logout remove it and clear
 * state. The fields carry state between these phases, so initialize must run before login.
 */
package dk.quaravik;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class QuaravikLoginModule implements LoginModule
{
	// initial state
	private Subject subject;

	private QuaravikPrincipal userPrincipal;

	private CallbackHandler callbackhandler;

	// authentication status
	private static final int NOT = 0;

	private static final int OK = 1;

	private static final int COMMIT = 2;

	/**
	 * Set to NOT by initialize, abort and logout, to OK by a successful login and to COMMIT by
	 * commit.
	 */
	private int status;

	public QuaravikLoginModule()
	{
	}

	public void initialize(Subject subject, CallbackHandler callbackHandler,
		Map sharedState, Map options)
	{
		status = NOT;
		userPrincipal = null;
		this.subject = subject;
		this.callbackhandler = callbackHandler;
	}

	public boolean login() throws LoginException
	{
		// Without a handler there is no way to obtain the credential, so login throws instead of
		// returning false.
		if (callbackhandler == null)
			throw new LoginException(
						"Error: no CallbackHandler available to retrieve user credentials");

		Callback[] callbacks = new Callback[1];
		callbacks[0] = new NameCallback("Tell me your credential?");
		String credential = null;

		try
		{
			callbackhandler.handle(callbacks);
			// The handler fills in the NameCallback, and its name is the credential compared
			// below.
			credential = ((NameCallback)callbacks[0]).getName();
		}
		catch (IOException e)
		{
			throw new LoginException(e.toString());
		}
		catch (UnsupportedCallbackException uce)
		{
			throw new LoginException("Error: " + uce.getCallback().toString());
		}

		// verify the credential

		if (credential.equals("Quaravik"))
		{
			// create QuaravikPrincipal for the user
			userPrincipal = new QuaravikPrincipal(credential);
			// Only this branch sets OK; on a mismatch status stays NOT, so a later commit returns
			// false and adds nothing.
			status = OK;
			return true;
		}
		else
			return false;
	}

	public boolean commit() throws LoginException
	{
		if (status == NOT || subject == null)
			return false;

		// add a Principal to the Subject
		Set principals = subject.getPrincipals();
		// Skips the add when an equal principal is already in the Subject's principal set.
		if (!principals.contains(userPrincipal))
			principals.add(userPrincipal);

		status = COMMIT;
		return true;
	}

	public boolean abort() throws LoginException
	{
		// Both checks matter because abort may follow a failed login, where userPrincipal is still
		// null, or an earlier abort or logout that cleared subject.
		if (subject != null && userPrincipal != null)
		{
			// remove the principal from the subject
			Set principals = subject.getPrincipals();
			if (principals.contains(userPrincipal))
				principals.remove(userPrincipal);
		}

		// reset the fields
		subject = null;
		userPrincipal = null;
		status = NOT;

		// Returns true after clearing all state, even when login never succeeded.
		return true;
	}

	public boolean logout() throws LoginException
	{
		// Removes the principal that commit added and drops the Subject reference, but leaves
		// userPrincipal set.
		subject.getPrincipals().remove(userPrincipal);
		status = NOT;
		subject = null;
		return true;
	}

}

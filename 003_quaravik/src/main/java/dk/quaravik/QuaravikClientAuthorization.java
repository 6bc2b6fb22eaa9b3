/*
 * Authenticates a user through a JAAS login configuration, then runs an action as the resulting
 * subject, printing each outcome and exiting with -1 if setup or authentication fails.
 */
package dk.quaravik;

import java.security.PrivilegedAction;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class QuaravikClientAuthorization {

  public static void main(String args[]) {
    LoginContext lc = null;

    try {
      lc =
       new LoginContext("QuaravikJAASModule", new QuaravikCallbackHandler());
    } catch (LoginException le) {
      System.err.println("\t[QuaravikClient] LoginContext creation failed. " +
       le.getMessage());
      System.exit( -1);
    } catch (SecurityException se) {
      System.err.println("\t[QuaravikClient] LoginContext creation failed. " +
       se.getMessage());
      System.exit( -1);
    }

    // Reached only with a non-null context, since both creation failures exit first.
    try {
      lc.login();
      System.out.println("\t[QuaravikClient] Authentication succeeded.");
    } catch (LoginException le) {
      System.err.println("\t[QuaravikClient] Authentication failed. " + le.getMessage());
      System.exit( -1);
    }

    try {
      Subject subject = lc.getSubject();

      QuaravikPrincipal.setDebug(false);
      PrivilegedAction action = new QuaravikAction();
      // A null context makes the action's permission checks depend on the subject's principals,
      // not on this caller's stack.
      Subject.doAsPrivileged(subject, action, null);
             System.out.println("\t[QuaravikClient] Authorization succeeded\n");

      try {
        lc.logout();
      } catch (LoginException le) {
        System.err.println("\t[QuaravikClient] Logout: " + le.getMessage());
      }
    } catch (Exception ex) {
      // Any exception the action throws, such as a denied permission check, lands here, and logout
      // is then skipped.
      System.err.println("\t[QuaravikClient] Authorization failed: " + ex.getMessage() +
       "\n");
    }

  }
}

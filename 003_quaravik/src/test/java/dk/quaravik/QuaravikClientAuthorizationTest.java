/*
 * Runs QuaravikClientAuthorization in a separate JVM under the security manager, with the policy
 * and login configuration files and classes from all three modules. It checks that an accepted
 * credential runs the privileged actions and that another is refused at authentication.
 */
package dk.quaravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;

public class QuaravikClientAuthorizationTest {

  /**
   * Joined with colons, the path separator on Unix-like systems; the output check below expects
   * this exact string back as the class path property.
   */
  private static final String classPath =
   "001_quaravik/target/classes:002_quaravik/target/classes:003_quaravik/target/classes";

  private static Process start(String input) throws Exception {
    // Started from the repository root under the security manager, as the README does.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
     "-Djava.security.manager", "-Djava.security.policy==quaravik.policy",
     "-Djava.security.auth.login.config==quaravik.config", "-cp", classPath,
     "dk.quaravik.QuaravikClientAuthorization")
     .directory(new File("..")).redirectErrorStream(true).start();
    process.getOutputStream().write((input + "\n").getBytes());
    process.getOutputStream().close();
    return process;
  }

  @Test
  public void runsTheActionAsQuaravikAndRefusesAnother() throws Exception {
    Process accepted = start("Quaravik");
    String out = new String(accepted.getInputStream().readAllBytes());
    // Passing the output as the assertion message shows the whole child output when a check fails.
    assertTrue(out, out.contains("Authorization successfull."));
    assertTrue(out, out.contains("Classpath property value is: " + classPath));
    assertTrue(out, out.contains("exist in the current working directory."));
    assertTrue(out, out.contains("[QuaravikClient] Authorization succeeded"));
    assertEquals(0, accepted.waitFor());

    Process refused = start("intruder");
    assertTrue(new String(refused.getInputStream().readAllBytes())
     .contains("[QuaravikClient] Authentication failed."));
    // Only a non-zero status is required here, unlike the exact 255 that the other client test
    // expects.
    assertNotEquals(0, refused.waitFor());
  }
}

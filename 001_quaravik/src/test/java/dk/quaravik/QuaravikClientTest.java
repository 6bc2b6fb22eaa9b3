/*
 * Runs QuaravikClient in a separate JVM from the parent directory, writes one line to its standard
 * input, and checks the printed result and exit status for an accepted and an empty credential.
 */
package dk.quaravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class QuaravikClientTest
{
	/**
	 * The doubled equals sign makes quaravik.config the only JAAS login configuration instead of
	 * adding to the default ones.
	 */
	private static Process start(String input) throws Exception
	{
		// Started from the repository root, as the README does.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.security.auth.login.config==quaravik.config", "-cp",
			"001_quaravik/target/classes", "dk.quaravik.QuaravikClient")
			.directory(new File("..")).redirectErrorStream(true).start();
		process.getOutputStream().write((input + "\n").getBytes());
		// Closing standard input gives the child end of input after the one line, so it never
		// waits for more typing.
		process.getOutputStream().close();
		return process;
	}

	@Test
	public void acceptsQuaravikAndRefusesAnEmptyLine() throws Exception
	{
		Process accepted = start("Quaravik");
		// All output is read before waitFor, so a full output pipe cannot block the child while
		// the test waits on it.
		assertTrue(new String(accepted.getInputStream().readAllBytes())
			.contains("[QuaravikClient] Authentication succeeded."));
		assertEquals(0, accepted.waitFor());

		Process refused = start("");
		assertTrue(new String(refused.getInputStream().readAllBytes())
			.contains("[QuaravikClient] Authentication failed."));
		// A refused login must end with exit status 255 exactly.
		assertEquals(255, refused.waitFor());
	}
}

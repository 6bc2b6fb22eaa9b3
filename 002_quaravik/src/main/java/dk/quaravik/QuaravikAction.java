/*
 * An action that prints the class path system property and reports whether quaravik.txt exists,
 * returning null.
 */
package dk.quaravik;

import java.io.File;
import java.security.PrivilegedAction;

public class QuaravikAction
    implements PrivilegedAction {

    public QuaravikAction() {
    }

    public Object run() {

	String classPath = System.getProperty("java.class.path");
	System.out.println(
	    new StringBuffer().append("Authorization successfull.\n\n")
	    .append("Classpath property value is: ")
	    .append(classPath)
	    .toString()
	);

	// The relative name resolves against the process's current working directory.
	File file = new File("quaravik.txt");

	System.out.print("\nquaravik.txt does ");
	if (!file.exists())
	    System.out.print("not ");
	System.out.println("exist in the current working directory.\n");

	// No result is produced, so callers receive null.
	return null;
    }
}

/*
 * A principal identified only by its name, so a new instance with the same name finds or removes
 * one in a Subject's principal set.
 */
package dk.quaravik;

import java.security.Principal;

/**
 * The principal that QuaravikLoginModule adds to the Subject, named by the accepted credential.
 */
public class QuaravikPrincipal implements Principal
{
	/**
	 * Static, so turning it on makes every instance print its name on each getName call.
	 */
	private static boolean debug = false;

	private final String name;

	public QuaravikPrincipal(String name)
	{
		this.name = name;
	}

	public static void setDebug(boolean debug)
	{
		QuaravikPrincipal.debug = debug;
	}

	public String getName()
	{
		if (debug)
			System.out.println("\t[QuaravikPrincipal] getName: " + name);
		return name;
	}

	public boolean equals(Object o)
	{
		return o instanceof QuaravikPrincipal && name.equals(((QuaravikPrincipal)o).name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}
}

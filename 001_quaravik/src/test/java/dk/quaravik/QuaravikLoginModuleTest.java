/*
 * Drives QuaravikLoginModule directly through the JAAS steps login, commit and logout on a
 * Subject. A lambda handler supplies the credential without a console, and the tests check which
 * principals the module adds and removes.
 */
package dk.quaravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.Principal;
import java.util.HashMap;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;

import org.junit.Test;

public class QuaravikLoginModuleTest
{
	private static QuaravikLoginModule module(Subject subject, String credential)
	{
		QuaravikLoginModule module = new QuaravikLoginModule();
		module.initialize(subject,
			callbacks -> ((NameCallback)callbacks[0]).setName(credential), new HashMap(),
			new HashMap());
		return module;
	}

	@Test
	public void commitAddsThePrincipalAndLogoutRemovesOnlyIt() throws Exception
	{
		Subject subject = new Subject();
		Principal other = () -> "other";
		Set<Principal> principals = subject.getPrincipals();
		// A foreign principal present before login lets the test check that logout removes only
		// the module's own principal.
		principals.add(other);
		QuaravikLoginModule module = module(subject, "Quaravik");

		assertTrue(module.login());
		// Login alone leaves the Subject untouched; the principal appears only after commit.
		assertEquals(1, principals.size());
		assertTrue(module.commit());
		// Found by a new instance because QuaravikPrincipal equality and hashing go by name.
		assertTrue(principals.contains(new QuaravikPrincipal("Quaravik")));

		assertTrue(module.logout());
		assertEquals(1, principals.size());
		assertTrue(principals.contains(other));
	}

	@Test
	public void failedLoginAddsNothing() throws Exception
	{
		Subject subject = new Subject();
		QuaravikLoginModule module = module(subject, "intruder");

		assertFalse(module.login());
		// After a failed login, commit also reports false and adds no principal.
		assertFalse(module.commit());
		assertTrue(subject.getPrincipals().isEmpty());
	}
}

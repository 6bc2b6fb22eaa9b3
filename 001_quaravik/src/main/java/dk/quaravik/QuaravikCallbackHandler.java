/*
 * Answers JAAS callbacks on the console: each name callback shows its prompt and takes one typed
 * line as the name, and any other callback type stops the batch with an exception.
 */
package dk.quaravik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Fills the NameCallback with one line typed on standard input.
 */
public class QuaravikCallbackHandler implements CallbackHandler
{
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
	{
		for (Callback callback : callbacks)
		{
			// Checked per callback, so names set by earlier callbacks in the array stay set when a
			// later one is refused.
			if (!(callback instanceof NameCallback))
				throw new UnsupportedCallbackException(callback);

			NameCallback nameCallback = (NameCallback)callback;
			System.out.print(nameCallback.getPrompt() + " ");
			System.out.flush();
			// readLine returns null at end of input, so a closed standard input leaves the name
			// null.
			nameCallback.setName(new BufferedReader(new InputStreamReader(System.in)).readLine());
		}
	}
}

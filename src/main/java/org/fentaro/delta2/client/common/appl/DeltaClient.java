/*
 * Base for client applications that keeps a user id set by callers and leaves session context and
 * remote client actions to subclasses. Building it with arguments passes them to the superclass,
 * then copies a build properties resource from the system class loader to standard output line by
 * line.
 */
package org.fentaro.delta2.client.common.appl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 *	DeltaClient provides common functionality for Delta client applications.
 */
abstract public class DeltaClient extends TNGApplication
{
	/*---[ DeltaClient ]---------------------------------------------------*/

		private String myUserId = null;

	/*---[ Abstracts ]-----------------------------------------------------*/

		abstract public Serializable getSessionContext(String name);

		abstract public String getRemoteClientName();

		abstract public boolean performRemoteClientActions(String request);

		abstract public String getRemoteClientActions();

	/*---[ DeltaClient ]---------------------------------------------------*/

		public void setUserId(String userId) { myUserId = userId; }
		public String getUserId() { return myUserId; }

		public DeltaClient() { }

	/**
	 *	Constructs the client and prints the build properties to the console.
	 */
		public DeltaClient(String argv[])
		{
			super(argv);
			printProperties();
		}

	/*---[ Static Methods ]------------------------------------------------*/

		private static void printProperties()
		{
			ClassLoader cl = ClassLoader.getSystemClassLoader();
			// A null stream means the resource is absent, and the constructor then prints nothing.
			InputStream is = cl.getResourceAsStream("org/fentaro/build.properties");
			if (is != null)
			{
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String input = null;
				try
				{
					// Lines are echoed unchanged until end of stream.
					while ((input = br.readLine()) != null)
					{
						System.out.println(input);
					}
				}
				catch (IOException e)
				{
					// A read failure stops the copy after the lines already printed; the finally
					// block still closes the streams.
					e.printStackTrace();
				}
				finally
				{
					try
					{
						if (is != null) is.close();
						if (br != null) br.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

}

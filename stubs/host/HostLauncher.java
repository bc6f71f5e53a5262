/*
 * Stand-in for the host programs (the STNext and Express hosts, and Galaxy) that start the client
 * and talk to it through JDeltaClient. It loads the host stand-in library (libjdeltahost.so, on
 * -Djava.library.path), which registers the client's native methods, starts the main of the client
 * class named by the first argument with the other arguments, and then passes each line typed on
 * standard input to JDeltaClient.sendEventIn as "EventName [ValueName [Value]]", e.g.
 * "Logon Credentials ,id,password,node" (the value's first character is its delimiter),
 * "PreferenceChange KMPResultLimit 30" or "JDeltaClientExit". The end of standard input ends the
 * host and with it the client, whose JVM a host owns.
 */
package stubs.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.fentaro.delta2.client.common.services.JDeltaClient;

public class HostLauncher
{
	public static void main(String[] args) throws Exception
	{
		System.loadLibrary("jdeltahost");
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object)Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; )
		{
			String[] event = Arrays.copyOf(line.trim().split("\\s+", 3), 3);
			if (event[0].length() > 0)
			{
				JDeltaClient.sendEventIn(event[0], event[1], event[2]);
			}
		}
		System.exit(0);
	}
}

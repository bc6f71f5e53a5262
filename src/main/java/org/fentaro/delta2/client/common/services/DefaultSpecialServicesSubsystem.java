/*
 * Opens a URL in an external browser by building an OS-specific shell command from the os.name
 * property and handing it to RuntimeCommandThread.exec. Unrecognized systems raise a
 * RuntimeException instead of running anything.
 */
package org.fentaro.delta2.client.common.services;

import java.io.File;
import java.net.URL;

public class DefaultSpecialServicesSubsystem implements SpecialServicesSubsystem
{
	public boolean initialize()
	{
		return true;
	}

	public void showURL(URL theDocument)
	{
		showURL(theDocument.toExternalForm());
	}
	
	public void showURL(String theURL)
	{
		String osName = System.getProperty("os.name");
		// Cuts any parenthesized suffix, so a name like "Linux (x)" compares as "Linux". A '(' at
		// index 0 is left alone.
		int off = osName.indexOf('(');
		if (off > 0)
		{
			osName = osName.substring(0, off);
			osName = osName.trim();
		}
		// Quotes in the URL would end the quoted argument of the shell command
		String safeURL = (theURL == null) ? null : theURL.replace("\"", "%22");
		String cmd = null;
		File directory = null;
		if ("sunos".equalsIgnoreCase(osName) || "linux".equalsIgnoreCase(osName))
		{
			cmd = "netscape " + safeURL;
		}
		else if ("windows 98".equalsIgnoreCase(osName) || "windows me".equalsIgnoreCase(osName) || "windows 95".equalsIgnoreCase(osName))
		{
			cmd = "start \"" + safeURL + "\"";
		}
		else if (osName.toLowerCase().startsWith("windows"))
		{
			// The quoted title comes first because start treats its first quoted argument as the
			// window title.
			cmd = "cmd /c start \"Opening URL\" \"" + safeURL + "\"";
			directory = new File(System.getenv("windir"));
		}
		if (null == cmd)
		{
			throw new RuntimeException("Unrecognized OS: \"" + osName + "\"");
		}
		RuntimeCommandThread.exec(cmd, directory);
	}
}

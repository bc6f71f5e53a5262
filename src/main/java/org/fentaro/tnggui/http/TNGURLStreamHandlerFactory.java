/*
 * Supplies URLStreamHandler instances by loading a class named Handler for the requested protocol
 * from the packages listed in a system property, through a class loader that can be replaced.
 * createURLStreamHandler returns null when the protocol is blank, the property is unset or no
 * candidate class loads. It throws RuntimeException when a class is found but cannot be
 * instantiated or is not a handler.
 */
package org.fentaro.tnggui.http;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.StringTokenizer;

// Handler classes are looked up as <package>.<protocol>.Handler in the
// packages listed in the java.protocol.handler.pkgs system property.
public class TNGURLStreamHandlerFactory implements URLStreamHandlerFactory
{
	/**
	 * Loader used for every handler lookup; the no-argument constructor uses the one that loaded
	 * this factory.
	 */
	private ClassLoader	myClassLoader;

	public TNGURLStreamHandlerFactory ()
	{ myClassLoader = getClass().getClassLoader(); }

	public TNGURLStreamHandlerFactory (ClassLoader classLoader)
	{ myClassLoader = classLoader; }

	public void setClassLoader (ClassLoader classLoader)
	{ myClassLoader = classLoader; }

	public ClassLoader getClassLoader()
	{ return myClassLoader; }

	public URLStreamHandler createURLStreamHandler (String protocol)
	{
		if (protocol == null)
			return null;

		protocol = protocol.trim();
		if (protocol.length() <= 0)
			return null;

		// For packages "com.a|com.b" and protocol "tng" the candidates are com.a.tng.Handler, then
		// com.b.tng.Handler; the first that loads wins.
		String extension = '.' + protocol + ".Handler";
		String packageNames = System.getProperty("java.protocol.handler.pkgs");

		if (packageNames == null || packageNames.length() <= 0)
		{ return null; }
		else
		{
			// Package names may be separated by whitespace or by any of | , : ;.
			StringTokenizer packages = new StringTokenizer(packageNames, " \t\n\r\f|,:;");

			Class handlerClass = null;
			while (packages.hasMoreTokens())
			{
				String handlerClassName = packages.nextToken() + extension;
				try
				{
					handlerClass = myClassLoader.loadClass (handlerClassName);
					break;	// found it
				}
				catch (ClassNotFoundException cnfe)
				{ /* ignore and keep looking */ }
			}

			if (handlerClass == null)
				return null;
			else
			{
				Object handlerObject = null;
				try
				{ handlerObject = handlerClass.newInstance(); }
				catch (Exception e)
				{ throw new RuntimeException ("Failed to instantiate a URLStreamHandler; Exception class was \""+e.getClass().getName()+"\", message was \""+e.getMessage()+"\""); }

				URLStreamHandler handler = null;
				try
				{ handler = (URLStreamHandler)handlerObject; }
				catch (Exception e)
				{ throw new RuntimeException ("Tried to create a URLStreamHandler, but instead found class \""+handlerObject.getClass().getName()+"\""); }

				return handler;
			}
		}
	}
}

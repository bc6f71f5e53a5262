package org.fentaro.tnggui.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

/**
 * A specialized URLClassLoader available for extending class paths dynamically.
 */
public class TNGHttpClassLoader extends URLClassLoader
{
    /**
     * Set up this loader with the given array of URLs
     * @param classPath the class path hints
     */
    public TNGHttpClassLoader(URL[] classPath)
    {
        super(classPath);
    }

    /**
     * Set up this loader with the given (local or web) URL list
     * @param classPath the class path hints
     */
    public TNGHttpClassLoader(String classPath) throws MalformedURLException
    {
        super(parseClassPath(classPath));
    }

    /**
     * Parse a class path specification into its URL list
     * @param classPath the class path hints
     */
    public static URL[] parseClassPath(String classPath) throws MalformedURLException
    {
        StringTokenizer urlNames = new StringTokenizer(classPath, ";");

        int uCount = urlNames.countTokens();
        URL[] urls = new URL[uCount];
        for (int i = 0; i < uCount; ++i) urls[i] = new URL(urlNames.nextToken());

        return urls;
    }

    /**
     * Add new URLs in to extend this classloader's class path
     * @param classPath the class path hints
     */
    public void addClassPath(String classPath) throws MalformedURLException
    {
        addClassPath(parseClassPath(classPath));
    }

    /**
     * Add new URLs in to extend this classloader's class path
     * @param classPath the class path hints
     */
    public void addClassPath(URL[] classPath)
    {
        if (classPath != null)
            for (int i = 0; i < classPath.length; ++i) addURL(classPath[i]);
    }
}

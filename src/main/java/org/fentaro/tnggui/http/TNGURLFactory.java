package org.fentaro.tnggui.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;

/**
 * A synchronized, lazy instantiation of a factory creating URLs with custom stream handlers for
 * protocols the standard URL class does not recognize.
 *
 * @see #create
 */
public class TNGURLFactory
{
    private TNGURLFactory() {}

    /**
     * Create a URL, falling back to our own stream handlers when the standard URL handling
     * rejects the given string.
     */
    public static URL create(String urlString) throws MalformedURLException
    {
        MalformedURLException badNews = null;

        try { return new URL(urlString); }
        catch (MalformedURLException e)
        {
            badNews = e;
            TNGURLParser parser = new TNGURLParser();
            try { parser.parse(urlString); }
            catch (MalformedURLException e1) { throw badNews; }

            String protocol = parser.getProtocol();

            if (protocol == null || protocol.length() <= 0) throw badNews;
            else
            {
                if (MyFactory == null) synchronized (MyLock)
                {
                     if (MyFactory == null) MyFactory = new TNGURLStreamHandlerFactory();
                }

                URLStreamHandler handler = MyFactory.createURLStreamHandler(protocol);
                if (handler == null)
                    throw badNews;

                String fileName = parser.getFileName();
                // re-attach parameters if present;
                String query = parser.getParameters();
                if (query != null && query.length() > 0)
                {
                    if (fileName != null && fileName.length() > 0)
                    {
                        if (fileName.charAt(fileName.length() - 1) != '/')
                        {
                            // put a slash between the file name and the query
                            fileName = fileName + "/?" + query;
                        }
                        else fileName = fileName + '?' + query;
                    }
                    else fileName = "/?" + query;
                }

                URL url = new URL(protocol, parser.getHostName(), parser.getPort(),
                    fileName == null ? "" : fileName, handler);

                return url;
            }
        }
    }

    /**
     * Lock guarding the lazy creation of our factory.
     */
    private static final Object MyLock = new Object();

    /**
     * The stream handler factory, created on first need.
     */
    private static volatile TNGURLStreamHandlerFactory MyFactory = null;
}

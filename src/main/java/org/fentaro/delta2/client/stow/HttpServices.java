/*
 * Static helpers that send an HTTP request and wrap the outcome in an `HttpResponse`. All the
 * `get` and `post` overloads end in `post(URL, Object)`: a null body gives a plain request, and a
 * non-null body is written as text. Null or empty URLs return null instead of a response object.
 * Apart from malformed URL strings, which surface as `MalformedURLException`, failures are caught
 * and stored in the returned response.
 */
package org.fentaro.delta2.client.stow;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.fentaro.tnggui.http.TNGURLFactory;

public class HttpServices {

   /**
    * Only static methods.
    */
   private HttpServices() {}

   /**
    * Gets a response from an internet address at the specified URL.
    * 
    * @param  url the URL address.
    *
    * @return {@code HttpResponse} based on an HTTP request.
    *
    * @throws MalformedURLException if the URL is invalid.
    */
   public static HttpResponse get (String url)
      throws MalformedURLException {
      // An empty or null URL yields null, not an `HttpResponse`, so callers must check for null.
      if ((url == null) || (url.length() <= 0))
         return (null);

      return (get (TNGURLFactory.create(url)));
   }

   /**
    * Gets a response from an internet address at the specified URL.
    * 
    * @param  url the URL address.
    * @param  parms the parameters.
    *
    * @return {@code HttpResponse} based on an HTTP request.
    *
    * @throws MalformedURLException if the URL is invalid.
    */
   public static HttpResponse get (String url, String parms)
      throws MalformedURLException {
      if ((url == null) || (url.length() <= 0))
         return (null);

      return (get (TNGURLFactory.create(url), parms));
   }

   /**
    * Gets a response from an internet address at the specified URL.
    * 
    * @param  urlBase the URL address based.
    * @param  parms the parameters.
    *
    * @return {@code HttpResponse} based on an HTTP request.
    *
    * @throws MalformedURLException if the URL is invalid.
    */
   public static HttpResponse get (URL urlBase, String parms)
      throws MalformedURLException {
      if (urlBase == null)
         return (null);

      // `parms` is resolved as a relative spec against `urlBase` by the `URL` constructor, not
      // simply appended to it.
      return (get (new URL (urlBase, parms)));
   }

   /**
    * Gets a response from an internet address at the specified URL.
    * 
    * @param  url the URL address.
    *
    * @return {@code HttpResponse} based on an HTTP request.
    */
   public static HttpResponse get (URL url) {
      if (url == null)
         return (null);

      // With a null body, `post` never enables output, so the connection keeps
      // `HttpURLConnection`'s default GET method.
      return (post (url, null));
   }

   /**
    * Posts a request to an internet address at the specified URL.
    * 
    * @param  url the URL address.
    * @param  body the body of the post.
    *
    * @return {@code HttpResponse} based on an HTTP request.
    *
    * @throws MalformedURLException if the URL is invalid.
    */
   public static HttpResponse post (String url, Object body)
      throws MalformedURLException {
      if ((url == null) || (url.length() <= 0))
         return (null);

      return (post (TNGURLFactory.create(url), body));
   }

   /**
    * Posts a request to an internet address at the specified URL.
    * 
    * @param  url the URL address.
    * @param  body the body of the post.
    *
    * @return {@code HttpResponse} based on an HTTP request.
    */
   public static HttpResponse post (URL url, Object body) {
      if (url == null)
         return (null);

      // Created before the try block so that a failure still returns an object, with status -1
      // unless a code was already read, and the exception as its response.
      HttpResponse response = new HttpResponse();
      try {
         HttpURLConnection conn =
            (HttpURLConnection) url.openConnection();

         conn.setDoInput(true);
         conn.setInstanceFollowRedirects(true);
         conn.setAllowUserInteraction(true); 

         // Enabling output makes `HttpURLConnection` send a POST. The body is written as
         // `body.toString()` through a `PrintStream` using the platform default encoding.
         if (body != null) {
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            PrintStream pStream = null;
            try {
               pStream = new PrintStream(conn.getOutputStream());
               pStream.print(body.toString());
            } finally {
               try {
                  // If `getOutputStream` threw, `pStream` is still null here. The resulting
                  // exception is swallowed, so the original exception propagates to the outer
                  // catch.
                  pStream.close();
               } catch (Exception t) {
               }
            }
         }

         // If writing the body has already connected, this call does nothing.
         conn.connect();
         response.setStatusCode (conn.getResponseCode());
         response.setMessage (conn.getResponseMessage());

         // A body is read only when the server reports a positive Content-Length. An unknown
         // length (-1), as with chunked replies, leaves the response null even when content
         // exists.
         if (conn.getContentLength() > 0) {
            char[] buffer = new char[2000];
            StringWriter sWriter = new StringWriter();

            InputStreamReader reader = null;
            // Decodes with the platform default charset. For status codes of 400 and above,
            // `getInputStream` throws, and the exception replaces the response while the status
            // code and message already set remain.
            reader = new InputStreamReader (conn.getInputStream());

            boolean done = false;
            try {
              while (!done) {
                int length = reader.read(buffer);
                if (length < 0) {
                  done = true;
                } else {
                  sWriter.write(buffer, 0, length);
                }
              }
            } finally {
               try {
                  reader.close();
               } catch (Exception x) { /* ignore exception */ }
            }

            response.setResponse (sWriter.toString());
         }

         response.setMimeType (conn.getContentType());
      } catch (Exception ex) {
         response.setResponse (ex);
      }

      return (response);
   }

   /**
    * Fetches each command-line argument as a URL and prints the resulting `HttpResponse`, or a
    * stack trace for a malformed URL.
    */
   public static final void main(String[] args) {
      for (int i = 0; i < args.length; i++) {
         try {
            HttpResponse response = get (args[i]);
            System.out.println ("-----------------------------------------");
            System.out.println ("HttpResponse: " + response);
            System.out.println ("-----------------------------------------");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}

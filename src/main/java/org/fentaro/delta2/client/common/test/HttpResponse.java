/*
 * Holds the already-split lines of an HTTP response head, status line first, and answers questions
 * about them. getFieldValue searches the lines after the status line by name. getRC and getMessage
 * parse the status line lazily on first use and cache both results together, so either getter
 * fills in both. print writes the stored lines back out.
 */
package org.fentaro.delta2.client.common.test;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * An HTTP response.
 */
public class HttpResponse
{

    /**
     * The parsed HTTP fields; fields[0] is the header.
     */
    private final String[] myFields;

    /**
     * The number of non-null fields.  This will almost always be equal
     * to myFields.length, but not always.
     */
    private final int myFieldCount;

    /**
     * The content length.  NOT IN USE!
     */
    private final int myContentLength;

    /**
     * The result code.
     */
    private Integer myRC = null;

    /**
     * The returned message.
     */
    private String myMessage = null;

    /**
     * Constructs a new HttpResponse from the given lines.
     *
     * @param fields The parsed HTTP fields; fields[0] is the header.
     * @param fieldCount The number of non-null fields.  This should
     *       be equal to fields.length, but is not required to be.
     * @param contentLength The content length.  NOT IN USE!
     */
    public HttpResponse(final String[] fields, final int fieldCount, final int contentLength)
    {
        myFields = fields;
        myFieldCount = fieldCount;
        myContentLength = contentLength;
    }

    /**
     * Returns the value of the first field with the given name,
     * or null if it cannot be found.
     *
     * @param fieldName The name of the field, without the trailing colon,
     *    e.g. "Content-length".  It is not case sensitive.
     */
    public String getFieldValue(final String fieldName)
    {
        if ((myFields == null) || (fieldName == null)) return null;
        final String fieldTag = fieldName.toUpperCase() + ':';
        // Starts at 1 to skip the status line and stops at myFieldCount, so entries past the count
        // are ignored. The match is a case-insensitive prefix on "NAME:", e.g. "content-length"
        // finds "Content-Length: 42" and returns "42" trimmed.
        for (int l = 1; l < myFieldCount; l++)
        {
            if (myFields[l].toUpperCase().startsWith(fieldTag))
            {
                return myFields[l].substring(fieldTag.length()).trim();
            }
        }
        return null;
    }

    /**
     * Prints the fields contents.
     */
    public void print(final PrintWriter print)
    {
        if (myFields == null)
        {
            print.println("<null>");
            return;
        }

        for (int f = 0; f < myFieldCount; f++)
        {
            print.println(myFields[f]);
        }
    }

    /**
     * Returns the result code for the request, or <=0 if no valid
     * result code can be found.
     */
    public int getRC()
    {
        // parseHeader always sets myRC, to -1 when no numeric code is found, so the unboxing below
        // never sees null.
        if (myRC == null)
        {
            parseHeader();
        }
        return myRC.intValue();
    }

    /**
     * Returns the message returned, or the empty string if no message
     * was found or if no valid header was received.
     */
    public String getMessage()
    {
        if (myMessage == null)
        {
            parseHeader();
        }
        return myMessage;
    }

    //-------------------------------------------------------------------
    //--- Methods  (internal   ------------------------------------------
    //-------------------------------------------------------------------

    /**
     * Parses the header, which is in the format <code>HTTP <i>rc</i> <i>message</i> </code>.
     */
    private void parseHeader()
    {
        int rc = -1;
        // Starts as empty, so after parsing getMessage never returns null.
        myMessage = "";

        if ((myFields != null) && (myFieldCount > 0))
        {
            // Example: "HTTP/1.0 200 Connection established" gives rc 200 and message "Connection
            // established". Tokens split on whitespace are rejoined with single spaces, so runs of
            // spaces collapse.
            final StringTokenizer hdrFields = new StringTokenizer(myFields[0]);

            if (hdrFields.hasMoreTokens())
            {
                hdrFields.nextToken(); // Discard the "HTTP"
                if (hdrFields.hasMoreTokens())
                {
                    try
                    {
                        // A non-numeric code leaves rc at -1, but its token is still consumed, so
                        // the rest of the line still becomes the message.
                        rc = Integer.parseInt(hdrFields.nextToken());
                    }
                    catch (final Throwable t)
                    {
                    }

                    if (hdrFields.hasMoreTokens())
                    {
                        final StringBuffer buff = new StringBuffer();
                        while (hdrFields.hasMoreTokens())
                        {
                            if (buff.length() > 0) buff.append(' ');
                            buff.append(hdrFields.nextToken());
                        }
                        myMessage = new String(buff);
                    }
                }
            }
        }

        myRC = new Integer(rc);
    }

}

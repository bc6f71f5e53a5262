/*
 * Turns a DeltaServlet result code into a localized message through TNGI18nMessages. It looks up a
 * per-code template and falls back to a generic unknown-result message.
 */
package org.fentaro.delta2.client.common.test;

/**
 * Provides messages based on the response from DeltaServlet,
 * from DRouter.
 */
public class RouterServletMessage
{

    /**
     * Returns the appropriate message based on the given result code.
     */
    public static String message(final String rcString)
    {
        try
        {
            // Any failure, including a null or non-numeric string, yields the unknown-result
            // message built from the raw string.
            return message(Integer.parseInt(rcString.trim()));
        }
        catch (final Throwable t)
        {
            return org.fentaro.tngi18n.TNGI18nMessages.message("RouterServletResultUnknown",
                    rcString);
        }
    }

    /**
     * Returns the appropriate message based on the given result code.
     */
    public static String message(final int rc)
    {
        final String template = getTemplate(rc);
        return org.fentaro.tngi18n.TNGI18nMessages.format(template);
    }

    /**
     * Returns the template for the appropriate message based on the given result code.
     */
    public static String getTemplate(final int rc)
    {
        // The key is the code appended to a fixed prefix, so rc 3 looks up
        // "RouterServletResult$3". A missing or empty template is replaced by the unknown-result
        // message for that code.
        String template =
                org.fentaro.tngi18n.TNGI18nMessages.getTemplate("RouterServletResult$" + rc);
        if ((template == null) || (template.length() <= 0))
        {
            template = org.fentaro.tngi18n.TNGI18nMessages.message("RouterServletResultUnknown",
                    String.valueOf(rc));
        }
        return template;
    }

}

package org.fentaro.tngbase;

import java.io.ByteArrayOutputStream;

/**
 * Utility class using TNGBase64OutputStream to Base64 encode a String
 */
public class TNGBase64String {

    private TNGBase64String() {
	super();
    }

    /**
     * Convert a String to its Base64 encoding
     */
    public static String encode(final String source) {
	long encodedLength;
	TNGBase64OutputStream encoder;
	ByteArrayOutputStream buff;
	int sLen;

	if ( source == null )
	    return null;
	sLen = source.length();
	if ( sLen <= 0 )
	    return new String();

	// the encoded length must fit into a non-negative int
	encodedLength = TNGBase64OutputStream.estimateOutputLength(sLen, -1);
	if ( (encodedLength < 0) || (encodedLength > Integer.MAX_VALUE) )
	    throw new RuntimeException("Encoding would be too long: "
				       + encodedLength + " characters");

	buff = new ByteArrayOutputStream((int) encodedLength);

	encoder = new TNGBase64OutputStream(buff);
	encoder.setMaximumLine(-1);	// no linebreaks
	try {
	    encoder.write(source.getBytes());
	    encoder.finish();
	} catch (Exception e) {
	    throw new RuntimeException("Caught "
				       +e.getClass().getName()
				       +": "
				       +e.getMessage());
	}

	return buff.toString();
    } // end-method: encode

} // end-class: TNGBase64String

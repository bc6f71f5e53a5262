package org.fentaro.tnggui.util;

import java.io.UnsupportedEncodingException;

/**
 * @class TNGStringHexifier
 *
 * A static class having methods to convert a 16-bit Unicode String into and from an
 * ASCII-encoded String based on hexadecimal values for each character
 * (4 hex digits per character for UNICODE, 2 for ASCII).
 * 
 * The String "0X" is added to the head of any String result returned from method
 * `toHex(String uniChars)` so TNGStringHexifier
 * can tell if the String has been converted.  If a non-null input String to
 * `fromHex(String xDigits)` does not begin with the "0X" (or "0x") prefix, it is
 * returned unchanged.  If its length after the prefix is not a multiple of the number
 * of hex digits required for each char. in the unHexified String (e.g., 4 for Unicode),
 * an <code>UnsupportedEncodingException</code> will be thrown.
 *
 * So, for each String there can easily be done a round-trip conversion procedure of:
 * 
 * `TNGStringHexifier.toHex(String uniChars);`
 * 
 * and
 * 
 * `TNGStringHexifier.fromHex(String xDigits);`
 */
public class TNGStringHexifier {





  /**
   * Indicates hex digits representing element of a two-byte UniCode El. (char);
   * value: <code>String UNICODE ="UniCode"</code>
   */
   public static final String UNICODE = "UniCode";
   
   
   
   
   
   /**
    * Indicates hex digits representing the low byte of each char;
    * value: <code>String ASCII ="ASCII"</code>
    */
    public static final String ASCII = "ASCII";
   
   
   
   
   
   /**
    * Array mapping the value of a 4-bit nibble to the appropriate hex digit.
    */
   private static final char hexdigit[] = {
     '0', '1', '2', '3',
     '4', '5', '6', '7',
     '8', '9', 'A', 'B',
     'C', 'D', 'E', 'F',
   };
	
	
	
	
	
   /**
    * Converts an input <code>String</code> into its hexadecimal-character
    * <code>UNICODE</code> representation.
    *
    * @param uniChars                   An input String to be hexified.
    *
    * @retval     hexChars              The hexadecimal representation of <code>uniChars</code>.
    *
    * @throws UnsupportedEncodingException
    */
   public static String toHex(String uniChars) throws UnsupportedEncodingException {
      return toHex(uniChars, UNICODE);
   }   // end of method toHex(String uniChars)
	
	
	
	
   /**
    * Converts an input <code>String</code> into its hexadecimal-character representation,
    * using the specified <code>encoding</code>.
    *
    * @param uniChars                   An input String to be hexified.
    * @param encoding                   A string indicating what dialect of hex digits to put out:
    *                                   either UNICODE (twice as many as ASCII) or ASCII.
    *
    * @retval     hexChars              The hexadecimal representation of <code>uniChars</code>.
    *
    * @throws UnsupportedEncodingException
    */
   public static String toHex(String uniChars, String encoding) throws UnsupportedEncodingException {
      if (!isSupportedEncoding(encoding)) {
          throw new UnsupportedEncodingException("TNGStringHexifier.toHex() unsupported encoding type {" + encoding + "}.");
      }
      if (uniChars == null) {
         return null;
      }
   
      if (uniChars.length() <= 0) {
         return new String();
      }
   
      // We need the "0X" intro plus 4 hex representation characters for each input char.
      StringBuffer buff = new StringBuffer(uniChars.length() * 4 + 2);
      buff.append("0X");
   
      int inPos = 0;
      while (inPos < uniChars.length()) {
         int cVal = (int) uniChars.charAt(inPos);
         if (encoding.equals(UNICODE)) {
            // put out high-order byte as the front part of the 4-char. Unicode sequence:
            buff.append(hexdigit[cVal >>> 12]);
            buff.append(hexdigit[(cVal >>> 8) & 15]);
         }  // end if UNICODE encoding was specified
         // Whether Unicode or ASCII, always put out the low-byte hex character pair:
         buff.append(hexdigit[(cVal >>> 4) & 15]);
         buff.append(hexdigit[cVal & 15]);
         inPos++;
      }
      return new String(buff);
   }   // end of method toHex(String uniChars, String encoding)
	
	
	
	
   /**
    * Converts a hexadecimal encoded <code>String</code> with
    * <code>UNICODE</code> encoding back into a <code>String</code>.
    *
    * @param xDigits                    An input String to be unhexified.
    *
    * @retval     unHexChars            The decoded String.
    *
    * @throws UnsupportedEncodingException
    */
   public static String fromHex(String xDigits) throws UnsupportedEncodingException {
      return fromHex(xDigits, UNICODE);
   }  // end of method fromHex(String xDigits)
	
	
	
	

	
   /** Converts a hexadecimal encoded <code>String</code> back into a
    *  <code>String</code>, using the specified <code>encoding</code>.
    *
    * @param xDigits                     An input String to be
    *                                    interpreted as hexadecimal encoded characters.
    * @param encoding                    Either UNICODE or ASCII.
    *
    * @retval     unHexChars             The decoded String.
    *
    * @throws UnsupportedEncodingException
    */
   public static String fromHex(String xDigits, String encoding) throws UnsupportedEncodingException {
      if (!isSupportedEncoding(encoding)) {
         throw new UnsupportedEncodingException("TNGStringHexifier.toHex() unsupported encoding type {" + encoding + "}.");
      }
      if (xDigits == null) {
         return null;
      }
      if (xDigits.length() <= 0) {
         return new String();
      }
   
      // Input without the hex prefix is returned unchanged.
      if (!(xDigits.startsWith("0X") || xDigits.startsWith("0x"))) {
         return xDigits;
      }
     
      final int codeLength;
      if (encoding.equals(UNICODE)) {
         codeLength = 4;
      } else if (encoding.equals(ASCII)) {
         codeLength = 2;
      } else {
         throw new UnsupportedEncodingException("TNGStringHexifier.toHex() unsupported encoding type {" + encoding + "}.");
      }

      if ((xDigits.length() - 2) % codeLength != 0) {
         throw new UnsupportedEncodingException("TNGStringHexifier.fromHex() input String length {" + (xDigits.length() - 2)
           + ") is not a multiple of " + codeLength);
      }
   
      StringBuffer buff = new StringBuffer(xDigits.length() / codeLength);
      int inPos = 2;   // skip the 0X
      while (inPos < xDigits.length()) {
         int cVal = 0;
         for (int cDigit = 1; cDigit <= codeLength; cDigit++) {
            int dVal = Character.digit(xDigits.charAt(inPos++), 16);
            if (dVal < 0) {
               int badDigitPos = inPos - 1;
               throw new UnsupportedEncodingException("TNGStringHexifier.fromHex() encountered illegal hex digit \""
                 + xDigits.charAt(badDigitPos) + "\" at offset " + badDigitPos);
            }
            cVal = (cVal << 4) + dVal;
         }
         buff.append((char)cVal);
      }
      return new String(buff);
   }  // end of method fromHex(String xDigits, String encoding)
	

   
   
   
	/**
	 * Returns <i>true</i> if this program knows how to encode/decode the requested
	 * encoding.
	 * 
	 * @param		encoding
	 * 				either <code>{@link org.fentaro.tnggui.util.TNGStringHexifier#UNICODE}</code>
	 *  			or <code>{@link org.fentaro.tnggui.util.TNGStringHexifier#ASCII}</code>.
	 * 
	 * @retval		<i>true</i> if this program knows how to encode/decode the requested
	 * 				encoding.
	 */
	private static boolean isSupportedEncoding(String encoding) {
		return  encoding.equals(UNICODE) || encoding.equals(ASCII);
	}	// end of method isSupportedEncoding(String encoding)
	
	

   
   
   
   public static void main(String[] argv) throws UnsupportedEncodingException {
      String in = "abcdefg" + "ABCDEFG";
      String out = toHex(in);
      String outAscii = toHex(in, ASCII);
      String back = fromHex(out);
      String backAscii = fromHex(outAscii, ASCII);
      System.err.println("In  =" + in
        + "\nOut (UNICODE) = " + out
        + "\nOut (ASCII) = " + outAscii
        + "\nBack (UNICODE) = " + back
        + "\nBack (ASCII) = " + backAscii
        + "\n\n");
   
      StringBuffer buff = new StringBuffer(32768);
      StringBuffer asciiBuff = new StringBuffer(128);
      for(int inPos=0; inPos <32768; inPos++) {
         buff.append((char)inPos);
         if (inPos < 128) {
            asciiBuff.append((char)inPos);
         }
      }
      in = new String(buff);
      out = toHex(in);
      back = fromHex(out);
      String inAscii = new String(asciiBuff);
      outAscii = toHex(inAscii, ASCII);
      backAscii = fromHex(outAscii, ASCII);
   
      if ((in.compareTo(back) == 0) && (inAscii.compareTo(backAscii) == 0)) {
         System.err.println("All 32K characters convert correctly.");
      } else {
         System.err.println("Error in conversion of 32K characters.");
      }
   }   // end of main method
   
	
	
	
}  // end of class TNGStringHexifier

package org.fentaro.tnggui.preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encode a string to be saved as a single line preference value.
 * <p> The encoder returns a string URL-encoded with the character set declared in this class.
 * 
 * @see TNGPreferenceDecoder
 * 
 *
 */
public class TNGPreferenceEncoder {

  /**
   * Character set used to generate encoded string.
   */
  private static String encodeChar = "UTF-8";
  
  /**
   * Public encoder method.
   * @param values  string to be encoded.
   * @return encoded string.
   */
  public static String encode(String values) {
    return encode(values, encodeChar);
  }
  
  /**
   * Private encoder method with encode character set argument.
   * 
   * @param values  string to be encoded.
   * @param code    character set to use for encoding.
   * @return encoded string.
   */
  private static String encode(String values, String code) {
    try {
      return URLEncoder.encode(values, code);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
  }
}

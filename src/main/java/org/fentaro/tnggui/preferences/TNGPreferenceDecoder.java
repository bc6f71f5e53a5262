package org.fentaro.tnggui.preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decode strings encoded with TNGPreferenceEncoder. The decoder returns strings decoded with the same character set.
 *
 */
public class TNGPreferenceDecoder {
  
  private static String encodeChar = "UTF-8";
  
  /**
   * Public static decode method.
   * @param values  string to be decoded.
   * @return decoded string.
   */
  public static String decode(String values) {
    return decode(values, encodeChar);
  }

  /**
   * Decode method with encode character as parameter.
   * @param values  string to be decoded.
   * @param code    character set to use for decoding.
   * @return decoded string
   */
  private static String decode(String values, String code) {
    try {
      return URLDecoder.decode(values, code);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
  }
}

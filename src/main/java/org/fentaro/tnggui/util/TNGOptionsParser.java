package org.fentaro.tnggui.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * @class TNGOptionsParser
 *
 * Class for parsing Java command-line options into a <code>Properties</code> object.
 *
 * Options are given as <code>key=value</code> or <code>key</code> specifications
 * separated by semicolons; a key without a value gets an empty value.  A semicolon
 * preceded by a backslash is kept as part of the specification.  Keywords may not
 * contain any of the characters in <code>BAD_KEYWORD_CHARACTERS</code>.
 * Keys may be overwritten.
 *
 * Example:<br>
 *     key1 = missile man; key2 = unicorn; key3
 */
public class TNGOptionsParser {





  /**
   * Characters that are not allowed in a keyword.
   */
  public static final String BAD_KEYWORD_CHARACTERS = "\" \\\t`'~!@#%^&*()+={[}]|:;<,>?/";






  /** Convenience method: calls <code>parseProperties(String)</code> and
   * assembles separate command-line arguments in the input <code>String</code>[]
   * into one single <code>String</code> (with single blanks separating the
   * arguments).
   *
   * @param argv      The input String to be converted into a Properties object.
   * @return          a Properties object.
   *
   * @except RunTimeException     if the input String cannot be parsed.
   */
  public static Properties parseProperties(String[] argv) {
    return parseProperties(makeString(argv));
  }   // end of method parseProperties(String[] argv)






  /** Convenience method: calls <code>parseProperties(String, StringBuffer)</code>
   * and assembles separate command-line arguments in the input
   * <code>String</code>[] into one single <code>String</code> (with
   * single blanks separating the arguments).
   *
   * @param argv      The input String to be converted into a Properties object.
   * @param msgs      Any messages generated while parsing <code>argv</code>
   *                  will be appended to this StringBuffer.
   * @return          a Properties object.
   */
  public static Properties parseProperties(String[] argv, StringBuffer msgs) {
    return parseProperties(makeString(argv), msgs);
  }   // end of method parseProperties(String[] argv, StringBuffer msgs)






  /**
   * Assembles separate command-line arguments in the input
   * <code>String</code>[] into one single <code>String</code> (with
   * single blanks separating the arguments).
   *
   * @param argv      The input String[] to be converted into a single
   *                  String to be converted into a Properties object.
   * @return          a single String.
   */
  private static String makeString(String[] argv) {
    StringBuffer buff = new StringBuffer(1000);
    if (argv != null) {
      for (int i = 0; i < argv.length; i++) {
        if (argv[i] != null) {
          if (buff.length() > 0) {
            buff.append(' ');
          }
          buff.append(argv[i]);
        }
      }
    }
    return new String(buff);
  }  // end of method makeString(String[] argv)






  /** Converts a List of key-value pairs into a Properties object.
   *
   * @param propSpecs      The input String to be converted into a Properties object.
   * @return          a Properties object.
   *
   * @except RunTimeException     if the input String cannot be parsed.
   */
  public static Properties parseProperties(String propSpecs) {
    StringBuffer buff = new StringBuffer(1000);
    Properties props = parseProperties(propSpecs, buff);
    if (buff.length() > 0) {
      throw new RuntimeException("Error parsing properties:\n" + buff.toString() + "\n");
    }
    return props;
  }  // end of method parseProperties(String propSpecs)






  /** Converts a List of key-value pairs into a Properties object.
   *
   * @param propSpecs      The input String to be converted into a Properties object.
   * @param msgs        Any messages generated while parsing <code>propSpecs</code>
   *                    will be appended to this StringBuffer.
   * @return            a Properties object.
   */
  public static Properties parseProperties(String propSpecs, StringBuffer msgs) {

    // Base case -- return.
    if (propSpecs == null) {
      return null;
    }

    Properties newProps = new Properties();
    StringTokenizer specs = new StringTokenizer(propSpecs, ";", true);
    String inSpec = new String();
    while (specs.hasMoreTokens()) {
      String token = specs.nextToken();
      if (!token.equals(";")) {
        inSpec += token;
        if (specs.hasMoreTokens()) {
          continue;
        }
      }

      // Skip empty segments.
      if (inSpec.length() <= 0) {
        continue;
      }

      // A trailing backslash escapes the semicolon that ended this segment:
      // keep the semicolon and join the segment with the next one.
      if (inSpec.charAt(inSpec.length() - 1) == '\\') {
        inSpec = inSpec.substring(0, inSpec.length() - 1) + ';';
        if (specs.hasMoreTokens()) {
          continue;
        }
      }
      String spec = inSpec.trim();
      inSpec = new String();

      // Sort out a key=value (or key) spec.
      int equalsPos = spec.indexOf('=');

      // If no equals sign was found, then this spec is just a key, set the value to an empty String.
      if (equalsPos < 0) {
        setOption(newProps, msgs, spec, "");
	  } else if (equalsPos == 0) {
        if (msgs != null) {
          msgs.append("Null keyword in specification: \"");
          msgs.append(spec);
          msgs.append("\"\n");
        }
      } else {
        String key = spec.substring(0, equalsPos).trim();

        // A trailing equals sign (e.g. "Key1=") gives the key an empty value.
        String value;
        if (equalsPos >= (spec.length() - 1)) {
          value = "";
        } else {
          value = spec.substring(equalsPos + 1).trim();
		}
        setOption(newProps, msgs, key, value);
	  }  // end of else block associated with canonical case of an actual key-spec
    }  // end of while loop over un-translated segments
    return newProps;
  }   // end of method parseProperties(String propSpecs, StringBuffer msgs)
  
  
  



  /** Adds a (String)key - (String)value pair to a Properties object.
   *
   * @param props      A Properties object to which a <code>String</code>
   *                   key-value pair will be added.
   * @param keyWord    The key for adding to <code>props</code>.
   * @param value      The value for <code>keyWord</code>.
   * @param msgs       A StringBuffer to which any messages are appended if
   *                   <code>msgs != null</code>.
   */
  private static void setOption(Properties props, StringBuffer msgs, String keyWord,
                                String value) {

    // Weird, but possible....
    if ((props == null) || (keyWord == null)) {
      return;
    }

    int sLen = keyWord.length();
    if(sLen <= 0) {
      return;
    }

    for (int i = 0; i < sLen; i++) {
      char c = keyWord.charAt(i);
      if (BAD_KEYWORD_CHARACTERS.indexOf(c) >= 0) {
        if (msgs != null) {
          msgs.append("Bad character (\"");
          msgs.append(c);
          msgs.append("\") in keyword (\"");
          msgs.append(keyWord);
          msgs.append("\")\n");
        }
        return;
	  }
    }

      props.setProperty(keyWord, value);
  }  // end of setOption






  public static void main(String[] argv) {
    LineNumberReader input = new LineNumberReader(new InputStreamReader(System.in));
    while(true) {
      String line = null;
      System.err.print("\n\nInput: ");
      try {
        line = input.readLine();
      } catch (IOException e) {
        System.err.println(e);
        System.exit(0);
      }
      if (line == null) {
        System.exit(0);
      }
      StringBuffer msgs = new StringBuffer(1000);
      Properties props = parseProperties(line, msgs);
      System.err.println("Messages:\n" + msgs.toString());
      System.err.println("Properties:");
      if (props == null) {
        System.err.println("(Returned null Properties object)");
      } else {
        props.list(System.err);
      }
      System.err.println("*** end of Properties ***\n");
	}
  }   // end of main method

}  // end of public class TNGOptionsParser

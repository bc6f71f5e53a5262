/*
 * Converts between hex digit text and bytes. fromASCIItoBinary and toBinary decode pairs of hex
 * digits into bytes, while fromASCIItoHexString and fromUNICODEtoHexString encode bytes or chars
 * as uppercase hex text. Decoding needs an even digit count and throws RuntimeException on an odd
 * length or a non-hex character. The byte-array decoder maps each digit through the per-character
 * switch, and every encoder indexes HEX_DIGITS with 4-bit values. All members are static, and the
 * only state is the constant tables.
 */
package org.fentaro.tnggui.util;

/**
 * This class contains code to convert between ASCII and Hex representations.
 **/

public class TNGHexConverter
{
    /**
     * Compile-time constant code points, so the switch in fromASCIItoBinary(int) can use them as
     * case labels.
     */
    static public final int ASCII_0 = (int)'0';

    static public final int ASCII_1 = (int)'1';

    static public final int ASCII_2 = (int)'2';

    static public final int ASCII_3 = (int)'3';

    static public final int ASCII_4 = (int)'4';

    static public final int ASCII_5 = (int)'5';

    static public final int ASCII_6 = (int)'6';

    static public final int ASCII_7 = (int)'7';

    static public final int ASCII_8 = (int)'8';

    static public final int ASCII_9 = (int)'9';

    static public final int ASCII_A = (int)'A';

    static public final int ASCII_B = (int)'B';

    static public final int ASCII_C = (int)'C';

    static public final int ASCII_D = (int)'D';

    static public final int ASCII_E = (int)'E';

    static public final int ASCII_F = (int)'F';

    /**
     * Lowercase letters decode to the same values as uppercase, so decoding ignores case, while
     * encoding always emits uppercase.
     */
    static public final int ASCII_a = (int)'a';

    static public final int ASCII_b = (int)'b';

    static public final int ASCII_c = (int)'c';

    static public final int ASCII_d = (int)'d';

    static public final int ASCII_e = (int)'e';

    static public final int ASCII_f = (int)'f';


    /**
     * Indexed by a nibble value 0..15 to get its uppercase digit; every encoder here depends on
     * this exact order.
     */
    static public char[] HEX_DIGITS = {
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F'
    };


    /**
     * Converts ASCII (hex) digits into binary data.
     *
     * @param ascii ASCII Hex digits.
     * @param offset Offset into ascii data.
     * @param len Number of bytes of ASCII data to convert.
     *
     * @return Binary data.
     **/
    static public final byte[] fromASCIItoBinary(byte[] ascii, int offset, int len)
    {
        // Each byte needs two digits, so an odd count cannot be decoded; e.g. len 3 throws before
        // anything is read.
        if ((len % 2) != 0)
            throw new RuntimeException("Odd number of digits: " + len);

        // len >> 1 is len / 2 for the non-negative lengths that reach here; e.g. 6 digits give 3
        // bytes.
        final int bLen = (len >> 1);

        final byte[] binary = new byte[bLen];

        int b = 0;
        // offset advances by two per byte, so reads run from offset to offset+len-1; an index past
        // the array end throws ArrayIndexOutOfBoundsException.
        while (b < bLen)
            {
                final int hi = fromASCIItoBinary((int)ascii[offset++]);
                final int lo = fromASCIItoBinary((int)ascii[offset++]);
                // The high digit fills the upper 4 bits; e.g. "1F" gives (1<<4)+15 = 31, and "FF"
                // gives 255, which the byte cast stores as -1.
                binary[b++] = (byte)((hi << 4) + lo);
            }

        return binary;
    }


    /**
     * Converts an individual ASCII digit into a binary value.
     *
     * @param ascii ASCII Hex character.
     *
     * @return Binary value.
     **/
    static public final int fromASCIItoBinary(int ascii)
    {
        switch (ascii)
            {
                case ASCII_0: return 0x00;
                case ASCII_1: return 0x01;
                case ASCII_2: return 0x02;
                case ASCII_3: return 0x03;
                case ASCII_4: return 0x04;
                case ASCII_5: return 0x05;
                case ASCII_6: return 0x06;
                case ASCII_7: return 0x07;
                case ASCII_8: return 0x08;
                case ASCII_9: return 0x09;
                case ASCII_A: return 0x0A;
                case ASCII_B: return 0x0B;
                case ASCII_C: return 0x0C;
                case ASCII_D: return 0x0D;
                case ASCII_E: return 0x0E;
                case ASCII_F: return 0x0F;
                case ASCII_a: return 0x0A;
                case ASCII_b: return 0x0B;
                case ASCII_c: return 0x0C;
                case ASCII_d: return 0x0D;
                case ASCII_e: return 0x0E;
                case ASCII_f: return 0x0F;
                // Any byte outside 0-9, A-F and a-f throws, including whitespace or a sign, so
                // callers must pass only digit bytes.
                default: throw new RuntimeException("Unmappable value c'" + (char)ascii + "' (" + ascii + " decimal)");
            }
    }


    /**
     * Converts a Hex character string into binary data.
     *
     * @param hexDigits Hex character string.
     *
     * @return Binary data.
     **/
    static public final byte[] toBinary(String hexDigits)
    {
        // A null argument throws NullPointerException from length().
        int len = hexDigits.length();
        if ((len % 2) != 0)
            throw new RuntimeException("Odd number of digits: " + len);
        int bLen = (len >> 1);

        byte[] binary = new byte[bLen];

        int pos = 0;
        int b = 0;
        while (b < bLen)
            {
                char c = hexDigits.charAt(pos);
                // Character.digit returns -1 for a character that is not a base-16 digit, and that
                // becomes an exception reporting the character and its offset in hexDigits.
                int nibble1 = Character.digit(c, 16);
                if (nibble1 < 0)
                    throw new RuntimeException("Invalid digit c'" + c + "' (" + (int)c + " decimal) at offset " + pos);
                pos++;
                c = hexDigits.charAt(pos);
                int nibble2 = Character.digit(c, 16);
                if (nibble2 < 0)
                    throw new RuntimeException("Invalid digit c'" + c + "' (" + (int)c + " decimal) at offset " + pos);
                pos++;
                // e.g. "0a" gives (0<<4)+10 = 10.
                byte value = (byte)((nibble1 << 4) + nibble2);
                binary[b++] = value;
            }
        return binary;
    }


    /**
     * Converts an ASCII Hex character string into a Hex character string.
     *
     * @param asciiChars ASCII Hex character string.
     *
     * @return Hex character string.
     **/
    static public String fromASCIItoHexString(String asciiChars)
    {
        try
            {
                // Each character's US-ASCII byte becomes two hex digits; e.g. "Hi" gives bytes
                // 0x48 0x69 and returns "4869".
                byte[] asciiBytes = asciiChars.getBytes("US-ASCII");
                return fromASCIItoHexString(asciiBytes);
            }
        catch (Exception xx)
            {
                // Any failure, including a null argument, is rethrown wrapped in a
                // RuntimeException.
                throw new RuntimeException(xx);
            }
    }


    /**
     * Converts an ASCII Hex character array into a Hex character string.
     *
     * @param asciiBytes ASCII Hex character string as binary ASCII data.
     * @param offset Offset in <code>asciiBytes</code> to start at.
     * @param len Number of bytes in <code>asciiBytes</code> to convert.
     *
     * @return Hex character string.
     **/
    static public String fromASCIItoHexString(byte[] asciiBytes, int offset, int len)
    {
        // The output is exactly two characters per byte, so the buffer is sized up front.
        StringBuffer buff = new StringBuffer(len * 2);

        final int stop = offset + len;
        for (int b = offset;
             b < stop;
             b++)
           {
               final int bVal = (int)asciiBytes[b];
               // Masking with 0xF0 before the shift discards the sign-extended bits of a negative
               // byte; e.g. byte -1 becomes int 0xFFFFFFFF, and (0xFF & 0xF0) >> 4 = 15, so it
               // encodes as "FF".
               buff.append(HEX_DIGITS[(bVal & 0xF0) >> 4]);
               buff.append(HEX_DIGITS[(bVal & 0x0F)]);
           }
       return new String(buff);
   }


    /**
     * Converts an ASCII Hex character array into a Hex character string.
     *
     * @param asciiBytes ASCII Hex character string as binary ASCII data.
     *
     * @return Hex character string.
     **/
    static public String fromASCIItoHexString(byte[] asciiBytes)
    {
        // A null array throws NullPointerException here.
        return fromASCIItoHexString(asciiBytes, 0, asciiBytes.length);
    }


    /**
     * Converts a Unicode string into a Hex character string.
     *
     * @param unicode Raw Unicode string (non-ASCII characters
     * allowed).
     *
     * @return Hex character string.
     **/
    static public String fromUNICODEtoHexString(String unicode)
    {
        final int len = unicode.length();

        // Each UTF-16 char yields exactly four digits, high nibble first; e.g. 'A' (0x0041) gives
        // "0041". A surrogate pair is written as two separate four-digit groups.
        StringBuffer buff = new StringBuffer(len * 4);
        int c = 0;
        while (c < len)
            {
                final int bVal = (int)unicode.charAt(c);
                buff.append(HEX_DIGITS[(bVal & 0XF000) >> 12]);
                buff.append(HEX_DIGITS[(bVal & 0X0F00) >> 8]);
                buff.append(HEX_DIGITS[(bVal & 0X00F0) >> 4]);
                buff.append(HEX_DIGITS[(bVal & 0X000F)]);
                c++;
            }
        return new String(buff);
    }
}

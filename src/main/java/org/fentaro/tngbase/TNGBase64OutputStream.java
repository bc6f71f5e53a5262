package org.fentaro.tngbase;

import java.io.BufferedReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Helper class to perform Base64 encoding on data as it is output to
 * an OutputStream
 */
public class TNGBase64OutputStream extends FilterOutputStream {

    private static final int DEFAULT_MAX_LINE = 1000;

    public static final byte[] ENCODE_CHARACTERS = {
        'A','B','C','D','E','F','G','H',
        'I','J','K','L','M','N','O','P',
        'Q','R','S','T','U','V','W','X',
        'Y','Z','a','b','c','d','e','f',
        'g','h','i','j','k','l','m','n',
        'o','p','q','r','s','t','u','v',
        'w','x','y','z','0','1','2','3',
        '4','5','6','7','8','9','+','/'
    }; // end of ENCODE_CHARACTERS

    public static final byte PAD_CHARACTER = '=';

    public static final byte[] MyLineSeparator = System.getProperty("line.separator").getBytes();
    
    private byte[] myEncodeBuffer;
    private int myEncodeState;
    private int myLastByte;
    private int myCharsOnLine;
    private int myLineMaximum;

    /**
     * Test stub
     */
    public static void main(String[] argv) {
        try {
            BufferedReader rdr;
            String line;
            TNGBase64OutputStream out64;

            rdr = new BufferedReader(new InputStreamReader(System.in));
            out64 = new TNGBase64OutputStream(System.out);
            for (;;) {
                line = rdr.readLine();
                if (line == null)
                    break;
                out64.write(line.getBytes());
                out64.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(8);
        }
        System.exit(0);
    }

    /**
     * Determine how long the output from encoding a data sequence will be,
     * given its length and line length (with MyLineSeparator).
     */
    public static long estimateOutputLength(int inputLength, int lineLength) {
        long len;

        len = ((inputLength + 2) / 3) * 4;
        if (lineLength > 0)
            len += MyLineSeparator.length*(len / lineLength);
        return len;
    }

    /** Constructs a base64-encoding stream
      * @param out output stream
      */
    public TNGBase64OutputStream(OutputStream out) {
        super(out);
        myEncodeBuffer = new byte[4];
        myEncodeState = 0;
        myLastByte = 0;
        myCharsOnLine = 0;
        myLineMaximum = DEFAULT_MAX_LINE;
    } // end default constructor

    /**
     * Set the number of characters to output before breaking a line
     * @param chars how many characters per line (dft: 1000).  If chars is
     *   zero or negative, there will be no linebreaking.
     */
    public void setMaximumLine(int chars) {
        myLineMaximum = chars;
    } // end setMaximumLine

    /**
     * Write a single byte
     */
    @Override
    public void write(int b) throws IOException {
        b &= 0xFF;	// keep only the low byte, as an unsigned value
        switch (myEncodeState) {
        case 0:
            myEncodeBuffer[0] = ENCODE_CHARACTERS[b >>> 2];
            myLastByte = (b & 0x03) << 4;
            myEncodeBuffer[1] = ENCODE_CHARACTERS[myLastByte];
            myEncodeState += 1;
            break;
        case 1:
            myEncodeBuffer[1] = ENCODE_CHARACTERS[myLastByte | (b >>> 4)];
            myLastByte = (b & 0x0F) << 2;
            myEncodeBuffer[2] = ENCODE_CHARACTERS[myLastByte];
            myEncodeState += 1;
            break;
        case 2:
            myEncodeBuffer[2] = ENCODE_CHARACTERS[myLastByte | (b >>> 6)];
            myEncodeBuffer[3] = ENCODE_CHARACTERS[b & 0x3F];
            out.write(myEncodeBuffer);
            myEncodeState = 0;
            myCharsOnLine += 4;
            if ((myLineMaximum > 0) && (myCharsOnLine >= myLineMaximum)) {
                out.write(MyLineSeparator);
                myCharsOnLine = 0;
            } // end test for line break
            break;
        default:
            throw new RuntimeException("Invalid encoding state reached: " + myEncodeState);
        } // end switch on state
    } // end method write single byte

    /**
     * Write a sequence of bytes
     */
    @Override
    public void write(byte[] bytes) throws IOException {
        int stop, pos;

        stop = bytes.length;
        for (pos = 0; pos < stop; pos += 1)
            write(bytes[pos]);
    } // end-method: write byte-array

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        int  stop, pos;

        stop = off + len;
        for (pos = off; pos < stop; pos += 1)
            write(data[pos]);
    }

    /**
     * Flush the underlying stream.
     */
    @Override
    public void flush() throws IOException {
        out.flush();
    } // end method flush

    /**
     * Finish encoding data.  This must be called to ensure that
     * any incomplete groups of bytes are encoded.
     */
    public void finish() throws IOException {
        switch (myEncodeState) {
        case 0:		// no incomplete groups
            break;
        case 1:		// one byte in buffer
            myEncodeBuffer[2] = PAD_CHARACTER;	// fills a group
        case 2:		// two bytes in buffer
            myEncodeBuffer[3] = PAD_CHARACTER;	// fills a group
            out.write(myEncodeBuffer);
            myCharsOnLine += 4;
            break;
        default:
            throw new RuntimeException("Invalid encoding state reached: " + myEncodeState);
        } // end switch on state

        // end the current line if line breaking is enabled
        if ( (myLineMaximum > 0) && (myCharsOnLine > 0) )
            out.write(MyLineSeparator);

        // reset encoder
        myEncodeState = 0;
        myCharsOnLine = 0;
    } // end finish method

    /**
     * Close output stream; this method will finish the encoding and
     * then close the underlying stream
     */
    @Override
    public void close() throws IOException {
        finish();
        out.close();
    } // end close method
    
} // end class TNGBase64OutputStream

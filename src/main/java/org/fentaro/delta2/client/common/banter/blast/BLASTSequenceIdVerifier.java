/*
 * Syntax checks for BLAST sequence identifiers of each BLASTSequenceIdType, plus a console loop
 * for trying them by hand. verify sends a type to its verifyX method by identity comparison.
 * verifyAll runs verify for every type in BLASTSequenceIdType.ALL except UNKNOWN and collects
 * those that accept the string, so one id can match several types or none. main reads lines from
 * standard input until end of input and prints verifyAll's result for each trimmed line.
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.fentaro.delta2.protocol.so.blast.BLASTSequenceIdType;

public class BLASTSequenceIdVerifier {

    private BLASTSequenceIdVerifier() { }

    public static void main(String[] argv) {

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        for (;;) {

            System.out.println();
            System.out.print("id: ");

            String line = null;
            try {
                // On a read error the trace is printed and the loop prompts again; the finally
                // block prints a blank line whether or not the read succeeded.
                line = in.readLine();
            } catch (IOException ie) {
                ie.printStackTrace();
                continue;
            } finally {
                System.out.println();
            }

            // readLine returns null at end of input, which ends the program.
            if (line == null) System.exit(0);

            line = line.trim();
            System.out.println("Results for \"" + line + "\":");

            BLASTSequenceIdType[] idTypes = verifyAll(line);
            // verifyAll returns null only for an empty line, so that case and zero matches are
            // reported separately.
            if (idTypes == null) {
                System.out.println("    <null>");
                continue;
            } 
            if (idTypes.length <= 0) {
                System.out.println("    <zero matches>");
                continue;
            }
            for ( int i = 0; i < idTypes.length; i++) {
                System.out.println("    match: " + idTypes[i]);
            }
        }
    }

    public static boolean verify(String sequenceId, BLASTSequenceIdType idType) {

        // Type constants are compared by identity; a null type or any type not listed here raises
        // a RuntimeException instead of returning false.
        if (idType == null) {
            throw new RuntimeException("<null> BLASTSequenceIdType specified");
        }

        if (BLASTSequenceIdType.UNKNOWN == idType) {
            return verifyUNKNOWN(sequenceId);
        } 

        if (BLASTSequenceIdType.CAS_RN == idType) {
            return verifyCAS_RN(sequenceId);
        }
        if (BLASTSequenceIdType.CAS_SEQUENCE == idType) {
            return verifyCAS_SEQUENCE(sequenceId);
        }
        if (BLASTSequenceIdType.GENBANK_ID == idType) {
            return verifyGENBANK_ID(sequenceId);
        }
        if (BLASTSequenceIdType.SWISS_PROT == idType) {
            return verifySWISS_PROT(sequenceId);
        }
        if (BLASTSequenceIdType.REF_SEQ == idType) {
            return verifyREF_SEQ(sequenceId);
        }
        if (BLASTSequenceIdType.GENBANK_NUMBER == idType) {
            return verifyGENBANK_NUMBER(sequenceId);
        }

        throw new RuntimeException("Unsupported BLASTSequenceIdType: " + idType);
    }

    /**
     * Static verification for UNKNOWN
     */
    public static boolean verifyUNKNOWN(String sequenceId) {
        if (sequenceId == null || sequenceId.length() <= 0) {
            return false;
        }
        // verifyAll returns null only for null or empty input, so any non-empty string passes here
        // whether or not it matched a known type.
        return (verifyAll(sequenceId) != null);
    }

    /**
     * Static verification for CAS_RN
     */
    public static boolean verifyCAS_RN(String sequenceId) {
        if (sequenceId == null) {
            return false;
        }
        int len = sequenceId.length();
        if (len >= 5) {
            // Hyphens are removed only when both sit at the usual places, two and five from the
            // end; e.g. "7732-18-5" becomes "7732185". Any other hyphen makes parsing fail, which
            // returns false.
            if ('-' == sequenceId.charAt(len - 2) && '-' == sequenceId.charAt(len - 5)) {
                sequenceId = sequenceId.substring(0, len - 5) + sequenceId.substring(len - 4, len - 2) + sequenceId.substring(len - 1);
            }
            len = len - 2;
        }

        long fullRN = 0;
        try {
            fullRN = Long.parseLong(sequenceId);
        } catch (NumberFormatException nfe) {
            return false;
        }

        // The last digit is the claimed check digit; the others are weighted 1, 2, 3 and so on
        // from the right. Tracing 7732185: claimed 5; 8*1+1*2+2*3+3*4+7*5+7*6 = 105, and 105 % 10
        // = 5, so it passes.
        int claimedCD = (int) (fullRN % 10);
        fullRN = fullRN / 10;

        int hashCode = 0;
        int digitPosition = 1;
        while (fullRN > 0) {
            int digit = (int) (fullRN % 10);
            fullRN = fullRN / 10;
            int digitHash = digit * digitPosition;
            digitPosition++;
            hashCode = hashCode + digitHash;
        }

        int calculatedCD = hashCode % 10;

        return claimedCD == calculatedCD;
            
    }

    /**
     * Static verification for CAS_SEQUENCE
     */
    public static boolean verifyCAS_SEQUENCE(String sequenceId) {
        if (sequenceId == null || sequenceId.length() <= 0) {
            return false;
        }
        // Any non-empty string is accepted.
        return true;
    }

    /**
     * Static verification for GENBANK_ID
     */
    public static boolean verifyGENBANK_ID(String sequenceId) {
        if (sequenceId == null || sequenceId.length() <= 0) {
            return false;
        }
        int cCount = sequenceId.length();
        for (int c = 0; c < cCount; c++) {
            // Character.isDigit also accepts non-ASCII decimal digits, so those pass as well.
            if (!Character.isDigit(sequenceId.charAt(c))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static verification for SWISS_PROT
     */
    public static boolean verifySWISS_PROT(String sequenceId) {
        if (sequenceId == null || sequenceId.length() <= 0) {
            return false;
        }
        // Six characters: O, P or Q, a digit, three uppercase letters or digits, then a digit;
        // e.g. "P1AB23" passes, while "P1ab23" fails at the lowercase letters.
        if (sequenceId.length() != 6) {
            return false;
        }
        char c = sequenceId.charAt(0);
        if (c == 'O' || c == 'P' || c == 'Q') {
        } else {
            return false;
        }
        c = sequenceId.charAt(1);
        if (!Character.isDigit(c)) {
            return false;
        }
        c = sequenceId.charAt(2);
        if ((Character.isLetter(c) && Character.isUpperCase(c))
            || ( Character.isDigit(c))) {
        } else {
            return false;
        }
        c = sequenceId.charAt(3);
        if ((Character.isLetter(c) && Character.isUpperCase(c))
            || ( Character.isDigit(c))) {
        } else {
            return false;
        }
        c = sequenceId.charAt(4);
        if ((Character.isLetter(c) && Character.isUpperCase(c))
            || ( Character.isDigit(c))) {
        } else {
            return false;
        }
        c = sequenceId.charAt(5);
        if (!Character.isDigit(c)) {
            return false;
        }
        return true;
    }

    /**
     * Static verification for REF_SEQ
     */
    public static boolean verifyREF_SEQ(String sequenceId) {
        if (sequenceId == null || sequenceId.length() <= 0) {
            return false;
        }
        // Nine characters: one of the listed two-letter prefixes, an underscore, then six digits;
        // e.g. "NP_123456" passes, while "NP_12345" fails on length.
        if (sequenceId.length() != 9) {
            return false;
        }
        String prefix = sequenceId.substring(0, 2);
        if ( prefix.equals("NT")
             || prefix.equals("NW")
             || prefix.equals("XM")
             || prefix.equals("XP")
             || prefix.equals("NM")
             || prefix.equals("NP")
             || prefix.equals("NG")
             || prefix.equals("NC"))
            {
            } else {
                return false;
            }
        if (sequenceId.charAt(2) != '_') return false;
        for (int c = 3; c < 9; c++) {
            if (!Character.isDigit(sequenceId.charAt(c))) {
                return false;
            }
        }
        return true;
    } 

    /**
     * Static verification for GENBANK_NUMBER
     */
    public static boolean verifyGENBANK_NUMBER(String sequenceId) {

        if (sequenceId == null || sequenceId.length() <= 0) {
            return false;
        }

        int len = sequenceId.length();
        // Accepted shapes: one letter and five digits (length 6), or two letters and six digits,
        // or three letters and five digits (both length 8); e.g. "A12345", "AB123456", "ABC12345".
        if (len == 6) {
            if (Character.isLetter(sequenceId.charAt(0))) {
                int c = 1;
                for (; c < len; c++) {
                    if (!Character.isDigit(sequenceId.charAt(c))) {
                        break;
                    }
                }
                if (c == len) return true;
            }
        } 
        // If this two-letter check fails, control falls through to the three-letter check below,
        // since a third letter stops the digit scan here without returning.
        if (len == 8) {
            if (Character.isLetter(sequenceId.charAt(0))
                && Character.isLetter(sequenceId.charAt(1))) {

                int c = 2;
                for (; c < len; c++) {
                    if (!Character.isDigit(sequenceId.charAt(c))) {
                        break;
                    }
                }
                if (c == len) return true;
            }
        }
        if (len == 8) {
            if (Character.isLetter(sequenceId.charAt(0))
                && Character.isLetter(sequenceId.charAt(1))
                && Character.isLetter(sequenceId.charAt(2))) {

                for (int c = 3; c < len; c++) {
                    if (!Character.isDigit(sequenceId.charAt(c))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for null or empty input, otherwise an array, possibly empty, of the matching
     * types in ALL order; each type in ALL other than UNKNOWN must be handled by verify, or it
     * throws.
     */
    public static BLASTSequenceIdType[] verifyAll(String sequenceId) {
        if (sequenceId != null && sequenceId.length() > 0) {
            int tCount = BLASTSequenceIdType.ALL.length;
            ArrayList verified = new ArrayList(tCount);
            for (int t = 0; t < tCount; t++) {
                BLASTSequenceIdType sidtype = BLASTSequenceIdType.ALL[t];
                // UNKNOWN is skipped because verifyUNKNOWN itself calls verifyAll, and checking it
                // here would recurse without end.
                if (sidtype != BLASTSequenceIdType.UNKNOWN) {
                    if (verify(sequenceId, sidtype)) {
                        verified.add(sidtype);
                    }
                }
            }
            tCount = verified.size();
            BLASTSequenceIdType[] idTypes = new BLASTSequenceIdType[tCount];
            // toArray fills the exact-size array, so the returned length equals the match count.
            return (BLASTSequenceIdType[]) verified.toArray(idTypes);
        }
        return null;
    }
}

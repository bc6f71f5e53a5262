/*
 * Checks whether a string is well-formed as each kind of BLASTSequenceIdType, using length,
 * character classes and, for CAS registry numbers, a check digit. verify dispatches to one static
 * check per kind. verifyAll runs every check except UNKNOWN and collects the kinds that pass, and
 * verifyUNKNOWN in turn calls verifyAll. main is an interactive console loop over verifyAll.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BLASTSequenceIdVerifier {
	private BLASTSequenceIdVerifier() {}
	
	/**
	 * Loops until end of input, printing the matches for each trimmed line. After a read error it
	 * prompts again, and the finally block prints a blank line in both cases.
	 */
	public static void main (String[] argv) {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (;;) {
			System.out.println();
			System.out.print("id: ");
			String line = null;
			try {
				line = in.readLine();
			} catch (IOException ie) {
				ie.printStackTrace();
				continue;
			} finally {
				System.out.println();
			}
			if (line == null) System.exit(0);
			line = line.trim();
			System.out.println("Results for \"" + line + "\":");
			BLASTSequenceIdType[] idTypes = BLASTSequenceIdVerifier.verifyAll(line); 
			if (idTypes == null) {
				System.out.println("    <null>");
			} else if (idTypes.length <= 0) {
				System.out.println("    <zero matches>");
			} else {
				for (int i = 0; i < idTypes.length; i ++) System.out.println("    match: " + idTypes[i]);
			}
		}
	}
	
	/**
	 * Matches the type by identity; a null type or any type not tested below throws
	 * RuntimeException instead of returning false.
	 */
	public static boolean verify (String sequenceId, BLASTSequenceIdType idType) {
		if (idType == null) throw new RuntimeException("<null> BLASTSequenceIdType specified");
		if (BLASTSequenceIdType.UNKNOWN == idType) return BLASTSequenceIdVerifier.verifyUNKNOWN(sequenceId);
		if (BLASTSequenceIdType.CAS_RN == idType) return BLASTSequenceIdVerifier.verifyCAS_RN(sequenceId);
		if (BLASTSequenceIdType.CAS_SEQUENCE == idType) return BLASTSequenceIdVerifier.verifyCAS_SEQUENCE(sequenceId);
		if (BLASTSequenceIdType.GENBANK_ID == idType) return BLASTSequenceIdVerifier.verifyGENBANK_ID(sequenceId);
		if (BLASTSequenceIdType.SWISS_PROT == idType) return BLASTSequenceIdVerifier.verifySWISS_PROT(sequenceId);
		if (BLASTSequenceIdType.REF_SEQ == idType) return BLASTSequenceIdVerifier.verifyREF_SEQ(sequenceId);
		if (BLASTSequenceIdType.GENBANK_NUMBER == idType) return BLASTSequenceIdVerifier.verifyGENBANK_NUMBER(sequenceId);
		throw new RuntimeException("Unsupported BLASTSequenceIdType: " + idType);
	}
	
	/**
	 * verifyAll returns null only for null or empty input, so this is true for every non-empty
	 * string, even one matching no kind.
	 */
	public static boolean verifyUNKNOWN (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return false;
		return (BLASTSequenceIdVerifier.verifyAll(sequenceId) != null);
	}
	
	/**
	 * Example: "7732-18-5" becomes 7732185, with claimed digit 5; the rest weighs
	 * 8*1+1*2+2*3+3*4+7*5+7*6 = 105, and 105 mod 10 = 5, so it passes. Unhyphenated digits are
	 * checked the same way, and text Long.parseLong rejects, including too many digits, gives
	 * false.
	 */
	public static boolean verifyCAS_RN (String sequenceId) {
		if (sequenceId == null) return false;
		sequenceId = sequenceId.trim();
		int len = sequenceId.length();
		if (len >= 5) {
			// remove the hyphens of the form NNNN-NN-N, if present
			if (('-' == sequenceId.charAt(len - 2))&&('-' == sequenceId.charAt(len - 5)))
				sequenceId = sequenceId.substring(0, len - 5) + sequenceId.substring(len - 4, len - 2) + sequenceId.substring(len - 1);
			len -= 2;
		}
		long fullRN;
		try {
			fullRN = Long.parseLong(sequenceId);
		} catch (NumberFormatException nfe) {
			return false;
		}
		// the last digit is the check digit: the sum of the remaining digits,
		// each weighted by its position counted from the right, modulo 10
		long claimedCD = fullRN % 10; 
		fullRN /= 10;
		long hashCode = 0;
		int digitPosition = 1;
		while (fullRN > 0) {
			long digit = fullRN % 10;
			fullRN /=10;
			long digitHash = digit * digitPosition ++;
			hashCode += digitHash;
		}
		long calculatedCD = hashCode % 10L; 
		if (claimedCD == calculatedCD) return true;
		return false;
	}
	
	/**
	 * Accepts any non-empty string, so verifyAll reports CAS_SEQUENCE for every input it does not
	 * return null for.
	 */
	public static boolean verifyCAS_SEQUENCE (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return false;
		return true;
	}

	/**
	 * True only when every character is a digit; there is no length limit, and Character.isDigit
	 * also accepts non-ASCII digits.
	 */
	public static boolean verifyGENBANK_ID (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return false;
		int cCount = sequenceId.length();
		for (int c = 0; c < cCount; c ++) {
			if (!Character.isDigit(sequenceId.charAt(c))) return false;
		}
		return true;
	}
	
	/**
	 * Requires exactly six characters: O, P or Q, then a digit, then three characters that are
	 * each an uppercase letter or a digit, then a final digit, as in "P12345".
	 */
	public static boolean verifySWISS_PROT (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return false;
		if (sequenceId.length() != 6) return false;
		
		char c = sequenceId.charAt(0);
		if (('O' != c)&&('P' != c)&&('Q' != c)) return false;
		c = sequenceId.charAt(1);
		if (!Character.isDigit(c)) return false;
		c = sequenceId.charAt(2);
		if (!((Character.isLetter(c)&&Character.isUpperCase(c))||Character.isDigit(c))) return false;
		c = sequenceId.charAt(3);
		if (!((Character.isLetter(c)&&Character.isUpperCase(c))||Character.isDigit(c))) return false;
		c = sequenceId.charAt(4);
		if (!((Character.isLetter(c)&&Character.isUpperCase(c))||Character.isDigit(c))) return false;
		c = sequenceId.charAt(5);
		if (!Character.isDigit(c)) return false;
		return true;
	}
	
	/**
	 * Requires exactly nine characters: one of the listed two-letter prefixes, an underscore and
	 * six digits, as in "NM_000546". The prefix test is case-sensitive.
	 */
	public static boolean verifyREF_SEQ (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return false;
		if (sequenceId.length() != 9) return false;
		String prefix = sequenceId.substring(0, 2);
		if ((!prefix.equals("NT"))&&(!prefix.equals("NW"))&&(!prefix.equals("XM"))&&(!prefix.equals("XP"))
				&&(!prefix.equals("NM"))&&(!prefix.equals("NP"))&&(!prefix.equals("NG"))&&(!prefix.equals("NC"))) return false;
		if (sequenceId.charAt(2) != '_') return false;
		for (int c = 3; c < 9; c ++) {
			if (!Character.isDigit(sequenceId.charAt(c))) return false;
		}
		return true;
	}
	
	/**
	 * Accepts three shapes: one letter and five digits (six characters), two letters and six
	 * digits (eight), or three letters and five digits (eight). "ABC12345" fails the two-letter
	 * test at its third character and is then accepted by the three-letter test.
	 */
	public static boolean verifyGENBANK_NUMBER (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return false;
		int len = sequenceId.length();
		if ((len == 6)&&(Character.isLetter(sequenceId.charAt(0)))) {
			for (int c = 1; c < len; c ++) {
				if (!Character.isDigit(sequenceId.charAt(c))) return false;
			}
			return true;
		}
		if ((len == 8)&&(Character.isLetter(sequenceId.charAt(0)))&&(Character.isLetter(sequenceId.charAt(1)))) {
			// not all digits: fall through to the three-letter form
			boolean allDigits = true;
			for (int c = 2; c < len; c ++) {
				if (!Character.isDigit(sequenceId.charAt(c))) {
					allDigits = false;
					break;
				}
			}
			if (allDigits) return true;
		}
		if ((len == 8)&&(Character.isLetter(sequenceId.charAt(0)))&&(Character.isLetter(sequenceId.charAt(1)))&&(Character.isLetter(sequenceId.charAt(2)))) {
			for (int c = 3; c < len; c ++) {
				if (!Character.isDigit(sequenceId.charAt(c))) return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null for null or empty input, otherwise an array, possibly empty, of passing kinds
	 * in ALL order. UNKNOWN is skipped because verifyUNKNOWN calls back into this method and would
	 * recurse without end. Example: "12345" yields CAS_SEQUENCE and GENBANK_ID, since its CAS
	 * check digit 5 differs from (4*1+3*2+2*3+1*4) mod 10 = 0.
	 */
	public static BLASTSequenceIdType[] verifyAll (String sequenceId) {
		if ((sequenceId == null)||(sequenceId.length() <= 0)) return null;
		int tCount = BLASTSequenceIdType.ALL.length;
		ArrayList verified = new ArrayList(tCount);
		for (int t = 0; t < tCount; t ++) {
			BLASTSequenceIdType sidtype = BLASTSequenceIdType.ALL[t];
			if (sidtype == BLASTSequenceIdType.UNKNOWN) continue;
			if (BLASTSequenceIdVerifier.verify(sequenceId, sidtype)) verified.add(sidtype);
		}
		tCount = verified.size();
		BLASTSequenceIdType[] idTypes = new BLASTSequenceIdType[tCount];
		idTypes = (BLASTSequenceIdType[]) verified.toArray(idTypes);
		return idTypes;
	}
}

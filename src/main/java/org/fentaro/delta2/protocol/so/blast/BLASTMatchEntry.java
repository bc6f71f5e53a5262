/*
 * Holds one BLAST alignment hit as a plain serializable value. Score, bits and e-value stay as the
 * strings given, counts and coordinates are ints, and the three alignment lines (query, marks,
 * subject) are stored as US-ASCII bytes. Callers fill it through setters after the no-argument
 * constructor. The string accessors for the alignment lines decode those bytes again on every
 * call, and toString prints every field through them.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class BLASTMatchEntry implements Serializable
{
  static final long serialVersionUID = -4678468290021577412L;

  /**
   * Charset name used for both directions of the alignment conversion. Every Java platform is
   * required to support it, so the UnsupportedEncodingException branches below are not expected to
   * run.
   */
  private static final String US_ASCII = "US-ASCII";

  /**
   * Kept exactly as the caller passes them, with no numeric parsing, so any text set is returned
   * unchanged. myQueryAlign, myAlignMarks and mySubjectAlign are never assigned by a setter; they
   * are only read, as the fallback in string() when the matching byte array is null.
   */
  private String myScore,
                 myBits,
                 myEnum,
                 myEValue,
                 myFrame,
                 myStrand,
                 myQueryAlign,
                 myAlignMarks,
                 mySubjectAlign;

  /**
   * Counts and sequence coordinates all start at zero, so an unset value cannot be told apart from
   * a real zero.
   */
  private int myIdentities,
              myPositives,
              myMatchLen,
              myMatchStart,
              myMatchEnd,
              mySubjectStart,
              mySubjectEnd,
              myGaps;

  /**
   * Alignment lines stored as single-byte characters, one byte per character. The alignment
   * setters write these arrays, not the String fields.
   */
  private byte[] myQuery,
                 mySubject,
                 myMarks;

  public BLASTMatchEntry()
  {
    init();
  }

  /**
   * Resets every field: strings and arrays to null, ints to zero. Only the constructor calls it.
   */
  private void init()
  {
    myScore = null;
    myBits = null;
    myEnum = null;
    myEValue = null;

    myIdentities = 0;
    myPositives = 0;
    myMatchLen = 0;
    myFrame = null;
    myMatchStart = 0;
    myMatchEnd = 0;
    mySubjectStart = 0;
    mySubjectEnd = 0;
    myQueryAlign = null;
    myAlignMarks = null;
    mySubjectAlign = null;
    myStrand = null;

    myGaps = 0;

    myQuery = null;
    mySubject = null;
    myMarks = null;
  }

  public void setScore(String score)
  {
    myScore = score;
  }

  public String score()
  {
    return myScore;
  }

  public void setBits(String bits)
  {
    myBits = bits;
  }

  public String bits()
  {
    return myBits;
  }

  public void setENum(String eNum)
  {
    myEnum = eNum;
  }

  public String eNum()
  {
    return myEnum;
  }

  public void setEValue(String eValue)
  {
    myEValue = eValue;
  }

  public String eValue()
  {
    return myEValue;
  }

  public void setIdentities(int identities)
  {
    myIdentities = identities;
  }

  public int identities()
  {
    return myIdentities;
  }

  public void setPositives(int positives)
  {
    myPositives = positives;
  }

  public int positives()
  {
    return myPositives;
  }

  public void setMatchLength(int matchLength)
  {
    myMatchLen = matchLength;
  }

  public int matchLength()
  {
    return myMatchLen;
  }

  public void setFrame(String frame)
  {
    myFrame = frame;
  }

  public String frame()
  {
    return myFrame;
  }

  public void setMatchStart(int matchStart)
  {
    myMatchStart = matchStart;
  }

  public int matchStart()
  {
    return myMatchStart;
  }

  public void setMatchEnd(int matchEnd)
  {
    myMatchEnd = matchEnd;
  }

  public int matchEnd()
  {
    return myMatchEnd;
  }

  public void setSubjectStart(int subjectStart)
  {
    mySubjectStart = subjectStart;
  }

  public int subjectStart()
  {
    return mySubjectStart;
  }

  public void setSubjectEnd(int subjectEnd)
  {
    mySubjectEnd = subjectEnd;
  }

  public int subjectEnd()
  {
    return mySubjectEnd;
  }

  public void setGaps(int gaps)
  {
    myGaps = gaps;
  }

  public int gaps()
  {
    return myGaps;
  }

  public void setStrand(String strand)
  {
    myStrand = strand;
  }

  public String strand()
  {
    return myStrand;
  }

  /**
   * Encoding to US-ASCII turns any non-ASCII character into the charset's replacement byte '?', so
   * a later queryAlign() can differ from the input. Passing null clears the stored bytes.
   */
  public void setQueryAlign(String queryAlign)
  {
    myQuery = byteArray(queryAlign);
  }

  public String queryAlign()
  {
    return string(myQuery, myQueryAlign);
  }

  /**
   * Returns the stored array itself, not a copy, so writes into it change what queryAlign() and
   * toString() report.
   */
  public byte[] getQuery()
  {
    return myQuery;
  }

  public void setAlignMarks(String alignMarks)
  {
    myMarks = byteArray(alignMarks);
  }

  /**
   * Same byte round trip as queryAlign(): it decodes myMarks, or falls back to myAlignMarks when
   * no marks were set.
   */
  public String alignMarks()
  {
    return string(myMarks, myAlignMarks);
  }

  public byte[] getMarks()
  {
    return myMarks;
  }

  public void setSubjectAlign(String subjectAlign)
  {
    mySubject = byteArray(subjectAlign);
  }

  public String subjectAlign()
  {
    return string(mySubject, mySubjectAlign);
  }

  public byte[] getSubject()
  {
    return mySubject;
  }

  /**
   * Alignment lines are printed through their accessors, so decoded text appears rather than array
   * identities.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("{BLASTMatchEntry: ");

    buf.append(" myScore=");
    buf.append(myScore);
    buf.append(" myBits=");
    buf.append(myBits);
    buf.append(" myEnum=");
    buf.append(myEnum);
    buf.append(" myEValue=");
    buf.append(myEValue);
    buf.append(" myIdentities=");
    buf.append(myIdentities);
    buf.append(" myPositives=");
    buf.append(myPositives);
    buf.append(" myMatchLen=");
    buf.append(myMatchLen);
    buf.append(" myFrame=");
    buf.append(myFrame);
    buf.append(" myMatchStart=");
    buf.append(myMatchStart);
    buf.append(" myMatchEnd=");
    buf.append(myMatchEnd);
    buf.append(" mySubjectStart=");
    buf.append(mySubjectStart);
    buf.append(" mySubjectEnd=");
    buf.append(mySubjectEnd);
    buf.append(" myStrand=");
    buf.append(myStrand);
    buf.append(" myQueryAlign=");
    buf.append(queryAlign());
    buf.append(" myAlignMarks=");
    buf.append(alignMarks());
    buf.append(" mySubjectAlign=");
    buf.append(subjectAlign());
    buf.append(" myGaps=");
    buf.append(myGaps);

    buf.append("}");
    return buf.toString();
  }

  /**
   * Encodes to US-ASCII, and null stays null. If the charset were missing, the stack trace is
   * printed and null is stored, which later reads treat as unset.
   */
  private byte[] byteArray(String unicode)
  {
    if (unicode == null)
      return null;

    try
    {
      return unicode.getBytes(US_ASCII);
    }
    catch (UnsupportedEncodingException usee)
    {
      usee.printStackTrace();
      return null;
    }
  }

  /**
   * Decodes the bytes if present; otherwise returns the fallback string unchanged, which may
   * itself be null. For example, with both ascii and unicode null the result is null, and toString
   * prints "null" for that line.
   */
  private String string(byte[] ascii, String unicode)
  {
    if (ascii == null)
      return unicode;

    try
    {
      return new String(ascii, US_ASCII);
    }
    catch (UnsupportedEncodingException usee)
    {
      usee.printStackTrace();
      return null;
    }
  }
}

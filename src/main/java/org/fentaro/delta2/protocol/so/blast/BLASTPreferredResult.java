/*
 * Holds one preferred BLAST hit. It adds division, sequence length, score and e-value as strings,
 * a redundant-hit count and array, and the match entries to the BLASTResult base. The overall
 * match span is cached in three ints where -1 means not yet known. Each span accessor fills the
 * cache lazily from the entries through calcAttributes the first time it sees a negative value.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public class BLASTPreferredResult extends BLASTResult implements Serializable
{
  static final long serialVersionUID = -6001488891612108256L;

  private int myNumRedundants;
  private String myDivision,
                 mySeqLength,
                 myEValue,
                 myScore;
  /**
   * Start, end and length of the span covering every entry. The no-argument constructor sets -1 so
   * they are computed on demand, while the full constructor can supply them directly and skip
   * computation.
   */
  private int myMatchStart, myMatchEnd, myMatchLength;
  private BLASTRedundantResult myRedundants[];
  private BLASTMatchEntry[] myEntries;

  public BLASTPreferredResult()
  {
    // Passing -1 as the redundant count makes hasRedundants() false, and -1 for the span fields
    // triggers calcAttributes on first read.
    init(null, null, -1, null, null, null, null, -1, -1, -1);
  }

  public BLASTPreferredResult(int id, String name, BLASTResultKey key,
                              String division, String seqLength,
                              int numRedundants,
                              String score,
                              String eValue,
                              BLASTRedundantResult[] redundants,
                              BLASTMatchEntry[] entries,
                              int matchStart, int matchEnd, int matchLength)
  {
    super(id, name, key);
    init(division, seqLength, numRedundants, score, eValue,
         redundants, entries,
         matchStart, matchEnd, matchLength);
  }

  private void init(String division, String seqLength, int numRedundants,
                    String score,
                    String eValue,
                    BLASTRedundantResult[] redundants,
                    BLASTMatchEntry[] entries, int matchStart, int matchEnd, int matchLength)
  {
    myDivision = division;
    mySeqLength = seqLength;
    myNumRedundants = numRedundants;
    myScore = score;
    myEValue = eValue;
    myRedundants = redundants;
    myEntries = entries;
    myMatchStart = matchStart;
    myMatchEnd = matchEnd;
    myMatchLength = matchLength;
  }

  public void setDivision(String division)
  {
    myDivision = division;
  }

  public String division()
  {
    return myDivision;
  }

  public void setScore(String score)
  {
    myScore = score;
  }

  public String score()
  {
    return myScore;
  }

  public void setEValue(String eValue)
  {
    myEValue = eValue;
  }

  public String eValue()
  {
    return myEValue;
  }

  public void setSeqLength(String seqLength)
  {
    mySeqLength = seqLength;
  }

  public String seqLength()
  {
    return mySeqLength;
  }

  /**
   * True only for a positive count, so both 0 and the -1 default mean none. It reads the count,
   * not the array.
   */
  public boolean hasRedundants()
  {
    return (myNumRedundants > 0);
  }

  public void setRedundantCount(int redundantCount)
  {
    myNumRedundants = redundantCount;
  }

  public int redundantCount()
  {
    return myNumRedundants;
  }

  public void setRedundants(BLASTRedundantResult[] redundants)
  {
    myRedundants = redundants;
  }

  public BLASTRedundantResult[] redundants()
  {
    return myRedundants;
  }

  public BLASTMatchEntry[] matches()
  {
    return myEntries;
  }

  public void setMatches(BLASTMatchEntry[] matches)
  {
    myEntries = matches;
    myMatchStart = -1;
    myMatchEnd = -1;
    myMatchLength = -1;
  }

  /**
   * Only a negative cached value leads to calcAttributes. If myEntries is null, that call changes
   * nothing and -1 comes back.
   */
  public int matchLength()
  {
    if (myMatchLength >= 0)
      return myMatchLength;
        
    calcAttributes();
    return myMatchLength;
  }

  public int matchEnd()
  {
    if (myMatchEnd >= 0)
      return myMatchEnd;

    calcAttributes();
    return myMatchEnd;
  }

  public int matchStart()
  {
    if (myMatchStart >= 0)
      return myMatchStart;

    calcAttributes();
    return myMatchStart;
  }

  /**
   * Takes the lowest and highest of every start and every end, so an entry whose start exceeds its
   * end still widens the span. For example, entries (10,50) and (120,80) give start 10, end 120,
   * and length 120 - 10 + 1 = 111, counting both ends.
   */
  private synchronized void calcAttributes()
  {
    if (myEntries == null || myEntries.length == 0)
      return;

    myMatchStart = Integer.MAX_VALUE;
    myMatchEnd = Integer.MIN_VALUE;
    for (int i = 0; i < myEntries.length; i++)
    {
      int start = myEntries[i].matchStart();
      int end = myEntries[i].matchEnd();

      if (start < myMatchStart)
        myMatchStart = start;

      if (start > myMatchEnd)
        myMatchEnd = start;

      if (end < myMatchStart)
        myMatchStart = end;

      if (end > myMatchEnd)
        myMatchEnd = end;
    }
    myMatchLength = myMatchEnd - myMatchStart + 1;
  }

  /**
   * Calls the span accessors rather than reading the fields, so printing can run calcAttributes
   * and fill the cache as a side effect.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("{BLASTPreferredResult: ");

    buf.append(super.toString());
    buf.append(" myNumRedundants=");
    buf.append(myNumRedundants);
    buf.append(" myDivision=");
    buf.append(myDivision);
    buf.append(" mySeqLength=");
    buf.append(mySeqLength);
    buf.append(" myEValue=");
    buf.append(myEValue);
    buf.append(" myScore=");
    buf.append(myScore);
    buf.append(" myMatchStart=");
    buf.append(matchStart());
    buf.append(" myMatchEnd=");
    buf.append(matchEnd());
    buf.append(" myMatchLength=");
    buf.append(matchLength());
    buf.append(" myRedundants=");
    // A null array prints as null. Otherwise each element is printed with a trailing space inside
    // braces.
    if (myRedundants == null)
      buf.append(myRedundants);
    else
    {
      buf.append("{");
      for (int i = 0; i < myRedundants.length; i++)
        buf.append(myRedundants[i] + " ");
      buf.append("}");
    }
    buf.append(" myEntries=");
    if (myEntries == null)
      buf.append(myEntries);
    else
    {
      buf.append("{");
      for (int i = 0; i < myEntries.length; i++)
        buf.append(myEntries[i] + " ");
      buf.append("}");
    }
    buf.append("}");
    return buf.toString();
  }
}

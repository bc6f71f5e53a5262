/*
 * Defines the fixed set of nucleotide length ranges as enumeration constants, each with an int id
 * and a tag, and resolves them by either key. An unknown id or tag yields null because DEFAULT is
 * null.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;

public class BLASTNucleotideLength extends BLASTSequenceLength implements Serializable
{
  static final long serialVersionUID = 274712754450745748L;
  
  public static final int L_1_50_ID = 1;
  public static final BLASTNucleotideLength L_1_50 = new BLASTNucleotideLength(L_1_50_ID, "L_1_50");

  public static final int L_51_500_ID = 2;
  public static final BLASTNucleotideLength L_51_500 = new BLASTNucleotideLength(L_51_500_ID, "L_51_500");

  public static final int L_501_AND_MORE_ID = 3;
  public static final BLASTNucleotideLength L_501_AND_MORE = new BLASTNucleotideLength(L_501_AND_MORE_ID, "L_501_AND_MORE");

  /**
   * Ordered by id from 1 to 3. A new range needs a constant here and a case in
   * getNucleotideLength(int).
   */
  public static final BLASTNucleotideLength[] ALL =
  {
    L_1_50,
    L_51_500,
    L_501_AND_MORE,
  };

  public static final BLASTNucleotideLength DEFAULT = null;

  private BLASTNucleotideLength(int id, String tag)
  {
    super(id, tag);
  }

  public static BLASTNucleotideLength getNucleotideLength(String tag)
  {
    return (BLASTNucleotideLength) enumerableByTag(tag, ALL, DEFAULT);
  }

  public static BLASTNucleotideLength getNucleotideLength(int id)
  {
    switch (id)
    {
    case L_1_50_ID: return L_1_50;
    case L_51_500_ID: return L_51_500;
    case L_501_AND_MORE_ID: return L_501_AND_MORE;
    default: return DEFAULT;
    }
  }

  public TNGEnumeration enumeration()
  {
    return new TNGEnumeration(ALL, DEFAULT);
  }

  /**
   * Maps a tag to the matching constant in ALL, returning null when none matches.
   */
  protected TNGEnumerable readResolveByTag(String tag)
  {
    return enumerableByTag(tag, ALL, null);
  }
}

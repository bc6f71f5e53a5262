/*
 * Enumerates the 19 parameters a BLAST request can carry. Each is a single shared instance with an
 * int id, a tag, and title and description strings handed to TNGEnumerationCase. Callers resolve a
 * parameter from an id through idByID, from a tag through idByTag, or from a title through
 * idByTitle, and every lookup that finds nothing returns DEFAULT, which is null. The tag and title
 * lookups, enumeration() and readResolveByTag all search ALL. Adding a parameter therefore means
 * keeping ALL and the id switch in step.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class BLASTParameter extends TNGEnumerationCase implements Serializable
{
  static final long serialVersionUID = 2391258395477460035L;

  /**
   * Ids run from 0 to 18 without gaps, and each equals the constant's index in ALL. For example,
   * ALL[4] is EVALUE with id 4.
   */
  public static final int PROGRAM_ID = 0;
  /**
   * Every constant follows the same pattern: the tag matches the field name, and the title and
   * description strings are that tag with a BLASTParameterTitle_ or BLASTParameterDesc_ prefix.
   */
  public static final BLASTParameter PROGRAM = new BLASTParameter(PROGRAM_ID, "PROGRAM",
                                                                  "BLASTParameterTitle_PROGRAM",
                                                                  "BLASTParameterDesc_PROGRAM");

  public static final int MAX_ANSWERS_ID = 1;
  public static final BLASTParameter MAX_ANSWERS = new BLASTParameter(MAX_ANSWERS_ID, "MAX_ANSWERS",
                                                                      "BLASTParameterTitle_MAX_ANSWERS",
                                                                      "BLASTParameterDesc_MAX_ANSWERS");

  public static final int LOW_COMPLEXITY_FILTER_ID = 2;
  public static final BLASTParameter LOW_COMPLEXITY_FILTER = new BLASTParameter(LOW_COMPLEXITY_FILTER_ID, "LOW_COMPLEXITY_FILTER",
                                                                                "BLASTParameterTitle_LOW_COMPLEXITY_FILTER",
                                                                                "BLASTParameterDesc_LOW_COMPLEXITY_FILTER");

  public static final int DATABASE_SUBSETS_ID = 3;
  public static final BLASTParameter DATABASE_SUBSETS = new BLASTParameter(DATABASE_SUBSETS_ID, "DATABASE_SUBSETS",
                                                                           "BLASTParameterTitle_DATABASE_SUBSETS",
                                                                           "BLASTParameterDesc_DATABASE_SUBSETS");

  public static final int EVALUE_ID = 4;
  public static final BLASTParameter EVALUE = new BLASTParameter(EVALUE_ID, "EVALUE",
                                                                 "BLASTParameterTitle_EVALUE",
                                                                 "BLASTParameterDesc_EVALUE");

  public static final int WORD_SIZE_ID = 5;
  public static final BLASTParameter WORD_SIZE = new BLASTParameter(WORD_SIZE_ID, "WORD_SIZE",
                                                                    "BLASTParameterTitle_WORD_SIZE",
                                                                    "BLASTParameterDesc_WORD_SIZE");

  public static final int OPEN_GAP_COST_ID = 6;
  public static final BLASTParameter OPEN_GAP_COST = new BLASTParameter(OPEN_GAP_COST_ID, "OPEN_GAP_COST",
                                                                        "BLASTParameterTitle_OPEN_GAP_COST",
                                                                        "BLASTParameterDesc_OPEN_GAP_COST");

  public static final int EXTEND_GAP_COST_ID = 7;
  public static final BLASTParameter EXTEND_GAP_COST = new BLASTParameter(EXTEND_GAP_COST_ID, "EXTEND_GAP_COST",
                                                                          "BLASTParameterTitle_EXTEND_GAP_COST",
                                                                          "BLASTParameterDesc_EXTEND_GAP_COST");

  public static final int COST_MATRIX_ID = 8;
  public static final BLASTParameter COST_MATRIX = new BLASTParameter(COST_MATRIX_ID,  "COST_MATRIX",
                                                                      "BLASTParameterTitle_COST_MATRIX",
                                                                      "BLASTParameterDesc_COST_MATRIX");

  public static final int QUERY_GENETIC_CODE_ID = 9;
  public static final BLASTParameter QUERY_GENETIC_CODE = new BLASTParameter(QUERY_GENETIC_CODE_ID, "QUERY_GENETIC_CODE",
                                                                             "BLASTParameterTitle_QUERY_GENETIC_CODE",
                                                                             "BLASTParameterDesc_QUERY_GENETIC_CODE");

  public static final int MATCH_REWARD_ID = 10;
  public static final BLASTParameter MATCH_REWARD = new BLASTParameter(MATCH_REWARD_ID, "MATCH_REWARD",
                                                                       "BLASTParameterTitle_MATCH_REWARD",
                                                                       "BLASTParameterDesc_MATCH_REWARD");

  public static final int MISMATCH_PENALTY_ID = 11;
  public static final BLASTParameter MISMATCH_PENALTY = new BLASTParameter(MISMATCH_PENALTY_ID, "MISMATCH_PENALTY",
                                                                           "BLASTParameterTitle_MISMATCH_PENALTY",
                                                                           "BLASTParameterDesc_MISMATCH_PENALTY");

  /**
   * Present in ALL, so the tag and title lookups return it, and the id switch below also has a
   * case for it.
   */
  public static final int COMBINED_GAP_COST_ID = 12;
  public static final BLASTParameter COMBINED_GAP_COST = new BLASTParameter(COMBINED_GAP_COST_ID, "COMBINED_GAP_COST",
                                                                            "BLASTParameterTitle_COMBINED_GAP_COST",
                                                                            "BLASTParameterDesc_COMBINED_GAP_COST");

  public static final int ALIGNMENT_VIEW_ID = 13;
  public static final BLASTParameter ALIGNMENT_VIEW = new BLASTParameter(ALIGNMENT_VIEW_ID, "ALIGNMENT_VIEW",
                                                                         "BLASTParameterTitle_ALIGNMENT_VIEW",
                                                                         "BLASTParameterDesc_ALIGNMENT_VIEW");

  /**
   * SEQUENCE (id 14) and SEQUENCEID (id 18) are separate parameters whose tags differ only by the
   * trailing ID.
   */
  public static final int SEQUENCE_ID = 14;
  public static final BLASTParameter SEQUENCE = new BLASTParameter(SEQUENCE_ID, "SEQUENCE",
                                                                   "BLASTParameterTitle_SEQUENCE",
                                                                   "BLASTParameterDesc_SEQUENCE");

  public static final int RESULT_NAME_ID = 15;
  public static final BLASTParameter RESULT_NAME = new BLASTParameter(RESULT_NAME_ID, "RESULT_NAME",
                                                                      "BLASTParameterTitle_RESULT_NAME",
                                                                      "BLASTParameterDesc_RESULT_NAME");

  public static final int DATE_RANGE_ID = 16;
  public static final BLASTParameter DATE_RANGE = new BLASTParameter(DATE_RANGE_ID, "DATE_RANGE",
                                                                     "BLASTParameterTitle_DATE_RANGE",
                                                                     "BLASTParameterDesc_DATE_RANGE");

  public static final int SEQUENCE_LENGTHS_ID = 17;
  public static final BLASTParameter SEQUENCE_LENGTHS = new BLASTParameter(SEQUENCE_LENGTHS_ID, "SEQUENCE_LENGTHS",
                                                                           "BLASTParameterTitle_SEQUENCE_LENGTHS",
                                                                           "BLASTParameterDesc_SEQUENCE_LENGTHS");

  public static final int SEQUENCEID_ID = 18;
  public static final BLASTParameter SEQUENCEID = new BLASTParameter(SEQUENCEID_ID, "SEQUENCEID",
                                                                     "BLASTParameterTitle_SEQUENCEID",
                                                                     "BLASTParameterDesc_SEQUENCEID");

  /**
   * Order follows the ids, so an index into ALL is also an id. The trailing comma after SEQUENCEID
   * is legal in a Java array initializer and adds no element.
   */
  public static final BLASTParameter[] ALL =
  {
    PROGRAM,
    MAX_ANSWERS,
    LOW_COMPLEXITY_FILTER,
    DATABASE_SUBSETS,
    EVALUE,
    WORD_SIZE,
    OPEN_GAP_COST,
    EXTEND_GAP_COST,
    COST_MATRIX,
    QUERY_GENETIC_CODE,
    MATCH_REWARD,
    MISMATCH_PENALTY,
    COMBINED_GAP_COST,
    ALIGNMENT_VIEW,
    SEQUENCE,
    RESULT_NAME,
    DATE_RANGE,
    SEQUENCE_LENGTHS,
    SEQUENCEID,
  };

  /**
   * Null, so every lookup miss returns null and callers must check the result before using it.
   */
  public static final BLASTParameter DEFAULT = null;

  /**
   * Private, so the constants above are the only instances this class creates.
   */
  private BLASTParameter(int id, String tag, String title, String desc)
  {
    super(id, tag, title, desc);
  }

  /**
   * Resolves an id through a switch on the *_ID constants, and any id without a case falls to
   * default. For example, idByID(11) returns MISMATCH_PENALTY, while idByID(19) and idByID(-1)
   * return null.
   */
  public static BLASTParameter idByID(int id)
  {
    switch (id)
    {
    case PROGRAM_ID: return PROGRAM;
    case MAX_ANSWERS_ID: return MAX_ANSWERS;
    case LOW_COMPLEXITY_FILTER_ID: return LOW_COMPLEXITY_FILTER;
    case DATABASE_SUBSETS_ID: return DATABASE_SUBSETS;
    case EVALUE_ID: return EVALUE;
    case WORD_SIZE_ID: return WORD_SIZE;
    case OPEN_GAP_COST_ID: return OPEN_GAP_COST;
    case EXTEND_GAP_COST_ID: return EXTEND_GAP_COST;
    case COST_MATRIX_ID: return COST_MATRIX;
    case QUERY_GENETIC_CODE_ID: return QUERY_GENETIC_CODE;
    case MATCH_REWARD_ID: return MATCH_REWARD;
    case MISMATCH_PENALTY_ID: return MISMATCH_PENALTY;
    case COMBINED_GAP_COST_ID: return COMBINED_GAP_COST;
    case ALIGNMENT_VIEW_ID: return ALIGNMENT_VIEW;
    case SEQUENCE_ID: return SEQUENCE;
    case RESULT_NAME_ID: return RESULT_NAME;
    case DATE_RANGE_ID: return DATE_RANGE;
    case SEQUENCE_LENGTHS_ID: return SEQUENCE_LENGTHS;
    case SEQUENCEID_ID: return SEQUENCEID;
    default: return DEFAULT;
    }
  }

  /**
   * Hands ALL and DEFAULT to the superclass tag search, so an unknown tag gives null.
   */
  public static BLASTParameter idByTag(String tag)
  {
    return (BLASTParameter) enumerableByTag(tag, ALL, DEFAULT);
  }

  /**
   * Same search keyed on titles, which here are strings such as BLASTParameterTitle_EVALUE for
   * EVALUE, again with null for a miss.
   */
  public static BLASTParameter idByTitle(String title)
  {
    return (BLASTParameter) enumerableByTitle(title, ALL, DEFAULT);
  }

  /**
   * Wraps ALL with the null default, so the enumeration offers all 19 parameters in id order.
   */
  public TNGEnumeration enumeration()
  {
    return new TNGEnumeration(ALL, DEFAULT);
  }

  /**
   * Resolves a tag against ALL with an explicit null fallback, which equals DEFAULT here.
   */
  protected TNGEnumerable readResolveByTag(String tag)
  {
    return enumerableByTag(tag, ALL, null);
  }
}

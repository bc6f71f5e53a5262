/*
 * Prints a BLAST query as a table of right-aligned titles and their values, followed by the query
 * sequence and sequence id. The PrintWriter overload builds parallel title and value vectors,
 * adding a row only for parameters that the program's parameter set allows; the date range is
 * always included. Parameters with several values add one value per entry, with blank titles after
 * the first. Titles containing a newline are then split into extra rows, all titles are padded to
 * the widest, and each row is printed. The string, stream and Writer overloads wrap their target
 * and delegate to that overload.
 */
package org.fentaro.delta2.client.express;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import org.fentaro.delta2.client.common.gui.blast.BLASTNucleotideLengthView;
import org.fentaro.delta2.client.common.gui.blast.BLASTProteinLengthView;
import org.fentaro.delta2.protocol.so.blast.BLASTAlignmentView;
import org.fentaro.delta2.protocol.so.blast.BLASTDatabaseSubset;
import org.fentaro.delta2.protocol.so.blast.BLASTGeneticCode;
import org.fentaro.delta2.protocol.so.blast.BLASTNucleotideLength;
import org.fentaro.delta2.protocol.so.blast.BLASTParameter;
import org.fentaro.delta2.protocol.so.blast.BLASTProgram;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameterSet;
import org.fentaro.delta2.protocol.so.blast.BLASTProgramParameters;
import org.fentaro.delta2.protocol.so.blast.BLASTProteinLength;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.blast.BLASTSequenceLength;
import org.fentaro.delta2.protocol.so.blast.BLASTWeightMatrix;
import org.fentaro.tngbase.TNGSpaces;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.number.TNGDoubleFormatter;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * The formatter for a BLASTQuery object.
 */

public class ExpressBLASTQueryFormatter
{
  /** the size of each chunk of sequence to report */
  public static final int SEQUENCE_CHUNK = 50;
  
  /** Convert a request into a string. */
  public static String format(BLASTQuery request)
  {
    StringWriter sw = new StringWriter(32768);
    PrintWriter pw = new PrintWriter(sw);
    format(pw, request);
    pw.flush();
    pw.close();
    
    return sw.getBuffer().toString();
  }
  
  /** Write a request. */
  public static void format(OutputStream out, BLASTQuery request)
  {
    PrintWriter pw = new PrintWriter(out);
    format(pw, request);
    pw.flush();
  }
  
  /** Write a request. */
  public static void format(Writer out, BLASTQuery request)
  {
    PrintWriter pw = new PrintWriter(out);
    format(pw, request);
    pw.flush();
  }
  
  /**
   * Write a header as a set of parameters. Any parameters not being used won't be displayed.
   */
  public static void format(PrintWriter out, BLASTQuery request)
  {
    TNGDoubleFormatter myNumFormat = new TNGDoubleFormatter();
    
    Vector titles = new Vector();
    Vector values = new Vector();
    
    // A missing program falls back to BLASTProgram.DEFAULT, and that program's parameter set
    // decides which rows appear.
    BLASTProgram pgmVal = request.getProgram();
    if (pgmVal == null)
      pgmVal = BLASTProgram.DEFAULT;
    BLASTProgramParameters parms = BLASTProgramParameterSet.find(pgmVal);
    
    if (parms.allows(BLASTParameter.RESULT_NAME))
    {
      // Titles come from message keys with a colon appended; titles and values must stay
      // index-aligned, because the printing loop pairs them by position.
      titles.add(TNGI18nMessages.message(BLASTParameter.RESULT_NAME.title()) + ':');
      String name = request.getResultName();
      if (name == null)
        name = "";
      values.add(name);
    }

    if (parms.allows(BLASTParameter.PROGRAM))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.PROGRAM.title()) + ':');
      values.add(TNGI18nMessages.message(pgmVal.title()));
    }

    if (parms.allows(BLASTParameter.DATABASE_SUBSETS))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.DATABASE_SUBSETS.title()) + ':');
      BLASTDatabaseSubset[] subsets = request.getDatabaseSubsets();
      // Each subset adds a value, but only the first carries the title: three subsets give the
      // rows "Title:" v1, "" v2, "" v3.
      if (subsets == null || subsets.length == 0)
        values.add("");
      else
      {
        int sCount = subsets.length;
        for (int i = 0; i < sCount; i++)
        {
          String sst = TNGI18nMessages.message("BLASTDatabaseSubsetTitle_" + subsets[i].tag());
          // When no message exists for the tag, the tag itself is shown in double quotes.
          if (sst == null || sst.length() <= 0)
            sst = '"' + subsets[i].tag() + '"';
          values.add(sst);
          if (i > 0)
            titles.add("");
        }
      }
    }

    if (parms.allows(BLASTParameter.SEQUENCE_LENGTHS))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.SEQUENCE_LENGTHS.title()) + ':');
      BLASTSequenceLength[] lengths = request.getSequenceLengths();
      if (lengths == null || lengths.length == 0)
        values.add("");
      else
      {
        int lCount = lengths.length;
        for (int l = 0; l < lCount; l++)
        {
          BLASTSequenceLength sl = lengths[l];
          
          // Each length is titled through the view class matching its subtype; later lengths get
          // empty titles, as with subsets.
          if (sl instanceof BLASTNucleotideLength)
            values.add(BLASTNucleotideLengthView.getTitle((BLASTNucleotideLength)sl));
          else if (sl instanceof BLASTProteinLength)
            values.add(BLASTProteinLengthView.getTitle((BLASTProteinLength)sl));
          
          if (l > 0)
            titles.add("");
        }
      }
    }
    
    titles.add(TNGI18nMessages.message(BLASTParameter.DATE_RANGE.title()) + ':');
    long startDate = request.getStartDate();
    long endDate = request.getEndDate();
    // Both dates must be non-negative to print a "start - end" range in the application's date
    // format; otherwise the full-range message is shown.
    if (startDate >= 0 && endDate >= 0)
    {
      DateFormat df = TNGApplication.getDateFormat();
      StringBuffer buff = new StringBuffer();
      buff.append(df.format(new Date(startDate)));
      buff.append(" - ");
      buff.append(df.format(new Date(endDate)));
      values.add(buff.toString());
    }
    else
      values.add(TNGI18nMessages.message("BLASTParameterTitle_DATE_RANGE_FULL"));

    if (parms.allows(BLASTParameter.LOW_COMPLEXITY_FILTER))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.LOW_COMPLEXITY_FILTER.title()) + ':');
      // The filter flag selects between the on and off messages.
      values.add(TNGI18nMessages.message(request.getLCFilter() ? "BLASTParameterValue_LOW_COMPLEXITY_FILTER_ON" : "BLASTParameterValue_LOW_COMPLEXITY_FILTER_OFF"));
    }

    if (parms.allows(BLASTParameter.QUERY_GENETIC_CODE))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.QUERY_GENETIC_CODE.title()) + ':');
      BLASTGeneticCode qgcVal = request.getGeneticCode();
      // Coded values are shown through a message key built from their tag, and as an empty value
      // when unset.
      if (qgcVal != null)
        values.add(TNGI18nMessages.message("BLASTGeneticCodeTitle_" + qgcVal.tag()));
      else
        values.add("");
    }
    
    if (parms.allows(BLASTParameter.MAX_ANSWERS))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.MAX_ANSWERS.title()) + ':');
      values.add(myNumFormat.format(request.getMaxAnswers()));
    }

    if (parms.allows(BLASTParameter.EVALUE))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.EVALUE.title()) + ':');
      values.add(myNumFormat.format(request.getEValue()));
    }
    
    if (parms.allows(BLASTParameter.WORD_SIZE))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.WORD_SIZE.title()) + ':');
      values.add(myNumFormat.format(request.getWordSize()));
    }
    
    if (parms.allows(BLASTParameter.COST_MATRIX))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.COST_MATRIX.title()) + ':');
      BLASTWeightMatrix wmVal = request.getWeightMatrix();
      if (wmVal != null)
        values.add(TNGI18nMessages.message("BLASTWeightMatrixTitle_" + wmVal.tag()));
      else
        values.add("");
    }

    if (parms.allows(BLASTParameter.ALIGNMENT_VIEW))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.ALIGNMENT_VIEW.title()) + ':');
      BLASTAlignmentView avVal = request.getAlignmentView();
      if (avVal != null)
        values.add(TNGI18nMessages.message(avVal.title()));
      else
        values.add("");
    }
    
    if (parms.allows(BLASTParameter.OPEN_GAP_COST))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.OPEN_GAP_COST.title()) + ':');
      values.add(myNumFormat.format(request.getOpenGapCost()));
    }

    if (parms.allows(BLASTParameter.EXTEND_GAP_COST))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.EXTEND_GAP_COST.title()) + ':');
      values.add(myNumFormat.format(request.getExtendGapCost()));
    }

    if (parms.allows(BLASTParameter.MISMATCH_PENALTY))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.MISMATCH_PENALTY.title()) + ':');
      values.add(myNumFormat.format(request.getMismatchPenalty()));
    }

    if (parms.allows(BLASTParameter.MATCH_REWARD))
    {
      titles.add(TNGI18nMessages.message(BLASTParameter.MATCH_REWARD.title()) + ':');
      values.add(myNumFormat.format(request.getMatchReward()));
    }

    // split multi-line titles and find the widest title
    int maxTitle = 0;
    int p, l;
    // titles.size() is re-read on each pass, so inserted continuation rows are checked in turn,
    // which splits titles with several newlines; every resulting row's width counts toward
    // maxTitle.
    for (int i = 0; i < titles.size(); i++)
    {
      String title = (String)titles.elementAt(i);
      
      // A title with a newline becomes two rows: an empty value is inserted at i and the rest of
      // the title at i + 1, which pushes the original value down to the continuation row. Title
      // "first\nsecond:" with value "v" prints "first" with nothing and "second:" with "v".
      p = title.indexOf('\n');
      if (p >= 0)
      {
        String newTitle = title.substring(p + 1);
        title = title.substring(0, p);
        titles.setElementAt(title, i);
        
        values.insertElementAt("", i);
        titles.insertElementAt(newTitle, i + 1);
      }
      
      l = title.length();
      if (l > maxTitle)
        maxTitle = l;
    }
    
    int tCount = titles.size();
    for (int i = 0; i < tCount; i++)
    {
      String t = (String)titles.elementAt(i);
      // Titles are right-aligned to maxTitle so their ends line up, then one space and the value
      // follow.
      out.print(TNGSpaces.getString(maxTitle - t.length()));
      out.print(t);
      out.print(' ');
      String v = (String)values.elementAt(i);
      out.println(v);
    }
    
    String sequence = request.getSequence();
    // The sequence and its id, when present, follow the table under their own headings, each
    // preceded by a blank line.
    if (sequence != null)
    {
      out.println();
      out.println(TNGI18nMessages.message(BLASTParameter.SEQUENCE.title()) + ':');
      out.println(sequence);
    }

    String sequenceId = request.getSequenceId();
    if (sequenceId != null)
    {
      out.println();
      out.println(TNGI18nMessages.message(BLASTParameter.SEQUENCEID.title()) + ':');
      out.println(sequenceId);
    }
  }
}

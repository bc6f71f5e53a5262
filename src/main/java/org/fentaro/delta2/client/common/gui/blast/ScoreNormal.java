/*
 * Orders result views by getScoreValue descending, then getEValueValue ascending, then
 * getLengthValue ascending; for example, scores 50 and 40 give -1, so the higher score comes
 * first.
 */
package org.fentaro.delta2.client.common.gui.blast;

class ScoreNormal extends BLASTPreferredResultViewComparator
{
    public int compare(BLASTPreferredResultView view1, BLASTPreferredResultView view2)
    {
        float score1 = view1.getScoreValue(), score2 = view2.getScoreValue();
        if (score1 < score2) return 1;
        if (score2 < score1) return -1;
        double evalue1 = view1.getEValueValue(), evalue2 = view2.getEValueValue();
        if (evalue1 < evalue2) return -1;
        if (evalue2 < evalue1) return 1;
        int len1 = view1.getLengthValue(), len2 = view2.getLengthValue();
        if (len1 < len2) return -1;
        if (len2 < len1) return 1;
        return 0;
    }
}

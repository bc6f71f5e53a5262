/*
 * Shows one author candidate as a selectable leaf of the candidate tree. The constructor builds a
 * display name and a locale-formatted hit count, the model reads their lengths to find shared
 * column widths, and setFormatting pads both and joins them into the final text; that order is
 * required because setFormatting drops the parts it used. Selection is a flag that a candidate
 * with no hits can never take, and each toggle is reported to the parent group so the totals above
 * stay in step.
 */
package org.fentaro.delta2.client.common.gui.author;

import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.tree.TreePath;

import org.fentaro.delta2.protocol.so.AuthorCandidate;
import org.fentaro.tngbase.TNGSpaces;

public class AuthorCandidateLeafView implements AuthorCandidateView {


    private AuthorCandidate myCandidate;
    private String myAuthor;
    private String myHits;
    private String myHitsLabel;
    private String myText;
    private boolean mySelected = false;

    private AuthorCandidateGroupView myParent = null;


    public AuthorCandidateLeafView(AuthorCandidate candidate, NumberFormat format, String hitsLabel) {
        myCandidate = candidate;
        myHitsLabel = hitsLabel;

        StringBuffer buff = new StringBuffer();
        String last = myCandidate.getLastName();
        // A missing or empty last name is replaced by a bracketed placeholder so every line still
        // starts with a name.
        if (last == null || last.length() <= 0) {
            last = "[no last name?]";
        }
        buff.append(last);
        boolean addedComma = false;
        String first = myCandidate.getFirstName();
        if (first != null && first.length() > 0) {
            buff.append(", ");
            buff.append(first);
            addedComma = true;
        }

        String middle = myCandidate.getMiddleName();
        if (middle != null && middle.length() > 0) {
            // The comma after the last name is added here when no first name supplied it, so
            // middle name "Q" gives "Doe, Q" alone and "Doe, Jane Q" after first name "Jane".
            if (!addedComma) {
                buff.append(',');
            }
            buff.append(' ');
            buff.append(middle);
        }

        myAuthor = new String(buff);
        myHits = format.format(myCandidate.getHits());
    }

    public String getLastName() {
        return myCandidate.getLastName();
    }

    public String getFirstName() {
        return myCandidate.getFirstName();
    }

    public String getMiddleName() {
        return myCandidate.getMiddleName();
    }

    /**
     * Valid only before setFormatting, which sets the unpadded name to null.
     */
    public int getNameLength() {
        return myAuthor.length();
    }

    public AuthorCandidate getCandidate() {
        return myCandidate;
    }

    public int getHitsLength() {
        return myHits.length();
    }

    // Pads name and hit count to the given widths and builds the final display text.
    public void setFormatting(int nameLen, int hitsLen) {
        // The name is padded at the end and the hits at the front, so with widths 10 and 5, "Doe,
        // Jane" (9) is padded by one and "42" by three, lining the columns up in a fixed-width
        // font.
        if (myAuthor.length() < nameLen) {
            myAuthor = myAuthor + TNGSpaces.getString(nameLen - myAuthor.length());
        }

        if (myHits.length() < hitsLen) {
            myHits = TNGSpaces.getString(hitsLen - myHits.length()) + myHits;
        }

        myText = myAuthor + "  " + myHits + ' ' + myHitsLabel;

        // The parts are dropped once the text is built, so this method must run exactly once, and
        // getText returns null until it has.
        myAuthor = null;
        myHits = null;
        myHitsLabel = null;
    }


    public String getText() {
        return myText;
    }


    public void setViewSelected(boolean selected) {
        // A candidate with no hits is never selectable, so group-wide selection leaves it
        // unchecked.
        if (myCandidate.getHits() <= 0) {
            return;
        }
        mySelected = selected;
    }


    protected void setParent(AuthorCandidateGroupView parent) {
        myParent = parent;
    }

    public AuthorCandidateView getParent() {
        return myParent;
    }

    public boolean isLeaf() {
        return true;
    }


    public void toggle() {
        if (myCandidate.getHits() <= 0) {
            return;
        }
        mySelected = !mySelected;
        if (myParent != null) {
            myParent.childDidChange();
        }
    }


    public int isViewSelected() {
        // A leaf is never reported as partly selected.
        return mySelected ? FULLY_SELECTED : NOT_SELECTED;
    }


    public int getSelectedHitCount() {
        return mySelected ? myCandidate.getHits() : 0;
    }

    public int getHitCount() {
        return myCandidate.getHits();
    }


    public boolean isPerfectMatch() {
        return myCandidate.isPerfectMatch();
    }

    public TreePath getPath() {
        Vector path = new Vector();
        // Walks up the parent links, inserting each node at the front, so the path runs from the
        // root down to this leaf; parents must already be set.
        AuthorCandidateView next = this;
        while (next != null) {
            path.add(0, next);
            next = next.getParent();
        }
        Object[] nodes = new Object[path.size()];
        nodes = path.toArray(nodes);
        return new TreePath(nodes);
    }



}

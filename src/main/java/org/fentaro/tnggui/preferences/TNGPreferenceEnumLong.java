package org.fentaro.tnggui.preferences;

import org.fentaro.tnggui.appl.TNGApplicationError;

/**
 * <code>TNGPreferenceEnumLong</code> is a class for containing a "long" value selected from
 * a list of candidates defined as Strings.
 * <p/>
 *
 */
public class TNGPreferenceEnumLong extends TNGPreferenceLong {
	
	/**
	 * Candidates
     */
    private Long[] myCandidates = null;

    /**
	 * Constructor
	 */
	public TNGPreferenceEnumLong() {
		super();
        setEditorClass(TNGPreferenceEnumLongEditor.class);
    }

	/**
	 * Constructor
	 * @param tag		this preference's tag
	 */
	public TNGPreferenceEnumLong(String tag) {
		super(tag);
        setEditorClass(TNGPreferenceEnumLongEditor.class);
	}
	
	/**
	 * Set candidate values from a string of items split by
	 * <code>TNGPreferenceValue.parseItems()</code>.
	 * <p>
	 * The minimum and maximum are widened to include every candidate, and a
	 * general change event is fired. An item which is not a valid long causes
	 * a RuntimeException.
	 * <p>
	 * @param values A String which candidates are set from. <br>
	 * 
	 */
	public void setCandidates(String values) {
		if (values == null || values.length() <= 0)
		    return;
        String[] candidates = TNGPreferenceValue.parseItems(values);
		if (candidates == null || candidates.length < 1) return;
		int lCount = candidates.length;
		myCandidates = new Long[lCount];
        long min = getMinimum();
        long max = getMaximum();
		for (int i=0; i<lCount; i++) {
            long nextValue;
            try {
                nextValue = Long.parseLong(candidates[i]);
            } catch (Throwable t) {
                throw new RuntimeException("Error setting long preference id:" + getTag() + " to value: \"" + candidates[i] + "\"\n" + TNGApplicationError.toString(t) + "\n********************");
            }
            if (nextValue < min) min = nextValue;
            if (nextValue > max) max = nextValue;
            myCandidates[i] = new Long(nextValue);
		}
        setMinimum(min);
        setMaximum(max);
		fireGeneralChangeEvent();
	}
	
	/**
	 * Get the candidate values
	 * @return the candidates, or null if none were set
	 */
	public Long[] getCandidates() {
		return myCandidates;
	}

}

package org.fentaro.tnggui.preferences;

/**
 * Interface a TNGPreferenceEnum implements.
 * <p/>
 * The interface defines methods for retrieving the list of possible values
 * and for getting/setting the selected value.
 *
 */
public interface TNGPreferenceEnum {
    /**
     * Get the candidate titles
     * @return String[] containing titles
     */
    String[] getCandidateTitles();

    /**
     * Get the selected value - an entry from getCandidateTitles() - by title
     * @return String containing the title of the selected value
     */
    String getSelectedValueTitle();

    /**
     * Set the selected value by specifying the value of one of the entries in getCandidateTitles()
     * @param aTitle    a String containing the title of the value desired
     */
    void setSelectedValueByTitle(String aTitle);
}

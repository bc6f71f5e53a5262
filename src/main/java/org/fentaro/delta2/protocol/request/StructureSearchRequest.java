package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

public class StructureSearchRequest extends SearchRequest implements Serializable {
    static final long serialVersionUID = 6896147500339003938L;

    // CXF to perform the search on.
    private byte[] myCXF;
    // Type of search to perform
    private String mySearchType;
    // Screen limit
    private String myScreenLimit;
    // Search scope.
    private String mySearchScope;
    // Lower bound of the formula weight to search for.
    private String myFormulaWeightLowerBound;
    // Upper bound of the formula weight to search for.
    private String myFormulaWeightUpperBound;

    /**
     * Constructs a structure search request.
     *
     */
    public StructureSearchRequest () {
        init (null);

    }

    /**
     * Constructs a structure search request.
     *
     * @param cxf The CXF to perform the search on.
     */
    public StructureSearchRequest (byte[] cxf) {
        init (cxf);

    }

    private void init (byte[] cxf) {
        myCXF = cxf;
        mySearchType = null;
        myScreenLimit = null;
        mySearchScope = null;
        myFormulaWeightLowerBound = null;
        myFormulaWeightUpperBound = null;

    }

    /**
     * Sets the CXF to perform the search on.
     *
     * @param aCXF The CXF to perform the search on.
     */
    public void setCXF (byte[] aCXF) {
        myCXF = aCXF;

    }

    /**
     * Gets the CXF to perform the search on.
     *
     * @return The CXF to perform the search on.
     */
    public byte[] getCXF () {
        return myCXF;

    }

    /**
     * Sets the structure search type
     *
     * @param aSearchType The structure search type.
     */
    public void setSearchType (String aSearchType) {
        mySearchType = aSearchType;

    }

    /**
     * Gets the structure search type
     *
     * @return The structure search type.
     */
    public String getSearchType () {
        return mySearchType;

    }

    /**
     * Sets the structure search screen limit setting.
     *
     * @param aScreenLimit The structure search screen limit.
     */
    public void setScreenLimit (String aScreenLimit) {
        myScreenLimit = aScreenLimit;

    }

    /**
     * Gets the structure search screen limit setting.
     *
     * @return The structure search screen limit.
     */
    public String getScreenLimit () {
        return myScreenLimit;

    }

    /**
     * Sets the structure search scope.
     *
     * @param aSearchScope The structure search scope.
     */
    public void setSearchScope (String aSearchScope) {
        mySearchScope = aSearchScope;

    }

    /**
     * Gets the structure search scope.
     *
     * @return The structure search scope.
     */
    public String getSearchScope () {
        return mySearchScope;

    }

    /**
     * Sets the structure search formula weight lower bound.
     *
     * @param aFormulaWeightLowerBound The structure search formula weight lower bound.
     */
    public void setFormulaWeightLowerBound (String aFormulaWeightLowerBound) {
        myFormulaWeightLowerBound = aFormulaWeightLowerBound;

    }

    /**
     * Gets the structure search formula weight lower bound.
     *
     * @return The structure search formula weight lower bound.
     */
    public String getFormulaWeightLowerBound () {
        return myFormulaWeightLowerBound;

    }

    /**
     * Sets the structure search formula weight upper bound.
     *
     * @param aFormulaWeightUpperBound The structure search formula weight upper bound.
     */
    public void setFormulaWeightUpperBound (String aFormulaWeightUpperBound) {
        myFormulaWeightUpperBound = aFormulaWeightUpperBound;

    }

    /**
     * Gets the structure search formula weight upper bound.
     *
     * @return The structure search formula weight upper bound.
     */
    public String getFormulaWeightUpperBound () {
        return myFormulaWeightUpperBound;

    }
}

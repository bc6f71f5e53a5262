package org.fentaro.tngbase;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Base template class for basic enumeration cases.
 */
public abstract class TNGEnumerationCase 
    implements TNGEnumerable, Serializable {

    static final long serialVersionUID = 1548158134039493191L;

    private final transient int myID;
    private final String myTag;
    private final transient String myTitle;
    private final transient String myDescription;

    /**
     * Constructor
     *
     * @param  id    The id of the new instance
     * @param  tag   The tag of the new instance
     */
    protected TNGEnumerationCase(int id, String tag) {
        myID = id;
        myTag = tag;
        myTitle = null;
        myDescription = null;
    } // end default constructor

    /**
     * Constructor
     *
     * @param  id    The id of the new instance
     * @param  tag   The tag of the new instance
     * @param  title The title of the new instance
     */
    protected TNGEnumerationCase(int id, String tag, String title) {
        myID = id;
        myTag = tag;
        myTitle = title;
        myDescription = null;
    } // end constructor with title

    /**
     * Constructor
     *
     * @param  id    The id of the new instance
     * @param  tag   The tag of the new instance
     * @param  title The title of the new instance
     * @param  description The description of the new instance
     */
    protected TNGEnumerationCase(int id, String tag, String title, String description) {
        myID = id;
        myTag = tag;
        myTitle = title;
        myDescription = description;
    } // end full constructor

    /**
     * Handle how this instance will print.  If we got a title, print that;
     * otherwise print the tag.
     */
    public String toString() {
        return (myTitle == null) ? myTag : myTitle;
    } // end toString

    /**
     * Locate an instance (case) by its {@code tag}.
     *
     * @param  tag  the tag to look for
     * @param  allEnumerables  a list of TNGEnumerables to check
     * @param  defaultEnumerable  return this instance if {@code tag} not found
     * @return  the matching instance, or {@code defaultEnumerable}
     */
    protected static TNGEnumerable enumerableByTag(String tag, TNGEnumerable[] allEnumerables,
                                         TNGEnumerable defaultEnumerable) {
        if ((tag != null) && (tag.length() > 0)) {
            for(int i = 0; i < allEnumerables.length; i++) {
                if (allEnumerables[i].tag().equalsIgnoreCase(tag))
                    return allEnumerables[i];
            }
        }
        return defaultEnumerable;
    } // end enumerableByTag

    /**
     * Locate an instance (case) by its {@code title}.
     *
     * @param  title  the title to look for
     * @param  allEnumerables  a list of TNGEnumerables to check
     * @param  defaultEnumerable  return this instance if {@code title} not found
     * @return  the matching instance, or {@code defaultEnumerable}
     */
    protected static TNGEnumerable enumerableByTitle(String title, TNGEnumerable[] allEnumerables,
                                           TNGEnumerable defaultEnumerable) {
        if ((title != null) && (title.length() > 0)) {
            for(int i = 0; i < allEnumerables.length; i++) {
                // cases without a title never match
                if (title.equalsIgnoreCase(allEnumerables[i].title()))
                    return allEnumerables[i];
            }
        }
        return defaultEnumerable;
    } // end enumerableByTitle

    /**
     * Resolve this instance to its original value during de-serialization.
     * (See {@code readResolveByTag}.)
     *
     * @return the resolved instance
     * @exception  TNGEnumerationCaseResolutionException
     *             the instance could not be resolved
     * @see #readResolveByTag
     */
    public Object readResolve() throws ObjectStreamException {
        Object obj;

        obj = readResolveByTag(myTag);
        if (obj == null)
            throw new TNGEnumerationCaseResolutionException(this);

        return obj;
    } // end-method: readResolve

    /**
     * Retrieve an instance by {@code tag}.  Primarily used to resolve serialized
     * tags to an actual instance during de-serialization.  The result must be
     * identical to the original serialized instance.
     *
     * @param   tag the tag to match
     * @return  a fully-realized object; null implies unable to locate
     */
    protected abstract TNGEnumerable readResolveByTag(String tag);

    /**
     * Compare this instance with another for {@code Comparable} sorting purposes.
     *
     * @param   other  The other instance to compare this instance to
     * @return  Same as returned by {@code java.lang.Comparable#compareTo()};<br/>
     *          &nbsp;&nbsp;&nbsp;&lt;0 means other instance sorts later<br/>
     *          &nbsp;&nbsp;&nbsp;=0 means both instances are the same<br/>
     *          &nbsp;&nbsp;&nbsp;&gt;0 means this instance sorts later
     *
     */
    public int compareTo(Object other) {
        TNGEnumerationCase otherEnum = null;

        if (this == other) return 0;
	if (other == null) return 1;

	try {
            otherEnum = (TNGEnumerationCase) other;
	} catch (ClassCastException e) {
            return getClass().getName().compareTo(other.getClass().getName());
	}

        // note that we CANNOT just use ==;
        // they could get different Objects,
        // with the same contents

        return compareToImpl(otherEnum);
    } // end compareTo

    /**
     * Perform comparison.
     *
     *   @return    the result of the comparison
     */
    protected int compareToImpl(TNGEnumerationCase otherEnum) {
        String mine = (this.myTitle == null) ? this.myTag : this.myTitle;
        String theirs = (otherEnum.myTitle == null) ? otherEnum.myTag : otherEnum.myTitle;
        return mine.compareTo(theirs);
    } // end-method: compareToImpl

    public int id() {
        return myID;
    }

    public String tag() {
        return myTag;
    }

    public String title() {
        return myTitle;
    }
    
    public String description() {
        return myDescription;
    }
} // end class TNGEnumerationCase

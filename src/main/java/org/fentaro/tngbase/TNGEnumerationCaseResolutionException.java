package org.fentaro.tngbase;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Exception thrown when a de-serialized {@link TNGEnumerationCase}
 * cannot be resolved to an existing instance
 */
public class TNGEnumerationCaseResolutionException
    extends ObjectStreamException
    implements Serializable {

    static final long serialVersionUID = 378851894369897710L;

    private final String myUnresolvedInstanceClassName;
    private final int myUnresolvedInstanceId;
    private final String myUnresolvedInstanceTag;
    private final String myUnresolvedInstanceTitle;
    private final String myUnresolvedInstanceDescription;
    
    /**
     * Default constructor
     */
    public TNGEnumerationCaseResolutionException() {
        super();
        myUnresolvedInstanceClassName = null;
        myUnresolvedInstanceId = -1;
        myUnresolvedInstanceTag = null;
        myUnresolvedInstanceTitle = null;
        myUnresolvedInstanceDescription = null;
    } // end-constructor: default

    /**
     * Constructor with message
     */
    public TNGEnumerationCaseResolutionException(String s) {
        super(s);
        myUnresolvedInstanceClassName = null;
        myUnresolvedInstanceId = -1;
        myUnresolvedInstanceTag = null;
        myUnresolvedInstanceTitle = null;
        myUnresolvedInstanceDescription = null;
    } // end-constructor: with message

    /**
     * Constructor for a failed de-serialization
     *
     * @param  unresolvedInstance   The instance that couldn't be resolved
     */
    public TNGEnumerationCaseResolutionException(TNGEnumerationCase unresolvedInstance) {
        super("Cannot resolve tag \"" + unresolvedInstance.tag() 
            + "\" in class \""+unresolvedInstance.getClass().getName()+"\"");
        myUnresolvedInstanceClassName = unresolvedInstance.getClass().getName();
        myUnresolvedInstanceId = unresolvedInstance.id();
        myUnresolvedInstanceTag = unresolvedInstance.tag();
        myUnresolvedInstanceTitle = unresolvedInstance.title();
        myUnresolvedInstanceDescription = unresolvedInstance.description();
    } // end constructor for a failed de-serialization

    /**
     * Obtain the name of the Java class of the failed {@code TNGEnumerationCase}
     * hint: use {@code Class.forName()} to locate the Class instance.
     *
     * @return   the name of the Java class of the failed {@code TNGEnumerationCase}
     */
    public String getUnresolvedInstanceClassName() {
        return myUnresolvedInstanceClassName;
    } // end getUnresolvedInstanceClassName

    /**
     * Retrieve the id of the unresolved instance
     *
     * @return   the id of the unresolved instance
     */
    public int getUnresolvedInstanceId() {
        return myUnresolvedInstanceId;
    } // end-method: getUnresolvedInstanceId

    /**
     * Retrieve the tag of the unresolved instance
     *
     * @return   the tag of the unresolved instance
     */
    public String getUnresolvedInstanceTag() {
        return myUnresolvedInstanceTag;
    } // end getUnresolvedInstanceTag

    /**
     * Retrieve the title of the unresolved instance
     *
     * @return   the title of the unresolved instance
     */
    public String getUnresolvedInstanceTitle() {
        return myUnresolvedInstanceTitle;
    } // end getUnresolvedInstanceTitle
    
    /**
     * Retrieve the description of the unresolved instance
     *
     * @return   the description of the unresolved instance
     */
    public String getUnresolvedInstanceDescription() {
        return myUnresolvedInstanceDescription;
    } // end getUnresolvedInstanceDescription

} // end class TNGEnumerationCaseResolutionException

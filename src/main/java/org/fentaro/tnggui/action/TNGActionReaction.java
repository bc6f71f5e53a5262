package org.fentaro.tnggui.action;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * Specifies how a blocking, normally-requested TNGAction is supposed to
 * behave.   Usually, this is determined by TNGActionSettingsFactory for a
 * particular TNGAction.
 */
public class TNGActionReaction extends TNGEnumerationCase implements Serializable
{
  /**
   * Continue to default behavior. This is the only choice
   * available for non-blocking, unrequested actions.
   */
  public final static int CONTINUE_ID = 1;
  public final static TNGActionReaction CONTINUE = 
    new TNGActionReaction(CONTINUE_ID, "CONTINUE", "Continue");
	
  /**
   * Set the parent dialog to "Invisible". 
   */
  public final static int SET_INVISIBLE_ID = 2;
  public final static TNGActionReaction SET_INVISIBLE = 
    new TNGActionReaction(SET_INVISIBLE_ID, "SET_INVISIBLE", "Set Invisible");
	
  /**
   * Set the parent dialog to "Disabled." 
   */
  public final static int SET_DISABLED_ID = 3;
  public final static TNGActionReaction SET_DISABLED =
  	new TNGActionReaction(SET_DISABLED_ID, "SET_DISABLED", "Set Disabled");
	
  /**
   * Call report closing.
   */
  public final static int REPORT_CLOSING_ID = 4;
  public final static TNGActionReaction REPORT_CLOSING =
    new TNGActionReaction(REPORT_CLOSING_ID, "REPORT_CLOSING", "Report Window Closing");

  /**
   * Release the parent dialog.
   */
  public final static int RELEASE_ID = 5;
  public final static TNGActionReaction RELEASE = 
    new TNGActionReaction(RELEASE_ID, "RELEASE", "Release");
  
  public final static TNGActionReaction DEFAULT =
    CONTINUE;
  
  /** The collection of action reactions. */
  public final static TNGActionReaction[] ALL =
  	{	CONTINUE,
  		SET_INVISIBLE,
  		SET_DISABLED,
  		REPORT_CLOSING,
  		RELEASE
  	};

  private TNGActionReaction(int id, String tag, String title)
  {
    super(id, tag, title);
  }
	
  /**
   * Finds a reaction by title.
   * @param title the title
   * @return the matching reaction, or DEFAULT
   */
  public static TNGActionReaction reactionByTitle(String title)
  {
    return (TNGActionReaction) enumerableByTitle(title, ALL, DEFAULT);
  }
  
  /**
   * Finds a member by its tag.
   * @param tag the tag
   * @return the matching reaction, or DEFAULT
   */
  public static TNGActionReaction reactionByTag(String tag)
  {
    return (TNGActionReaction) enumerableByTag(tag, ALL, DEFAULT);
  }
  
  /**
   * Finds a reaction by ID.
   * @param id the ID
   * @return the matching reaction, or DEFAULT
   */
  public static TNGActionReaction reactionByID(int id)
  {
    switch (id)
    {
    case CONTINUE_ID:
  		return CONTINUE;
    case REPORT_CLOSING_ID:
      return REPORT_CLOSING;
    case RELEASE_ID:
      return RELEASE;
    case SET_DISABLED_ID:
      return SET_DISABLED;
    case SET_INVISIBLE_ID:
      return SET_INVISIBLE;
    }

    return DEFAULT;
  }
  
  public TNGEnumeration enumeration()
  {
  	return new TNGEnumeration(ALL, DEFAULT);
  }
  
  /**
   * Ensures returning a canonical constant.
   * 
   * Checks for serialization
   * @see Serializable
   * 
   * @return a un-serialized version of this enumerable, properly resolved.
   */
  protected TNGEnumerable readResolveByTag(String tag)
  {
    return enumerableByTag(tag, ALL, DEFAULT);
  }
}

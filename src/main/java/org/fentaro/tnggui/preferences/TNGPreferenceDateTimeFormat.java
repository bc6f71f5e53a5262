/*
 * Holds one of seven date-time format choices as a preference, saves it under the key
 * "Preference.<tag>.Value" by the choice's tag, and turns the choice into a DateFormat. The nested
 * TYPE constants act as singletons, so every comparison here is by reference. setDateFormat is the
 * one path that changes the choice and fires a change event. load goes through it, so listeners
 * such as the editor also hear about loaded values.
 */
package org.fentaro.tnggui.preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * TNGPreferenceValue which holds date-time format information
 * 
 */
public class TNGPreferenceDateTimeFormat extends TNGPreferenceValue {

  public static class TYPE extends TNGEnumerationCase {
    /**
     * Shared counter: each TYPE built takes the next id, so the constants get 0 for SHORT through
     * 6 for DD_MM_YYYY, in declaration order.
     */
    private static int id = 0;

    public TYPE(String tag) {
      // The title comes from a message key built from the tag, e.g.
      // "TNGPreferenceDateTimeFormatTitle_MEDIUM".
      super(id++, tag, TNGI18nMessages.message("TNGPreferenceDateTimeFormatTitle_" + tag));
    }

    public static TYPE typeByTag(String aTag) {
      return (TYPE) enumerableByTag(aTag, ALL, DEFAULT);
    }

    public TNGEnumeration enumeration() {
      return new TNGEnumeration(ALL, DEFAULT);
    }
    
    protected TNGEnumerable readResolveByTag(String tag) {
      // Same lookup as typeByTag, but with null in place of DEFAULT as the third argument.
      return enumerableByTag(tag, ALL, null);
    }
  };

	/**
	 * DateFormatTypes
	 */
	public final static TYPE SHORT = new TYPE("SHORT");
	public final static TYPE MEDIUM = new TYPE("MEDIUM");
	public final static TYPE LONG = new TYPE("LONG");
	public final static TYPE FULL = new TYPE("FULL");
	public final static TYPE YYYY_MM_DD = new TYPE("YYYY_MM_DD");
	public final static TYPE MM_DD_YYYY = new TYPE("MM_DD_YYYY");
	public final static TYPE DD_MM_YYYY = new TYPE("DD_MM_YYYY");
  /**
   * The editor's combo box lists the choices in this order.
   */
  public final static TYPE[] ALL = new TYPE[]{SHORT, MEDIUM, LONG, FULL, YYYY_MM_DD, MM_DD_YYYY, DD_MM_YYYY};
	public static final TYPE DEFAULT = SHORT;
	
	/**
	 * What date format this object holds
	 */
  private TYPE myType;

	/**
	 * Default Constructor 
	 */
	public TNGPreferenceDateTimeFormat() {
		init(DEFAULT);
	}
	
	/**
	 * Constructor
	 * @param tag
	 */
	public TNGPreferenceDateTimeFormat(String tag) {
		super(tag);
		init(DEFAULT);
	}

	/**
	 * Constructor
	 * @param tag
	 * @param value
	 */
	public TNGPreferenceDateTimeFormat(String tag, TYPE value) {
		super(tag);
		init(value);
	}
	
	/**
	 * Initialize
   * @param value       Type to use
	 */
	private void init(TYPE value) {
    myType = value;
    // The editor casts the value it is given to this class, so the two must stay paired.
    setEditorClass(TNGPreferenceDateTimeFormatEditor.class);
	}
	
	/**
	 * Change the date format
	 * @param newValue
	 */
	public void setDateFormat(TYPE newValue) {
		// Reference check: setting the current choice again fires no event.
		if (newValue != myType) {
      TYPE oldVal = myType;
			myType = newValue;
			notifyListeners(new TNGPreferenceValueChangeEvent(this, oldVal, newValue));
		}
	}

	/**
	 * Get the date format
	 * @return DateFormat
	 */
	public DateFormat getDateFormat() {
		return getDateFormat(myType);
	}
	
  /**
   * Get the date format type
   * @return DateFormatType
   */
  public TYPE getDateFormatType() {
    return myType;
  }
  
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValue#load(java.util.Properties)
	 */
	public void load(Properties props) {
		// For tag "Fmt" the key is "Preference.Fmt.Value"; a missing or empty entry keeps the
		// current choice.
		String value = props.getProperty("Preference." + getTag() + "." + "Value");
		if (value != null && value.length() > 0)
			setDateFormat(TYPE.typeByTag(value));
	}
	
	/**
	 * @see org.fentaro.tnggui.preferences.TNGPreferenceValue#save(java.util.Properties)
	 */
	public void save(Properties props) {
    // A null choice writes nothing, so any earlier entry in props stays as it was.
    if (myType == null) return;
		props.setProperty("Preference." + getTag() + "." + "Value", myType.tag());
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		if (myType == null) return "<null>";
		return myType.tag();
	}

	/**
	 * Create a date format instance for one of the possible formats
	 * @param t		which type to use
	 * @return a new DateFormat object
	 */
	public DateFormat getDateFormat(TYPE t) {
		// The last three patterns use a 12-hour clock with an AM/PM marker and a zone, so hour 14
		// prints as "02 PM". The four style choices apply the same DateFormat style to both date
		// and time. Any other value, null included, throws.
		if (t == SHORT)
			return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		else if (t == MEDIUM)
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		else if (t == LONG)
			return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		else if (t == FULL)
			return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
		else if (t == YYYY_MM_DD)
			return new SimpleDateFormat("yyyy-MM-dd hh:mm a z");
		else if (t == MM_DD_YYYY)
			return new SimpleDateFormat("MM-dd-yyyy hh:mm a z");
		else if (t == DD_MM_YYYY)
			return new SimpleDateFormat("dd-MM-yyyy hh:mm a z");
		else
			throw new RuntimeException("Unrecognized format: " + t);
	}

}

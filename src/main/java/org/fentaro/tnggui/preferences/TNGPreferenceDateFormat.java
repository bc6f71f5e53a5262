package org.fentaro.tnggui.preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * <code>TNGPreferenceDateFormat</code> is a {@link TNGPreferenceValue} for selecting a {@link DateFormat} from enumerated choices.  
 *
 */
public class TNGPreferenceDateFormat extends TNGPreferenceValue {
  /** <code>TYPE</code> enumerates the possible date formatting types. */
  public static class TYPE extends TNGEnumerationCase {
    private static int id = 0;
    
    /** Constructs a preference date format from a string tag and a title. */
    public TYPE(String tag) {
      super(id++, tag, TNGI18nMessages.message("TNGPreferenceDateFormatTitle_" + tag));
    }

    /** Returns the preference date format corresponding to the string tag. */
		public static TYPE typeByTag(final String tag) {
			return (TYPE) enumerableByTag(tag, TNGPreferenceDateFormat.ALL, TNGPreferenceDateFormat.DEFAULT);
		}

    /** Returns an enumeration for the types of preference date formats. */
    public TNGEnumeration enumeration() {
      return new TNGEnumeration(TNGPreferenceDateFormat.ALL, TNGPreferenceDateFormat.DEFAULT);
    }

    /** Resolves a preference date format based on its tag. */
    @Override
		protected TNGEnumerable readResolveByTag(final String tag) {
      return enumerableByTag(tag, TNGPreferenceDateFormat.ALL, null);
    }
  }
  
  /** DateFormat.SHORT */
  public static final TYPE SHORT = new TYPE("SHORT");
  
  /** DateFormat.MEDIUM */
  public static final TYPE MEDIUM = new TYPE("MEDIUM");

  /** DateFormat.LONG */
  public static final  TYPE LONG = new TYPE("LONG");
  
  /** DateFormat.FULL */
  public static final TYPE FULL = new TYPE("FULL");
  
  /** YYYY-MM-DD */
  public static final TYPE YYYY_MM_DD = new TYPE("YYYY_MM_DD");
  
  /** MM-DD-YYYY */
  public static final TYPE MM_DD_YYYY = new TYPE("MM_DD_YYYY");
  
  /** DD-MM-YYYY */
  public static final TYPE DD_MM_YYYY = new TYPE("DD_MM_YYYY");

  /** The <code>TNGPreferenceDateFormat</code> values. */
  public static final TYPE[] ALL = {
    SHORT, MEDIUM, LONG, FULL, YYYY_MM_DD, MM_DD_YYYY, DD_MM_YYYY
  };
  
  /** The default format, <code>SHORT</code>. */
  public static final TYPE DEFAULT = SHORT;

  // the current date format
  private TYPE myType;

  /** Constructs a preference date format with the <code>SHORT</code> default. */
  public TNGPreferenceDateFormat() {
    init(DEFAULT);
  }

  /** Constructs a preference date format with a given tag and the <code>SHORT</code> default. */
  public TNGPreferenceDateFormat(final String tag) {
    super(tag);
    init(DEFAULT);
  }
  
  /** Constructs a preference date format with a given tag and default. */
  public TNGPreferenceDateFormat(final String tag, final TYPE value) {
    super(tag);
    init(value);
  }

  private void init(TYPE value) {
    myType = value;
    setEditorClass(TNGPreferenceDateFormatEditor.class);
  }

  /**
   * Sets the date format type of this preference date format.
   * 
   * @param newValue
   *          the date format type to which this preference date format is set.
   */
  public void setDateFormat(final TYPE newValue) {
    if (newValue != myType) {
      TYPE oldVal = myType;
      myType = newValue;
      notifyListeners(new TNGPreferenceValueChangeEvent(this, oldVal, newValue));
    }
  }

  /**
   * Returns a new date format instance based on this preference date format's current date format type.
   *
   * @return a new date format instance based on this preference date format's current date format type.
   */
  public DateFormat getDateFormat() {
    return getDateFormat(myType);
  }
  
  /**
   * Returns the date format type of this preference date format.
   * 
   * @return the date format type of this preference date format.
   */
  public TYPE getDateFormatType() {
    return myType;
  }
  
  /**
   * Loads this preference date format instance by reading the associated property.
   * 
   * @param props
   *          the properties containing the date format definition
   */
  @Override
  public void load(final Properties props) {
    String value = props.getProperty("Preference." + getTag() + '.' + "Value");
    if (value != null  &&  value.length() > 0) {
      setDateFormat(TYPE.typeByTag(value.trim()));
    }
  }
  
  /**
   * Saves the current date format type of this preference date format instance.
   * 
   * @param props
   *          is the {@link Properties} file into which the current value should be saved.
   */
  @Override
  public void save(final Properties props) {
    if (myType == null) {
      return;
    }
    props.setProperty("Preference." + getTag() + '.' + "Value", this.toString());
  }
  
  /** Returns a string representation of this preference date format. */
  @Override
  public String toString() {
    if (myType == null) {
      return "<null>";
    }
    return myType.tag();
  }
  
  /**
   * Returns a new date format instance based on the specified date format type <code>t</code>.
   *
   * @return a new date format instance based on the specified date format type <code>t</code>.
   * @throws RuntimeException
	 *           if an unrecognized format type is used.
   */
	public DateFormat getDateFormat(TYPE t) {
		if (t == SHORT) {
			return DateFormat.getDateInstance(DateFormat.SHORT);
		}
		if (t == MEDIUM) {
			return DateFormat.getDateInstance(DateFormat.MEDIUM);
		}
		if (t == LONG) {
			return DateFormat.getDateInstance(DateFormat.LONG);
		}
		if (t == FULL) {
			return DateFormat.getDateInstance(DateFormat.FULL);
		}
		if (t == YYYY_MM_DD) {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
		if (t == MM_DD_YYYY) {
			return new SimpleDateFormat("MM-dd-yyyy");
		}
		if (t == DD_MM_YYYY) {
			return new SimpleDateFormat("dd-MM-yyyy");
		}
		throw new RuntimeException("Unrecognized format: " + myType);
	}
}

package org.fentaro.tnggui.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.appl.TNGApplicationError;
import org.fentaro.tnggui.util.TNGMacroProperties;
import org.fentaro.tnggui.widget.TNGIconFactory;

/**
Creates and maintains a collection of user modifiable preference values.
The purpose of this TNGDefaultPreferenceValueFactory is to provide a slightly more
structured view of a group of properties which a user might want to view
and modify from within a GUI.    <P>
@see TNGPreferenceValue
@see TNGApplication#getProperties
@see java.util.Properties
*/

public class TNGDefaultPreferenceValueFactory implements TNGPreferenceValueFactory
  { /**
    Obtains the lock for this object.     <P>
    */
    
    private Object         myLock           = new Object();
    
    /**
    The File from which this version of the preference values were loaded.     <P>
    */
    
    private File           myFile           = null;
    
    /**
    The Properties define the unresolved raw values as found in the properties
    file or passed in as an argument. Macro expansion and such happens later.    <P>
    */
    
    private TNGMacroProperties myPropertyValues = new TNGMacroProperties();
    
    /**
    Maps preference property tag name to TNGPreferenceValue objects.    <P>
    */
    
    private Hashtable      myPreferences    = new Hashtable(200);
    
    /**
    Optional listener which takes care of saving the preference
    values.    <P>
    */
    
    private TNGPreferenceFactoryListener myListener = null;
    
    /**
    Loads unresolved property values from a disk file. The file is kept and will
    serve as the destination of the save method.    <P>
    @param path Where the properties are read from
    @exception IOException
    */
    
    public void load(File path) throws IOException
      { myFile = path;
        InputStream istream = new FileInputStream(myFile);
        try
          { load(istream); }
        finally
          { istream.close(); }
      }
    
    /**
    Loads unresolved property values.    <P>
    @param istream Where to load the properties from
    @exception IOException
    */
    
    public void load(InputStream istream) throws IOException
      { // 
        // property values come in already unresolved, so unjustified 
        // errors here (such as syntax errors), will not be found until
        // the actual property is requested.
        // 
        synchronized (myLock)
          { if (myPropertyValues == null)
              throw new RuntimeException(
                  "Trying to load a released TNGDefaultPreferenceValueFactory");
            myPropertyValues.load(istream);
            reloadPreferences();
          }
      }
    
    /**
    Loads unresolved property values from a Properties object. The FactoryListener
    will assume responsibility for saving the property values.     <P>
    @param props Where the properties are read from
    @param listener Listener which will take care of saving the changed values
    */
    
    public void load(Properties props,TNGPreferenceFactoryListener listener)
      { // 
        // property values come in already unresolved, so unjustified 
        // errors here (such as syntax errors), will not be found until
        // the actual property is requested.
        // 
        synchronized (myLock)
          { if (myPropertyValues == null)
              throw new RuntimeException(
                  "Trying to load a released TNGDefaultPreferenceValueFactory");
            myPropertyValues.load(props);
            reloadPreferences();
            myListener = listener;
          }
      }
    
    /**
    Call this to push the properties down to the individual preferences.     <P>
    */
    
    private void reloadPreferences()
      { Enumeration prefs = myPreferences.elements();
        while (prefs.hasMoreElements())
          { TNGPreferenceValue pref = (TNGPreferenceValue) (prefs.nextElement());
            pref.load(myPropertyValues);
          }
      }
    
    /**
    Saves the preference values to the file once again.    <P>
    @return true if the save succeeded
    */
    
    public boolean save()
      { boolean success = false;
        
        //
        // we update all of the preference values when we save
        //
        storeAllPreferenceValues();
        
        if (myFile!=null)
          { try
              { myPropertyValues.save(myFile,"User Preference Values");
                success = true;
              }
            catch (IOException e)
              { System.err.println(
                  "TNGDefaultPreferenceValueFactory: Failed to save values.");
                e.printStackTrace();
              }
          }
        else if (myListener!=null)
          { try
              { myListener.saveValues(this,myPropertyValues);
                success = true;
              }
            catch (Exception e)
              { System.err.println(
                  "TNGDefaultPreferenceValueFactory: FactoryListener Failed to save values.");
                e.printStackTrace();
              }
          }
        return(success);
      }
    
    /**
    Obtains the preference value as defined by the property tag, or null if
    that specified TNGPreferenceValue cannot be created.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceValue getPreferenceValue(String tag)
      { return(getPreferenceValue((String) null,tag,TNGApplication.getProperties()));
      }
    
    /**
    Obtains the preference value as defined by the property tag, or null if
    that specified TNGPreferenceValue cannot be created. Also, if currently looking up preferences
    from another Properties object (other than the TNGApplication.getProperties)
    you can specify a default 'type' of Preference defined within that Properties object. 
    Typically this is used when there are more than two levels of preferences
    eg. User, WorkGroup, Site.     <P>
    @param type Type to be applied if none is specified
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceValue getPreferenceValue(String type,String tag)
      { return(getPreferenceValue(type,tag,TNGApplication.getProperties()));
      }
    
    /**
    Obtains the preference value as defined by the property tag, or null if
    that specified TNGPreferenceValue cannot be created.    <P>
    @param tag Tag identifying the property to be retrieved
    @param props Properties from which to retrieve the property value.
    */
    
    public TNGPreferenceValue getPreferenceValue(String tag,Properties props)
      { return(getPreferenceValue((String) null,tag,props));
      }
    
    /**
    Obtains the preference value as defined by the property tag, or null if
    that specified TNGPreferenceValue cannot be created. Also, if currently looking up preferences
    from another Properties object (other than the TNGApplication.getProperties)
    you can specify a default 'type' of Preference defined within that Properties object. 
    Typically this is used when there are more than two levels of preferences
    eg. User, WorkGroup, Site.     <P>
    @param type Type to be applied if none is specified
    @param tag Tag identifying the property to be retrieved
    @param props Properties from which to retrieve the property value.
    */
    
    public TNGPreferenceValue getPreferenceValue(String type,String tag,Properties props)
      { TNGPreferenceValue pv = null;
        synchronized (myLock)
          { if (myPropertyValues==null) return(null);
            if (props==null) return(null);
            if (tag==null) return(null);
            pv = (TNGPreferenceValue) myPreferences.get(tag);
            if (pv!=null) return(pv);
            
            // 
            // figure out what type of TNGPreferenceValue we're dealing with
            // and create an instance of it.
            // 
            pv = create(type,tag,props);
            if (pv==null) return(pv);
            myPreferences.put(tag,pv);
          }
        return(pv);
      }
    
    /**
    Create a new preference value.    <P>
    @param type Type to be applied if none is specified
    @param tag Tag identifying the property to be retrieved
    */
    
    private TNGPreferenceValue create(String type,String tag,Properties props)
      { TNGPreferenceValue newPreference;
        String prefix = "Preference." + tag + '.';
        
        // 
        // We search for a Class attribute which is an explicit class name.
        // If that's not set, we search for a Type attribute. The type
        // name is used to select from a pre-built collection of Preference
        // types. 
        // 
        
        String className = props.getProperty(prefix + "Class");
        if (className != null && className.length() > 0)
          { 
            // 
            // new style Preference which does not need to be
            // built into the system. doesn't even need to be built
            // into a library as long as the corresponding jar
            // file is on the CLASSPATH.
            // 
            try
              { Class prefClass = Class.forName(className);
                newPreference = (TNGPreferenceValue) (prefClass.newInstance());
                newPreference.setTag(tag);
              }
            catch(Throwable t)
              { throw new RuntimeException("Cannot create " + prefix + "Class="
                                                   + className + "\n" + TNGApplicationError.toString(t)
                                                   + "\n****************************");
              }
          }
        else
          { // 
            // We're going to need a type name
            // 
            String typeName = props.getProperty(prefix + "Type");
            if (typeName == null || typeName.length() <= 0)
              typeName = type;
            newPreference = createByType(typeName,tag,props);
          }
        
        if (newPreference==null) return(null);
        
        newPreference.load(props);
        newPreference.load(myPropertyValues);
        
        // 
        // We only show the preference if the defaults say it is ok,
        // but visibility can be always or never.
        // 
        String value;
        value = props.getProperty(prefix + "Visible");
        if (value != null && value.length() > 0)
          newPreference.setVisible(new Boolean(value));
        if (newPreference.isVisible())
          { // 
            // Editor information
            // 
            Class editorClass = null;
            String editorClassName = props.getProperty(prefix + "EditorClass");
            if (editorClassName != null && editorClassName.length() > 0)
              { try
                  { editorClass = Class.forName(editorClassName); }
                catch(Throwable t)
                  { throw new RuntimeException("Cannot create " + prefix + "EditorClass="
                                                       + editorClassName + "\n" + t.toString());
                  }
              }
            else
              { // 
                // Simple style. There is an option to the Preference which does
                // the trick.
                // 
                value = props.getProperty(prefix + "Editor");
                if (value != null && value.length() > 0)
                  { if (newPreference instanceof TNGPreferenceEnumString)
                      { if (value.equalsIgnoreCase("Combo"))
                          editorClass = TNGPreferenceEnumStringComboEditor.class;
                        else if (value.equalsIgnoreCase("Radio"))
                          editorClass = TNGPreferenceEnumRadioEditor.class;
                      }
                    if (newPreference instanceof TNGPreferenceString)
                      { if (value.equalsIgnoreCase("Field"))
                          editorClass = TNGPreferenceStringFieldEditor.class;
                        else if (value.equalsIgnoreCase("Area"))
                          editorClass = TNGPreferenceStringAreaEditor.class;
                      }
                    if (editorClass == null)
                      throw new RuntimeException("Unknown or inappropriate value: " 
                                                       + prefix + "Editor" 
                                                       + '=' + value);
                    newPreference.setEditorClass(editorClass);
                  }
              }
            // 
            // If we have it, we'll take it.
            // 
            value = props.getProperty(prefix + "EditorParameters");
            if (value != null && value.length() > 0)
              newPreference.setEditorParameters(value);
          }
        
        // 
        // Preference Descriptions
        // 
        value = props.getProperty(prefix + "Title");
        if (value != null && value.length() > 0)
          newPreference.setTitle(value);
        value = props.getProperty(prefix + "ToolTip");
        if (value != null && value.length() > 0)
          newPreference.setToolTip(value);
        // 
        // availability. it may be a false positive, because we
        // cannot look into the future.
        // 
        value = props.getProperty(prefix + "Available");
        if (value != null && value.length() > 0)
          newPreference.setAvailable(new Boolean(value));
        // 
        // modifiability
        // 
        value = props.getProperty(prefix + "UserModifiable");
        if (value != null && value.length() > 0)
          newPreference.setUserModifiable(new Boolean(value));
        value = props.getProperty(prefix + "WorkGroupModifiable");
        if (value != null && value.length() > 0)
          newPreference.setWorkGroupModifiable(new Boolean(value));
        value = props.getProperty(prefix + "SiteModifiable");
        if (value != null && value.length() > 0)
          newPreference.setSiteModifiable(new Boolean(value));
        
        // 
        // Icons
        // 
        value = props.getProperty(prefix + "Icon");
        if (value != null && value.length() > 0)
          newPreference.setNormalIcon(TNGIconFactory.create(value, props));
        value = props.getProperty(prefix + "DisabledIcon");
        if (value != null && value.length() > 0)
          newPreference.setDisabledIcon(TNGIconFactory.create(value, props));
        
        // 
        // Source
        // 
        value = props.getProperty(prefix + "Source");
        if (value != null && value.length() > 0)
          { if (value.equalsIgnoreCase("USER"))
              newPreference.setSource(TNGPreferenceValue.SOURCE_USER);
            else
              newPreference.setSource(TNGPreferenceValue.SOURCE_DEFAULT);
          }
        
        return(newPreference);
      }
    
    /**
    Create one of the basic preference types from the type name.    <P>
    */
    private static TNGPreferenceValue createByType(String type,
                                                    String tag, 
                                                    Properties props)
      { if (type == null || type.length() <= 0)
          return(null);

        if (type.equalsIgnoreCase("String"))
          return(TNGPreferenceStringFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Comment"))
          return(TNGPreferenceCommentFactory.create(tag, props));
        else if (type.equalsIgnoreCase("File"))
          return(TNGPreferenceFileFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Boolean"))
          return(TNGPreferenceBooleanFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Integer"))
          return(TNGPreferenceIntegerFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Long"))
          return(TNGPreferenceLongFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Double"))
          return(TNGPreferenceDoubleFactory.create(tag, props));
        else if (type.equalsIgnoreCase("EnumString"))
          return(TNGPreferenceEnumStringFactory.create(tag, props));
        else if (type.equalsIgnoreCase("EnumLong"))
          return(TNGPreferenceEnumLongFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Color"))
          return(TNGPreferenceColorFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Font"))
          return(TNGPreferenceFontFactory.create(tag, props));
        else if (type.equalsIgnoreCase("ToolBar"))
          return(TNGPreferenceToolBarFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Icon"))
          return(TNGPreferenceIconFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Locale"))
          return(TNGPreferenceLocaleFactory.create(tag, props));
        else if (type.equalsIgnoreCase("TimeZone"))
          return(TNGPreferenceTimeZoneFactory.create(tag, props));
        else if (type.equalsIgnoreCase("DateFormat"))
          return(TNGPreferenceDateFormatFactory.create(tag, props));
        else if (type.equalsIgnoreCase("DateTimeFormat"))
          return(TNGPreferenceDateTimeFormatFactory.create(tag, props));
        else if (type.equalsIgnoreCase("TimeFormat"))
          return(TNGPreferenceTimeFormatFactory.create(tag, props));
        else if (type.equalsIgnoreCase("LookAndFeel"))
          return(TNGPreferenceLookAndFeelFactory.create(tag, props));
        else if (type.equalsIgnoreCase("FontSize"))
          return(TNGPreferenceFontSizeFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Connections"))
          return(TNGPreferenceConnectionsFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Slider"))
          return(TNGPreferenceSliderFactory.create(tag, props));
        else if (type.equalsIgnoreCase("Rectangle"))
          return(TNGPreferenceRectangleFactory.create(tag, props));
        else
          throw new RuntimeException("Do not recognize Type=\"" + type + "\"");
      }
    
    /**
    Obtains a string preference. The returned TNGPreferenceString may
    not be the one desired if, for example, there already exist an
    TNGPreferenceInteger with the same tag. An exception will be thrown
    if that false positive occurs.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceString getPreferenceString(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("String",tag);
        try
          { return((TNGPreferenceString) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceString; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a rectangle preference. The returned TNGPreferenceRectangle may
    not be the one desired if, for example, there already exist an
    TNGPreferenceInteger with the same tag. An exception will be thrown
    if that false positive occurs.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceRectangle getPreferenceRectangle(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Rectangle",tag);
        try
          { return((TNGPreferenceRectangle) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceRectangle; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a file preference. The returned TNGPreferenceFile may
    not be the one desired if, for example, there already exist an
    TNGPreferenceInteger with the same tag. An exception will be thrown
    if that false positive occurs.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceFile getPreferenceFile(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("File",tag);
        try
          { return((TNGPreferenceFile) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceFile; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a boolean preference. The returned TNGPreferenceBoolean may
    not be the one desired if, for example, there already exist an
    TNGPreferenceInteger with the same tag. An exception will be thrown
    if that false positive occurs.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceBoolean getPreferenceBoolean(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Boolean",tag);
        try
          { return((TNGPreferenceBoolean) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceBoolean; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains an int preference. The returned TNGPreferenceInteger may
    not be the one desired if, for example, there already exist an
    TNGPreferenceBoolean with the same tag. An exception will be thrown
    if that false positive occurs.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceInteger getPreferenceInteger(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Integer",tag);
        try
          { return((TNGPreferenceInteger) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceInteger; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a preference value.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceLong getPreferenceLong(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Long",tag);
        try
          { return((TNGPreferenceLong) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceLong; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a preference value.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceDouble getPreferenceDouble(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Double",tag);
        try
          { return((TNGPreferenceDouble) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceDouble; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceEnumString preference.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceEnumString getPreferenceEnumString(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("EnumString",tag);
        try
          { return((TNGPreferenceEnumString) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceEnumString; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceEnumLong preference.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceEnumLong getPreferenceEnumLong(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("EnumLong",tag);
        try
          { return((TNGPreferenceEnumLong) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceEnumLong; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceColor preference.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceColor getPreferenceColor(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Color",tag);
        try
          { return((TNGPreferenceColor) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceColor; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceToolBar preference.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceToolBar getPreferenceToolBar(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("ToolBar",tag);
        try
          { return((TNGPreferenceToolBar) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceToolBar; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceIcon preference.    <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceIcon getPreferenceIcon(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Icon",tag);
        try
          { return((TNGPreferenceIcon) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceIcon; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceLocale preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceLocale getPreferenceLocale(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Locale",tag);
        try
          { return((TNGPreferenceLocale) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceLocale; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceTimeZone preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceTimeZone getPreferenceTimeZone(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("TimeZone",tag);
        try
          { return((TNGPreferenceTimeZone) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceTimeZone; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceDateFormat preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceDateFormat getPreferenceDateFormat(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("DateFormat",tag);
        try
          { return((TNGPreferenceDateFormat) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceDateFormat; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceDateTimeFormat preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceDateTimeFormat getPreferenceDateTimeFormat(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("DateTimeFormat",tag);
        try
          { return((TNGPreferenceDateTimeFormat) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceDateTimeFormat; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceTimeFormat preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceTimeFormat getPreferenceTimeFormat(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("TimeFormat",tag);
        try
          { return((TNGPreferenceTimeFormat) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceTimeFormat; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceLookAndFeel preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceLookAndFeel getPreferenceLookAndFeel(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("LookAndFeel",tag);
        try
          { return((TNGPreferenceLookAndFeel) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceLookAndFeel; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceFont preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceFont getPreferenceFont(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("Font",tag);
        try
          { return((TNGPreferenceFont) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceFont; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Obtains a TNGPreferenceFontSize preference.     <P>
    @param tag Tag identifying the property to be retrieved
    */
    
    public TNGPreferenceFontSize getPreferenceFontSize(String tag)
      { TNGPreferenceValue pref = getPreferenceValue("FontSize",tag);
        try
          { return((TNGPreferenceFontSize) pref); }
        catch(ClassCastException e)
          { throw new RuntimeException("Preference \"" + tag 
                + "\" is not a TNGPreferenceFontSize; it's a \"" + pref.getClass().getName() + "\"");
          }
      }
    
    /**
    Release the resources used by this factory. Users should already have
    clones of the interesting prefrence values.     <P>
    */
    
    public void release()
      { synchronized (myLock)
          { if (myPropertyValues==null) return;
            myPropertyValues.clear();
            myPropertyValues = null;
            myPreferences.clear();
            myPreferences = null;
          }
      }
    
    /**
    is this factory released?     <P>
    */
    
    public boolean isReleased()
      { return(myPropertyValues==null); }
    
    /**
    Returns the lock used by this factory. You must synchronize on this 
    object before doing anything at all with the factory.   <P>
    */
    
    protected Object getLock()
      { return(myLock); }
    
    /**
    Causes all of the preference values to be moved into the Properties.
    This is done before writing the Properties to a file.     <P>
    */
    
    protected void storeAllPreferenceValues()
      { 
        // 
        // move all of the active preference values down into the property file
        // 
        synchronized (myLock)
          { Enumeration prefs = myPreferences.elements();
            while (prefs.hasMoreElements())
              { Object prefObject = prefs.nextElement();
                TNGPreferenceValue pref = (TNGPreferenceValue) (prefObject);
                pref.save(myPropertyValues);
                if (prefObject instanceof TNGComplexPreferenceValue)
                  { TNGComplexPreferenceValue complexPref = (TNGComplexPreferenceValue) (prefObject);
                    complexPref.update(myPreferences,myPropertyValues);
                  }
              }
          }
      }
    
    /**
    Getter for the Properties.     <P>
    @return Where the property values are stored
    */
    
    protected Properties getProperties()
      { return(myPropertyValues); }
    
    /**
    Getter for the Preferences.     <P>
    @return Where the values are mapped to by preference tag name
    */
    
    protected Hashtable getPreferences()
      { return(myPreferences); }
    
    /**
    Getter for the File.     <P>
    */
    
    protected File getLoadFile()
      { return(myFile); }
  }

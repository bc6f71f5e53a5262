package org.fentaro.tnggui.preferences;

import java.util.Properties;

/**
A boolean preference value. For example not paranoid mode, or force x view. 
Only thing that can be said about it with any certainty is that it is either 
*true* or *false*.     <P>
@see TNGPreferenceBooleanEditor
@see java.util.Properties
*/

public class TNGPreferenceBoolean extends TNGPreferenceValue implements TNGPreferenceEnum
  { /**
    The boolean itself.    <P>
    */
    
    private boolean myBoolean;
    
    /**
    Titles for the true or false state. So you can use "Enable" and "Disable" or "On" or "Off".
    by default these titles are "True" and "False".   <P>
    */
    
    private String[] myTitles;
    
    /**
    Current title.    <P>
    */
    
    private String myTitle;
    
    /**
    Creates a blank boolean preference value.     <P>
    */
    
    public TNGPreferenceBoolean()
      { super();
        setEditorClass(TNGPreferenceBooleanEditor.class);
        init();
      }
    
    /**
    Create a new boolean preference value with the specified tag name.     <P>
    @param tag The tag name
    */
    
    public TNGPreferenceBoolean(String tag)
      { super(tag);
        setEditorClass(TNGPreferenceBooleanEditor.class);
        init();
      }
    
    /**
    Initialize the preference, after creation.     <P>
    */
    
    private void init()
      { myBoolean = false;
        myTitles = new String[2];
        myTitles[0] = "True";
        myTitles[1] = "False";
        myTitle = myTitles[1];
      }
    
    /**
    Sets the actual boolean value.     <P>
    @param newVal the new bolean
    */
    
    public void setBoolean(boolean newVal)
      { if (newVal!=myBoolean)
          { Boolean oldVal = new Boolean(myBoolean);
            myBoolean = newVal;
            if (myTitles!=null&&myTitles.length>=2)
              myTitle = myBoolean ? myTitles[0] : myTitles[1];
            else
              myTitle = null;
            notifyListeners(new TNGPreferenceValueChangeEvent(this,oldVal,new Boolean(myBoolean)));
          }
      }
    
    /**
    Sets the actual boolean value.     <P>
    @param newVal the new boolean
    */
    
    public void setBoolean(String newVal)
      { if (newVal!=null&&newVal.length()>=0)
          setBoolean(Boolean.valueOf(newVal).booleanValue());
      }
    
    /**
    Gets the actual boolean value.     <P>
    */
    
    public boolean getBoolean()
      { return(myBoolean); }
    
    /**
    Load the value of this preference from the passed in Properties object.
    This method is public because it is called from different contexts. Some
    contexts have the Properties immediately available and some have fetched
    these properties through another mechanism. This should not trigger the
    propertyChanges notification.     <P>
    */
    
    public void load(java.util.Properties props)
      { String value;
        value = props.getProperty("Preference." + getTag() + ".Value");
        if (value!=null&&value.length()>0)
          setBoolean(value);
      }
    
    /**
    Sets the titles of the boolean value. The default is "true, false". With this
    "on, off" would do just fine and be more appropriate for a dialog.     <P>
    */
    
    public void setTitles(String titles)
      { if (titles!=null&&titles.length()>=0)
          { myTitles = TNGPreferenceValue.parseItems(titles);
            if (myTitles!=null&&myTitles.length>=2)
              myTitle = myBoolean ? myTitles[0] : myTitles[1];
            else
              myTitle = null;
          }
      }
    
    /**
    Save the value of this preference into the passed in Properties object.
    This method should not trigger the propertyChanges notification.     <P>
    */
    
    public void save(java.util.Properties props)
      { // 
        // attributes like title, description, availability
        // are not saved.
        // 
        props.setProperty("Preference." + getTag() + ".Value",toString());
      }
    
    /**
    Used for serialization into Properties files.     <P>
    @return "true" or "false" depending on the boolean state.
    */
    
    public String toString()
      { return(myBoolean ? "true" : "false"); }
    
    // 
    // Implement the TNGPreferenceEnum interface
    // 
    /**
    Gets the list of titles, such as ["true","false"] or ["on","off"].     <P>
    */
    
    public String[] getCandidateTitles()
      { if (myTitles==null)
          { myTitles = new String[2];
            myTitles[0] = "True";
            myTitles[1] = "False";
          }
        return(myTitles);
      }
    
    /**
    Current title. Based on the boolean current value.     <P>
    @return The current title.
    */
    
    public String getSelectedValueTitle()
      { if (myTitle==null) myTitle = String.valueOf(myBoolean);
        return(myTitle);
      }
    
    /**
    Sets the boolean choice based on the passed in title.     <P>
    @param title
    */
    
    public void setSelectedValueByTitle(String title)
      { if (myTitles!=null&&myTitles.length>=2)
          for (int i=0 ; i<myTitles.length ; i++)
            { if (title.equals(myTitles[i]))
                { setBoolean(i==0);
                  myTitle = myTitles[i];
                  break;
                }
            }
      }
  }

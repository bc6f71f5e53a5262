package org.fentaro.tnggui.uibuilder;

import java.util.Vector;

/*******************************************************************************************
 * TNGUIComponentInstance
 *
 * This class maintains a component instance.  It is a named instance whose
 * name is unique among all user interface components.  Unlike a component
 * descriptor, it contains attribute values.
 *
 *******************************************************************************************/
public class TNGUIComponentInstance {
	private String myName;
	private Vector myReferencedBy;
	private boolean myDefined;
	private TNGUIComponentDescriptor myComponentDescriptor;
	private Vector myAttributeValues;

// -------------------------------- Methods --------------------------------------------	

/*-----------------------------------------------------------------------------
 * TNGUIComponentInstance 
 * 
 * This is the basic constructor.
 *-----------------------------------------------------------------------------*/
  	public TNGUIComponentInstance() {
		myReferencedBy = new Vector();
 		myDefined = false;
  		myAttributeValues = new Vector();
  	}
	

/*-----------------------------------------------------------------------------
 * getName
 * 
 * This function returns the name of this component.
 *-----------------------------------------------------------------------------*/
	public String getName() {
		return myName;
	}
	
	
/*-----------------------------------------------------------------------------
 * canHaveAttributes
 * 
 * This function indicates whether this component instance can have attributes.
 *-----------------------------------------------------------------------------*/
	public boolean canHaveAttributes() {
		return myComponentDescriptor != null && myComponentDescriptor.canHaveAttributes();
	}
}

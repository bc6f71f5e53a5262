package org.fentaro.tnggui.uibuilder;

/**************************************************************************************************
 * TNGUIComponentFactoryBase
 * 
 * This class serves as the base for a component factory.
 *
 **************************************************************************************************/
public class TNGUIComponentFactoryBase implements TNGUIComponentFactory {
	private TNGUIComponentDescriptor[] myDescriptors;
	
/*-----------------------------------------------------------------------------
 * TNGUIComponentFactoryBase
 * 
 * This is the basic component factory constructor.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentFactoryBase() {
		myDescriptors = null;
	}
	
	
/*-----------------------------------------------------------------------------
 * TNGUIComponentFactoryBase
 * 
 * This is the component factory constructor.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentFactoryBase(TNGUIComponentDescriptor[] descriptors) {
		myDescriptors = descriptors;
	}
	
	
/*-----------------------------------------------------------------------------
 * getDescriptors
 * 
 * This function gets the descriptors for components in this factory.
 *-----------------------------------------------------------------------------*/
	public TNGUIComponentDescriptor[] getDescriptors() {
		return myDescriptors;
	}
}

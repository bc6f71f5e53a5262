package org.fentaro.tnggui.uibuilder;

/**************************************************************************************************
 * TNGUIComponentFactory
 * 
 * This interface provides a set of methods to handle a collection of component descriptors.
 *
 **************************************************************************************************/
public interface TNGUIComponentFactory {
/*-----------------------------------------------------------------------------
 * getDescriptors
 * 
 * This function gets the descriptors for components in this factory.
 *-----------------------------------------------------------------------------*/
	TNGUIComponentDescriptor[] getDescriptors();
}

package org.fentaro.tnggui.util;

import java.io.IOException;

import org.fentaro.tnggui.appl.TNGApplication;

/**
 * @file TNGProperties.java
 *
 * @brief A <code>TNGProperties</code> object is a <code>TNGMacroProperties</code>
 * object whose files are, by default, loaded from the application's
 * properties directory.
 */
public class TNGProperties extends TNGMacroProperties {
	
	
	
	
	/**
	 * Default Constructor.
	 */
	public TNGProperties() { }
	
	
	
	
	
	/**
	 * Constructor for a <code>TNGProperties</code> object loaded from files
	 * found in the application's properties directory.  See method
	 * <code>load(Object obj)</code> for the format of the file names.
	 * 
	 * @param obj           A <code>String</code>, <code>Class</code> or class instance
	 *                      to use the class name for determining what file to load;
	 */
	public TNGProperties(Object obj) {
		super(TNGApplication.getPropertiesPath(), obj);
	}	// end of constructor TNGProperties(Object obj)
	
	
	
	
	
	/**
	 * Constructor for a <code>TNGProperties</code> object loaded from files
	 * found relative to “<code>path</code>”.  See method
	 * <code>load(String path, Object obj)</code> for the format of the file names.
	 * 
	 * @param path          Absolute path to the directory containing the properties
	 *                      & macros files.
	 * @param obj           A <code>String</code>, <code>Class</code> or class instance
	 *                      to use the class name for determining what file to load;
	 */
	public TNGProperties(String path, Object obj) {
		super(path, obj);
	}	// end of constructor TNGProperties(String path, Object obj)
	
	
	
	
	
	/**
	 * Constructor for a <code>TNGProperties</code> object loaded from files
	 * found in the application's properties directory.  See method
	 * <code>load(String baseName)</code> for the format of the file names.
	 * 
	 * @param baseName        A <code>String</code> to use for determining what file to load.
	 */
	public TNGProperties(String baseName) {
		super(TNGApplication.getPropertiesPath(), baseName);
	}	// end of constructor TNGProperties(String baseName)
	
	
	
	
	
	/**
	 * Constructor for a <code>TNGProperties</code> object loaded from files
	 * relative to “<code>path</code>”.  See method
	 * <code>load(String path, String baseName)</code> for the format of
	 * the file names.
	 * 
	 * @param path            Absolute path to the directory containing the properties
	 *                        & macros files.
	 * @param baseName        A <code>String</code> to use for determining what file to load.
	 */
	public TNGProperties(String path, String baseName) {
		super(path, baseName);
	}	// end of constructor TNGProperties(String path, String baseName)





	/**
	 * Loads the properties from a named (“<code>baseName.properties</code>”)
	 * file in the application properties directory.
	 * 
	 * @param baseName		Basic name of the Properties file to load.
	 */
	@Override
	public void load(String baseName) throws IOException {
		super.load(TNGApplication.getPropertiesPath(), baseName);
	}	// end of load(String baseName)

	

	

	/**
	 * Loads the properties from a file named after the given object
	 * in the application properties directory.
	 * 
	 * @param obj	A <code>String</code> class name, a <code>Class</code> object
	 * 				or some other object used to determine the name of the file to load.
	 */
	@Override
	public void load(Object obj) throws IOException {
		super.load(TNGApplication.getPropertiesPath(), obj);
	}	// end of load(Object obj)





	/**
	 * Loads the properties from a file named after the given object
	 * in the given directory.
	 * 
	 * @param path	Directory in which the properties file to load
	 * 				should reside.
	 * 
	 * @param obj	A <code>String</code> class name, a <code>Class</code> object
	 * 				or some other object used to determine the name of the file to load.
	 */
	@Override
	public void load(String path, Object obj) throws IOException {
		super.load(path, obj);
	}	// end of load(String path, Object obj)





	/**
	 * Loads the properties from a named (“<code>baseName.properties</code>”)
	 * file in the given directory.
	 * 
	 * @param path		Directory in which the properties file to load
	 * 					should reside.
	 * 
	 * @param baseName	Basic name of the Properties file to load.
	 */
	@Override
	public void load(String path, String baseName) throws IOException {
		super.load(path, baseName);
	}	// end of load(String path, String baseName)
}  // end of class TNGProperties

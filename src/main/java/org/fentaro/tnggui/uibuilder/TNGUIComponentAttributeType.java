package org.fentaro.tnggui.uibuilder;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/*******************************************************************************************
 * TNGUIComponentAttributeType
 *
 * This class specifies the various types of component attributes.
 *
 *******************************************************************************************/
@SuppressWarnings("serial")
public class TNGUIComponentAttributeType extends TNGEnumerationCase implements Serializable, Comparable {
	public static final int COMPONENT_ID = 0;
	public static final TNGUIComponentAttributeType COMPONENT =
		new TNGUIComponentAttributeType(COMPONENT_ID, "COMPONENT", "Component");
	
	public static final int STRING_ID = 1;
	public static final TNGUIComponentAttributeType STRING =
		new TNGUIComponentAttributeType(STRING_ID, "STRING", "String");
	
	public static final int MESSAGE_ID = 2;
	public static final TNGUIComponentAttributeType MESSAGE = 
		new TNGUIComponentAttributeType(MESSAGE_ID, "MESSAGE", "Message");

	public static final int BOOLEAN_ID = 3;
	public static final TNGUIComponentAttributeType BOOLEAN =
		new TNGUIComponentAttributeType(BOOLEAN_ID, "BOOLEAN", "Boolean");
	
	public static final int INTEGER_ID = 4;
	public static final TNGUIComponentAttributeType INTEGER =
		new TNGUIComponentAttributeType(INTEGER_ID, "INTEGER", "Integer");
	
	public static final TNGUIComponentAttributeType[] ALL = { COMPONENT, STRING, MESSAGE, 
															BOOLEAN, INTEGER };
	public static final TNGUIComponentAttributeType DEFAULT = STRING;

// ---------------------------------- Methods ----------------------------------------------

/*----------------------------------------------------------------------------------------
 * TNGUIComponentAttributeType 
 *
 * This is the constructor.
 *-----------------------------------------------------------------------------------------*/
	private TNGUIComponentAttributeType(int id, String tag, String title)
	{
		super(id, tag, title);
	}
	
	
/*----------------------------------------------------------------------------------------
 * typeByID 
 *
 * This function is used to get the attribute type associated with a specified ID.
 *-----------------------------------------------------------------------------------------*/
	public static TNGUIComponentAttributeType typeByID(int id) {
		switch (id) {
		case COMPONENT_ID:
			return COMPONENT;
			
		case STRING_ID:
			return STRING;

		case MESSAGE_ID:
			return MESSAGE;

		case BOOLEAN_ID:
			return BOOLEAN;
			
		case INTEGER_ID:
			return INTEGER;
			
		default:
			return DEFAULT;
		}
	}
	
	
/*----------------------------------------------------------------------------------------
 * typeByTag 
 *
 * This method is used to find the attribute type associated with the characters in a specified 
 * tag.
 *-----------------------------------------------------------------------------------------*/
	public static TNGUIComponentAttributeType typeByTag(String tag) {
		return (TNGUIComponentAttributeType)enumerableByTag(tag, ALL, DEFAULT);
	}
	
	
/*---------------------------------------------------------------------------------------
 * typeByTitle	 
 *
 * This funtion finds the attribute type associated with a title.
 *---------------------------------------------------------------------------------------*/
	public static TNGUIComponentAttributeType typeByTitle(String title) {
		return (TNGUIComponentAttributeType)enumerableByTitle(title, ALL, DEFAULT);
	}
	
	
/*---------------------------------------------------------------------------------------
 * enumeration	
 *	This method returns an enumeration for all values.
 *---------------------------------------------------------------------------------------*/
	@SuppressWarnings("unchecked")
	public TNGEnumeration enumeration() {
		return new TNGEnumeration(ALL, DEFAULT);
	}


    /*----------------------------------------------------------------------------------------
	* readResolveByTag 
	*
	* This abstract function must be specified by a subclass of TNGEnumerationCase.
	*----------------------------------------------------------------------------------------*/
	@Override
	protected TNGEnumerable readResolveByTag(String tag)
	{
		return enumerableByTag(tag, ALL, DEFAULT);
	}
}

package org.fentaro.tnggui.thread;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/********************************************************************************
*										*
*  TNGThreadEventType		 						*
*	This class specifies the various types of thread events.		*
********************************************************************************/
@SuppressWarnings("serial")
public class TNGThreadEventType extends TNGEnumerationCase implements Serializable
{
	public static final int IDLE_ID = 1;
	public static final TNGThreadEventType IDLE =
		new TNGThreadEventType(IDLE_ID, "IDLE", "Idle");
		
	public static final int COMPLETE_ID = 2;
	public static final TNGThreadEventType COMPLETE =
		new TNGThreadEventType(COMPLETE_ID, "COMPLETE", "Complete");

	public static final TNGThreadEventType DEFAULT = COMPLETE;
	public static final TNGThreadEventType[] ALL = {IDLE, COMPLETE};

// ------------------------------- Methods -----------------------------------

	private TNGThreadEventType(int id, String tag, String title) {
		super(id, tag, title);
	}
	
	
/*---------------------------------------------------------------------------------------
* eventTypeByTag	
*	This funtion finds the thread event type associated with a tag.
*---------------------------------------------------------------------------------------*/
	public static TNGThreadEventType eventTypeByTag(String tag)
	{
		return (TNGThreadEventType)enumerableByTag(tag, ALL, DEFAULT);
	}
		

/*---------------------------------------------------------------------------------------
* eventTypeByTitle	
*	This funtion finds the thread event type associated with a title.
*---------------------------------------------------------------------------------------*/
	public static TNGThreadEventType eventTypeByTitle(String title)
	{
		return (TNGThreadEventType)enumerableByTitle(title, ALL, DEFAULT);
	}
		

/*---------------------------------------------------------------------------------------
* eventTypeByID	
*	This function finds a thread event type by ID.
*---------------------------------------------------------------------------------------*/
	public static TNGThreadEventType eventTypeByID(int id) {
		switch (id) {
		case IDLE_ID:
			return IDLE;
			
		case COMPLETE_ID:
			return COMPLETE;
		
		default:
			return DEFAULT;
		}
	}
	

/*---------------------------------------------------------------------------------------
* enumeration	
*	This function returns an enumeration for all thread event types.
*---------------------------------------------------------------------------------------*/
	@SuppressWarnings("unchecked")
	public TNGEnumeration enumeration()
	{
		return new TNGEnumeration(ALL, DEFAULT);
	}

	
    /*----------------------------------------------------------------------------------------
	* readResolveByTag
	*
	* This abstract function must be specified by a subclass of TNGEnumerationCase.  All calls to 
	* this must specify a tag string, and the appropiate TNGEnumerable object must be returned.
	*----------------------------------------------------------------------------------------*/
	@Override
	protected TNGEnumerable readResolveByTag(String tag)
	{
		return enumerableByTag(tag, ALL, DEFAULT);
	}


}

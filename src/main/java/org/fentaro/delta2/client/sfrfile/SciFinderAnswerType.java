/*
 * Defines the fixed SciFinder answer types as shared instances, each with an integer id, a tag and
 * a display title. Callers get a case by id through a switch, or by tag or title through the
 * inherited lookups given ALL. Anything unmatched yields DEFAULT.
 */
package org.fentaro.delta2.client.sfrfile;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * Answer types for SciFinder File.
 *
 * This class is enumerable, and hence serializable.  A de-serialized
 *  instance will be mapped to one of the enumeration cases of this class.
 *
 */

public class SciFinderAnswerType

	extends TNGEnumerationCase
	implements Serializable, Comparable
	{
	public static final int UNKNOWN_ANSWER_ID = 0;
	public static final SciFinderAnswerType UNKNOWN_ANSWER =
		new SciFinderAnswerType( UNKNOWN_ANSWER_ID, "UNKNOWN_ANSWER", "Unknown" );
	
	/**
	 * The ids are not contiguous: only 0, 3 and 4 are used, so typeByID answers an id such as 1 or
	 * 2 with DEFAULT, which is UNKNOWN_ANSWER.
	 */
	public static final int CITATION_ANSWER_ID = 3;
	public static final SciFinderAnswerType CITATION_ANSWER =
		new SciFinderAnswerType( CITATION_ANSWER_ID, "CITATION_ANSWER", "Citation" );
	
	public static final int STRUCTURE_ANSWER_ID = 4;
	public static final SciFinderAnswerType STRUCTURE_ANSWER =
		new SciFinderAnswerType( STRUCTURE_ANSWER_ID, "STRUCTURE_ANSWER", "Structure" );

	public static final SciFinderAnswerType DEFAULT = UNKNOWN_ANSWER;
		
	/**
	 * The tag and title lookups, enumeration() and readResolveByTag are all given this array, so a
	 * new case must be listed here as well as in the typeByID switch.
	 */
	public static final SciFinderAnswerType[] ALL =
		{ 
		UNKNOWN_ANSWER,
		CITATION_ANSWER,
		STRUCTURE_ANSWER,
		};
	
	
	private SciFinderAnswerType( int id, String tag, String title )
		{
		super( id, tag, title );
		}
	
	
	public static SciFinderAnswerType typeByID( int id )
		{
		switch( id )
			{
			case UNKNOWN_ANSWER_ID: return( UNKNOWN_ANSWER );
			case CITATION_ANSWER_ID: return( CITATION_ANSWER );
			case STRUCTURE_ANSWER_ID: return( STRUCTURE_ANSWER );
			default: return( DEFAULT );
			}
		}
	
	public static SciFinderAnswerType typeByTag( String tag )
		{
		return( (SciFinderAnswerType) enumerableByTag( tag, ALL, DEFAULT ) );
		}

	public static SciFinderAnswerType typeByTitle( String title )
		{
		return( (SciFinderAnswerType) enumerableByTitle( title, ALL, DEFAULT ) );
		}

	public TNGEnumeration enumeration()
		{
		return( new TNGEnumeration( ALL, DEFAULT ) );
		}
	
	protected TNGEnumerable readResolveByTag( String tag )
		{
		return( enumerableByTag( tag, ALL, DEFAULT ) );
		}
	}

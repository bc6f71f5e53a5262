/*
 * Defines the fixed SciFinder file clusters (unset, reference, structure) as shared instances,
 * each with an id, a tag and a title. Lookups by id use a switch, lookups by tag or title go
 * through the inherited helpers given ALL, and unmatched input falls back to DEFAULT.
 */
package org.fentaro.delta2.client.sfrfile;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * File clusters for SciFinder File.
 *
 * This class is enumerable, and hence serializable.  A de-serialized
 *  instance will be mapped to one of the enumeration cases of this class.
 *
 */

public class SciFinderFileCluster

	extends TNGEnumerationCase
	implements Serializable, Comparable
	{
	public static final int UNSET_CLUSTER_ID = 0;
	public static final SciFinderFileCluster UNSET_CLUSTER =
		new SciFinderFileCluster( UNSET_CLUSTER_ID, "UNSET_CLUSTER", "Unset" );
	
	public static final int REFERENCE_ID = 1;
	public static final SciFinderFileCluster REFERENCE =
		new SciFinderFileCluster( REFERENCE_ID, "REFERENCE", "Reference" );
	
	public static final int STRUCTURE_ID = 2;
	public static final SciFinderFileCluster STRUCTURE =
		new SciFinderFileCluster( STRUCTURE_ID, "STRUCTURE", "Structure" );
	
	public static final SciFinderFileCluster DEFAULT = UNSET_CLUSTER;
	
	/**
	 * The tag, title and deserialization lookups and enumeration() are all given this array, so a
	 * new cluster must be added here and in the clusterByID switch.
	 */
	public static final SciFinderFileCluster[] ALL =
		{ 
		UNSET_CLUSTER,
		REFERENCE,
		STRUCTURE,
		};
	
	
	private SciFinderFileCluster( int id, String tag, String title )
		{
		super( id, tag, title );
		}
	
	
	/**
	 * Ids 0, 1 and 2 map to their own cases; any other value, negative ones included, returns
	 * DEFAULT, which is UNSET_CLUSTER.
	 */
	public static SciFinderFileCluster clusterByID( int id )
		{
		switch( id )
			{
			case UNSET_CLUSTER_ID: return( UNSET_CLUSTER );
			case REFERENCE_ID: return( REFERENCE );
			case STRUCTURE_ID: return( STRUCTURE );
			default: return( DEFAULT );
			}
		}
	
	public static SciFinderFileCluster clusterByTag( String tag )
		{
		return( (SciFinderFileCluster) enumerableByTag( tag, ALL, DEFAULT ) );
		}
	
	public static SciFinderFileCluster clusterByTitle( String title )
		{
		return( (SciFinderFileCluster) enumerableByTitle( title, ALL, DEFAULT ) );
		}
	
	protected TNGEnumerable readResolveByTag( String tag )
		{
		return( enumerableByTag( tag, ALL, DEFAULT ) );
		}
	
	public TNGEnumeration enumeration()
		{
		return( new TNGEnumeration( ALL, DEFAULT ) );
		}
	}

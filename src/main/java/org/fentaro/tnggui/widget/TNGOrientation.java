/*
 * Enumeration with two shared constants whose ids are Swing's VERTICAL and HORIZONTAL values.
 * Lookups by tag or by id return VERTICAL for unknown input. readResolveByTag maps a tag back to
 * one of the shared constants in ALL.
 */
package org.fentaro.tnggui.widget;

import java.io.Serializable;

import javax.swing.SwingConstants;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

public class TNGOrientation
extends TNGEnumerationCase
implements Serializable {

	public static final TNGOrientation VERTICAL = new TNGOrientation(SwingConstants.VERTICAL, "VERTICAL");
	public static final TNGOrientation HORIZONTAL = new TNGOrientation(SwingConstants.HORIZONTAL, "HORIZONTAL");
	public static final TNGOrientation DEFAULT = TNGOrientation.VERTICAL;
	/**
	 * Used for tag lookups, for the enumeration object and for resolving by tag, so every new
	 * constant must be listed here.
	 */
	public static final TNGOrientation[] ALL = {
			TNGOrientation.VERTICAL,
			TNGOrientation.HORIZONTAL
	};
	
	/**
	 * Constructor of orientation.
	 */
	private TNGOrientation(int id, String tag) {
		super(id, tag);
	}

	/**
	 * Get an orientation by its tag.
	 */
	public static TNGOrientation orientationByTag(String tag) {
		return (TNGOrientation)enumerableByTag(tag, ALL, DEFAULT);
	}

	/**
	 * Get an orientation by its id.
	 */
	public static TNGOrientation orientationByID(int id) {
		// Any other id falls back to VERTICAL. For example, 42 returns VERTICAL.
		switch (id) {
		case SwingConstants.VERTICAL:
			return VERTICAL;
		case SwingConstants.HORIZONTAL:
			return HORIZONTAL;
		default:
			return DEFAULT;
		}
	}

	/**
	 * Get an enumeration of orientations. 
	 */
	public TNGEnumeration enumeration() {
		return new TNGEnumeration(ALL, DEFAULT);
	}
		
	protected TNGEnumerable readResolveByTag(final String tag) {
		return enumerableByTag(tag, ALL, DEFAULT);
	}
}

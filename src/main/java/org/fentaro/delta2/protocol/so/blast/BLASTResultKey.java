/*
 * Holds a three-part key of collection, chain and value strings that locates a BLAST result, as a
 * serializable bean. The no-argument constructor leaves all three null for the setters to fill in
 * later, and the three-argument one sets them in that order. toString prints each part and shows
 * null for parts that are not set.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public class BLASTResultKey implements Serializable
	{
	static final long serialVersionUID = -625902649738633937L;
	private String myCollection;
	private String myChain;
	private String myValue;

	public BLASTResultKey() { init(null, null, null); }
	
	/**
	 * The arguments are given in collection, chain, value order, which is not the order of the
	 * setters below.
	 */
	public BLASTResultKey(String coll, String chain, String value) { init(coll, chain, value); }

	private void init(String coll, String chain, String value)
		{
		myCollection = coll;
		myChain = chain;
		myValue = value;
		}

	public void setCollection(String collection) { myCollection = collection; }

	public String getCollection() { return myCollection; }

	public void setValue(String value) { myValue = value; }

	public String getValue() { return myValue; }

	public void setChain(String chain) { myChain = chain; }

	public String getChain() { return myChain; }
	
	public String toString()
		{
		StringBuffer buf = new StringBuffer();
		buf.append("{BLASTResultKey: ");
		buf.append(" myCollection="); buf.append(myCollection);
		buf.append(" myChain="); buf.append(myChain);
		buf.append(" myValue="); buf.append(myValue);
		buf.append("}");
		return buf.toString();
		}
	}

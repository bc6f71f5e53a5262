/*
 * Gives an abstract, serializable base for one BLAST result, identified by an integer ID, a name
 * and a BLASTResultKey. Both constructors go through init, and the no-argument form leaves the ID
 * at -1 and the name and key null until the setters fill them in.
 */
package org.fentaro.delta2.protocol.so.blast;

import java.io.Serializable;

public abstract class BLASTResult implements Serializable
	{
	static final long serialVersionUID = -83579988615466347L;
	private int myID;
	private String myName;
	private BLASTResultKey myKey;

	public BLASTResult() { init(-1, null, null); }
	
	public BLASTResult(int id, String name, BLASTResultKey key) { init(id, name, key); }

	/**
	 * All construction paths go through this method, so a new field needs its initial value set
	 * here.
	 */
	private void init(int id, String name, BLASTResultKey key)
		{
		myName = name;
		myKey = key;
		myID = id;
		}

	public void setName(String name) { myName = name; }

	public String getName() { return myName; }

	public void setId(int id) { myID = id; }

	public int getId() { return myID; }
	
	public void setKey(BLASTResultKey key) { myKey = key; }
	
	public BLASTResultKey getKey() { return myKey; }

	public String toString()
		{
		StringBuffer buf = new StringBuffer();
		buf.append("{BLASTResult: ");
		buf.append(" myId="); buf.append(myID);
		buf.append(" myName="); buf.append(myName);
		buf.append(" myKey="); buf.append(myKey);
		buf.append("}");
		return buf.toString();
		}
	}

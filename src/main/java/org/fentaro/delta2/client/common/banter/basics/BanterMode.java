/*
 * Defines the four fixed ways a Banter can behave, as enumeration cases keyed by an int id, a tag
 * and a title. The private constructor means only these four constants exist. Lookups by id, tag
 * or title return one of them or the DEFAULT fallback, which is null. BanterFactoryBase reads the
 * tag from a Banter's Mode property and rejects a null lookup with an exception.
 */
package org.fentaro.delta2.client.common.banter.basics;

import java.io.Serializable;

import org.fentaro.tngbase.TNGEnumerable;
import org.fentaro.tngbase.TNGEnumeration;
import org.fentaro.tngbase.TNGEnumerationCase;

/**
 * I'm an TNGEnumerationCase# object describing the possible ways in
 * which Banters behave!
 */
//////////////////////////////////////////////////////////////////////////////

public class BanterMode extends TNGEnumerationCase implements Serializable {
	public static final int CONTINUE_CONVERSATION_ID = 1;
    public static final BanterMode CONTINUE_CONVERSATION = new BanterMode(CONTINUE_CONVERSATION_ID,"CONTINUE_CONVERSATION","Continue the Conversation");
	public static final int START_NEW_CONVERSATION_ID = 2;
    public static final BanterMode START_NEW_CONVERSATION  = new BanterMode(START_NEW_CONVERSATION_ID,"START_NEW_CONVERSATION","Start a new Conversation");
    public static final int START_SIDE_CONVERSATION_ID = 3;
    public static final BanterMode START_SIDE_CONVERSATION  = new BanterMode(START_SIDE_CONVERSATION_ID,"START_SIDE_CONVERSATION","Start a side conversation");
    public static final int UPDATE_BANTER_ID = 4;
	public static final BanterMode UPDATE_BANTER  = new BanterMode(UPDATE_BANTER_ID,"UPDATE_BANTER","Update the current Banter");

	/**
	 * Null, so a lookup by id, tag or title that finds no match yields null rather than a mode,
	 * and callers must check for it.
	 */
	public static final BanterMode DEFAULT = null;
    /**
     * Order used for tag and title lookups and for the enumeration this class reports.
     */
    public static final BanterMode[] ALL = {
        CONTINUE_CONVERSATION,
        START_NEW_CONVERSATION,
        START_SIDE_CONVERSATION,
        UPDATE_BANTER
    };

    //////////////////////////////////////////////////////////////
    
    private
    BanterMode( int id, String tag, String name ) {
        super(id,tag,name);
    }

	//////////////////////////////////////////////////////////////
    
	public static BanterMode
	modeByID( int id ) {
		// Example: id 3 gives START_SIDE_CONVERSATION, while 0 or 5 falls through to null.
		switch( id ) {
            case CONTINUE_CONVERSATION_ID:	return CONTINUE_CONVERSATION;
            case START_NEW_CONVERSATION_ID:	return START_NEW_CONVERSATION;
            case START_SIDE_CONVERSATION_ID:return START_SIDE_CONVERSATION;
            case UPDATE_BANTER_ID:	        return UPDATE_BANTER;
        }
        return DEFAULT;
	}

	//////////////////////////////////////////////////////////////
    
	public static BanterMode
	modeByTag( String tag ) {
        // Matches tags such as "UPDATE_BANTER", with null as the fallback.
        return (BanterMode)enumerableByTag(tag,ALL,DEFAULT);
	}

	//////////////////////////////////////////////////////////////
    
	public static BanterMode
	modeByTitle( String title ) {
        return (BanterMode)enumerableByTitle(title,ALL,DEFAULT);
	}

	//////////////////////////////////////////////////////////////

	public TNGEnumeration enumeration() {
		return new TNGEnumeration(ALL,DEFAULT);
	}
    
	//////////////////////////////////////////////////////////////

	protected TNGEnumerable
	readResolveByTag( String tag ) {
		// Maps a tag back to one of the shared constants, passing null as the fallback.
		return enumerableByTag(tag,ALL,null);
	}
    
	//////////////////////////////////////////////////////////////
}

//////////////////////////////////////////////////////////////////////////////

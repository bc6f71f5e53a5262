package org.fentaro.tnggui.prefeditor;

import org.fentaro.tnggui.messages.TNGMessage;
import org.fentaro.tnggui.preferences.TNGPreferenceValue;
import org.fentaro.tnggui.preferences.TNGPreferenceValueEditorMessage;
import org.fentaro.tnggui.preferences.TNGPreferenceValueMessage;

/**
 * Messages for TNGPreferencesEditor's Diagnosis function.
 * @see  TNGPreferencesEditor
 * @see  TNGPreferencesEditorsInterface#diagnose
 */



public class TNGPreferencesEditorMessage extends TNGPreferenceValueEditorMessage {
	private TNGPreferencesEditorColumn myColumn  = null;
	private TNGPreferencesEditorSection mySection= null;
	private TNGPreferencesEditorPage myPage      = null;
	
//Construction, Destruction and Clone 
	public TNGPreferencesEditorMessage() {
		super();
	}
		
	/**
	 * CopyConstructor. 
	 */
	public TNGPreferencesEditorMessage( TNGPreferencesEditorMessage other ){
		super( other );
		myPage = other.myPage;
		mySection = other.mySection;
		myColumn = other.myColumn;
	}
	
	public TNGPreferencesEditorMessage( TNGPreferencesEditorColumn col, TNGPreferenceValueEditorMessage other ) {
		super( other );
		myColumn = col;
	}

	
	public TNGPreferencesEditorMessage( TNGPreferenceValueEditorMessage other ){
		super( other );
	}


	public TNGPreferencesEditorMessage( TNGPreferenceValueMessage other ){
		super( other );
	}


	public TNGPreferencesEditorMessage( TNGMessage other ) {
		super( other );
	}

	
	
	
	/**
	* The setter of editing column 
	*/
	public void setColumn( TNGPreferencesEditorColumn col ) { 
		myColumn = col; 
	}
	
	/**
	* The getter of editing column 
	* @return TNGPreferencesEditorColumn 
	*/
	public TNGPreferencesEditorColumn getColumn() { return myColumn; }

	/**
	* The setter of editing section 
	*/
	public void setSection( TNGPreferencesEditorSection section ) { 
		mySection = section; 
	}
	
	/**
	* The getter of editing section 
	* @return TNGPreferencesEditorSection 
	*/
	public TNGPreferencesEditorSection getSection() { return mySection; }

	/**
	* The setter of editing page 
	*/
	public void setPage( TNGPreferencesEditorPage page ) { 
		myPage = page; 
	}
	
	/**
	* The getter of editing page 
	* @return TNGPreferencesEditorPage 
	*/
	public TNGPreferencesEditorPage getPage() { return myPage; }

	/**
	 * Title of this message; if no title is set, it is built from the titles of the page,
	 * section, column and preference value, and then stored.
	 */
	public String getTitle(){
		String title = super.getTitle();
		if( title != null && title .length() > 0 ) return title;
		
		StringBuffer buff = new StringBuffer( 300 );
		TNGPreferencesEditorPage page = getPage();
		if( page != null ) addTitleSegment( buff, page.getTitle() );
			
		TNGPreferencesEditorSection section = getSection();
		if( section != null ) addTitleSegment( buff, section .getTitle() );
		
			
		TNGPreferencesEditorColumn column = getColumn();
		if( column != null ) addTitleSegment( buff, column .getTitle() );

		TNGPreferenceValue value = getPreferenceValue();
		if( value != null ) addTitleSegment( buff, value .getTitle() );
		
		title = new String( buff );
		setTitle( title );
		return title;
	}
	
	private void addTitleSegment( StringBuffer buff, String label ){
		if( label == null || label .length() <= 0 || label .equals( "NONE" ) ) return;
		if( buff .length() > 0 ) buff .append( " -> " );
		buff .append( label );
	}
}

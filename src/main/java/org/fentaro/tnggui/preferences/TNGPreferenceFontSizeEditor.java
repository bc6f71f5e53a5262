/*
 * Edits a font-size preference with an integer spin field and a sample button drawn in the
 * preference's font name at the spin field's size. The spin field holds the pending size: init
 * builds the layout, then reset copies the stored size into it, and only then is the editor
 * registered for change events. apply writes the spin value back through setFontSize, whose change
 * event reaches preferenceChanged and resets the editor again.
 */
package org.fentaro.tnggui.preferences;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.textfield.TNGIntegerSpinField;
import org.fentaro.tngi18n.TNGI18nMessages;

public class TNGPreferenceFontSizeEditor extends TNGPreferenceValueEditor
{
	////////////////////////////////////////////////////////////////////////////
	// Data members.

	private TNGPreferenceFontSize myFontSize;
	private TNGIntegerSpinField mySpinField;
	private JButton mySample;
	
	/**
	 * Guards reset, hasOutstandingChange and focus so they do nothing before init has created the
	 * spin field and sample button.
	 */
	private boolean myInitialized = false;

	////////////////////////////////////////////////////////////////////////////
	// Constructor.

	/******
	/ Default constuctor.
	******/
	public TNGPreferenceFontSizeEditor()
	{
		super( new GridBagLayout(), 3 );
	}

	////////////////////////////////////////////////////////////////////////////
	// Implemented Abstract methods.

	/******
	/ {@inheritDoc}
	******/
	public void init( TNGPreferenceValue value, String params )
	{
		myFontSize = (TNGPreferenceFontSize)value;
		
		JLabel label = createLabel( myFontSize );
			
		mySpinField = new TNGIntegerSpinField( 6L, 100L, 1L, 12L );
		mySpinField.setFont( TNGApplication.getDialogFixedFont() );
		mySample = new JButton( TNGI18nMessages.message( "TNGPreferenceFontSizeEditorTestHere" ) );
		// Pressing the sample button updates it to the size in the
		// spin field.
		mySample.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) { updateSample(); }
		} );
			
		String tip = myFontSize.getToolTip();
		label.setToolTipText( tip );
		mySpinField.setToolTipText( tip );
		mySample.setToolTipText( tip );

		add(
			label,
			new GridBagConstraints( 0,0, GridBagConstraints.REMAINDER,1, 0.0,0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0 )
		);
		add(
			mySpinField,
			new GridBagConstraints( 0,1, 1,1, 0.0,0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0 )
		);
		add(
			mySample,
			new GridBagConstraints( 1,1, 1,1, 0.0,0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 0,0 )
		);

		// Must be set before reset, which otherwise returns early and leaves the spin field at its
		// own initial value rather than the stored size.
		myInitialized = true;
		reset();
		myFontSize.addPreferenceValueChangeListener( this );
	}
	
	/****** 
	 * {@inheritDoc} 
	 ******/
	public Vector diagnose() 
	{
		return null;
	}

	/******
	/ {@inheritDoc}
	******/
	public void apply()
	{
		if( hasOutstandingChange() )
		{
			myFontSize.setFontSize( mySpinField.getInteger() );
			// The sample is refreshed here so it matches the size just applied, even if the user
			// never pressed it.
			updateSample();
		}
	}

	/******
	/ {@inheritDoc}
	******/
	public void reset()
	{
		if( ! myInitialized )
			return;
		mySpinField.setInteger( myFontSize.getFontSize() );
		updateSample();
	}
	
	private void updateSample()
	{
		// The font comes from the spin field, not the stored preference, so pressing the sample
		// previews an unapplied size; with the name "dialog" and the spin field at 18, the button
		// shows an 18-point plain dialog font.
		mySample.setFont( new Font( myFontSize.getFontName(), Font.PLAIN, mySpinField.getInteger() ) );
		mySample.invalidate();
		mySample.validate();
		mySample.repaint();
	}
	
	/******
	/ {@inheritDoc}
	******/
	public boolean hasOutstandingChange()
	{
		if( ! myInitialized )
			return false;
		// Only sizes are compared; a changed font name never counts as an outstanding change.
		return mySpinField.getInteger() != myFontSize.getFontSize();
	}
	
	/******
	/ {@inheritDoc}
	******/
	public TNGPreferenceValue getPreferenceValue()
	{
		return myFontSize;
	}

	////////////////////////////////////////////////////////////////////////////
	// Implemented TNGPreferenceValueEditor abstract methods.
	
	/******
	/ {@inheritDoc}
	******/
	public void focus()
	{
		if( ! myInitialized )
			return;
		mySpinField.requestFocus();
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Implemented TNGPreferenceValueChangeListener methods.

	/******
	/ {@inheritDoc}
	******/
	public void preferenceChanged( TNGPreferenceValueChangeEvent change )
	{
		// Update ourselves to reflect current state of preference.
		reset();
	}
}

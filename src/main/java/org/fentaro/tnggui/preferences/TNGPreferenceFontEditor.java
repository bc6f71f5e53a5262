package org.fentaro.tnggui.preferences;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.chooser.TNGFontChooserWindow;
import org.fentaro.tnggui.font.TNGFontFactory;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.widget.TNGButton;

public class TNGPreferenceFontEditor extends TNGPreferenceValueEditor
{
	////////////////////////////////////////////////////////////////////////////
	// Private instance data.
	
	/******
	 * Backpointer to the PreferenceFont that we are editing.
	 *
	******/
	private TNGPreferenceFont myPreferenceFont;
	
	/******
	 * Reference to the current application.
	 *
	******/
	private TNGApplication myApplication = TNGApplication.currentApplication();
	
	/******
	 * Button that when clicked on displays the font value.  A click on
	 * this button invokes a font chooser.
	 *
	******/
	private TNGButton myFontButton;
	
	/******
	 * The font value that we are working on.
	 *
	******/
	private Font myWorkingFont = null;
	
	/******
	 * Parent window tracker to prevent multiple font chooser windows from opening.
	 *
	******/
	private TNGParentTracker myParent = new TNGParentTracker( this );

	/******
	 * Used to avoid running initialization code when we shouldn't.
	 *
	******/
	private boolean myInitialized = false;

	////////////////////////////////////////////////////////////////////////////
	// Constructors.

	/******
	/ Default constuctor.
	******/
	public TNGPreferenceFontEditor()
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
		myPreferenceFont = (TNGPreferenceFont)value;
		myPreferenceFont.addPreferenceValueChangeListener( this );
		
		myWorkingFont = myPreferenceFont.getFont();
		
		myFontButton = createClickToUpdateButton( "" );
		myFontButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				fontButtonPressed();
			}
		} );
		setButtonLabel();
		myFontButton.setToolTipText( myPreferenceFont.getToolTip() );
		add(
			myFontButton,
			new GridBagConstraints( 0,0, 1,1, 0.0,0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0 )
		);
		
		JLabel label = createLabel( myPreferenceFont );
		add(
			label,
			new GridBagConstraints( 1,0, 1,1, 0.0,0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0 )
		);
		
		myInitialized = true;
	}

	private void setButtonLabel()
	{
		String label;
		if( myWorkingFont == null )
			label = "[Not Set]";
		else
			label = TNGFontFactory.createFontDescription(myWorkingFont);
		myFontButton.setText( label );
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
		// Preference changed.
			myPreferenceFont.setFont( myWorkingFont );
	}

	/******
	/ {@inheritDoc}
	******/
	public void reset()
	{
		if( hasOutstandingChange() )
		// Preference changed externally, just in case, change our editor.
		{
			myWorkingFont = myPreferenceFont.getFont();
			SwingUtilities.invokeLater( new Runnable() {
				public void run() { setButtonLabel(); }
			} );
		}
	}
	
	/******
	/ {@inheritDoc}
	******/
	public boolean hasOutstandingChange()
	{
		if( ! myInitialized )
			return false;
		Font currentFont = myPreferenceFont.getFont();
		if( currentFont == myWorkingFont )
			return false;
		if( currentFont == null || myWorkingFont == null )
			return true;
		return ! currentFont.equals( myWorkingFont );
	}
	
	/******
	/ {@inheritDoc}
	******/
	public TNGPreferenceValue getPreferenceValue()
	{
		return myPreferenceFont;
	}

	private void fontButtonPressed()
	{
		synchronized( this )
		{
			if( ! myParent.isEnabled() )
				return;
			myParent.disable();

			myApplication.invoke(
				new Runnable()
					{ public void run() { openFontChooser(); } },
				"TNGPreferenceFontEditor calling openFontChooser()"
			);
		}
	}

	private void openFontChooser()
	{
		Font newFont =
			TNGFontChooserWindow.showDialog( myParent.get(), myPreferenceFont.getTitle(), myWorkingFont );

		if( newFont != myWorkingFont )
		// Font changed.
		{
			myWorkingFont = newFont;
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run()
					{
						setButtonLabel();
						myParent.restore();
					}
				}
			);
		}
		else
		// Cancelled font choosing.
			myParent.restore();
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
		myFontButton.requestFocus();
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

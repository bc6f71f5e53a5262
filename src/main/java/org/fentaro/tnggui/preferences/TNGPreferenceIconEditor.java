package org.fentaro.tnggui.preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.chooser.TNGIconChooserWindow;
import org.fentaro.tnggui.position.TNGParentTracker;
import org.fentaro.tnggui.widget.TNGButton;
import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tngi18n.TNGI18nMessages;

/******
/ An editor for PreferenceIcons, using an icon chooser window to pick
 * the icon.
 *
******/
public class TNGPreferenceIconEditor extends TNGPreferenceValueEditor
{
	////////////////////////////////////////////////////////////////////////////
	// Private instance data.
	
	/******
	/ Backpointer to the PreferenceIcon that we are editing.
	 *
	******/
	private TNGPreferenceIcon myPreferenceIcon;
	
	/******
	/ Reference to the current application.
	 *
	******/
	private TNGApplication myApplication = TNGApplication.currentApplication();

	/******
	 * <p>The icon that the user selected from the icon chooser window.</p>
	******/
	private TNGIcon myChosenIcon;

	/******
	 * Button that when clicked on displays the current Icon.  A click on
	 * this button invokes an icon chooser.
	 *
	******/
	private TNGButton myIconButton;
	
	/******
	 * Parent window tracker to prevent multiple icon chooser windows from opening.
	 *
	******/
	private TNGParentTracker myParent = new TNGParentTracker( this );
	
	/******
	 * Text to display on button if no icon is selected.
	 *
	******/
	private final String myUnsetLabel = TNGI18nMessages.message( "TNGPreferenceIconEditorNoIconSelected" );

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
	public TNGPreferenceIconEditor()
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
		myPreferenceIcon = (TNGPreferenceIcon)value;
		myPreferenceIcon.addPreferenceValueChangeListener( this );
		myChosenIcon = myPreferenceIcon.getIcon();
		
		myIconButton = createClickToUpdateButton( (Icon)null );
		setButtonLabel();
		myIconButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				iconButtonPressed();
			}
		} );
		add(
			myIconButton,
			new GridBagConstraints( 0,0, 1,1, 0.0,0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0 )
		);

		JLabel label = new JLabel( myPreferenceIcon.getTitle() );
		label.setFont( TNGApplication.getDialogFont() );
		add(
			label,
			new GridBagConstraints( 1,0, 1,1, 0.0,0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,0), 0,0 )
		);

		myIconButton.setToolTipText( myPreferenceIcon.getToolTip() );
		myInitialized = true;
	}

	private void setButtonLabel()
	{
		if( myChosenIcon == null )
		{
			myIconButton.setIcon( null );
			myIconButton.setText( myUnsetLabel );
		}
		else
		{
			myIconButton.setIcon( myChosenIcon );
			myIconButton.setText( null );
		}
	}
	
	private void iconButtonPressed()
	{
		synchronized( this )
		{
			if( ! myParent.isEnabled() )
				return;
			myParent.disable();
			myApplication.invoke(
				new Runnable()
					{ public void run() { openIconChooser(); } },
				"TNGPreferenceIconEditor calling openIconChooser()"
			);
		}
	}

	private void openIconChooser()
	{
		TNGIcon newIcon = TNGIconChooserWindow.showDialog(
			this, myPreferenceIcon.getTitle(), myChosenIcon, myPreferenceIcon.getCandidates()
		);

		if( newIcon != null && ! newIcon.equals( myChosenIcon ) )
		{
			myChosenIcon = newIcon;
			setButtonLabel();
		}

		myParent.restore();
	}
	
	/******
	 * {@inheritDoc}
	******/
	public Vector diagnose()
	{return null;}
		

	/******
	/ {@inheritDoc}
	******/
	public void apply()
	{
		if( hasOutstandingChange() )
			myPreferenceIcon.setIcon( myChosenIcon );
	}

	/******
	/ {@inheritDoc}
	******/
	public void reset()
	{
		if( ! myInitialized )
			return;
		myChosenIcon = myPreferenceIcon.getIcon();
		setButtonLabel();
	}
	
	/******
	/ {@inheritDoc}
	******/
	public boolean hasOutstandingChange()
	{
		if( ! myInitialized )
			return false;
		TNGIcon current = myPreferenceIcon.getIcon();
		return
			(myChosenIcon != current)
			&&
			(myChosenIcon == null || current == null || ! current.equals( myChosenIcon ));
	}
	
	/******
	/ {@inheritDoc}
	******/
	public TNGPreferenceValue getPreferenceValue()
	{
		return myPreferenceIcon;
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
		myIconButton.requestFocus();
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

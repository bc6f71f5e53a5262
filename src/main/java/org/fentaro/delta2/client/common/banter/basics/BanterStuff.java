/*
 * Centralizes the spacing constants, borders, fonts and panel factories used to lay out Banter
 * windows. The border and font methods consult application properties only when called off the
 * Swing event dispatch thread. On that thread they fall back to built-in borders and to the last
 * cached dialog font. Every panel is made through createPanel, which applies the dialog font and
 * makes the panel transparent, so all panels built here share one look.
 */
package org.fentaro.delta2.client.common.banter.basics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGBorderFactory;

//////////////////////////////////////////////////////////////////////////////

public class
BanterStuff {

	/** Gap used by the empty border.	*/
	static public final int			BORDER_GAP = 5;

	static public final int			GROUP_VERTICAL_GAP = 14;

	static public final int			GROUP_HORIZONTAL_GAP = 14;

	static public final int			ITEM_VERTICAL_GAP = 6;

	static public final int			ITEM_HORIZONTAL_GAP = 6;

	static public final int			FIELD_HORIZONTAL_INDENT = 10;

	static public final int			HEADING_VERTICAL_GAP = 4;

	/**
	 * Both scroll directions step by the same 25 units.
	 */
	static public final int			VERTICAL_SCROLL_INCREMENT = 25;
	static public final int			HORIZONTAL_SCROLL_INCREMENT = 25;

	static public final int			EXAMPLES_HEADING_INDENT = 20;

	static public final int			EXAMPLES_TEXT_INDENT = 30;

	//////////////////////////////////////////
	// STATIC VARIABLES

	static private Font			MyDialogFont = null;

	//////////////////////////////////////////

	/** A border with a set gap around the outer edge.		*/

	static public Border
	createEmptyBorder() {
		// Example: a gap of 5 gives the same 5-pixel margin on all four sides.
		return BorderFactory.createEmptyBorder(BORDER_GAP,BORDER_GAP,BORDER_GAP,BORDER_GAP);
	}

	//////////////////////////////////////////

	/** The Banter.OuterWindowBorder, or a lowered bevel border.		*/

	static public Border
	createOuterWindowBorder() {
		// The property is read only off the event dispatch thread; on that thread the lowered
		// bevel border is always used, even when the property is set.
		if( !SwingUtilities.isEventDispatchThread() ) {
			String tag = TNGApplication.getProperty("Banter.OuterWindowBorder");
	
			if( tag != null && tag.length() > 0 )
				return TNGBorderFactory.create(tag);
		}

		return BorderFactory.createLoweredBevelBorder();
	}

	//////////////////////////////////////////

	/** The Banter.InnerWindowBorder, or a border with a set gap around the outer edge.		*/

	static public Border
	createInnerWindowBorder() {
		if( !SwingUtilities.isEventDispatchThread() ) {
			String tag = TNGApplication.getProperty("Banter.InnerWindowBorder");
	
			if( tag != null && tag.length() > 0 )
				return TNGBorderFactory.create(tag);
		}

		// The default is the plain 5-pixel empty border.
		return createEmptyBorder();
	}

	//////////////////////////////////////////

	/** The Banter.WindowBorder, or the outer window border around the inner one.		*/

	static public Border
	createWindowBorder() {
		if( !SwingUtilities.isEventDispatchThread() ) {
			String tag = TNGApplication.getProperty("Banter.WindowBorder");
	
			if( tag != null && tag.length() > 0 )
				return TNGBorderFactory.create(tag);
		}

		// Composed from the outer and inner borders, each of which may itself come from its own
		// property when called off the event dispatch thread.
		return BorderFactory.createCompoundBorder(
			createOuterWindowBorder(),createInnerWindowBorder());

	}

	//////////////////////////////////////////

	/** A border with a thin line around the edge.		*/

	static public Border
	createSectionBorder() {
		if (! SwingUtilities.isEventDispatchThread()){
			String tag = TNGApplication.getProperty("Banter.SectionBorder");

			if( tag != null && tag.length() > 0 )
				return TNGBorderFactory.create(tag);
		}

		// A black line with the 5-pixel empty border inside it, so contents do not touch the line.
		return BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Color.black),
			createEmptyBorder());
	}
    
	//////////////////////////////////////////

	/** A border with a thin line around the edge and a title at the top of the line.		*/

	static public Border
	createSectionBorder( String sectionName ) {

		// Two spaces pad each side of the title so the line does not run into the text; e.g.
		// "Address" shows as "  Address  ".
		return BorderFactory.createTitledBorder(
			createSectionBorder(),
			"  " + sectionName + "  ",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			getDialogFont());
	}
    
	//////////////////////////////////////////

	static public Font		getDialogFont() {
		// Refreshes the cache off the event dispatch thread; on that thread it returns whatever
		// was last cached, which is null if no call has yet run off that thread.
		if (! SwingUtilities.isEventDispatchThread()){
			MyDialogFont = TNGApplication.getDialogFont();
		}
		return MyDialogFont;
	}

	//////////////////////////////////////////

	/** Create a JPanel suited for use as the "main" body of a Banter.
	 * This kind of JPanel has the Banter.WindowBorder.		*/

	static public JPanel
	createBodyPanel() {
		JPanel			body;

		body = BanterStuff.createPanel();
		body.setBorder(createWindowBorder());

		return body;
	}

	//////////////////////////////////////////

	/** Create a JPanel suited for use as a sub-unit of a section of a Banter.
	 * This kind of JPanel has a Banter.SectionBorder with the supplied title.		*/

	static public JPanel
	createSectionPanel( String label ) {
		JPanel			body;

		body = BanterStuff.createPanel();
		body.setBorder(createSectionBorder(label));

		return body;
	}

	//////////////////////////////////////////

	/** Create a JPanel suited for use as a sub-unit of a section of a Banter.
	 * This kind of JPanel has a Banter.SectionBorder.		*/

	static public JPanel
	createSectionPanel() {
		JPanel			body;

		body = BanterStuff.createPanel();
		body.setBorder(createSectionBorder());

		return body;
	}

	//////////////////////////////////////////

	static public JPanel
	createPanel() {
		// GridBagLayout is the layout for the body and section panels.
		return createPanel(new GridBagLayout());
	}

	//////////////////////////////////////////

	static public JPanel
	createHorizontalBoxPanel() {
		// BoxLayout needs its target panel at construction, so the panel is made with no layout
		// and the layout is set afterwards.
		JPanel			panel = createPanel(null);
		BoxLayout		hbl = new BoxLayout(panel,BoxLayout.X_AXIS);

		panel.setLayout(hbl);
		return panel;
	}

	//////////////////////////////////////////

	static public JPanel
	createVerticalBoxPanel() {
		JPanel			panel = createPanel(null);
		BoxLayout		vbl = new BoxLayout(panel,BoxLayout.Y_AXIS);

		panel.setLayout(vbl);
		return panel;
	}

	//////////////////////////////////////////

	static public JPanel
	createPanel( LayoutManager	layout ) {
		JPanel			panel = new JPanel(layout);
		initPanel(panel);
		return panel;
	}

	//////////////////////////////////////////

	static public void
	initPanel( JPanel	panel ) {
		panel.setFont(getDialogFont());
		// Transparent so the parent's background shows through every panel made here.
		panel.setOpaque(false);
	}

	//////////////////////////////////////////

	static public Component
	createFiller() {
		// Glue stretches to take up spare space in a box layout.
		return Box.createGlue();
	}

	//////////////////////////////////////////////////////////
}
//////////////////////////////////////////////////////////////////////////////

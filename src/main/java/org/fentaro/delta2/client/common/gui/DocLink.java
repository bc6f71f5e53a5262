/*
 * A button drawn as a hyperlink: blue text, no border or focus painting, and an underline painted
 * after the button itself. After the first click it stays cyan, and its minimum and maximum size
 * equal its preferred size. The font metrics are cached when it is built and refreshed in setFont
 * because paint needs the font's descent.
 */
package org.fentaro.delta2.client.common.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Simple button that presents itself as a link: its text with an underline.
 */
public class DocLink extends JButton
{
	/** The ID of the document linked to by this control. */
	private String myDocId;
	/** Font metrics for the current font, used to paint in the underline. */
	private FontMetrics myFontMetrics;

	public DocLink(String text,String docId)
	{
		super();

		myFontMetrics = getFontMetrics(getFont());

		setText(text);
		myDocId = docId;

		setBorder(BorderFactory.createEmptyBorder(2, 2, 0, 0));
		setFocusPainted(false);
		setForeground(Color.blue);
	}

	@Override
	public void setFont(Font aFont)
	{
		super.setFont(aFont);
		myFontMetrics = getFontMetrics(aFont);
	}

	@Override
	public boolean isFocusable()
	{
		return (false);
	}

	@Override
	protected void fireActionPerformed(ActionEvent event)
	{
		// Nothing here sets the colour back, so the link stays cyan after its first activation.
		setForeground(java.awt.Color.cyan);
		super.fireActionPerformed(event);
	}

	@Override
	public void paint(Graphics g)
	{
		int height = getHeight();
		int descentDisplacement = myFontMetrics.getDescent();
		Rectangle clipBounds = g.getClipBounds();

		// The clip is saved before the translation and then set again, moved by the opposite
		// offset, so it still covers the same pixels in the shifted coordinates.
		g.translate(0, - ((height) >> 1) + descentDisplacement);
		clipBounds.translate(0, ((height) >> 1) - descentDisplacement);
		g.setClip(clipBounds);
		super.paint(g);
		// With height 20 and descent 4, the translation is -10 + 4 = -6, so this underline at y 16
		// appears at y 10 in the component.
		int baselineY = height - descentDisplacement;
		// the graphics are in this component's own coordinates, so the underline starts at its left edge
		int lineX = 0;
		g.setColor(getForeground());
		g.drawLine(lineX, baselineY, lineX + getWidth(), baselineY);
	}

	@Override
	public Dimension getMinimumSize()
	{
		// Tying the minimum and maximum to the preferred size keeps layouts from stretching or
		// squeezing the link.
		return (getPreferredSize());
	}

	@Override
	public Dimension getMaximumSize()
	{
		return (getPreferredSize());
	}

}

/*
 * Panel with no layout manager that paints a BufferedImage scaled by a factor. Its minimum,
 * maximum and preferred sizes all return one cached dimension: the scaled image plus insets plus
 * one pixel. That cache is rebuilt lazily after setScale. paint clears the background, draws the
 * image at the top-left inset and then paints the border.
 */
package org.fentaro.tnggui.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.fentaro.tnggui.widget.TNGPanel;

/**
 * An image panel made directly from an underlying buffered image...
 */
public class TNGBufferedImagePanel extends TNGPanel
{
	private BufferedImage myImage;
	private Dimension     myPreferredSize = null;
	private double        myScale;
	
	public TNGBufferedImagePanel(BufferedImage image)
	{
		super((LayoutManager)null);
		myImage = image;
		myScale = 1.0d;
	}

	public TNGBufferedImagePanel(
		BufferedImage	image,
		double			scale)
	{
		super((LayoutManager)null);
		myImage = image;
		myScale = scale;
	}
	
	@Override
	public Dimension getMinimumSize()
	{
		return(getPreferredSize());
	}
	
	@Override
	public Dimension getMaximumSize()
	{
		return(getPreferredSize());
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		// Cached on first request, using the insets at that moment; a later border change is not
		// reflected until setScale clears the cache. For example, a 200x100 image at scale 0.5
		// with no insets gives 101x51.
		if (myPreferredSize == null)
		{
			Insets insets = getInsets();
			myPreferredSize =
				new Dimension(
					(int)(myImage.getWidth()*myScale) + insets.left + insets.right  + 1,
					(int)(myImage.getHeight()*myScale) + insets.top + insets.bottom + 1);
		}
		return(myPreferredSize);
	}
	
	public void setScale(double newScale)
	{
		myScale = newScale;
		myPreferredSize = null;
	}
	
	@Override
	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D)g;
		// The threshold allows for rounding, so a scale that is effectively 1.0 or larger gets
		// quality rendering and clear downscaling favours speed.
		if (myScale < 0.9999d)
		{
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_SPEED);
		}
		else
		{
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		}

		Dimension size = getSize();
		Insets insets = getInsets();
		Color background = getBackground();
		g.setColor(background);
		g.fillRect(0,0,size.width,size.height);
		
		// The same truncated scaled size is used as in getPreferredSize, so the drawn image fits
		// the space reserved for it.
		int iWidth  = (int)(myImage.getWidth()*myScale);
		int iHeight = (int)(myImage.getHeight()*myScale);
		
		g.setColor(getForeground());
		g.drawImage(myImage,insets.left,insets.top,iWidth,iHeight,background,this);
		paintBorder(g);
	}

	@Override
	public void release()
	{
		myImage = null;
		super.release();
	}
}

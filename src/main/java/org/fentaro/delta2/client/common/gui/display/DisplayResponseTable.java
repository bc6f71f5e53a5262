/*
 * Builds a grid of cells in reading order on a GridBagLayout panel. The constructor can add a
 * heading row that spans all columns. appendColumn records sizing and can add a header label.
 * beginRow, appendCell and endRow then place read-only text panes that show the given
 * StyledDocuments. All placement shares one cursor, myRow and myColumn, so calls must come in
 * order.
 */
package org.fentaro.delta2.client.common.gui.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.StyledDocument;

public class DisplayResponseTable
	extends JPanel
{
	/**
	 * Sizing for one column: widthDistribution becomes the GridBag weightx, and a fixedWidth above
	 * 0 forces the pane's width.
	 */
	private class ColumnData
	{
		float widthDistribution;
		int fixedWidth;
		
		ColumnData(float wd,
				   int fw)
		{
			widthDistribution = wd;
			fixedWidth = fw;
		}
		
		/**
		 * Used for cells beyond the declared columns: weight 1, no fixed width.
		 */
		ColumnData()
		{
			widthDistribution = 1.0f;
			fixedWidth = 0;
		}
	}
	
	/**
	 * Replaces the computed preferred and minimum size in a dimension only when that fixed value
	 * is above 0; a value of 0 or below keeps the normal size.
	 */
	private class TableTextPane
		extends JTextPane
	{
		private int myFixedWidth;
		private int myFixedHeight;
		
		TableTextPane(int fixedWidth,
					  int fixedHeight)
		{
			super();
			
			myFixedWidth = fixedWidth;
			myFixedHeight = fixedHeight;
		}
		
		public Dimension getPreferredSize()
		{
			Dimension d = super.getPreferredSize();
			if (myFixedWidth > 0)
				d.width = myFixedWidth;
			if (myFixedHeight > 0)
				d.height = myFixedHeight;
			
			return d;
		}
		public Dimension getMinimumSize()
		{
			Dimension d = super.getMinimumSize();
			if (myFixedWidth > 0)
				d.width = myFixedWidth;
			if (myFixedHeight > 0)
				d.height = myFixedHeight;
			
			return d;
		}
	}
	
	private Color myForeground;
	private Color myBackground;
	private Font myLabelFont;
	private JPanel myTable;
	private boolean myGridLines;
	/**
	 * Grid cursor: myColumn is the next gridx and myRow the current gridy.
	 */
	private int myColumn = 0;
	private int myRow = 0;
	/**
	 * Set by beginRow and used as weighty for every cell in that row.
	 */
	private float myHeightDistribution;
	private int myFixedHeight;
	private Vector myColumns = new Vector();
		
	public DisplayResponseTable(Color foreground,
								Color background,
								int fontsize,
								int anchor,
								String heading,
								boolean border,
								boolean gridLines,
								boolean stretch)
	{
		super(new GridBagLayout());
		
		myForeground = foreground;
		myBackground = background;
		myGridLines = gridLines;
		
		// A bold version of the default label font at fontsize, used for the heading and the
		// column headers.
		myLabelFont = new JLabel().getFont().deriveFont(Font.BOLD, fontsize);
		
		this.setOpaque(false);
		
		// With stretch, the grid sits on this panel and fills it. Otherwise an inner panel added
		// with fill NONE keeps its preferred size and is placed by anchor.
		if (stretch)
			myTable = this;
		else
		{
			myTable = new JPanel(new GridBagLayout());
			this.add(myTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, anchor, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		
		if (border)
			myTable.setBorder(BorderFactory.createLineBorder(myForeground, 2));
		
		if (heading != null)
		{
			heading = heading.trim();
			if (heading.length() > 0)
			{
				JLabel hdg = new JLabel(heading, SwingConstants.CENTER);
				hdg.setFont(myLabelFont);
				setCellBorder(hdg);
				// The heading spans all columns (REMAINDER) and moves myRow on, so column headers
				// start on row 1.
				myTable.add(hdg, new GridBagConstraints(0, myRow++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			}
		}
		
		myTable.setOpaque(false);
	}
	
	public void appendColumn(String heading,
							 float widthDistribution,
							 int fixedWidth)
	{
		// A fixed width overrides the weight: (0.5, 120) is stored as (0, 120), so GridBag gives
		// the column no extra space.
		if (fixedWidth > 0)
			widthDistribution = 0.0f;
		
		myColumns.add(new ColumnData(widthDistribution, fixedWidth));
		
		// A null or blank heading still records the column's sizing but adds no label and doesn't
		// move myColumn on.
		if (heading != null)
		{
			heading = heading.trim();
			if (heading.length() > 0)
			{
				JLabel hdr = new JLabel(heading, SwingConstants.CENTER);
				hdr.setFont(myLabelFont);
				setCellBorder(hdr);
				myColumn = myColumns.size();
				myTable.add(hdr, new GridBagConstraints(myColumn - 1, myRow, 1, 1, widthDistribution, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			}
		}
	}
	
	public void beginRow(float heightDistribution,
						 int fixedHeight)
	{
		// If headers were placed, the cursor leaves their row first. After endRow myColumn is 0,
		// so no empty row is skipped.
		if (myColumn > 0)
		{
			++myRow;
			myColumn = 0;
		}
		
		if (fixedHeight > 0)
			heightDistribution = 0.0f;
		
		myHeightDistribution = heightDistribution;
		myFixedHeight = fixedHeight;
	}
	
	public void appendCell(StyledDocument doc,
						   int contentsAnchor,
						   int contentsStretch)
	{
		// Grows the column list with defaults until myColumn has an entry.
		while (myColumns.size() <= myColumn)
			myColumns.add(new ColumnData());
		ColumnData cd = (ColumnData)myColumns.get(myColumn);
		
		// Width comes from the column, height from the current row.
		JTextPane docPane = new TableTextPane(cd.fixedWidth, myFixedHeight);
		docPane.setDocument(doc);
		docPane.setEditable(false);
		setCellBorder(docPane);
		// contentsStretch is passed straight through as the GridBag fill value and contentsAnchor
		// as the anchor.
		myTable.add(docPane, new GridBagConstraints(myColumn++, myRow, 1, 1, cd.widthDistribution, myHeightDistribution, contentsAnchor, contentsStretch, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void endRow()
	{
		++myRow;
		myColumn = 0;
	}
	
	public void finish()
	{
		// nothing to do
	}
	
	private void setCellBorder(JComponent cell)
	{
		// With grid lines the cell gets a 1-pixel line in the foreground color around 5-pixel
		// padding; otherwise it gets only the padding. Not opaque, so the panel behind shows
		// through.
		if (myGridLines)
			cell.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(myForeground, 1), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		else
			cell.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		cell.setOpaque(false);
	}
}

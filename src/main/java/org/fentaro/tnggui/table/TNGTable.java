/*
 * Extends JTable so it installs its own renderers for Date, Number, Boolean and Object columns.
 * Mouse clicks on cells and the header, and every model change, are turned into TNGTableEvents and
 * sent to weakly held listeners. Column widths can be recomputed from the cell contents on the
 * next layout. Spare width can then be shared among columns marked as stretchable. When a
 * registered renderer reports a change, the table recomputes widths and refreshes.
 */
package org.fentaro.tnggui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.widget.TNGHandlesSetEnabled;

/**
 * This class handles a JTable.    It manages its own resizing issues so that the header can be
 * seen and it manages listening to mouse clicks.
 */
public class TNGTable
extends JTable
implements TNGTableCellRendererListener, TNGHandlesSetEnabled
{
	/**
	 * Holds WeakReferences to listeners, and access is synchronized on this vector. Entries whose
	 * listener has been collected are removed during distributeEvent.
	 */
	private Vector myListeners = new Vector();
	private TNGTableCellDateRenderer myDateRenderer;
	private TNGTableCellNumberRenderer myNumberRenderer;
	private TNGTableCellBooleanRenderer myBooleanRenderer;
	private TNGTableCellRenderer myDefaultRenderer;
	/**
	 * Indexed by model column. It is null whenever no column is stretchable, and
	 * myStretchableColumns counts its true entries.
	 */
	private boolean[] myColumnStretch = null;
	private int myStretchableColumns = 0;
	/**
	 * Set by setColumnWidthsFromData and cleared by the next doLayout, so the measuring waits
	 * until layout runs.
	 */
	private boolean myDoSetColumnWidthsFromData = false;

	public TNGTable()
	{
		super();
		init();
	}

	/**
	 * The requested width does not last: getPreferredScrollableViewportSize replaces it with the
	 * table's preferred width, so only the height survives.
	 */
	public TNGTable(int preferredWidth, int preferredHeight)
	{
		super();
		init(preferredWidth, preferredHeight);
		init();
	}

	public TNGTable(Object[][] data, Object[] headings)
	{
		super(data, headings);
		init();
	}

	public TNGTable(Object[][] data, Object[] headings, int preferredWidth, int preferredHeight)
	{
		super(data, headings);
		init(preferredWidth, preferredHeight);
		init();
	}

	public TNGTable(TableModel model)
	{
		super(model);
		init();
	}

	public TNGTable(TableModel model, int preferredWidth, int preferredHeight)
	{
		super(model);
		init(preferredWidth, preferredHeight);
		init();
	}

	public void setOnOff(Object on, Object off)
	{
		myBooleanRenderer.setOnOff(on, off);
	}

	public void setDateFormat(DateFormat format)
	{
		myDateRenderer.setDateFormat(format);
	}

	public DateFormat getDateFromat()
	{
		return (myDateRenderer.getDateFormat());
	}

	public void setNumberFromat(NumberFormat format)
	{
		myNumberRenderer.setNumberFormat(format);
	}

	public NumberFormat getNumberFromat()
	{
		return (myNumberRenderer.getNumberFormat());
	}

	private void init(int width, int height)
	{
		setPreferredScrollableViewportSize(new Dimension(width, height));
	}

	/**
	 * The renderers go through the overridden setDefaultRenderer so that TNG renderers register
	 * this table as their listener. setFont also sets the row height.
	 */
	private void init()
	{
		setFont(TNGApplication.getDialogFont());
		myDateRenderer = new TNGTableCellDateRenderer();
		setDefaultRenderer(Date.class, myDateRenderer);
		myNumberRenderer = new TNGTableCellNumberRenderer();
		setDefaultRenderer(Number.class, myNumberRenderer);
		myBooleanRenderer = new TNGTableCellBooleanRenderer();
		setDefaultRenderer(Boolean.class, myBooleanRenderer);
		myDefaultRenderer = new TNGTableCellRenderer();
		setDefaultRenderer(Object.class, myDefaultRenderer);
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// The modifiers are compared with ==, so a click with any key held down matches
				// neither branch. A plain left double click fires DOUBLE_CLICK, and a plain right
				// single click fires POPUP.
				if (e.getModifiers() == InputEvent.BUTTON1_MASK)
				{
					if (e.getClickCount() == 2)
					{
						// double click on a cell
						fireTableEvent(TNGTableEvent.DOUBLE_CLICK, e);
						e.consume();
					}
				} else if (e.getModifiers() == InputEvent.BUTTON3_MASK)
				{
					if (e.getClickCount() == 1)
					{
						// popup click on a cell
						fireTableEvent(TNGTableEvent.POPUP, e);
						e.consume();
					}
				}
			}
		});

		JTableHeader hdr = getTableHeader();
		// Header press, release and click are all forwarded. fireTableEvent reports them with row
		// -1 because their source is the header.
		hdr.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// click on a column header
				fireTableEvent(TNGTableEvent.HEADER_CLICK, e);
				e.consume();
			}
			
			public void mousePressed(MouseEvent e)
			{
				fireTableEvent(TNGTableEvent.HEADER_PRESSED, e);
				e.consume();
			}
			
			public void mouseReleased(MouseEvent e)
			{
				fireTableEvent(TNGTableEvent.HEADER_RELEASED, e);
				e.consume();
			}
		});
	}

	/**
	 * Registering here means every TNG renderer installed by any path triggers processEvent when
	 * it changes.
	 */
	public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer)
	{
		super.setDefaultRenderer(columnClass, renderer);
		if (renderer instanceof TNGTableCellRenderer)
		{
			((TNGTableCellRenderer) renderer).addTNGListener(this);
		}
	}

	/**
	 * Only the model is taken from the given table. The result is a new TNGTable over a sort
	 * filter, and the original table's formats and stretch settings are not carried over.
	 */
	public static org.fentaro.tnggui.table.TNGTable createSorted(TNGTable table)
	{
		TableModel model = table.getModel();
		TNGTableModelSortFilter sorter = new TNGTableModelSortFilter(model);
		TNGTable sortedTable = new TNGTable(sorter);
		sorter.addMouseListenerToHeaderInTable(sortedTable);
		return (sortedTable);
	}

	public static org.fentaro.tnggui.table.TNGTable createSorted(TNGTable table, int preferredWidth,
			int preferredHeight)
	{
		TNGTable sortedTable = createSorted(table);
		sortedTable.setPreferredScrollableViewportSize(new Dimension(preferredWidth,
				preferredHeight));
		return (sortedTable);
	}

	public void addTNGTableListener(TNGTableListener listener)
	{
		if (listener == null)
			return;
		if (myListeners == null)
			return;
		// The listener is held only weakly, so the caller must keep its own reference or the
		// listener will silently stop receiving events.
		WeakReference wr = new WeakReference(listener);
		synchronized(myListeners)
		{
			myListeners.add(wr);
		}
	}

	protected void fireTableEvent(int type, MouseEvent mEvent)
	{
		Point clickPoint = mEvent.getPoint();
		// For a header event the row is -1. getColumnIndexAtX gives -1 past the last column, and
		// the conversion to a model index keeps the -1. The cell value is read only when both
		// indices are non-negative, using the view column.
		int row = (mEvent.getSource() == getTableHeader()) ? -1 : rowAtPoint(clickPoint);

		TableColumnModel columnModel = getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(clickPoint.x);
		int col = convertColumnIndexToModel(viewColumn);

		Object cell = null;

		if (row >= 0 && col >= 0)
		{
			cell = getValueAt(row, viewColumn);
		}
		TNGTableEvent event = new TNGTableEvent(this, type, row, col, cell, mEvent);
		distributeEvent(event);
	}

	public void distributeEvent(TNGTableEvent event)
	{
		if (event == null)
			return;
		if (myListeners == null)
			return;
		TNGTableListener listener;
		synchronized(myListeners)
		{
			// The index advances only past a live listener. Removing a dead one shifts the next
			// entry into slot i. Listeners run while the lock on the vector is held.
			for(int i = 0; i < myListeners.size();)
			{
				listener = (TNGTableListener) ((WeakReference) myListeners.get(i)).get();
				if (listener == null)
					myListeners.remove(i);
				else
				{
					listener.processEvent(event);
					++i;
				}
			}
		}
	}

	public void setHeaderToolTipText(String tip)
	{
		JTableHeader hdr = getTableHeader();
		if (hdr != null)
		{
			hdr.setToolTipText(tip);
		}
	}

	public void tableChanged(TableModelEvent modelEvent)
	{
		// The superclass handles the change first, so listeners see the table already updated.
		super.tableChanged(modelEvent);
		// table update
		TNGTableEvent event = new TNGTableEvent(this, TNGTableEvent.TABLE_MODEL_CHANGED, modelEvent);

		distributeEvent(event);
	}

	/**
	 * Keeps the stored height but forces the width to the table's full preferred width, and stores
	 * the result back as the new preferred size.
	 */
	public Dimension getPreferredScrollableViewportSize()
	{
		Dimension pref = super.getPreferredSize();
		Dimension view = super.getPreferredScrollableViewportSize();
		view.width = pref.width;
		setPreferredScrollableViewportSize(view);
		return (view);
	}

	public void setColumnWidthsFromData()
	{
		myDoSetColumnWidthsFromData = true;
	}

	/**
	 * The first super.doLayout sets the width that the sizing code measures against. The second
	 * applies the preferred widths it changed.
	 */
	public void doLayout()
	{
		super.doLayout();
		if (myDoSetColumnWidthsFromData)
		{
			myDoSetColumnWidthsFromData = false;
			doSetColumnWidthsFromData();
			super.doLayout();
		} else
		{
			if (myStretchableColumns > 0)
			{
				distributeExtraWidth(getPreferredSize().width);
				super.doLayout();
			}
		}
	}
	
	/**
	 * Each column gets the wider of its header and its widest cell, plus the column margin. For
	 * example, a header of 60, a widest cell of 85 and a margin of 1 give 86. Cells are measured
	 * with the default renderer for the column class, not any per-column renderer.
	 */
	private void doSetColumnWidthsFromData()
	{
		TableModel model = getModel();
		if (model == null)
			return;
		int colCount = model.getColumnCount();
		int rowCount = model.getRowCount();
		int totalPWidth = 0;
		TableColumnModel tcm = getColumnModel();
		int margin = tcm.getColumnMargin();
		
		for(int col = 0; col < colCount; ++col)
		{
			int viewColumn = convertColumnIndexToView(col);
			TableColumn tc = tcm.getColumn(viewColumn);

			// Start with the width of the header
			int preferredWidth = 0;
			Object headerValue = tc.getHeaderValue();
			if (headerValue != null)
			{
				TableCellRenderer renderer = tc.getHeaderRenderer();
				if (renderer == null)
					renderer = getTableHeader().getDefaultRenderer();
				Component header = renderer.getTableCellRendererComponent(
					this, headerValue, false, false, 0, 0);
				preferredWidth = header.getPreferredSize().width;
			}
			
			// Find the widest value
			TableCellRenderer renderer = getDefaultRenderer(
				model.getColumnClass(col));
			for(int row = 0; row < rowCount; ++row)
			{
				Component cell = renderer.getTableCellRendererComponent(this,
					model.getValueAt(row, col), false, false, row, viewColumn);
				int cellWidth = cell.getPreferredSize().width;
				if (cellWidth > preferredWidth)
					preferredWidth = cellWidth; 
			}
			
			int colPWidth = preferredWidth + margin;
			tc.setPreferredWidth(colPWidth);
			totalPWidth += colPWidth;
		}
		
		if (myStretchableColumns > 0)
			distributeExtraWidth(totalPWidth);
	}

	/**
	 * Example: a width of 500 against a preferred total of 380 with 3 stretchable columns leaves
	 * 120 extra, so each gets 40. With 2 extra and 3 columns, the share is rounded up to 1, so the
	 * first two get 1 each and the loop stops.
	 */
	private void distributeExtraWidth(int totalPWidth)
	{
		// Nothing happens when the table is no wider than the preferred total, for instance a
		// width of 0 before the table is first shown.
		int totalWidth = getWidth();
		if (totalWidth <= totalPWidth)
			return;
		TableColumnModel tcm = getColumnModel();
		if (tcm == null)
			return;
		int extraWidth = totalWidth - totalPWidth;
		int addWidth = extraWidth / myStretchableColumns;

		// Give each stretchable column at least 1 pixel
		if (addWidth < 1)
			addWidth = 1;

		int colCount = tcm.getColumnCount();
		for(int col = 0; col < colCount && col < myColumnStretch.length; ++col)
		{
			if (myColumnStretch[col])
			{
				int viewColumn = convertColumnIndexToView(col);
				TableColumn tc = tcm.getColumn(viewColumn);
				tc.setPreferredWidth(tc.getPreferredWidth() + addWidth);
				extraWidth -= addWidth;
				if (extraWidth <= 0)
					return;
			}
		}
	}

	/**
	 * Copies the flags and counts the true ones. If none are true, the array stays null, and
	 * doLayout then skips distribution.
	 */
	public void setStretchableColumns(boolean[] stretch)
	{
		myStretchableColumns = 0;
		if (stretch != null)
		{
			int sCount = stretch.length;
			myColumnStretch = new boolean[sCount];
			for(int s = 0; s < sCount; ++s)
			{
				// The assignment inside the condition both copies the flag and tests the copied
				// value.
				if (myColumnStretch[s] = stretch[s])
					++myStretchableColumns;
			}
		}
		if (myStretchableColumns <= 0)
			myColumnStretch = null;
	}
	
	/**
	 * Each row is toggled separately, so selected rows become unselected and unselected rows
	 * become selected.
	 */
	public void invertSelection()
	{
		int rowCount = getRowCount();
		for(int row = 0; row < rowCount; ++row)
		{
			if (isRowSelected(row))
				removeRowSelectionInterval(row, row);
			else
				addRowSelectionInterval(row, row);
		}
	}
	
	/**
	 * Width measuring waits for the next layout. The whole-model event makes the table refresh and
	 * notifies listeners with TABLE_MODEL_CHANGED.
	 */
	public void processEvent(TNGTableCellRendererEvent event)
	{
		// A renderer changed, so recompute the column widths
		setColumnWidthsFromData();
		tableChanged(new TableModelEvent(getModel()));
	}

	/**
	 * The row height follows the font: a font 15 pixels high gives rows of 17.
	 */
	public void setFont(Font newFont)
	{
		super.setFont(newFont);
		setRowHeight(getFontMetrics(newFont).getHeight() + 2);
	}
	
}

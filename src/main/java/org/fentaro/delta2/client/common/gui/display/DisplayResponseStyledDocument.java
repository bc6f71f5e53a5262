/*
 * A DefaultStyledDocument that carries a ChemPort-linkable flag and can be emptied through
 * release().
 */
package org.fentaro.delta2.client.common.gui.display;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

public class DisplayResponseStyledDocument extends DefaultStyledDocument
{
	private boolean myChemPortLinkable = false;

	public DisplayResponseStyledDocument()
	{
		super();
	}

	public DisplayResponseStyledDocument(StyleContext ctxt)
	{
		super(ctxt);
	}

	public boolean isChemPortLinkable()
	{
		return myChemPortLinkable;
	}

	public void setChemPortLinkable(boolean linkable)
	{
		myChemPortLinkable = linkable;
	}

	public void release()
	{
		try
		{
			// Holds the write lock while the whole range from 0 to the length is removed. An empty
			// document skips the remove.
			this.writeLock();

			int l = this.getLength();
			if (l > 0)
				this.remove(0, l);

			this.writeUnlock();
		}
		catch (Exception ex)
		{
		}
	}
}

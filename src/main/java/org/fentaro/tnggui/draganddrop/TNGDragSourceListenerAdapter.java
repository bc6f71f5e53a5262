/*
 * Gives empty bodies for all five DragSourceListener callbacks, so a subclass overrides only the
 * drag-source events it needs.
 */
package org.fentaro.tnggui.draganddrop;

import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

/**
 * Drag source listener that does nothing; subclasses override what they need.
 */
public class TNGDragSourceListenerAdapter implements DragSourceListener {
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	/**
	 * Called once when the drag ends, whether or not the drop succeeded.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {
	}
}

/*
 * Static helpers for drag and drop: a lazily loaded, shared drag icon and a label built from it,
 * parsing of a textual flavor list into DataFlavor objects, and construction of JVM-local
 * object-reference flavors for a class or an object's runtime class. The multi-argument create
 * methods delegate to the single-class form.
 */
package org.fentaro.tnggui.draganddrop;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JLabel;

import org.fentaro.tnggui.widget.TNGIcon;
import org.fentaro.tnggui.widget.TNGIconFactory;

/**
 * Helpers for drag and drop: the drag icon and label, and data flavor
 * creation.
 */
public class TNGDNDUtilities {
	/**
	 * Keywords for getDataFlavors, compared case-insensitively; Object is used as
	 * "Object=class.name".
	 */
	public static final String FILE = "File";

	public static final String IMAGE = "Image";

	public static final String STRING = "String";

	public static final String UNICODE_TEXT = "UNICODE";

	public static final String OBJECT = "Object";

	/**
	 * Guards the lazy creation of the shared icon across threads.
	 */
	private static final Object MyIconLock = new Object();

	private static TNGIcon MyDragIcon = null;

	/**
	 * If the factory returns null, creation is retried on the next call.
	 */
	public static TNGIcon getDragIcon() {
		synchronized (MyIconLock) {
			if (MyDragIcon == null)
				MyDragIcon = TNGIconFactory.create("Drag", "Images/Drag.gif");
		}
		return MyDragIcon;
	}

	/**
	 * Shows the text "Drag" when no icon can be loaded.
	 */
	public static JLabel createDragLabel() {
		JLabel label = new JLabel();
		TNGIcon icon = getDragIcon();
		if (icon != null)
			label.setIcon(icon);
		else
			label.setText("Drag");
		label.setToolTipText("Drag text from here");
		return label;
	}

	/**
	 * Tokens are separated by whitespace or commas, so "String, Object=java.util.Date" gives
	 * stringFlavor plus a local object-reference flavor for Date; returns null for null input.
	 */
	public static DataFlavor[] getDataFlavors(String flavorStr) {
		if (flavorStr == null)
			return null;
		StringTokenizer flavorSpecs = new StringTokenizer(flavorStr,
				" \t\r\f\n,");
		ArrayList flavorList = new ArrayList();
		while (flavorSpecs.hasMoreTokens()) {
			String flavorSpec = flavorSpecs.nextToken();
			if (flavorSpec.equalsIgnoreCase(FILE))
				flavorList.add(DataFlavor.javaFileListFlavor);
			else if (flavorSpec.equalsIgnoreCase(IMAGE))
				flavorList.add(DataFlavor.imageFlavor);
			else if (flavorSpec.equalsIgnoreCase(STRING))
				flavorList.add(DataFlavor.stringFlavor);
			else if (flavorSpec.equalsIgnoreCase(UNICODE_TEXT))
				flavorList.add(DataFlavor.getTextPlainUnicodeFlavor());
			else {
				// Skips tokens with no '=' or a leading '='; with spaces, "Object =
				// java.util.Date" splits into three tokens that are all skipped.
				int equalIndex = flavorSpec.indexOf("=");
				if (equalIndex < 1)
					continue;
				String type = flavorSpec.substring(0, equalIndex).trim();
				String value = flavorSpec.substring(equalIndex + 1).trim();
				if (type.equalsIgnoreCase(OBJECT)) {
					Class repClass = null;
					// Tries this class's loader first, then the system loader; if both fail, the
					// stack trace is printed and the token is dropped.
					try {
						repClass = TNGDNDUtilities.class.getClassLoader()
								.loadClass(value);
					} catch (ClassNotFoundException e) {
						try {
							repClass = ClassLoader.getSystemClassLoader()
									.loadClass(value);
						} catch (ClassNotFoundException e2) {
							new RuntimeException("Cannot load class \"" + value
									+ "\"").printStackTrace();
							continue;
						}
					}
					flavorList.add(new DataFlavor(
							"application/x-java-jvm-local-objectref;class="
									+ value, null));
				}
			}
		}
		// An input that yields no flavors returns null rather than an empty array.
		if (flavorList.size() <= 0)
			return null;
		DataFlavor[] flavors = new DataFlavor[flavorList.size()];
		flavors = (DataFlavor[])flavorList.toArray(flavors);
		return flavors;
	}

	/**
	 * The flavor names the object's runtime class, not the declared type.
	 */
	public static DataFlavor createLocalObjectDataFlavor(Object local) {
		if (local == null)
			return null;
		return createLocalObjectDataFlavor(local.getClass());
	}

	/**
	 * A null argument yields a null entry in the returned array.
	 */
	public static DataFlavor[] createLocalObjectDataFlavors(Object local) {
		return new DataFlavor[] { createLocalObjectDataFlavor(local) };
	}

	public static DataFlavor[] createLocalObjectDataFlavors(Object local1,
			Object local2) {
		return new DataFlavor[] { createLocalObjectDataFlavor(local1),
				createLocalObjectDataFlavor(local2) };
	}

	public static DataFlavor[] createLocalObjectDataFlavors(Object local1,
			Object local2, Object local3) {
		return new DataFlavor[] { createLocalObjectDataFlavor(local1),
				createLocalObjectDataFlavor(local2),
				createLocalObjectDataFlavor(local3) };
	}

	/**
	 * The one-argument DataFlavor constructor loads the class named in the MIME string, and its
	 * checked ClassNotFoundException is rethrown unchecked.
	 */
	public static DataFlavor createLocalObjectDataFlavor(Class localClass) {
		if (localClass == null)
			return null;
		DataFlavor flavor = null;
		try {
			flavor = new DataFlavor(
					"application/x-java-jvm-local-objectref; class="
							+ localClass.getName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return flavor;
	}

	public static DataFlavor[] createLocalObjectDataFlavors(Class localClass1) {
		return new DataFlavor[] { createLocalObjectDataFlavor(localClass1) };
	}

	public static DataFlavor[] createLocalObjectDataFlavors(Class localClass1,
			Class localClass2) {
		return new DataFlavor[] { createLocalObjectDataFlavor(localClass1),
				createLocalObjectDataFlavor(localClass2) };
	}

	public static DataFlavor[] createLocalObjectDataFlavors(Class localClass1,
			Class localClass2, Class localClass3) {
		return new DataFlavor[] { createLocalObjectDataFlavor(localClass1),
				createLocalObjectDataFlavor(localClass2),
				createLocalObjectDataFlavor(localClass3) };
	}
}

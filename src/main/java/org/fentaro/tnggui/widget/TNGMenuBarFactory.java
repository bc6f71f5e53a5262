package org.fentaro.tnggui.widget;

import java.util.Properties;
import java.util.StringTokenizer;

import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.appl.TNGApplication;

/**
 * Builds menubars from property sets.
 */
public class TNGMenuBarFactory {
	/**
	 * Creates and returns the menubar identified by <code>tag</code> using the
	 * default application properties file.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the actions in the menus.
	 * @param tag -
	 *            The menubar tag.
	 * @return The menubar named <code>tag</code>.
	 */
	public static TNGMenuBar create(TNGActionContext context, String tag) {
		return create(context, tag, TNGApplication.getProperties());
	}

	/**
	 * Creates and returns the menubar identified by <code>tag</code> using
	 * the <code>Properties</code> set <code>mbProperties</code>.
	 * If <code>mbProperties</code> is <code>null</code> or contains no
	 * properties associated with <code>tag</code>, this returns an empty
	 * menubar with <code>tag</code> as its tag.
	 * 
	 * @param context -
	 *            The <code>TNGActionContext</code> that will be used to search
	 *            for the actions in the menus.
	 * @param tag -
	 *            The menubar tag.
	 * @param mbProperties -
	 *            The <code>Properties</code> set that contains the menubar.
	 * @return The constructed menubar.
	 */
	public static TNGMenuBar create(TNGActionContext context, String tag,
			Properties mbProperties) {
		if ((tag == null) || (tag.length() <= 0)) {
			throw new RuntimeException("tag was \"" + tag + "\"");
		}
		TNGMenuBar menubar = new TNGMenuBar(tag);

		// Don't bother looking for properties if we don't have any.
		if (mbProperties == null) {
			return menubar;
		}

		String mbTagPrefix = TNGApplication.createPropertyPrefix("MenuBar", tag);

		/*
		 * Look for <code>MenuBar.<tag></code><code>.Menus</code>.
		 */
		String barContents = mbProperties.getProperty(mbTagPrefix + ".Menus");
		if ((barContents == null) || (barContents.length() <= 0)) {
			/*
			 * Or <code>MenuBar.<tag></code>.
			 */
			barContents = mbProperties.getProperty(mbTagPrefix);
		}
		// If for something, now add the items.
		if ((barContents != null) && (barContents.length() > 0)) {
			StringTokenizer barTokens = new StringTokenizer(barContents);
			while (barTokens.hasMoreTokens()) {
				String barItem = barTokens.nextToken();
				menubar.add(TNGMenuFactory.create(context, mbProperties,
						TNGApplication.createPropertyPrefix(tag, barItem)));
			}
		}
		return menubar;
	}
}

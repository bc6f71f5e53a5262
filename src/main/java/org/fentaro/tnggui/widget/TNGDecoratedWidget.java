package org.fentaro.tnggui.widget;

import java.io.Serializable;

import org.fentaro.tngbase.TNGSpaces;

/**
 * TNGDecoratedWidget.<br /><br />
 * 
 * A label and icon related object.<br /><br />
 * 
 * A TNGDecoratedWidget supports long and short labels and large and small icons.
 * 
 */

public class TNGDecoratedWidget implements Serializable, Cloneable {
	
	/**
	 * The tag for this widget
	 **/
	private String myTag = null;
	/**
	 * The long label
	 **/
	private String myLongLabel = null;
	/**
	 * The shortLabel
	 **/
	private String myShortLabel = null;
	/**
	 * The description of the widget
	 **/
	private String myDescription = null;
	/**
	 * The tooltip text for the widget
	 **/
	private String myToolTipText = null;
	
	/**
	 * The "accessibility" name of the widget
	 **/
	private String myAccessibleName = null;
	/**
	 * The "accessibility" description of the widget
	 **/
	private String myAccessibleDescription = null;

	/**
	 * The small icon
	 **/
	private TNGIcon mySmallIcon = null;
	/**
	 * The large icon 
	 **/
	private TNGIcon myLargeIcon = null;
	/**
	 * The small pressed icon
	 **/
	private TNGIcon mySmallPressedIcon = null;
	/**
	 * The large pressed icon
	 **/
	private TNGIcon myLargePressedIcon = null;
	/**
	 * The small disabled icon
	 **/
	private TNGIcon mySmallDisabledIcon = null;
	/**
	 * The large disabled icon
	 **/
	private TNGIcon myLargeDisabledIcon = null;
	/**
	 * The small rollover icon
	 **/
	private TNGIcon mySmallRolloverIcon = null;
	/**
	 * The large rollover icon
	 **/
	private TNGIcon myLargeRolloverIcon = null;
	/**
	 * The small rollover selected icon
	 **/
	private TNGIcon mySmallRolloverSelectedIcon = null;
	/**
	 * The large rollover selected icon
	 **/
	private TNGIcon myLargeRolloverSelectedIcon = null;
	
	/**
	 * Constructor.
	 */
	public TNGDecoratedWidget() {
		
	}
	/**
	 * Copy constructor.
	 * 
	 * 
	 * @param widget TNGDecoratedWidget.
	 */
	public TNGDecoratedWidget(TNGDecoratedWidget widget) {
		this.myTag = widget.myTag;
		this.myShortLabel = widget.myShortLabel;
		this.myLongLabel = widget.myLongLabel;
		this.myDescription = widget.myDescription;
		this.myToolTipText = widget.myToolTipText;
		this.myAccessibleName = widget.myAccessibleName;
		this.myAccessibleDescription = widget.myAccessibleDescription;
		this.mySmallIcon = widget.mySmallIcon;
		this.mySmallDisabledIcon = widget.mySmallDisabledIcon;
		this.myLargeIcon = widget.myLargeIcon;
		this.myLargeDisabledIcon = widget.myLargeDisabledIcon;
		this.myLargePressedIcon = widget.myLargePressedIcon;
		this.mySmallPressedIcon = widget.mySmallPressedIcon;
		this.myLargeRolloverIcon = widget.myLargeRolloverIcon;
		this.mySmallRolloverIcon = widget.mySmallRolloverIcon;
		this.myLargeRolloverSelectedIcon = widget.myLargeRolloverSelectedIcon;
		this.mySmallRolloverSelectedIcon = widget.mySmallRolloverSelectedIcon;
	}
	/**
	 * Constructor.
	 * 
	 * 
	 * @param tag String.
	 */
	public TNGDecoratedWidget(String tag) {
		this.myTag = tag;
	}
	/* 
	 *	Public Methods
	 */
	/**
	 * Set the Large Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setLargeIcon(TNGIcon icon) {
		myLargeIcon = icon;
	}
	/**
	 * Get the Large Icon for the widget.  If the icon has not been set, and the small
	 * icon has, then a version of the small icon will be returned.
	 * 
	 * 
	 * @return The large icon.
	 */
	public TNGIcon getLargeIcon() {
		return TNGIconFactory.getLargeIcon(myLargeIcon, mySmallIcon);
	}
	/**
	 * Set the Large Disabled Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setLargeDisabledIcon(TNGIcon icon) {
		myLargeDisabledIcon = icon;
	}
	/**
	 * Get the Large Disabled Icon for the widget.  If the large disabled icon has not been set,
	 * and the small disabled icon has, then a version of the small disabled icon will be returned.
	 * 
	 * 
	 * @return The large disabled icon or null if none have been set.
	 */
	public TNGIcon getLargeDisabledIcon() {
		return ((myLargeDisabledIcon == null && mySmallDisabledIcon == null) ? null :
		TNGIconFactory.getLargeIcon(myLargeDisabledIcon, mySmallDisabledIcon));
	}
	/**
	 * Set the Small Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setSmallIcon(TNGIcon icon) {
		mySmallIcon = icon;
	}
	/**
	 * Get the Small Icon for the widget.  If the icon has not been set, and the large
	 * icon has, then a version of the large icon will be returned.
	 * 
	 * 
	 * @return The small icon.
	 */
	public TNGIcon getSmallIcon() {
		return TNGIconFactory.getSmallIcon(mySmallIcon, myLargeIcon);
	}
	/**
	 * Set the Small Disabled Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setSmallDisabledIcon(TNGIcon icon) {
		mySmallDisabledIcon = icon;
	}
	/**
	 * Get the Small Disabled Icon for the widget.  If the small disabled icon has not been set,
	 * and the large disabled icon has, then a version of the large disabled icon will be returned.
	 * 
	 * 
	 * @return The icon or null if none have been set.
	 */
	public TNGIcon getSmallDisabledIcon() {
		return ((mySmallDisabledIcon == null && myLargeDisabledIcon == null) ? null :
		TNGIconFactory.getSmallIcon(mySmallDisabledIcon, myLargeDisabledIcon));
	}
	/**
	 * Set the tooltip text for the widget.
	 * 
	 * 
	 * @param tip The tooltip text for the widget.
	 */
	public void setToolTipText(String tip) {
		myToolTipText = tip;
	}
	/**
	 * Retrieve the tooltip text for the widget.  If no tooltip text has been set,
	 * returns <code>null</code>.
	 * 
	 * 
	 * @return The tooltip text for the widget.
	 */
	public String getToolTipText() {
		return myToolTipText;
	}
	/**
	 * Set the AccessibleName text for the widget.
	 * 
	 * 
	 * @param accessible The AccessibleName text for the widget.
	 */
	public void setAccessibleName(String accessible) {
		myAccessibleName = accessible;
	}
	/**
	 * Retrieve the AccessibleName text for the widget.  If no AccessibleName text has been set,
	 * returns <code>null</code>.
	 * 
	 * 
	 * @return The AccessibleName text for the widget.
	 */
	public String getAccessibleName() {
		return myAccessibleName;
	}
	/**
	 * Set the AccessibleDescription text for the widget.
	 * 
	 * 
	 * @param accessible The AccessibleDescription text for the widget.
	 */
	public void setAccessibleDescription(String accessible) {
		myAccessibleDescription = accessible;
	}
	/**
	 * Retrieve the AccessibleDescription text for the widget.  If no AccessibleDescription text
	 * has been set, returns <code>null</code>.
	 * 
	 * 
	 * @return The AccessibleDescription text for the widget.
	 */
	public String getAccessibleDescription() {
		return myAccessibleDescription;
	}
	/**
	 * Get the tag of the widget.
	 * 
	 * 
	 * @return The tag.
	 */
	public String getTag() {
		return myTag;
	}
	/**
	 * Get the long form of the label.
	 * If the long form is not set then the short form will be
	 * used.  If this is not set then the tag will be used.
	 * 
	 * 
	 * @return The long form label.
	 */
	public String getLongLabel() {
		if(myLongLabel != null) return myLongLabel;
		else if(myShortLabel != null) return myShortLabel;
		else return myTag;
	}
	/**
	 * Set the long form of the label.
	 * 
	 * 
	 * @param label The long form label.
	 */
	public void setLongLabel(String label) {
		myLongLabel = label;
	}
	/**
	 * Return a description of the widget.  If no description
	 * is set, the tooltip text will be returned.  If no
	 * tooltip text is set, the long label will be returned.
	 * If the long label is not set, the short label will
	 * be returned.  If the short label is not set, the tag
	 * will be returned.
	 * 
	 * 
	 * @return The description.
	 */
	public String getDescription() {
		if(myDescription != null) return myDescription;
		else if(myToolTipText != null) return myToolTipText;
		else if(myLongLabel != null) return myLongLabel;
		else if(myShortLabel != null) return myShortLabel;
		else return myTag;
	}
	/**
	 * Set the description of the widget.
	 * 
	 * 
	 * @param desc The description.
	 */
	public void setDescription(String desc) {
		myDescription = desc;
	}
	/**
	 * Get the short form of the label.
	 * If the short form is not set then the long form will be
	 * used.  If this is not set then the tag will be used.
	 * 
	 * 
	 * @return The short form label.
	 */
	public String getShortLabel() {
		if(myShortLabel != null) return myShortLabel;
		else if(myLongLabel != null) return myLongLabel;
		else return myTag;
	}
	/**
	 * Set the short form of the label.
	 * 
	 * 
	 * @param label The short form label.
	 */
	public void setShortLabel(String label) {
		myShortLabel = label;
	}
	
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer(256);
		formatForTracing(buff, 0);
		return new String(buff);
	}
	
	public void formatForTracing(StringBuffer buff, int indentation) {
		TNGSpaces.append(buff, indentation);
		buff.append("tag=");buff.append(getTag());buff.append(" ");
		buff.append("LongLabel=");buff.append(getLongLabel());
	}
	
	public static void formatForTracing(TNGDecoratedWidget[] widgets, StringBuffer buff, int indentation) {
		if(widgets == null) return;
		int wCount = widgets.length;
		for(int i = 0; i < wCount; ++i) {
			TNGDecoratedWidget widget = widgets[i];
			if(widget == null) {
				TNGSpaces.append(buff, indentation);
				buff.append("<null>\n");
			} else {
				widget.formatForTracing(buff, indentation);
				buff.append("\n");
			}
		}
	}
	/**
	 * Set the Large Pressed Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setLargePressedIcon(TNGIcon icon) {
		myLargePressedIcon = icon;
	}
	/**
	 * Get the Large Pressed Icon for the widget.  If the large pressed icon has not been set,
	 * and the small pressed icon has, then a version of the small pressed icon will be returned.
	 * 
	 * 
	 * @return The large pressed icon or null if none have been set.
	 */
	public TNGIcon getLargePressedIcon() {
		return ((myLargePressedIcon == null && mySmallPressedIcon == null) ? null :
			TNGIconFactory.getLargeIcon(myLargePressedIcon, mySmallPressedIcon));
	}
	/**
	 * Set the Small Pressed Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setSmallPressedIcon(TNGIcon icon) {
		mySmallPressedIcon = icon;
	}
	/**
	 * Get the Small Pressed Icon for the widget.  If the small pressed icon has not been set,
	 * and the large pressed icon has, then a version of the large pressed icon will be returned.
	 * 
	 * 
	 * @return The icon or null if none have been set.
	 */
	public TNGIcon getSmallPressedIcon() {
		return ((mySmallPressedIcon == null && myLargePressedIcon == null) ? null :
			TNGIconFactory.getSmallIcon(mySmallPressedIcon, myLargePressedIcon));
	}
	/**
	 * Set the Large Rollover Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setLargeRolloverIcon(TNGIcon icon) {
		myLargeRolloverIcon = icon;
	}
	/**
	 * Get the Large Rollover Icon for the widget.  If the large rollover icon has not been set,
	 * and the small rollover icon has, then a version of the small rollover icon will be returned.
	 * 
	 * 
	 * @return The large rollover icon or null if none have been set.
	 */
	public TNGIcon getLargeRolloverIcon() {
		return ((myLargeRolloverIcon == null && mySmallRolloverIcon == null) ? null :
			TNGIconFactory.getLargeIcon(myLargeRolloverIcon, mySmallRolloverIcon));
	}
	/**
	 * Set the Small Rollover Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setSmallRolloverIcon(TNGIcon icon) {
		mySmallRolloverIcon = icon;
	}
	/**
	 * Get the Small Rollover Icon for the widget.  If the small rollover icon has not been set,
	 * and the large rollover icon has, then a version of the large rollover icon will be returned.
	 * 
	 * 
	 * @return The icon or null if none have been set.
	 */
	public TNGIcon getSmallRolloverIcon() {
		return ((mySmallRolloverIcon == null && myLargeRolloverIcon == null) ? null :
			TNGIconFactory.getSmallIcon(mySmallRolloverIcon, myLargeRolloverIcon));
	}
	/**
	 * Set the Large Rollover Selected Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setLargeRolloverSelectedIcon(TNGIcon icon) {
		myLargeRolloverSelectedIcon = icon;
	}
	/**
	 * Get the Large Rollover Selected Icon for the widget.  If the large rollover selected icon
	 * has not been set, and the small rollover selected icon has, then a version of the small
	 * rollover selected icon will be returned.
	 * 
	 * 
	 * @return The large rollover selected icon or null if none have been set.
	 */
	public TNGIcon getLargeRolloverSelectedIcon() {
		return ((myLargeRolloverSelectedIcon == null && mySmallRolloverSelectedIcon == null) ? null :
			TNGIconFactory.getLargeIcon(myLargeRolloverSelectedIcon, mySmallRolloverSelectedIcon));
	}
	/**
	 * Set the Small Rollover Selected Icon for the widget.
	 * 
	 * 
	 * @param icon TNGIcon
	 */
	public void setSmallRolloverSelectedIcon(TNGIcon icon) {
		mySmallRolloverSelectedIcon = icon;
	}
	/**
	 * Get the Small Rollover Selected Icon for the widget.  If the small rollover selected icon
	 * has not been set, and the large rollover selected icon has, then a version of the large
	 * rollover selected icon will be returned.
	 * 
	 * 
	 * @return The icon or null if none have been set.
	 */
	public TNGIcon getSmallRolloverSelectedIcon() {
		return ((mySmallRolloverSelectedIcon == null && myLargeRolloverSelectedIcon == null) ? null :
			TNGIconFactory.getSmallIcon(mySmallRolloverSelectedIcon, myLargeRolloverSelectedIcon));
	}
}

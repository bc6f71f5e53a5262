package org.fentaro.tnggui.print;

import java.awt.Component;

/**
 * An interface description for a component that can be put into
 * a page template, like, say, a header or footer... 
 */
public interface TNGPageTemplateComponent
{
	/**
	 * Create/adjust the component for the given page...
	 */
	public Component newPage(TNGPageTemplate template);
}

package org.fentaro.tnggui.print;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;

/**
 * Pageable with a method allowing to adjust page format if necessary...
 */
public interface TNGPageable extends Pageable
{
	public void setPageFormat(PageFormat pageFormat);
	
}

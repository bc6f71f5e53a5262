package org.fentaro.tnggui.widget.border;

import javax.swing.border.Border;

/**
 * Factory for {@link Border} implementations for lines.
 * 
 * 
 */
public class LineBorderFactory {
    /**
     * Constructor.
     */
    private LineBorderFactory() {
        super();
    }

    /**
     * Create a titled border for a line.
     * 
     * @param title
     *            The title.
     * @return The Border created.
     */
    public static Border createTitledLineBorder(String title) {
        return new TitledLineBorder(title);
    }
}

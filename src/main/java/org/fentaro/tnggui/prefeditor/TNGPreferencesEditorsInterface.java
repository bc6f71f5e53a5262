/*
 * Common contract letting the tree view display pages, sections and columns alike.
 */
package org.fentaro.tnggui.prefeditor;

import org.fentaro.tnggui.widget.TNGPanel;

public interface TNGPreferencesEditorsInterface {

    public TNGPanel getDefaultPanel();

    public TNGPanel getGUI();

    public String getTitle();

    public void apply();


}

/*
 * Base panel for editing a KMPQuery, laid out with GridBagLayout, together with a factory that
 * picks the subclass from the query's type. Only BLASTQuery is supported; any other type throws a
 * RuntimeException that names the class.
 */
package org.fentaro.delta2.client.common.gui.kmp;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.kmp.KMPQuery;

public abstract class KMPQueryView extends JPanel {
    public static KMPQueryView create(KMPQuery query) {
        if (query instanceof BLASTQuery) {
            return new KMPBLASTQueryView((BLASTQuery)query);
        }
        else {
            throw new RuntimeException("Unsupported KMPQuery type: \"" + query.getClass().getName() + "\"");
        }
    }
    
    protected KMPQueryView() {
        super(new GridBagLayout());
    }

    /**
     * @return "" string, indicating lack of custom view name.
     */
    public String getName() {
        return "";
    }
    
    /**
     * Does nothing here; subclasses may override it.
     */
    public void release() {}
    
    public abstract KMPQuery getKMPQuery();
    public abstract void apply();
    public abstract void reset();
}

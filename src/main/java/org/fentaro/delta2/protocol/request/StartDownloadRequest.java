package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.DownloadType;

public class StartDownloadRequest extends Request implements Serializable {
    static final long serialVersionUID = 4893145501339903938L;

    // Type of item to download.
    private DownloadType myItemType;
    // Id of the item.
    private String myItemId;

    /**
     * Constructs a start download request.
     *
     */
    public StartDownloadRequest () {
        init (null, null);

    }

    /**
     * Constructs a start download request.
     *
     * @param itemType The item type to download.
     * @param itemId The id of the item to download
     */
    public StartDownloadRequest (DownloadType itemType, String itemId) {
        init (itemType, itemId);

    }

    private void init (DownloadType itemType, String itemId) {
        myItemType = itemType;
        myItemId = itemId;

    }

    /**
     * Sets the item id to download.
     *
     * @param id The item id to download.
     */
    public void setItemId (String id) {
        myItemId = id;

    }

    /**
     * Gets the item id to download.
     *
     * @return The item id to download.
     */
    public String getItemId () {
        return myItemId;

    }

    /**
     * Gets the item type.
     *
     * @return The item type.
     */
    public DownloadType getItemType () {
        return myItemType;

    }

    /**
     * Sets the item type.
     *
     * @param type The item type.
     */
    public void setItemType (DownloadType type) {
        myItemType = type;

    }

}

package org.fentaro.delta2.client.common.banter.kmp;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.banter.basics.BanterInstanceLock;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.kmp.KMPQuery;
import org.fentaro.tnggui.widget.TNGPopup;
import org.fentaro.tnggui.widget.TNGPopupFactory;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * <code>KMPCreateProfileBanter</code> presents a dialog that allows the user
 * to create and save a new KMP profile holding KMP-search criteria.
 */
public class KMPCreateProfileBanter
    extends KMPUpdateProfileBanter
{


    //------------------------------------------------------------------------
    //----                                                               -----
    //---- Static Variables                                              -----
    //----                                                               -----
    //------------------------------------------------------------------------

    /**
     * The instance lock shared by all instances of this banter
     */
    private static final BanterInstanceLock MyInstanceLock = new BanterInstanceLock();


    //------------------------------------------------------------------------
    //----                                                               -----
    //---- create() Methods                                              -----
    //----                                                               -----
    //------------------------------------------------------------------------

    /**
     * Create this instance.
     */
    public void create(KMPQuery query, ArtifactReport report) {
        super.create(null, null, query, report);
    }


    //------------------------------------------------------------------------
    //----                                                               -----
    //---- Overridden protected Methods                                  -----
    //----                                                               -----
    //------------------------------------------------------------------------

    /**
     * Return the banter instance lock for this instance of banter
     */
    protected BanterInstanceLock getBanterInstanceLock() {
        return MyInstanceLock;
    }

    /**
     * Refuse to start when the profile limit has been reached.
     */
    public void startBantering()
    {
        int profileLimit = DeltaStandaloneClient.getKMPProfileLimit();
        int profileCount = DeltaStandaloneClient.getKMPProfileCount();

        if (profileCount >= profileLimit)
        {
            TNGPopup msg =
                TNGPopupFactory.create(
                    "KMPCreateProfileBanterNoMoreProfiles");

            msg.setParent(forumComponent());
            msg.setMessage(
                TNGI18nMessages.message(
                    "Message_HOMOLOGY-SKN-163",
                    new Integer(profileLimit)));

            try {
                msg.queryAction();
            } catch (InterruptedException x) {
                // continue on
            }

            abandonConversation();
            return;
        }

        super.startBantering();
    }
}

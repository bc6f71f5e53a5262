/*
 * Builds the create-profile dialog, optionally seeded with either a query or an artifact report
 * chosen when the factory is constructed. Each create() call makes a fresh KMPCreateProfileBanter,
 * runs manufacture on it under the "KMPCreateProfileBanter" name, then hands the stored query and
 * report to the banter's create(), which forwards them with two nulls to the update-profile base.
 */
package org.fentaro.delta2.client.common.banter.kmp;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.kmp.KMPQuery;

/**
 * <code>KMPCreateProfileBanterFactory</code> is a factory for instances of
 * <code>KMPCreateProfileBanter</code>
 */
public class KMPCreateProfileBanterFactory
    extends    BanterFactoryBase
{

    //------------------------------------------------------------------------
    //----                                                               -----
    //---- Variables                                                     -----
    //----                                                               -----
    //------------------------------------------------------------------------

    private KMPQuery      myQuery  = null;
    /**
     * Stays null unless the report constructor is used; at most one of the two seeds is set.
     */
    private ArtifactReport myReport = null;


    //------------------------------------------------------------------------
    //----                                                               -----
    //---- Constructors                                                  -----
    //----                                                               -----
    //------------------------------------------------------------------------

    public KMPCreateProfileBanterFactory() {
        // With no seed both values stay null, so the dialog starts without a query or a report.
        myQuery  = null;
        myReport = null;
    }

    /**
     * Seeds the new profile from a search query; the report is left null.
     */
    public KMPCreateProfileBanterFactory(KMPQuery query) {
        myQuery  = query;
        myReport = null;    // only one can be non-null
    }

    /**
     * Seeds the new profile from an artifact report; the query is left null.
     */
    public KMPCreateProfileBanterFactory(ArtifactReport report) {
        myQuery  = null;    // only one can be non-null
        myReport = report;
    }


    //------------------------------------------------------------------------
    //----                                                               -----
    //----     Methods implementing the BanterFactory interface          -----
    //----                                                               -----
    //------------------------------------------------------------------------

    public Banter create() {
        KMPCreateProfileBanter banter = new KMPCreateProfileBanter();
        // The banter is manufactured before create() receives the seeds, and every banter from
        // this factory gets the same stored values.
        manufacture(banter, "KMPCreateProfileBanter");
        banter.create(myQuery, myReport);
        return banter;
    }
}

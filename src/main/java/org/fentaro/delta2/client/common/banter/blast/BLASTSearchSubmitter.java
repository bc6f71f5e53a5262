/*
 * Runs a batch of BLAST searches, one sequence at a time, on a shared query. submit resets the
 * counters and sends the first request; each successful processResponse sends the next until every
 * sequence has gone. The query object is reused, with its sequence and result name overwritten
 * before each request. The counters track how many requests have been sent.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.protocol.request.SubmitBLASTSearchRequest;
import org.fentaro.delta2.protocol.response.SubmitBLASTSearchResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This class provides a client coordinator around SubmitBLASTSearch-related Request/Response
 * instances.The class provides support for searching many sequences iteratively.
 */
public class BLASTSearchSubmitter {
    private final BanterBase myBanter;
    private BLASTQuery myQuery = null;
    private String[] mySequences = null;
    private String myResultName = null;

    // for iterative searches...
    private int myToSubmit = 0;
    private int mySubmitted = 0;

    private SubmitBLASTSearchRequest mySubmit = null;

    public BLASTSearchSubmitter( BanterBase banter ) {
        myBanter = banter;
    }

    public boolean submit( BLASTQuery query, String[] sequences, String resultName ) {
        if ( mySubmitted > 0 && mySubmitted < myToSubmit )
            throw new RuntimeException( "Cannot submit more searches until previous are submitted!" );
        
        if ( query == null )
            throw new RuntimeException( "cannot submit null query!" );
        myQuery = query;

        if ( sequences == null )
            throw new RuntimeException( "Cannot submit null sequences!" );
        
        if ( sequences.length <= 0 )
            throw new RuntimeException( "Cannot submit zero sequences!" );

        mySequences = sequences;

        myResultName = resultName;
        // Counters restart for every new batch. mySubmitted is both the sent count and the index
        // of the next sequence.
        myToSubmit = mySequences.length;
        mySubmitted = 0;
        return submitNextSearch();
    }

    private boolean submitNextSearch() {
        if ( !myBanter.okToCreateArtifacts() )
            return false;

        // Throws if called with nothing left to send. A null or empty sequence also stops the
        // batch with an exception.
        if ( mySubmitted >= myToSubmit )
            throw new RuntimeException( "No more to submit!" );

        String sequence = mySequences[ mySubmitted ];
        if ( sequence == null || sequence.length() <= 0 )
            throw new RuntimeException( "Cannot search null/zero-length sequence!" );

        myQuery.setSequence( mySequences[ mySubmitted ]);
        // Numbers the names only in multi-sequence batches. The name 'Run' with three sequences
        // gives 'Run 1', 'Run 2' and 'Run 3'; a single sequence keeps 'Run', and a null name stays
        // null.
        String name = ( myToSubmit > 1 && myResultName != null ) ? myResultName + " " + ( mySubmitted + 1 ) : myResultName;
        myQuery.setResultName( name );

        myBanter.forumMessage( TNGI18nMessages.message("BLASTSearchSubmitterSubmitting",
            ( name == null ) ? "..." : name ));

        mySubmit = new SubmitBLASTSearchRequest( myQuery );
        myBanter.makeRequest( mySubmit );

        // Counted only after the request is made. If the banter refuses artifacts, nothing is sent
        // and the count is unchanged.
        mySubmitted ++;
        return true;
    }

    /**
     * Returns true when the batch is finished or stopped by a failed reply, which sends nothing
     * further. Returns false after sending the next request. With three sequences, the first two
     * successful replies return false and the third returns true.
     */
    public boolean processResponse( SubmitBLASTSearchResponse response ) {
        myBanter.processResponseMessage( response );
        if ( !response.wasSuccessful() ) {
            myToSubmit = mySubmitted;
            return true;
        }
        myBanter.validateRequestResponse( mySubmit, response );
        mySubmit = null;
        ArtifactReport newArtifact = response.getArtifactReport();
        myBanter.createdArtifactReport( newArtifact );
        if ( mySubmitted >= myToSubmit ) {
            return true;
        }
        if ( !submitNextSearch() ) {
            myToSubmit = mySubmitted;
            return true;
        }
        return false;
    }
}

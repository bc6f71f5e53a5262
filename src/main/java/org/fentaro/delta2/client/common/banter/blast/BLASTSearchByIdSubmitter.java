/*
 * Sends one BLAST search for a given sequence id and handles its reply. submit checks the query
 * and the id. Then, if the banter allows new artifacts, it puts the id and result name on the
 * query, posts a forum message and sends the request. processResponse reports every reply through
 * the banter; on success it validates the reply against the pending request and hands on the new
 * artifact report.
 */
package org.fentaro.delta2.client.common.banter.blast;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.protocol.request.SubmitBLASTSearchByIdRequest;
import org.fentaro.delta2.protocol.request.SubmitBLASTSearchRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.SubmitBLASTSearchResponse;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * This class provides a client coordinator around SubmitBLASTSearchById-related Request/Response
 * instances.
 *
 */
public class BLASTSearchByIdSubmitter {
    private final BanterBase myBanter;
    private BLASTQuery myQuery = null;
    private String mySequenceId = null;
    private String myResultName = null;

    private SubmitBLASTSearchRequest mySubmit = null;

    public BLASTSearchByIdSubmitter( BanterBase banter ) {
        myBanter = banter;
    }

    public boolean submit( BLASTQuery query, String sequenceId, String resultName ) {
        if ( query == null )
            throw new RuntimeException( "cannot submit null query!" );
        myQuery = query;

        // An id that is only whitespace is rejected too. The query is already stored when these
        // checks fail.
        if ( sequenceId == null )
            throw new RuntimeException( "Cannot submit null sequence Id!" );
        
        if ( sequenceId.trim().length() <= 0 )
            throw new RuntimeException( "Cannot submit null sequence Id !" );

        mySequenceId = sequenceId;

        myResultName = resultName;
        
        return submitSearch();
    }

    /**
     * Returns false and sends nothing when the banter refuses new artifacts. A null result name
     * shows as '...' in the forum message.
     */
    private boolean submitSearch() {
        if ( !myBanter.okToCreateArtifacts() )
            return false;

        myQuery.setSequenceId( mySequenceId );
        myQuery.setResultName( myResultName );

        myBanter.forumMessage( TNGI18nMessages.message("BLASTSearchByIdSubmitterSubmitting",
            ( myResultName == null ) ? "..." : myResultName ));

        mySubmit = new SubmitBLASTSearchByIdRequest( myQuery );
        myBanter.makeRequest( mySubmit );
        return true;
    }

    /**
     * Always returns true. A failed reply is only reported, and the pending request is kept.
     */
    public boolean processResponse( Response response ) {
        myBanter.processResponseMessage( response );
        if ( !response.wasSuccessful() )
            return true;
        SubmitBLASTSearchResponse bsResponse = (SubmitBLASTSearchResponse) response;
        myBanter.validateRequestResponse( mySubmit, bsResponse );
        mySubmit = null;
        ArtifactReport newArtifact = bsResponse.getArtifactReport();
        myBanter.createdArtifactReport( newArtifact );
        return true;
    }
}

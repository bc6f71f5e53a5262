/*
 * Routes the choice of a sequence link in a BLAST report to a native Galaxy call, and passes every
 * other action to the superclass. actionPerformed stores the selected BLASTResult in a field and
 * then calls explode, which reads that field's key and passes its collection and value to
 * explodeAnswerImpl. processEvent attaches an SFR string of the sequences to SFGetSequences and
 * SFGetReferences events before the superclass sees them. If the native call cannot be linked, a
 * flag stops further attempts and each explode is only logged to standard error.
 */
package org.fentaro.delta2.client.galaxy;

import org.fentaro.delta2.client.common.banter.blast.BLASTReportBanter;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.delta2.protocol.so.blast.BLASTResult;
import org.fentaro.delta2.protocol.so.blast.BLASTResultKey;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionEvent;

public class GalaxyBLASTReportBanter extends BLASTReportBanter {
    /**
     * Cleared the first time explodeAnswer cannot be linked; after that explodeAnswerImpl only
     * logs.
     */
    private boolean myRunningGalaxy = true;
    /**
     * Set by actionPerformed just before explode runs; explode dereferences it, so it must be
     * non-null by then.
     */
    private BLASTResult mySelectedBlastResult = null;
    
    /*
     * A selected sequence link is exploded through Galaxy; everything else
     * goes to the superclass.
     */
    public void actionPerformed(TNGActionEvent event) {
    	TNGAction action = event.getAction();
    	String tag = action.getTag();
    	if ("BLASTReportSequenceLink_SELECTED".equals(tag)) {
    		mySelectedBlastResult = (BLASTResult)event.getUserObject(BLASTResult.class.getName());
            // A link event that carries no BLASTResult user object is dropped, so explode is not
            // reached from here with a null selection.
            if (mySelectedBlastResult == null) {
                return;
            }
            // The override below ignores all three arguments and uses only the stored selection.
            this.explode(null,0,0);
            return;
    	}
    	super.actionPerformed(event);
    }

    public boolean processEvent(TNGActionEvent event) {
        TNGAction action = event.getAction();
        String actionTag = action.getTag();
        if ("SFGetSequences".equalsIgnoreCase(actionTag)) {
            event.setUserObject("SFR String",this.sequencesToSFRString());
        } else if ("SFGetReferences".equalsIgnoreCase(actionTag)) {
            int sequenceCount = getSelectionCount();
            if (sequenceCount > 0) {
                // With one or more selected items, the event's action is replaced by one tagged
                // SFGetReferencesSelected; with none, the original tag stays.
                event.setAction(new TNGAction("SFGetReferencesSelected"));
            }
            event.setUserObject("SFR String",this.sequencesToSFRString());
        }
        return super.processEvent(event);
    }

    protected void explode(ArtifactReport report, int explodeNumber, int rsNumber) {
        BLASTResultKey key = mySelectedBlastResult.getKey();
        this.explodeAnswerImpl(key.getCollection(), key.getValue(), "SUBSTANCE");
    }
    private void explodeAnswerImpl(String strFileKey, String strKeyValue, String strAnswerType) {
        if (myRunningGalaxy) {
            try {
                this.explodeAnswer(strFileKey,strKeyValue,strAnswerType);
                return;
            } catch (UnsatisfiedLinkError ule) {
                // UnsatisfiedLinkError means no native implementation is bound; clearing the flag
                // prevents retries, and control falls through to the log line.
                myRunningGalaxy = false;
            }
        }
        System.err.println("GalaxyBLASTReportBanter#explodeAnswerImpl(\""+strFileKey+"\",\""+strKeyValue+"\",\""+strAnswerType+"\")");
    }
    native short explodeAnswer(String strFileKey, String strKeyValue, String strAnswerType);
}

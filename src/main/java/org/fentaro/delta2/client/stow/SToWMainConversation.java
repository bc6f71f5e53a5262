/*
 * A main conversation that wires the given client to the SToW main banter factory.
 */
package org.fentaro.delta2.client.stow;

import org.fentaro.delta2.client.common.appl.DeltaStandaloneClient;
import org.fentaro.delta2.client.common.appl.MainConversation;

/**
 * Conversation among server and client-side banters.
 */
public class SToWMainConversation extends MainConversation {

   public SToWMainConversation(DeltaStandaloneClient client) {
      super(client, new SToWMainBanterFactory());
   }
}

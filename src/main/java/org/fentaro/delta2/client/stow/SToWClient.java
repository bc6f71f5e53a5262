/*
 * Client entry point for the SToW variant. `setAttributesHook` makes sure the SToW URL in the
 * session context ends with a query start before the superclass uses the attributes. The main
 * conversation it creates uses the SToW banter factory, and help opens a fixed web page.
 */
package org.fentaro.delta2.client.stow;

import java.net.MalformedURLException;
import java.net.URL;

import org.fentaro.delta2.client.common.appl.MainConversation;
import org.fentaro.delta2.client.common.services.SpecialServices;
import org.fentaro.delta2.client.stn.STNClient;

/**
 * Initializes and manages one Delta-2 session.
 */
public class SToWClient extends STNClient {

   /**
    * Session-context key under which the SToW URL is looked up.
    */
   public static String STOW_URL_PATH = "-stowurl";
    
   private boolean myRunningSToW = true;
   private String stowF1HelpUrl = "stnweb.example";
   private String stowF1HelpFile = "/html/english/help/BLAST/stowblast.htm";

   public SToWClient(String[] args) {
      super(args);
   }

   public static void main(String[] args) {
      redirectJVMStreams();
      new SToWClient(args);
   }

   /**
    * Sets application session context attributes.
    */
   public void setAttributesHook() {
      String stowURLPath = (String) getSessionContext (STOW_URL_PATH);
      if (stowURLPath == null) {
         myRunningSToW = false;

         System.err.println ("STowClient: SToW Environment unavailable!");
         // The "<>" prefix is how `SToWBLASTReportBanter` recognises this placeholder. Because it
         // already contains '?', it is not stored in the session context.
         stowURLPath = "<>http://SToWServer/StoWPath/?"; // do the best we can
      }

      /*
       * URL assumes '?' so add it if need be.
       */
      if (stowURLPath.indexOf('?') == (-1)) {
         stowURLPath = new String(stowURLPath + "?");
         putSessionContext(STOW_URL_PATH, stowURLPath);
      }

      // Runs after the URL adjustment, so the superclass sees the updated context.
      super.setAttributesHook();
   }
 
   protected MainConversation createMainConversation() {
      return new SToWMainConversation(this);
   }

   // method needed to open the help file
   public void openHelp(String file) {
    URL url = null;
    try {
      // The URL is built from the two fields alone, using host `stowF1HelpUrl` and path
      // `stowF1HelpFile`.
      url = new URL("http", stowF1HelpUrl, stowF1HelpFile);
    } catch (MalformedURLException e) {
     throw new RuntimeException("Cannot form a URL for help file \""
                                + stowF1HelpFile + "\" using base URL \""
                                + stowF1HelpUrl + "\"");
    }
    SpecialServices.showURL(url);
   }

}

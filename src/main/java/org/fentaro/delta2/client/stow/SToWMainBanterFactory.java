/*
 * Supplies the SToW main banter in place of the default one, so BLAST reports open with the
 * transfer action.
 */
package org.fentaro.delta2.client.stow;

import org.fentaro.delta2.client.common.banter.MainBanter;
import org.fentaro.delta2.client.common.banter.MainBanterFactory;

/**
 * Factory producing banters for STow.
 */
public class SToWMainBanterFactory extends MainBanterFactory {

   /**
    * Creates and returns the main banter.
    * Subclasses may override by returning a more specialized
    * <CODE>MainBanter</CODE> instance.
    */
   protected MainBanter createMainBanter() {
      return (new SToWMainBanter());
   }
}

/*
 * Inherits the protein subsets dialog unchanged, giving it a separate type.
 */
package org.fentaro.delta2.client.common.banter.blast;

/**
 * Nucleotides translated to protein subsets Banter.
 */
public class BLASTxSubsetsBanter extends BLASTpSubsetsBanter
{
  public BLASTxSubsetsBanter()
  {
  }
}

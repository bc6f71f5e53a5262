package org.fentaro.delta2.client.common.banter.blast;

/**
 * A BLAST subsets banter for TBLASTx offering the same nucleotide subsets as TBLASTnSubsetsBanter.
 */
public class TBLASTxSubsetsBanter extends TBLASTnSubsetsBanter {
}

/*
 * Comparator for the BLAST sort key; it inherits EValueNormal's ordering unchanged.
 */
package org.fentaro.delta2.client.common.gui.blast;

class BLASTNormal extends EValueNormal {
}

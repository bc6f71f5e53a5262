/*
 * Declares an empty class with no fields, constructors or methods.
 */
package org.fentaro.delta2.client.common.gui.blast;

public class BLASTProgramView {
}

/*
 * Public class with no fields, constructors or methods declared.
 */
package org.fentaro.delta2.client.common.gui.blast;

public class BLASTParameterView
{
}

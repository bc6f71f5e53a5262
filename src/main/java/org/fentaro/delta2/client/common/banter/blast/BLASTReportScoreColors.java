/*
 * Two parallel color tables indexed by a score bucket's position, wrapping by modulo;
 * BUTTON_FOREGROUNDS[i] is the text color used on BUTTON_BACKGROUNDS[i].
 */
package org.fentaro.delta2.client.common.banter.blast;

import java.awt.Color;

/**
 * This class is intended to be used when providing a common interface and color mapping for BLAST scores
 */
public class BLASTReportScoreColors {
    public final static Color[] BUTTON_BACKGROUNDS = {
        Color.black, Color.blue, Color.green, Color.magenta, Color.red, Color.cyan, Color.pink, Color.white };
    public final static Color[] BUTTON_FOREGROUNDS = {
        Color.white, Color.white, Color.red, Color.white, Color.white, Color.yellow, Color.black, Color.black };
}

package org.fentaro.tnggui.textfield;

/**
 * Default string value checker; uses the base checker's behaviour unchanged.
 */
public class TNGDefaultStringValueChecker extends TNGStringValueCheckerBase {

}

package org.fentaro.tngi18n;

public class TNGI18nLocaleImpl1 extends TNGI18nLocaleImplBase {
	// This implementation relies on the default settings.
	public TNGI18nLocaleImpl1() {
		// Do nothing.
	}
}

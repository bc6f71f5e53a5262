package org.fentaro.tnggui.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/** Preferences made from settings alone: a long one by its type, and an integer one with no stored value opened in its editor. */
class TNGPreferenceValuesTest {

	@Test
	void aLongPreferenceIsMadeByItsTypeAndAnIntegerOneWithNoStoredValueOpensInItsEditor() {
		Properties settings = new Properties();
		settings.setProperty("Preference.Limit.Value", "5000000000");
		TNGPreferenceLong limit = (TNGPreferenceLong) new TNGDefaultPreferenceValueFactory().getPreferenceValue("Long", "Limit", settings);
		assertEquals(5000000000L, limit.getLong());

		TNGPreferenceIntegerEditor editor = new TNGPreferenceIntegerEditor();
		editor.init(new TNGPreferenceInteger("Port", 8080), null);
		assertFalse(editor.hasOutstandingChange());
	}
}

/*
 * Opens the databases editor on a stored order and in-use flags and applies it straight away. The
 * stored items must come back unchanged, with MEDLINE first and not in use.
 */
package org.fentaro.delta2.client.common.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.fentaro.delta2.client.common.banter.RecordingForum;
import org.fentaro.delta2.client.common.widget.DatabasePreference;
import org.fentaro.delta2.client.common.widget.DatabasePreferenceItem;
import org.fentaro.delta2.protocol.so.metadata.DatabaseDescription;
import org.fentaro.delta2.protocol.so.metadata.DatabaseType;
import org.junit.jupiter.api.Test;

/** The databases preference in the preferences editor: a database stored as not in use stays so when the editor applies. */
class DatabasePreferenceEditorTest {

	@Test
	void theStoredOrderAndInUseFlagsOpenAndApplyUnchanged() throws Exception {
		// Settings must be loaded before the preference and editor are built.
		RecordingForum.settings();
		DatabasePreference databases = new DatabasePreference("ApplicationDatabases");
		databases.setDatabaseCandidates(new DatabaseDescription[] { new DatabaseDescription("CAPLUS", DatabaseType.REFERENCE, "References"),
			new DatabaseDescription("MEDLINE", DatabaseType.REFERENCE, "Medicine") });
		// The stored order, MEDLINE then CAPLUS, is the reverse of the candidates' order, so
		// keeping it shows the stored order wins over the candidates' order.
		databases.setItems(new DatabasePreferenceItem[] { new DatabasePreferenceItem(DatabaseType.REFERENCE, "MEDLINE", false),
			new DatabasePreferenceItem(DatabaseType.REFERENCE, "CAPLUS", true) });
		DatabasePreferenceEditor editor = new DatabasePreferenceEditor();
		// The editor is opened with no second argument.
		editor.init(databases, null);
		editor.apply();
		DatabasePreferenceItem[] items = databases.getItems();
		assertEquals("MEDLINE", items[0].getName());
		assertFalse(items[0].isInUse());
		assertTrue(items[1].isInUse());
	}
}

/*
 * Drives the journal table-of-contents screen through a RecordingForum. The test answers the
 * journal request that starting the screen sends, with one journal. It then selects every journal
 * and toggles favourites, and checks that showing favourites is offered only after that.
 */
package org.fentaro.delta2.client.common.banter;

import static org.fentaro.delta2.client.common.appl.ClientProbe.the;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.fentaro.delta2.client.common.gui.bjtoc.JournalList;
import org.fentaro.delta2.protocol.request.GetJournalsRequest;
import org.fentaro.delta2.protocol.response.GetJournalsResponse;
import org.fentaro.delta2.protocol.so.Journal;
import org.fentaro.delta2.protocol.so.JournalId;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The journal tables of contents list the server's journals, and a chosen journal becomes a favourite. */
class BJTOCMainBanterTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own record of
	 * signalled events and requests.
	 */
	private final RecordingForum forum = new RecordingForum();

	@BeforeAll
	static void settings() throws Exception {
		// The loaded properties and the preference factory belong to the current application, not
		// to a test instance, so loading them once in a static hook covers every test.
		RecordingForum.settings();
	}

	@Test
	void theJournalsAreListedAndAChosenOneBecomesAFavourite() {
		BJTOCMainBanter journals = forum.start((BJTOCMainBanter) new BJTOCMainBanterFactory().create());
		// Starting the screen must already have sent the journal request; if the newest request is
		// of another kind, the cast fails.
		GetJournalsRequest request = (GetJournalsRequest) forum.lastRequest();
		Journal[] list = { new Journal("Nucleic Acid Methods", new JournalId("1234-5678", "NUAMET"), "12", "4", "2", "2020") };
		// The response carries the sequence number of the request just read back, and lists
		// exactly one journal.
		journals.processResponse(new GetJournalsResponse(request.getSequenceNumber(), true, true, list, 0L, null));
		TNGAction favourites = TNGActionFactory.create(journals.getActionContext(), "BJTOCShowFavorite");
		// No journal is a favourite yet, so the show-favourites action starts disabled.
		assertFalse(favourites.isEnabled());

		// A one-element array lets the anonymous listener set a flag, because a captured local
		// variable must be effectively final.
		boolean[] redrawn = new boolean[1];
		the(journals.getBody(), JournalList.class).getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) { }
			public void intervalRemoved(ListDataEvent e) { }
			public void contentsChanged(ListDataEvent e) { redrawn[0] = true; }
		});
		// Selecting all has to fire contentsChanged on the list model; the intervalAdded and
		// intervalRemoved events do not count.
		RecordingForum.act(journals, "SelectAll");
		assertTrue(redrawn[0]); // the check boxes show the new state
		// Toggling turns the selected journal into a favourite, and that is what enables the
		// show-favourites action.
		RecordingForum.act(journals, "BJTOCToggleFavorite");
		assertTrue(favourites.isEnabled());
	}
}

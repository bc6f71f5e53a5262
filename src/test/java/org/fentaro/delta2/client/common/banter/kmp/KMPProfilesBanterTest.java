/*
 * Lists one profile, releases the list, then changes and stores that profile through the update
 * banter while no list is open. A new list must then send GetKMPProfilesRequest again and not just
 * show the profile it held before.
 */
package org.fentaro.delta2.client.common.banter.kmp;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.RecordingForum;
import org.fentaro.delta2.protocol.request.GetKMPProfilesRequest;
import org.fentaro.delta2.protocol.request.UpdateKMPProfileRequest;
import org.fentaro.delta2.protocol.response.GetKMPProfilesResponse;
import org.fentaro.delta2.protocol.response.UpdateKMPProfileResponse;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.kmp.KMPFrequency;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Manage alerts lists a profile as it was last stored, also when it was stored while the list was closed. */
class KMPProfilesBanterTest {

	private final RecordingForum forum = new RecordingForum();

	@BeforeAll
	static void settings() throws Exception {
		RecordingForum.settings();
	}

	@Test
	void aProfileChangedWhileTheListIsClosedIsAskedForAgain() throws Exception {
		KMPProfile profile = new KMPProfile(new BLASTQuery());
		profile.setId("P1");
		profile.setName("Kinase alert");
		profile.setFrequency(KMPFrequency.WEEKLY);
		profile.setExpirationYear(2030);
		profile.setExpirationMonth(12);

		// Starting the list sends its first request, and the response is built from that request.
		KMPProfilesBanter list = forum.start((KMPProfilesBanter) new KMPProfilesBanterFactory().create());
		GetKMPProfilesRequest get = (GetKMPProfilesRequest) forum.lastRequest();
		GetKMPProfilesResponse profiles = new GetKMPProfilesResponse(get);
		profiles.setProfiles(new KMPProfile[] { profile });
		list.processResponse(profiles);
		// The list is released before the change, so the change is stored while the list is
		// closed.
		list.release();

		KMPUpdateProfileBanter change = forum.start((KMPUpdateProfileBanter) new KMPUpdateProfileBanterFactory(profile).create());
		// Lets the update banter's window finish on the event thread before Ok is pressed.
		SwingUtilities.invokeAndWait(() -> { });
		RecordingForum.act(change, "Ok");
		UpdateKMPProfileRequest update = (UpdateKMPProfileRequest) forum.lastRequest();
		UpdateKMPProfileResponse updated = new UpdateKMPProfileResponse(update);
		// The server's answer echoes the profile the request sent.
		updated.setProfile(update.getProfile());
		change.processResponse(updated);

		forum.start((KMPProfilesBanter) new KMPProfilesBanterFactory().create());
		// The reopened list asks the server afresh, so it shows the profile as last stored.
		assertInstanceOf(GetKMPProfilesRequest.class, forum.lastRequest());
	}
}

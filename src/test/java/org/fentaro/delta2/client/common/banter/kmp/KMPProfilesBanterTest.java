package org.fentaro.delta2.client.common.banter.kmp;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterForum;
import org.fentaro.delta2.protocol.request.GetKMPProfilesRequest;
import org.fentaro.delta2.protocol.request.UpdateKMPProfileRequest;
import org.fentaro.delta2.protocol.response.GetKMPProfilesResponse;
import org.fentaro.delta2.protocol.response.UpdateKMPProfileResponse;
import org.fentaro.delta2.protocol.so.blast.BLASTQuery;
import org.fentaro.delta2.protocol.so.kmp.KMPFrequency;
import org.fentaro.delta2.protocol.so.kmp.KMPProfile;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tnggui.preferences.TNGDefaultPreferenceValueFactory;
import org.fentaro.tnggui.util.TNGProperties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Manage alerts lists a profile as it was last stored, also when it was stored while the list was closed. */
class KMPProfilesBanterTest {

	private final List<TNGActionEvent> signalled = new ArrayList<TNGActionEvent>();

	@BeforeAll
	static void settings() throws Exception {
		TNGProperties settings = new TNGProperties();
		settings.loadPropertiesResource("rt/org/fentaro/delta2/client/common/appl/DeltaClient.ini");
		TNGApplication app = TNGApplication.currentApplication();
		app.setPropertiesImpl(settings);
		if (app.getPreferenceValueFactoryImpl() == null)
			app.setPreferenceValueFactory(new TNGDefaultPreferenceValueFactory());
	}

	/** Starts the banter in a window that records what it signals. */
	private <T extends BanterBase> T start(T banter) {
		banter.introduceForum((BanterForum) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { BanterForum.class }, (proxy, method, args) -> {
				if (method.getName().equals("actionPerformed"))
					signalled.add((TNGActionEvent) args[0]);
				return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}));
		banter.startBantering();
		return banter;
	}

	private Object lastRequest() {
		for (int i = signalled.size() - 1; i >= 0; i--)
			if (signalled.get(i).getUserObject("_REQUEST_DELTA_BANTER") != null)
				return signalled.get(i).getUserObject("_REQUEST_DELTA_BANTER");
		throw new AssertionError("no request sent");
	}

	@Test
	void aProfileChangedWhileTheListIsClosedIsAskedForAgain() throws Exception {
		KMPProfile profile = new KMPProfile(new BLASTQuery());
		profile.setId("P1");
		profile.setName("Kinase alert");
		profile.setFrequency(KMPFrequency.WEEKLY);
		profile.setExpirationYear(2030);
		profile.setExpirationMonth(12);

		KMPProfilesBanter list = start((KMPProfilesBanter) new KMPProfilesBanterFactory().create());
		GetKMPProfilesRequest get = (GetKMPProfilesRequest) lastRequest();
		GetKMPProfilesResponse profiles = new GetKMPProfilesResponse(get);
		profiles.setProfiles(new KMPProfile[] { profile });
		list.processResponse(profiles);
		list.release();

		KMPUpdateProfileBanter change = start((KMPUpdateProfileBanter) new KMPUpdateProfileBanterFactory(profile).create());
		SwingUtilities.invokeAndWait(() -> { });
		change.actionPerformed(new TNGActionEvent(TNGActionFactory.create(change.getActionContext(), "Ok")));
		UpdateKMPProfileRequest update = (UpdateKMPProfileRequest) lastRequest();
		UpdateKMPProfileResponse updated = new UpdateKMPProfileResponse(update);
		updated.setProfile(update.getProfile());
		change.processResponse(updated);

		start((KMPProfilesBanter) new KMPProfilesBanterFactory().create());
		assertInstanceOf(GetKMPProfilesRequest.class, lastRequest());
	}
}

package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;

/** The ads and feature configuration stored after sign-in. */
public class AdsConfigTest extends AppTestBase {

    @Test
    public void configurationIsStoredAndMenuOpens() {
        signedIn("asha@example.com");
        backend.state().telegram = false;
        backend.user("asha@example.com").adBlock = true;
        ChHGoogLoginAct activity = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();

        CheapAdsShowReq.AdsReqApiCall(activity);
        idleUntil(activity::isFinishing);

        assertEquals("unit-banner-1", prefs().getPref("PREF_BANNER_AD_ID_PREF"));
        assertEquals("unit-inter-1", prefs().getPref("PREF_INTER_AD_ID_PREF"));
        assertEquals(true, prefs().getPref("PREF_GET_TASK_IS_ADBLOCK"));
        assertEquals(false, prefs().getPref("PRF_TELEGRAM"));
        for (int i = 0; i < 3; i++) {
            assertEquals(backend.state().tasks.get(i).task, prefs().getPref("ADS_TSK_DATA" + i));
            assertEquals(backend.state().tasks.get(i).rndm, prefs().getPref("ADS_RNDM_DATA" + i));
        }
        assertEquals(ChHFirstAct.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void httpErrorStatusStaysOnSignIn() {
        ChHGoogLoginAct activity = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();
        ChHGoogLoginAct.mProgress = CheapAdsShowReq.ShowLoading(activity);
        CheapAdsShowReq.AdsReqApiCall(activity);
        idleUntil(() -> !ChHGoogLoginAct.mProgress.isShowing());

        assertEquals(null, nextStarted(activity));
        assertEquals(null, prefs().getPref("PREF_INTER_AD_ID_PREF"));
    }
}

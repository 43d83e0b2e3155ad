package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The bottom banner and the interstitial between menu screens. */
public class AdsTest extends AppTestBase {

    private View banner(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        idleUntil(() -> true);
        return activity.findViewById(R.id.buttombanner);
    }

    @Test
    public void bannerShowsUnlessAdBlockedOrNotFilled() {
        signedIn("asha@example.com");
        View shown = banner(ChHWalletAct.class);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(((ViewGroup) shown).getChildAt(0) instanceof AdView);

        prefs().setData("PREF_GET_TASK_IS_ADBLOCK", true);
        assertEquals(View.GONE, banner(ChHWalletAct.class).getVisibility());

        prefs().setData("PREF_GET_TASK_IS_ADBLOCK", false);
        prefs().setData("PREF_BANNER_AD_ID_PREF", "");
        assertEquals(View.GONE, banner(ChHWalletAct.class).getVisibility());
    }

    @Test
    public void clickOnMenuInterstitialIsReportedAndBlocksAds() {
        ChHFirstAct menu = signedIn("asha@example.com");
        idleUntil(() -> true);

        menu.findViewById(R.id.TxWallt).performClick();
        assertEquals(ChHWalletAct.class.getName(), nextStarted(menu).getComponent().getClassName());
        tapShownAd();
        idleUntil(() -> Boolean.TRUE.equals(prefs().getPref("PREF_GET_TASK_IS_ADBLOCK")));

        assertTrue(backend.user("asha@example.com").adBlock);
    }
}

package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The main menu. */
public class MenuTest extends AppTestBase {

    @Test
    public void eachEntryOpensItsScreen() {
        ChHFirstAct menu = signedIn("asha@example.com");
        int[] entries = {R.id.TxTsk, R.id.TxWallt, R.id.TxPytm, R.id.TxHis, R.id.TxNoti, R.id.TxShr, R.id.TxTely};
        Class<?>[] screens = {ChHChallangAct.class, ChHWalletAct.class, ChHPytmAct.class, ChHHistoryAct.class,
                ChHNotificationAct.class, ChHShareAct.class, ChHTelegramAct.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
        }

        menu.findViewById(R.id.TxRet).performClick();
        Intent rate = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=nmt.coursesathome.online.cheaphosting", rate.getDataString());
    }

    @Test
    public void telegramEntryShowsOnlyWhenEnabled() {
        ChHFirstAct menu = signedIn("asha@example.com");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.TxTely).getVisibility());

        backend.state().telegram = false;
        menu = signedIn("asha@example.com");
        assertEquals(View.GONE, menu.findViewById(R.id.TxTely).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lintrly).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.imgtely).getVisibility());
    }

    @Test
    public void exitSignsOutToSignInScreen() {
        useDevice("asha-device");
        ChHFirstAct menu = signedIn("asha@example.com");
        menu.findViewById(R.id.TxExit).performClick();

        assertTrue(menu.isFinishing());
        assertEquals(false, prefs().getPref("PREF_LOGIN"));
        ChHGoogLoginAct signIn = follow(menu);
        idleUntil(() -> true);
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void firstBackOnlyWarns() {
        ChHFirstAct menu = signedIn("asha@example.com");
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}

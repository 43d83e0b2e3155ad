/*
 * Drives the referral screen for an email the backend does not yet know. Each test types a code,
 * taps register, then checks three things: the user the backend stored, the saved preferences, and
 * the screen started next.
 */
package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CheapBackend;

/** Joining with a referral code after signing in with a new email. */
public class ReferralJoinTest extends AppTestBase {
    private ChHRefeSignAct activity;

    /**
     * Seeds the device id and the sign-in preferences, then builds the activity through setup so
     * its views exist before a test types into them.
     */
    @Before
    public void signedInWithNewEmail() {
        useDevice("new-device");
        prefs().setData("PREF_LOGIN_G_TOKEN", "id-token-new");
        prefs().setData("PREF_USER_NAME", "Neha Singh");
        prefs().setData("PREF_LOGIN_USER_EMAIL", "neha@example.com");
        activity = Robolectric.buildActivity(ChHRefeSignAct.class).setup().get();
    }

    /**
     * The click only starts the join, so callers that expect a request wait with idleUntil
     * afterwards.
     */
    private void join(String code) {
        ((EditText) activity.findViewById(R.id.edt_refe)).setText(code);
        activity.findViewById(R.id.btn_reg).performClick();
    }

    @Test
    public void goodCodeReachesMenuWithNewProfile() {
        join("ASHA01");
        // A successful join finishes the activity, so waiting for isFinishing covers the whole
        // round trip to the backend.
        idleUntil(activity::isFinishing);

        CheapBackend.User user = backend.user("neha@example.com");
        assertEquals("ASHA01", user.referredBy);
        assertEquals("Neha Singh", user.name);
        assertEquals(user.token, prefs().getPref("PREF_TOKEN"));
        assertEquals(user.referral, prefs().getPref("PREF_USER_REFEREL"));
        assertEquals("unit-inter-1", prefs().getPref("PREF_INTER_AD_ID_PREF"));
        assertEquals(ChHFirstAct.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void emptyOrShortCodeIsRefusedBeforeAnyRequest() {
        join("");
        assertEquals("Please enter referral code", ShadowToast.getTextOfLatestToast());
        join("ASHA0");
        assertEquals("Referral code must be in 6 digit", ShadowToast.getTextOfLatestToast());

        assertNull(ShadowDialog.getLatestDialog());
        // Two users means the backend still holds only its existing accounts, so neither refused
        // tap reached it.
        assertEquals(2, backend.state().users.size());
    }

    @Test
    public void joinRefusedByHttpStatusStaysOnScreen() {
        // Without the stored sign-in token the backend refuses the join by status, and the
        // activity neither finishes nor creates the user.
        prefs().setData("PREF_LOGIN_G_TOKEN", null);
        join("ASHA01");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(false, activity.isFinishing());
        assertNull(backend.user("neha@example.com"));
    }

    @Test
    public void unknownCodeSignsOutToSignInScreen() {
        join("ZZZZZZ");
        idleUntil(activity::isFinishing);

        assertEquals("!Opps...Invalid referral code", ShadowToast.getTextOfLatestToast());
        assertEquals(ChHGoogLoginAct.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNull(backend.user("neha@example.com"));
    }
}

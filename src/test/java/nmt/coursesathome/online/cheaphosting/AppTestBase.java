package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;
import stubserver.CheapBackend;

/** Starts the backend replacement with its seed state and gives the tests the device's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CheapBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = CheapBackend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    protected static CheapPrefrencUtility prefs() {
        return CheapPrefrencUtility.getPrefsHelper();
    }

    /** Runs the main looper until the condition holds, as the app waits for its server's answers. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected void useDevice(String deviceId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** The account picker's answer for a picked account. */
    protected static Intent pickedAccount(String email, String name) {
        return new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, email).putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, name)
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "id-token-" + email);
    }

    /**
     * What sign-in stores for a seeded user, then the ads configuration as the app fetches it, and
     * the main menu that it opens.
     */
    protected ChHFirstAct signedIn(String email) {
        CheapBackend.User user = backend.user(email);
        prefs().setData("PREF_LOGIN_G_TOKEN", "id-token-" + email);
        prefs().setData("PREF_LOGIN_USER_EMAIL", email);
        prefs().setData("PREF_USER_NAME", user.name);
        prefs().setData("PREF_TOKEN", user.token);
        prefs().setData("PREF_USER_REFEREL", user.referral);
        prefs().setData("PREF_DATE", user.date);
        ChHGoogLoginAct login = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();
        CheapAdsShowReq.AdsReqApiCall(login);
        idleUntil(login::isFinishing);
        return follow(login);
    }

    /** Opens the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that an activity started last. */
    protected static <T extends Activity> T follow(Activity from) {
        return open(nextStarted(from));
    }

    /** Taps the "Ad" of the interstitial on screen: leaving the app through the ad. */
    protected static void tapShownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Exercises the launcher sign-in screen against the Google sign-in classes and the backend. signIn
 * builds the activity and clicks the sign-in button. It then answers the started picker with a
 * picked-account intent, so the activity's result handler runs as after a real pick. Each test
 * first chooses a device id and email to steer the backend's answer. It then checks the next
 * screen, the stored preferences or the latest toast.
 */
package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign-in on the launcher screen. */
public class SignInTest extends AppTestBase {

    private ChHGoogLoginAct signIn(String email) {
        // The picked display name is a placeholder; knownEmailReachesMenuWithProfileStored expects
        // the backend's name in preferences instead.
        return signIn(pickedAccount(email, "Someone"));
    }

    private ChHGoogLoginAct signIn(Intent account) {
        ChHGoogLoginAct activity = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();
        activity.findViewById(R.id.btn_gmil).performClick();
        // The picker's request is kept for its request code, and the same intent is also taken off
        // the started list. Later nextStarted calls then see only what the result handler starts.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        nextStarted(activity);
        // Answers the picker request with RESULT_OK and the account extras, which runs the
        // activity's result handling synchronously.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, account);
        return activity;
    }

    @Test
    public void knownEmailReachesMenuWithProfileStored() {
        useDevice("asha-device");
        ChHGoogLoginAct activity = signIn("asha@example.com");
        idleUntil(activity::isFinishing);

        assertEquals(ChHFirstAct.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("tok-asha", prefs().getPref("PREF_TOKEN"));
        assertEquals("Asha Rao", prefs().getPref("PREF_USER_NAME"));
        assertEquals("ASHA01", prefs().getPref("PREF_USER_REFEREL"));
        assertEquals("id-token-asha@example.com", prefs().getPref("PREF_LOGIN_G_TOKEN"));
    }

    @Test
    public void rememberedAccountSignsInSilently() {
        useDevice("asha-device");
        // The first sign-in leaves the account in the sign-in preferences, so the second
        // activity's silent sign-in succeeds without any click.
        idleUntil(signIn("asha@example.com")::isFinishing);

        ChHGoogLoginAct again = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();
        idleUntil(again::isFinishing);
        assertEquals(ChHFirstAct.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void newEmailOpensReferralScreen() {
        useDevice("new-device");
        ChHGoogLoginAct activity = signIn("new@example.com");
        idleUntil(activity::isFinishing);

        assertEquals(ChHRefeSignAct.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("new@example.com", prefs().getPref("PREF_LOGIN_USER_EMAIL"));
    }

    @Test
    public void knownEmailOnAnotherDeviceShowsServerMessage() {
        // A known email with a different device id makes the backend answer with a message instead
        // of a profile.
        useDevice("other-device");
        ChHGoogLoginAct activity = signIn("asha@example.com");
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("This account is registered on another device", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void loginRefusedByHttpStatusStaysOnSignIn() {
        useDevice("asha-device");
        Intent account = pickedAccount("asha@example.com", "Asha Rao");
        // Without an id token the backend refuses by status. The activity neither finishes nor
        // shows a fixed toast, so the test waits on the static progress dialog.
        account.removeExtra(GoogleSignInApi.EXTRA_ID_TOKEN);
        ChHGoogLoginAct activity = signIn(account);
        idleUntil(() -> !ChHGoogLoginAct.mProgress.isShowing());

        assertEquals(null, nextStarted(activity));
        assertEquals(null, prefs().getPref("PREF_TOKEN"));
    }

    @Test
    public void deniedPermissionHidesLoadingAndButtonAsksAgain() {
        // Setup then requests the phone-state permission. Robolectric does not answer such
        // requests itself, so the test delivers the denial by hand.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ChHGoogLoginAct activity = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(false, ChHGoogLoginAct.mProgress.isShowing());
        activity.findViewById(R.id.btn_gmil).performClick();
        // A different request object shows the button asked for the permission again instead of
        // starting the picker.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void noNetworkShowsToast() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connectivity check fails before any picker is started,
        // as the null result request confirms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChHGoogLoginAct activity = Robolectric.buildActivity(ChHGoogLoginAct.class).setup().get();
        activity.findViewById(R.id.btn_gmil).performClick();

        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}

/*
 * Stand-in for Google sign-in. The account of the last successful sign-in, until it signs out,
 * is kept in the app's own preferences file "gms_signin". The account picker is the host's: the
 * intent of getSignInIntent() is answered with a result whose extras (EXTRA_*) describe the
 * account that was picked.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    private static Context lastContext;

    private static SharedPreferences store(Context context) {
        lastContext = context.getApplicationContext();
        return lastContext.getSharedPreferences("gms_signin", Context.MODE_PRIVATE);
    }

    /**
     * This stub only reads the account saved by an earlier pick and answers at once, with a null
     * account when none is stored. Google sign-in instead tries to sign the user in silently when
     * nothing is cached.
     */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        SharedPreferences prefs = store(client.getContext());
        GoogleSignInAccount account = null;
        if (prefs.contains(EXTRA_EMAIL)) {
            String photo = prefs.getString(EXTRA_PHOTO_URL, null);
            account = new GoogleSignInAccount(prefs.getString(EXTRA_EMAIL, null), prefs.getString(EXTRA_DISPLAY_NAME, null),
                    prefs.getString(EXTRA_ID_TOKEN, null), photo == null ? null : Uri.parse(photo));
        }
        return new OptionalPendingResult<>(new GoogleSignInResult(account));
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        store(client.getContext());
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return new GoogleSignInResult(null);
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN), photo == null ? null : Uri.parse(photo));
        // Here the picked account is remembered only if an earlier call on this API saw a context.
        // Google sign-in keeps the signed-in account without such a condition.
        if (lastContext != null) {
            store(lastContext).edit()
                    .putString(EXTRA_EMAIL, account.getEmail())
                    .putString(EXTRA_DISPLAY_NAME, account.getDisplayName())
                    .putString(EXTRA_ID_TOKEN, account.getIdToken())
                    .putString(EXTRA_PHOTO_URL, photo)
                    .apply();
        }
        return new GoogleSignInResult(account);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        store(client.getContext()).edit().clear().apply();
        return new PendingResult<>(new Status(0));
    }
}

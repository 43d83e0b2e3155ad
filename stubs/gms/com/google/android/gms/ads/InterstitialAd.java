/*
 * Stand-in for the ad SDK's interstitial: loaded after loadAd when it has a unit id; show() opens
 * a plain full-screen dialog with one "Ad" button. Tapping it is leaving the app through the ad
 * (onAdLeftApplication, then onAdClosed); backing out of it only closes it. A shown ad must be
 * loaded again. Listener calls are posted to the main looper.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = !TextUtils.isEmpty(adUnitId);
        if (loaded) {
            report(new Event() { public void on(AdListener l) { l.onAdLoaded(); } });
        } else {
            report(new Event() { public void on(AdListener l) { l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); } });
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button button = new Button(context);
        button.setText("Ad");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(new Event() { public void on(AdListener l) { l.onAdLeftApplication(); } });
                dialog.dismiss();
            }
        });
        dialog.setContentView(button);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                report(new Event() { public void on(AdListener l) { l.onAdClosed(); } });
            }
        });
        dialog.show();
        report(new Event() { public void on(AdListener l) { l.onAdOpened(); } });
    }

    private interface Event {
        void on(AdListener listener);
    }

    private void report(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    event.on(adListener);
                }
            }
        });
    }
}

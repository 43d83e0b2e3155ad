/*
 * Main menu screen. On creation it builds a Google sign-in client, sends an interstitial ad
 * request, and shows or hides the Telegram entry based on a stored preference. If it was launched
 * with a true "valid_ins" extra, it also calls ChHClikAct.ClickReqApiCall with 1. A menu tap does
 * one of three things: it hands a target screen class to CheapAdsShowReq.InterMenuShow, it opens
 * the store listing, or it signs out. Leaving by back needs two presses within two seconds.
 */
package nmt.coursesathome.online.cheaphosting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

public class ChHFirstAct extends AppCompatActivity implements View.OnClickListener {
    TextView txTask,txWallet,txPayment,txHistory,txNotification,txShare,txRate,txExit,txTelegram;
    LinearLayout telegramLayout;
    ImageView telegramImage;
    /**
     * Read from the PRF_TELEGRAM preference in onCreate; it decides the visibility of the three
     * Telegram views together.
     */
    Boolean telegramEnabled;
    /**
     * Built in onCreate and used only by the Exit branch of onClick for sign-out, so onClick
     * relies on onCreate having run first.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stays true for 2000 ms after a first back press; a second press inside that window reaches
     * super.onBackPressed and leaves.
     */
    private  boolean doubleBackToExit=false; @Override
    public void onBackPressed() {
        if (doubleBackToExit) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExit = true;
        Toast.makeText(this,"Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms, so only presses close together exit. For example, presses
        // at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast twice.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExit=false;
            }
        }, 2000);
    }@Override
    public void onClick(View v) {
        // Stays null for the Rate and Exit branches, so those taps never go through the ad helper
        // at the end of the method.
        Class classs = null;
        switch (v.getId()) {

            case R.id.TxTsk:
                classs = ChHChallangAct.class ;
                break;
            case R.id.TxWallt:
                classs = ChHWalletAct.class ;
                break;
            case R.id.TxPytm:
                classs = ChHPytmAct.class;
                break;
            case R.id.TxHis:
                classs = ChHHistoryAct.class;
                break;
            case R.id.TxNoti:
                classs = ChHNotificationAct.class;
                break;
            case R.id.TxShr:
                classs = ChHShareAct.class;
                break;
            case R.id.TxTely:
                classs = ChHTelegramAct.class;
                break;

            case R.id.TxRet:
                Intent Rate = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=nmt.coursesathome.online.cheaphosting"));
                startActivity(Rate);
                break;
            case R.id.TxExit:
                // The stored login values are cleared inside the callback, so they change only
                // once sign-out reports back. The status is not inspected, so they are cleared
                // whatever the outcome.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_PASSWORD","");
                                CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_ID","");
                                CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN",false);
                                Intent login= new Intent(ChHFirstAct.this,ChHGoogLoginAct.class);
                                startActivity(login);
                                finish();
                            }
                        });
                break;
        }
        // Each of the seven navigation ids ends here, passing this activity and the chosen screen
        // class to InterMenuShow.
        if (classs!=null) {
            CheapAdsShowReq.InterMenuShow(this,classs);
        }

    }@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepfirst_act);
        telegramEnabled = (Boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PRF_TELEGRAM");
        CheapAdsShowReq.SendInterAdReq(this);
        // The extra defaults to false when absent, so the click request is sent only when the
        // launching intent set it to true.
        boolean validInstall=getIntent().getBooleanExtra("valid_ins",false);
        if (validInstall){
            ChHClikAct.ClickReqApiCall(this,1);
        }
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle; a connection failure is only logged.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                Log.w("FragmentMenu", "onConnectionFailed:" + connectionResult);
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        txTask=findViewById(R.id.TxTsk);
        txWallet=findViewById(R.id.TxWallt);
        txPayment=findViewById(R.id.TxPytm);
        txHistory=findViewById(R.id.TxHis);
        txNotification=findViewById(R.id.TxNoti);
        txShare=findViewById(R.id.TxShr);
        txRate=findViewById(R.id.TxRet);
        txExit=findViewById(R.id.TxExit);
        txTelegram=findViewById(R.id.TxTely);
        telegramLayout=findViewById(R.id.lintrly);
        telegramImage=findViewById(R.id.imgtely);
        // Shows or hides all three Telegram views as one group, so the label, its layout and its
        // icon always match.
        if (telegramEnabled){

            txTelegram.setVisibility(View.VISIBLE);
            telegramLayout.setVisibility(View.VISIBLE);
            telegramImage.setVisibility(View.VISIBLE);
        }
        else {

            txTelegram.setVisibility(View.GONE);
            telegramLayout.setVisibility(View.GONE);
            telegramImage.setVisibility(View.GONE);
        }

        // All nine text views share this activity as their listener; onClick tells them apart by
        // view id.
        txTask.setOnClickListener(this);
        txWallet.setOnClickListener(this);
        txPayment.setOnClickListener(this);
        txHistory.setOnClickListener(this);
        txNotification.setOnClickListener(this);
        txShare.setOnClickListener(this);
        txRate.setOnClickListener(this);
        txExit.setOnClickListener(this);
        txTelegram.setOnClickListener(this);

    }
}

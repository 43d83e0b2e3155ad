package nmt.coursesathome.online.cheaphosting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Random;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapClikMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapImpMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs one task: the task's interstitial shows 5 s after the screen opens. While the task's
 * impressions are short, the ad opening counts one; once they are complete, leaving the app
 * through the ad reports the click, or for an install task goes back to the menu with valid_ins.
 */
public class ChHClikAct extends AppCompatActivity {
    private int taskPosition, taskId;

    public static void InterLstShow(Activity activity, Class to, int position, int taskId) {
        boolean adBlock = (boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_GET_TASK_IS_ADBLOCK");
        Intent intent = new Intent(activity, to);
        intent.putExtra("DegreePostion", position);
        intent.putExtra("DegreeTskId", taskId);
        activity.startActivity(intent);
        activity.finish();
        if (!CheapAdsShowReq.interadmob.isLoaded()) {
            CheapAdsShowReq.interadmob.loadAd(new AdRequest.Builder().build());
        } else if (!adBlock) {
            CheapAdsShowReq.interadmob.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ChHClikAct.this, ChHChallangAct.class));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepclik_act);
        taskPosition = getIntent().getIntExtra("DegreePostion", 0);
        taskId = getIntent().getIntExtra("DegreeTskId", 0);

        CheapAdsShowReq.ShowBannerButtom(ChHClikAct.this, findViewById(R.id.buttombanner));
        CheapAdsShowReq.SendInterAdReq(this);
        CheapAdsShowReq.interadmob.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (ImpShort()) {
                    ImpReqApiCall();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (ImpShort()) {
                    return;
                }
                if ((boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_IS_CLICK" + taskPosition)) {
                    ClickReqApiCall(ChHClikAct.this, 0);
                } else {
                    Intent install = new Intent(ChHClikAct.this, ChHFirstAct.class);
                    install.putExtra("valid_ins", true);
                    startActivity(install);
                    finish();
                }
            }
        });
        // Wait 5 s, then the ad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && CheapAdsShowReq.interadmob.isLoaded()) {
                    CheapAdsShowReq.interadmob.show();
                }
            }
        }, 5000);
    }

    private boolean ImpShort() {
        int totlImp = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_TOTAL_IMP" + taskPosition);
        int SuccImp = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_SUCCESS_IMP" + taskPosition);
        return SuccImp < totlImp;
    }

    /** One of the task's random numbers from the ads configuration, picked at random. */
    private static String RandomNumberGet(int taskId) {
        for (int i = 0; CheapPrefrencUtility.getPrefsHelper().getPref("ADS_TSK_DATA" + i) != null; i++) {
            if ((int) CheapPrefrencUtility.getPrefsHelper().getPref("ADS_TSK_DATA" + i) == taskId) {
                String[] rndm_number = ((String) CheapPrefrencUtility.getPrefsHelper().getPref("ADS_RNDM_DATA" + i)).split(",");
                return rndm_number[new Random().nextInt(rndm_number.length)];
            }
        }
        return null;
    }

    private void ImpReqApiCall() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        String Tokn = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");
        retrofit.create(CheapInterfaceMd.class).Imp_prm(authToken, CheapMethodEncriptDecript.Encript_Str_Val(Tokn),
                CheapMethodEncriptDecript.Encript_Str_Val(RandomNumberGet(taskId)),
                CheapMethodEncriptDecript.Encript_Str_Val(String.valueOf(taskId))).enqueue(new Callback<CheapImpMd>() {
            @Override
            public void onResponse(Call<CheapImpMd> call, Response<CheapImpMd> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Toast.makeText(ChHClikAct.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                if (response.body().getSuccess()) {
                    startActivity(new Intent(ChHClikAct.this, ChHChallangAct.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheapImpMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_Imp==" + t.getMessage());
            }
        });
    }

    public static void ClickReqApiCall(Activity activity, int install) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        String Logn_token = CheapMethodEncriptDecript.Encript_Str_Val((String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN"));
        int position = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_DATA_ID");
        int taskId = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_ID" + position);
        String task = CheapMethodEncriptDecript.Encript_Str_Val(String.valueOf(taskId));
        String rndm = CheapMethodEncriptDecript.Encript_Str_Val(RandomNumberGet(taskId));
        String manuf = CheapMethodEncriptDecript.Encript_Str_Val(Build.MANUFACTURER);
        CheapInterfaceMd methods = retrofit.create(CheapInterfaceMd.class);
        Call<CheapClikMd> call;
        if (install == 1) {
            call = methods.Clik_install_prm(authToken, Logn_token, task, manuf, CheapMethodEncriptDecript.Encript_Str_Val("1"), rndm,
                    CheapMethodEncriptDecript.Encript_Str_Val(activity.getString(R.string.app_name)),
                    CheapMethodEncriptDecript.Encript_Str_Val(activity.getPackageName()));
        } else {
            call = methods.Clik_task_prm(authToken, Logn_token, task, rndm, manuf);
        }
        call.enqueue(new Callback<CheapClikMd>() {
            @Override
            public void onResponse(Call<CheapClikMd> call, Response<CheapClikMd> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                CheapPrefrencUtility.getPrefsHelper().setData("PREF_GET_TASK_IS_ADBLOCK", response.body().getAdBlock());
                Toast.makeText(activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CheapClikMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_Clik==" + t.getMessage());
            }
        });
    }
}

package nmt.coursesathome.online.cheaphosting.HostingServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import nmt.coursesathome.online.cheaphosting.ChHFirstAct;
import nmt.coursesathome.online.cheaphosting.ChHGoogLoginAct;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapAdsMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapClikMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheapAdsShowReq {
    public static InterstitialAd interadmob;
    public static AdRequest requestad;


    public static void ShowBannerButtom(Context context, View view) {
        RelativeLayout bannerLayout = view.findViewById(R.id.buttombanner);
        MenuBannerAds(context, bannerLayout);

    }


    public static void SendInterAdReq(Context context) {
        interadmob = new InterstitialAd(context);
        String inter_pref = null;
        if (CheapPrefrencUtility.getPrefsHelper().getPref("PREF_INTER_AD_ID_PREF") != null) {
            inter_pref = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_INTER_AD_ID_PREF");
            interadmob.setAdUnitId(inter_pref);
        } else {
            interadmob.setAdUnitId(context.getString(R.string.inter_id));
        }
        requestad = new AdRequest.Builder().build();
        interadmob.loadAd(requestad);

    }


    public static void MenuBannerAds(Context context, RelativeLayout bannerLayout) {
        RelativeLayout overlay = new RelativeLayout(context);

        // smart banner height in pixels
        int height = AdSize.SMART_BANNER.getHeightInPixels(context);
        int heightInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
        int dpHeight = (int) (heightInDp / Resources.getSystem().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpHeight);
        overlay.setLayoutParams(params);

        AdView adView = new AdView(context);
        bannerLayout.addView(adView);
        bannerLayout.addView(overlay);
        adView.setAdSize(AdSize.SMART_BANNER);

        String adview = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_BANNER_AD_ID_PREF");

        if (adview != null) {
            adView.setAdUnitId(adview);
        } else {
            adView.setAdUnitId(context.getString(R.string.banner_id));
            Log.w("bnner", "appid");
        }


        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.e("banner", "BANNER_ERROR_CODE_NO_FILL");
                } else if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.e("banner", "BANNER_ERROR_CODE_INTERNAL_ERROR");
                } else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.e("banner", "BANNER_CODE_INVALID_REQUEST");
                } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.e("banner", "BANNER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.e("banner", "onAdFailedToLoad:" + i);
                }
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("Admob_Touch_open", "===========");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Boolean adBlock = (Boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_GET_TASK_IS_ADBLOCK");
                Log.e("Admob_Load", "---------------------------------");

                bannerLayout.setVisibility(adBlock ? View.GONE : View.VISIBLE);
            }
        });
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("Clicked_Banner_Ads", "-------");
            }
        });


    }

    public static void AdsReqApiCall(Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        String Tokn = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");
        String Logn_token = CheapMethodEncriptDecript.Encript_Str_Val(Tokn);
        retrofit.create(CheapInterfaceMd.class).Ads_prm(authToken, Logn_token).enqueue(new Callback<CheapAdsMd>() {
            @Override
            public void onFailure(Call<CheapAdsMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_Ads==" + t.getMessage());
                HideLoading(ChHGoogLoginAct.mProgress);
            }

            @Override
            public void onResponse(Call<CheapAdsMd> call, Response<CheapAdsMd> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getSuccess()) {
                    HideLoading(ChHGoogLoginAct.mProgress);
                    String BANNERID = response.body().getBanner();
                    String INTERID = response.body().getInter();
                    String taskData = response.body().getData();
                    Boolean isTelegram = response.body().getTelegram();
                    String taskJson = CheapMethodEncriptDecript.Decript_Str_Valu(taskData);


                    try {
                        JSONObject taskObject = new JSONObject(taskJson);
                        JSONArray tskary = taskObject.getJSONArray("task");
                        if (tskary.length() > 0) {
                            for (int i = 0; i < tskary.length(); i++) {
                                JSONObject task_numobj = tskary.getJSONObject(i);
                                int tks = task_numobj.getInt("task");
                                String rmd = task_numobj.getString("rndm");
                                CheapPrefrencUtility.getPrefsHelper().setData("ADS_TSK_DATA" + i, tks);
                                CheapPrefrencUtility.getPrefsHelper().setData("ADS_RNDM_DATA" + i, rmd);
                            }
                        } else {
                            Log.e("ads", "------No Data------");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    boolean adBlock = response.body().getAdBlock();
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_GET_TASK_IS_ADBLOCK", adBlock);
                    String _banner_id = CheapMethodEncriptDecript.Decript_Str_Valu(BANNERID);
                    String _inter_id = CheapMethodEncriptDecript.Decript_Str_Valu(INTERID);


                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_BANNER_AD_ID_PREF", _banner_id);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_INTER_AD_ID_PREF", _inter_id);
                    CheapPrefrencUtility.getPrefsHelper().setData("PRF_TELEGRAM", isTelegram);
                    Intent in = new Intent(context, ChHFirstAct.class);
                    context.startActivity(in);

                    ((AppCompatActivity) context).finish();

                } else {
                    HideLoading(ChHGoogLoginAct.mProgress);
                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public static Dialog ShowLoading(Context ctx) {
        Dialog prgress_dly = new Dialog(ctx);
        prgress_dly.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prgress_dly.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prgress_dly.setContentView(R.layout.cheploadprogress);
        prgress_dly.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        prgress_dly.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(prgress_dly.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        prgress_dly.show();
        prgress_dly.getWindow().setAttributes(layoutParams);
        return prgress_dly;
    }

    public static void HideLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();

        }
    }

    public static void InterMenuShow(Activity activity, Class to) {
        boolean adBlock = (boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_GET_TASK_IS_ADBLOCK");

        if (interadmob.isLoaded()) {
            activity.startActivity(new Intent(activity, to));
            activity.finish();
            if (!adBlock) {
                interadmob.show();

            }
        } else {

            interadmob.loadAd(new AdRequest.Builder().build());

            activity.startActivity(new Intent(activity, to));
            activity.finish();
        }

        interadmob.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("inter....", "onAdOpened.... :) ");
            }

            @Override
            public void onAdFailedToLoad(int ErrorCode) {
                super.onAdFailedToLoad(ErrorCode);
                Log.e("inter....", "onAdFailedToLoad....");
            }

            @Override
            public void onAdLoaded() {

                Log.w("inter....", "Inter- adload.. :) ");
            }

            @Override
            public void onAdClosed() {
                interadmob.loadAd(new AdRequest.Builder().build());
                Log.w("inter....", "Inter- onAdClosed.. :) ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                MenuClikReqApiCall(activity);
                Log.d("inter....", "onAdLeftApplication....");

            }

        });


    }

    public static void MenuClikReqApiCall(Activity activity) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        String Tokn = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");
        String Logn_token = CheapMethodEncriptDecript.Encript_Str_Val(Tokn);
        String menuClick = CheapMethodEncriptDecript.Encript_Str_Val(String.valueOf(1));
        retrofit.create(CheapInterfaceMd.class).Clik_menu_prm(authToken, Logn_token, menuClick).enqueue(new Callback<CheapClikMd>() {
            @Override
            public void onFailure(Call<CheapClikMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_Menuclik==" + t.getMessage());
            }

            @Override
            public void onResponse(Call<CheapClikMd> call, Response<CheapClikMd> response) {
                if (response.isSuccessful()) {
                    boolean adBlock = response.body().getAdBlock();
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_GET_TASK_IS_ADBLOCK", adBlock);

                } else {
                    Toast.makeText(activity, "F_MnClik Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Loads the user's wallet figures from the server and shows four amounts: available balance, total
 * earnings, referral earnings and recharge amount. onCreate reads the stored token before the
 * request, since the request sends it encrypted, and opens a loading dialog that the callback
 * closes. Each income field arrives encrypted, is decrypted to a string, parsed as a double and
 * shown with at most two decimals through the val_rs string format. Pressing back relaunches the
 * first screen.
 */
package nmt.coursesathome.online.cheaphosting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapWallrtMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChHWalletAct extends AppCompatActivity {
    /**
     * Static loading dialog, replaced on each onCreate; whichever dialog it holds when the reply
     * arrives is the one closed.
     */
    public static Dialog mDilog;
    /**
     * Stored PREF_TOKEN value; must be set before WalletReqApiCall, which encrypts it into the
     * request.
     */
    private String wallTkn;

    TextView balanceText;
    TextView totalEarnText;
    TextView referralEarnText;
    TextView paytmEarnText;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        startActivity(new Intent(ChHWalletAct.this,ChHFirstAct.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepwallet_act);

        // Opened before the request so it stays up until onResponse or onFailure closes it.
        mDilog = CheapAdsShowReq.ShowLoading(ChHWalletAct.this);
        CheapAdsShowReq.ShowBannerButtom(ChHWalletAct.this,findViewById(R.id.buttombanner));

        wallTkn = (String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");

        balanceText = findViewById(R.id.blntotl);
        totalEarnText = findViewById(R.id.totlern);
        referralEarnText = findViewById(R.id.refErn);
        paytmEarnText = findViewById(R.id.pytmern);

        WalletReqApiCall();

    }


    private void WalletReqApiCall()
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String log_token = (String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");

        CheapInterfaceMd interfaceSerResp = retrofit.create(CheapInterfaceMd.class);
        // The login token is sent as read, and only the wallet token is encrypted.
        Call<CheapWallrtMd> WallCal = interfaceSerResp.Wall_prm(log_token, CheapMethodEncriptDecript.Encript_Str_Val(wallTkn));
        WallCal.enqueue(new Callback<CheapWallrtMd>() {
            @Override
            public void onResponse(Call<CheapWallrtMd> call, Response<CheapWallrtMd> response) {

                CheapAdsShowReq.HideLoading(mDilog);
                // A null body, which Retrofit gives for HTTP error statuses, counts as
                // unsuccessful so the toast shows instead of reading fields.
                boolean success = response.body() != null && response.body().getSuccess();
                if(success)
                {
                    CheapWallrtMd.Income income = response.body().getIncome();

                    // Every decrypted string must parse with Double.parseDouble below; the click,
                    // impression and install values feed only the total.
                    String availableBalance = CheapMethodEncriptDecript.Decript_Str_Valu(income.getAvailable_balance());
                    String clickAmount =CheapMethodEncriptDecript.Decript_Str_Valu(income.getClick_amount());
                    String referralAmount =CheapMethodEncriptDecript.Decript_Str_Valu(income.getReferral_amount());
                    String impressionAmount =CheapMethodEncriptDecript.Decript_Str_Valu(income.getImpression_amount());
                    String installAmount =CheapMethodEncriptDecript.Decript_Str_Valu(income.getInstall_amount());
                    String rechargeAmount =CheapMethodEncriptDecript.Decript_Str_Valu(income.getRecharge());

                    // Total earnings are the click, impression and install amounts; referral and
                    // recharge are shown apart. For example 1.5 + 0.25 + 2 gives 3.75.
                    Double totalAmount = Double.parseDouble(clickAmount) + Double.parseDouble(impressionAmount) + Double.parseDouble(installAmount);
                    // The pattern ##.## keeps at most two decimals and drops trailing zeros, so
                    // 3.756 shows as 3.76 and 5.0 as 5, before being put into the val_rs format.
                    balanceText.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(Double.parseDouble(availableBalance))));
                    totalEarnText.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(totalAmount)));
                    referralEarnText.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(Double.parseDouble(referralAmount))));
                    paytmEarnText.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(Double.parseDouble(rechargeAmount))));

                }
                else
                {
                    // An unsuccessful body or an HTTP error status shows this. A failed call just
                    // closes the dialog.
                    Toast.makeText(ChHWalletAct.this,"F_Pokt Something Went wrong!",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheapWallrtMd> call, Throwable t) {
                // Logs the failure message under the Retro_Fail tag; the amount views keep the
                // text the layout gives them.
                Log.e("Retro_Fail", "fail_Pokt==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mDilog);
            }
        });


    }


}

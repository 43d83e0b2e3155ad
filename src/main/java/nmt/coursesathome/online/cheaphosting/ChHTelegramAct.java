/*
 * Fetches a list of entries for the signed-in user and shows it in a list, or an empty-state text
 * when there is nothing to show. onCreate opens the loading dialog before looking up the views and
 * sending the asynchronous request, and each callback path closes it. A successful reply with
 * entries shows the list and hides the text; an empty list, an unsuccessful flag or a missing body
 * do the reverse. Pressing back relaunches the first screen.
 */
package nmt.coursesathome.online.cheaphosting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapDegreeForm.TelyCheap;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapTelyMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChHTelegramAct extends AppCompatActivity
{
    TextView emptyText;
    ListView telegramList;
    /**
     * Static loading dialog, replaced on each onCreate; the request callback closes whichever
     * dialog it holds when the reply arrives.
     */
    public static Dialog mDilog;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        startActivity(new Intent(ChHTelegramAct.this,ChHFirstAct.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheptelegram_act);
        // Opened before the request starts so it covers the whole wait.
        mDilog = CheapAdsShowReq.ShowLoading(ChHTelegramAct.this);

        CheapAdsShowReq.ShowBannerButtom(ChHTelegramAct.this,findViewById(R.id.buttombanner));
        emptyText = findViewById(R.id.txt_tely);
        telegramList = findViewById(R.id.lst_tely);

        TelyReqApiCall();

    }


    /**
     * Builds a Retrofit client for the shared base URL, sends the login token as read and the
     * stored PREF_TOKEN value encrypted, and handles the reply on the main thread through the
     * enqueued callback.
     */
    public void TelyReqApiCall()
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        String log_token = (String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        String localToken = (String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");

        CheapInterfaceMd interfaceSerResp = retrofit.create(CheapInterfaceMd.class);
        Call<CheapTelyMd> tyCal = interfaceSerResp.tely_prm(log_token, CheapMethodEncriptDecript.Encript_Str_Val(localToken));

        tyCal.enqueue(new Callback<CheapTelyMd>() {
            @Override
            public void onResponse(Call<CheapTelyMd> call, Response<CheapTelyMd> response) {
                CheapAdsShowReq.HideLoading(mDilog);
                // Short-circuits on a null body, which Retrofit gives for HTTP error statuses, so
                // those take the empty-state branch rather than onFailure.
                boolean success = response.body() != null && response.body().getSuccess();
                if(success)
                {
                    List<CheapTelyMd.telydata> entries = response.body().getTelegram();
                    // An empty list is treated the same as an unsuccessful reply.
                    if(entries.size() <= 0)
                    {
                        emptyText.setVisibility(View.VISIBLE);
                        telegramList.setVisibility(View.GONE);
                    }
                    else
                    {
                        for(int i=0;i< entries.size();i++)
                        {
                            TelyCheap adapter = new TelyCheap(ChHTelegramAct.this,entries);
                            telegramList.setAdapter(adapter);
                            // Both visibilities are set explicitly so the result does not depend
                            // on the layout's defaults.
                            emptyText.setVisibility(View.GONE);
                            telegramList.setVisibility(View.VISIBLE);
                        }

                    }
                }
                else
                {
                    emptyText.setVisibility(View.VISIBLE);
                    telegramList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CheapTelyMd> call, Throwable t) {
                // Network or conversion failures only log and close the dialog; the views keep
                // their layout visibility.
                Log.e("Retro_Fail", "fail_tely==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mDilog);
            }
        });
    }
}

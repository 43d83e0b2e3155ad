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

import nmt.coursesathome.online.cheaphosting.CheapDegreeForm.NotiCheap;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapNotiMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChHNotificationAct extends AppCompatActivity {
    ListView notificationList;
    public static Dialog mDilog;
    private String ntTkn;
    TextView emptyText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ChHNotificationAct.this, ChHFirstAct.class));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepnotification_act);
        mDilog= CheapAdsShowReq.ShowLoading(this);
        ntTkn = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");

        /**
         * Banner Ads
         */
        CheapAdsShowReq.ShowBannerButtom(ChHNotificationAct.this,findViewById(R.id.buttombanner));

        emptyText=findViewById(R.id.txt_noti);
        notificationList=findViewById(R.id.lst_noti);
        NotiReqApiCall();
    }


    private void NotiReqApiCall() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        CheapInterfaceMd methods = retrofit.create(CheapInterfaceMd.class);
        Call<CheapNotiMd> call = methods.Noti_prm(authToken,
                CheapMethodEncriptDecript.Encript_Str_Val(ntTkn));
        call.enqueue(new Callback<CheapNotiMd>() {
            @Override
            public void onResponse(Call<CheapNotiMd> call, Response<CheapNotiMd> response) {
             CheapAdsShowReq.HideLoading(mDilog);
                if (response.body() != null && response.body().getSuccess()) {
                    List<CheapNotiMd.Notidata> notiList = response.body().getNotifications();
                    if (notiList.size() > 0) {
                        for (int i = 0; i < notiList.size(); i++) {
                         NotiCheap mAdapter = new NotiCheap(ChHNotificationAct.this,notiList);
                            notificationList.setAdapter(mAdapter);
                            emptyText.setVisibility(View.GONE);
                            notificationList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        notificationList.setVisibility(View.GONE);
                    }
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    notificationList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CheapNotiMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_noti==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mDilog);
            }
        });
    }
}

/*
 * History screen. It shows a loading dialog and a bottom banner, then asks the server for the
 * user's history records using the stored tokens. The list is filled through a HisCheap adapter.
 * An unsuccessful response or an empty record list swaps the list for the empty-state text
 * instead. A network failure only logs the error and hides the dialog.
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
import android.widget.Toast;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapDegreeForm.HisCheap;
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

public class ChHHistoryAct extends AppCompatActivity {
  ListView historyList;
  TextView historyText;
  /**
   * Read from PREF_TOKEN in onCreate before the request is made; the login screen stores that
   * value on a 101 response.
   */
  private String hisTkn;
  public static Dialog mDilog;
  private void HistoryReqApiCall(){
  Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(CheapInterfaceMd.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    String Token=(String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
    CheapInterfaceMd apiInterface = retrofit.create(CheapInterfaceMd.class);
    // The Google token is sent as stored, while hisTkn is encrypted; the reply is parsed as
    // CheapWallrtMd.
    Call<CheapWallrtMd> fcall = apiInterface.Wall_prm(Token, CheapMethodEncriptDecript.Encript_Str_Val(hisTkn));
    fcall.enqueue(new Callback<CheapWallrtMd>() {
      @Override
      public void onResponse(Call<CheapWallrtMd> call, Response<CheapWallrtMd> response) {
        // The null check comes first, so an empty body takes the error path instead of calling
        // getSuccess on null.
        if (response.body() != null && response.body().getSuccess()) {
          CheapAdsShowReq.HideLoading(mDilog);
          List<CheapWallrtMd.Hislst> historyReord=response.body().getHistory();
          // Only a non-empty list fills the adapter and returns early; an empty list falls through
          // to the empty-state views below.
          if (historyReord.size()>0) {
            HisCheap hisCheap = new HisCheap(ChHHistoryAct.this, historyReord);
            historyList.setAdapter(hisCheap);
            return;
          }
        } else {
          CheapAdsShowReq.HideLoading(mDilog);
          Toast.makeText(ChHHistoryAct.this, "F_His Somthing Went Wrong", Toast.LENGTH_SHORT).show();
        }
        // No history to show: display the empty-state text instead of the list
        historyText.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
      }

      @Override
      public void onFailure(Call<CheapWallrtMd> call, Throwable t) {
        Log.e("Retro_Fail", "fail_his==" + t.getMessage());
        CheapAdsShowReq.HideLoading(mDilog);
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Opens the menu screen explicitly so back always lands there, then closes this screen.
    startActivity(new Intent(this,ChHFirstAct.class));
    finish();
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.chephistory_act);
    hisTkn=(String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");
    mDilog= CheapAdsShowReq.ShowLoading(this);
    CheapAdsShowReq.ShowBannerButtom(this,findViewById(R.id.buttombanner));
    historyText=findViewById(R.id.txt_his);
    historyList=findViewById(R.id.lst_his);
    // The request is made last, so the views that the callback touches are already assigned when
    // it runs.
    HistoryReqApiCall();
  }
}

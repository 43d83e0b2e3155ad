/*
 * Shows the user's stored referral code, lets them send it through any app that takes plain text,
 * and lists the users tied to that code from a server call. onCreate reads the code from
 * preferences first, because the text view, the share message and the request all use it. It then
 * opens the loading dialog and starts the asynchronous request. The callback closes that dialog
 * and either fills the list, or hides the list and shows the message view. Pressing back
 * relaunches the first screen.
 */
package nmt.coursesathome.online.cheaphosting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapDegreeForm.GruCheap;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapGruMd;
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

public class ChHShareAct extends AppCompatActivity{
    TextView referralText;
    Button referButton;
    TextView messageText;
    ListView groupList;
    private String guRefe;
    /**
     * Holds the loading dialog opened in onCreate; being static, it is replaced each time this
     * screen is created, and the callback closes whichever dialog it holds when the reply arrives.
     */
    public static Dialog mDilog;
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Goes to the first screen explicitly instead of relying on the back stack, then finish()
        // ends this one.
        startActivity(new Intent(ChHShareAct.this,ChHFirstAct.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepshare_act);

        guRefe = (String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_USER_REFEREL");

        CheapAdsShowReq.ShowBannerButtom(ChHShareAct.this,findViewById(R.id.buttombanner));
        // The dialog stays up until the callback runs, on either the response or the failure path.
        mDilog = CheapAdsShowReq.ShowLoading(ChHShareAct.this);

        referralText = findViewById(R.id.refe_txt);
        referralText.setText(guRefe);

        referButton = findViewById(R.id.btn_refe);
        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sheareIntent = new Intent(Intent.ACTION_SEND);
                sheareIntent.setType("text/plain");
                // The referral code is appended as it was read, so a null preference would appear
                // as the word null in the message.
                sheareIntent.putExtra(Intent.EXTRA_TEXT, "Try this "+getResources().getString(R.string.app_name)+" app and get unlimited paytm cash. \n\n\n Join with my refer code :- "+guRefe+"\n \n App download link : https://play.google.com/store/apps/details?id=nmt.coursesathome.online.cheaphosting");
                // createChooser makes the system show its app picker each time instead of a
                // remembered default.
                startActivity(Intent.createChooser(sheareIntent, "Share Via"));


            }
        });
        messageText = findViewById(R.id.txt_gru);
        groupList = findViewById(R.id.lst_gru);

        // Runs last, after both result views are looked up, because the callback writes to them.
        GroupReqApiCall();

    }

    private void GroupReqApiCall()
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String log_token = (String)CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");

        CheapInterfaceMd interfaceSerResp = retrofit.create(CheapInterfaceMd.class);
        // The login token goes as read, while the referral code is encrypted before sending.
        Call<CheapGruMd> GruCal = interfaceSerResp.Gru_prm(log_token, CheapMethodEncriptDecript.Encript_Str_Val(guRefe));
        GruCal.enqueue(new Callback<CheapGruMd>() {
            @Override
            public void onResponse(Call<CheapGruMd> call, Response<CheapGruMd> response) {

                CheapAdsShowReq.HideLoading(mDilog);
                // Retrofit leaves the body null for HTTP error statuses, so such a reply is routed
                // to onFailure as an HttpException and only logs and closes the dialog again.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                boolean success = response.body().getSuccess();
                if(success)
                {
                    List<CheapGruMd.gruUserData> users = response.body().getUsers();
                    // An empty user list shows the message view with the text the layout gives it,
                    // then falls through to hide the list.
                    if(users.size() <= 0)
                    {

                        messageText.setVisibility(View.VISIBLE);
                    }
                    else
                    {

                        for(int i=0;i< users.size();i++)
                        {
                            GruCheap adapter = new GruCheap(ChHShareAct.this,users);
                            groupList.setAdapter(adapter);

                        }
                        // the list stays visible when it has entries
                        return;
                    }
                }
                else
                {
                    messageText.setVisibility(View.VISIBLE);
                    // Shows the server's message; concatenating with an empty string turns a null
                    // message into the text null.
                    messageText.setText(""+response.body().getMessage());
                }

                // Reached only on the empty and unsuccessful paths, since the filled path returns
                // early.
                groupList.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<CheapGruMd> call, Throwable t) {

                // Logs only, so the list and message views keep their layout state.
                Log.e("Retro_Fail", "fail_Gru==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mDilog);
            }
        });
    }

}

/*
 * Fetches the player's task list from a remote API when the screen opens and shows it in a grid.
 * onCreate inflates the layout, creates the loading dialog and bottom banner, then starts one
 * asynchronous Retrofit request. The callback decrypts each task's fields, saves them in
 * preferences under keys suffixed with the task's list index, and switches between the grid and a
 * fallback label. The mProgress dialog is shared between onCreate and the callback, which hides it
 * on every outcome, including network failure.
 */
package nmt.coursesathome.online.cheaphosting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapDegreeForm.TaskCheap;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapTskMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChHChallangAct extends AppCompatActivity {

    GridView gridView;
    /**
     * Created in onCreate before the request starts, so it exists by the time any callback branch
     * hides it.
     */
    public Dialog mProgress;
    TextView taskGridLabel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so leaving this screen always lands on ChHFirstAct
        // rather than whatever sat below it in the back stack.
        startActivity(new Intent(ChHChallangAct.this, ChHFirstAct.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepchallang_act);
        mProgress = CheapAdsShowReq.ShowLoading(ChHChallangAct.this);

        gridView=findViewById(R.id.GridChllng);
        taskGridLabel = findViewById(R.id.txt_tskgrid);
        CheapAdsShowReq.ShowBannerButtom(ChHChallangAct.this,findViewById(R.id.buttombanner));

        // Called last, after gridView and taskGridLabel are looked up, because the response
        // callback writes to both.
        TaskReqApiCall();
    }

    private void TaskReqApiCall(){
        // A fresh Retrofit instance is built on every call; Gson turns the JSON body into
        // CheapTskMd.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Two credentials go to Tsk_prm in this order: the login token exactly as stored, then
        // PREF_TOKEN after passing through Encript_Str_Val.
        String token = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        CheapInterfaceMd apiInterface = retrofit.create(CheapInterfaceMd.class);
        String encryptedToken =CheapMethodEncriptDecript.Encript_Str_Val((String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN"));
        final Call<CheapTskMd> tskMd = apiInterface.Tsk_prm(token, encryptedToken);
        // enqueue sends the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the callbacks can update views directly.
        tskMd.enqueue(new Callback<CheapTskMd>() {
            @Override
            public void onResponse(Call<CheapTskMd> call, Response<CheapTskMd> response) {
                // Three outcomes: success with tasks fills the grid; success with an empty list
                // shows the label and a "wrong" toast; success false or an HTTP error status shows
                // "No Task". Every branch hides the loading dialog.
                if(response.body() != null && response.body().getSuccess()==true){
                    List<CheapTskMd.TskData> task = response.body().getTask();
                    if(task.size()>0) {
                        for (int a = 0; a < task.size(); a++) {
                            String taskValue = task.get(a).getTask();
                            String taskTotalImp = task.get(a).getImpression();
                            String taskSuccessImp = task.get(a).getImpression_count();
                            String taskSuccessClick = task.get(a).getClick_count();
                            boolean isClick = task.get(a).getIsclick();
                            boolean isValidClick = task.get(a).getIsvalidclick();

                            // The server sends the task id and the counts encrypted, so each value
                            // is decrypted before Integer.parseInt turns it into a number.
                            String tsk = CheapMethodEncriptDecript.Decript_Str_Valu(taskValue);
                            String impTotal = CheapMethodEncriptDecript.Decript_Str_Valu(taskTotalImp);
                            String impSuccess = CheapMethodEncriptDecript.Decript_Str_Valu(taskSuccessImp);
                            String clickSuccess = CheapMethodEncriptDecript.Decript_Str_Valu(taskSuccessClick);

                            // Store each task's decrypted values under index-suffixed keys
                            CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_ID" + a, Integer.parseInt(tsk));
                            CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_TOTAL_IMP" + a, Integer.parseInt(impTotal));
                            CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_SUCCESS_IMP" + a, Integer.parseInt(impSuccess));
                            CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_SUCCESS_CLICK" + a, Integer.parseInt(clickSuccess));
                            CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_IS_CLICK" + a, isClick);
                            CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_IS_VALID_CLICK" + a, isValidClick);

                            // The adapter receives the whole task list, not just the item at index
                            // a.
                            TaskCheap cheap=new TaskCheap(ChHChallangAct.this,task);
                            gridView.setAdapter(cheap);
                        }
                        // This runs once all tasks are stored: it hides the loader and shows the
                        // grid in place of the label.
                        CheapAdsShowReq.HideLoading(mProgress);
                        taskGridLabel.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(ChHChallangAct.this, "Opps Something Went wrong!", Toast.LENGTH_SHORT).show();
                        CheapAdsShowReq.HideLoading(mProgress);
                        taskGridLabel.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    }

                }
                else {
                    Toast.makeText(ChHChallangAct.this, "No Task", Toast.LENGTH_SHORT).show();
                    taskGridLabel.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    CheapAdsShowReq.HideLoading(mProgress);
                }
            }
            @Override
            public void onFailure(Call<CheapTskMd> call, Throwable t) {
                // On a network or conversion failure the error is only logged and the loader
                // hidden; the grid and the label keep the visibility they had before the request.
                Log.e("Retro_Fail","fail_Tsk=="+t.getMessage());
                CheapAdsShowReq.HideLoading(mProgress);
            }
        });
    }
}

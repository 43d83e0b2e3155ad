package nmt.coursesathome.online.cheaphosting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

public class ChHImpAct extends AppCompatActivity {

    TextView  impTotalText,impSuccessText,clickActionLabel,clickSuccessText,nextTotalText,noteText;
    Button nextButton;
    private int taskPosition,taskId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ChHImpAct.this, ChHChallangAct.class));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepimp_act);

        Intent intent=getIntent();
        taskPosition=intent.getIntExtra("DegreePostion",0);
        taskId=intent.getIntExtra("DegreeTskId",0);

        /**
         * Banner Ads
         */
        CheapAdsShowReq.ShowBannerButtom(ChHImpAct.this,findViewById(R.id.buttombanner));

        CheapPrefrencUtility.getPrefsHelper().setData("PLAYER_TASK_DATA_ID",taskPosition);

        int totlImp = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_TOTAL_IMP"+taskPosition);
        int SuccImp = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_SUCCESS_IMP"+taskPosition);
        int SuccClk = (int) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_SUCCESS_CLICK"+taskPosition);
        boolean IsClick = (boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_IS_CLICK"+taskPosition);

        nextTotalText=findViewById(R.id.nxttotle);
        nextTotalText.setText("Challanges "+taskId);
        noteText=findViewById(R.id.noteimp);
        impTotalText=findViewById(R.id.imptotl);
        impSuccessText=findViewById(R.id.impsuccs);
        clickActionLabel=findViewById(R.id.clikinst);
        clickSuccessText=findViewById(R.id.cliksucc);
        nextButton=findViewById(R.id.btNxt);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChHClikAct.InterLstShow(ChHImpAct.this,ChHClikAct.class,taskPosition,taskId);
            }
        });

        if (totlImp==SuccImp){
            if (IsClick){
                nextButton.setText("Click Time");
                noteText.setText("5 sec rukiye fir Jo bhi ad dikhe uspe click karke 20 sec ruke.");
                noteText.setVisibility(View.VISIBLE);
            }else {
                nextButton.setText("Install Time");
                noteText.setText("5 sec rukiye fir app install kijiae");
                noteText.setVisibility(View.VISIBLE);
            }

        }else {
            nextButton.setText("Impresstion Time");
            noteText.setVisibility(View.GONE);
        }

        impTotalText.setText(totlImp+"");
        impSuccessText.setText(SuccImp+"");
        clickSuccessText.setText(SuccClk+"");

        if (IsClick){
            clickActionLabel.setText("Click");
        }else {
            clickActionLabel.setText("Install");
        }
    }
}

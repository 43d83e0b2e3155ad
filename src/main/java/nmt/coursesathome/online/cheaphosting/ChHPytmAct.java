package nmt.coursesathome.online.cheaphosting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapPytmMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapWallrtMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChHPytmAct extends AppCompatActivity {

    Button payButton;
    EditText mobileInput, amountInput;
    private String pyDate, pyTkn,pyBalnce="0",pyMinAmt;
    public static Dialog mDilog;

    public boolean PytmVlidAmtMob() {
        boolean valid = true;
        String PyAmt = amountInput.getText().toString();
        String PyMob = mobileInput.getText().toString();
        if (PyMob.isEmpty()) {
            Toast.makeText(ChHPytmAct.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (valid) {
            if (PyMob.length() < 10) {
                Toast.makeText(ChHPytmAct.this, "Mobile Number must be in 10 digit", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        int x = 0;
        if (!PyAmt.isEmpty()) {
            if (!PyAmt.equals(null)){
                x = Integer.parseInt(PyAmt);
            }
        }

        if (valid) {
            if (PyAmt.isEmpty()) {
                Toast.makeText(ChHPytmAct.this, "Input a valid send_amount", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        if (valid) {
            if (x == 0) {
                Toast.makeText(ChHPytmAct.this, "Input a valid send_amount", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        if (valid) {

            double usrAmt = Double.parseDouble(pyBalnce);
            long userAmount = Math.round(usrAmt);
            if (userAmount < x) {
                Toast.makeText(ChHPytmAct.this, "You don't have enough credit balance", Toast.LENGTH_SHORT).show();
                valid = false;

            }
        }

        if (valid) {
            if (x < Double.parseDouble(pyMinAmt)) {
                Toast.makeText(ChHPytmAct.this, getString(R.string.amy_min,String.valueOf(pyMinAmt)), Toast.LENGTH_SHORT).show();
                valid = false;

            }
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ChHPytmAct.this, ChHFirstAct.class));
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheppytm_act);
        pyTkn = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_TOKEN");
        pyDate = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_DATE");

        mDilog= CheapAdsShowReq.ShowLoading(ChHPytmAct.this);
        /**
         * Banner Ads
         */
        CheapAdsShowReq.ShowBannerButtom(ChHPytmAct.this,findViewById(R.id.buttombanner));
        mobileInput=findViewById(R.id.edt_mob);
        amountInput=findViewById(R.id.edt_amt);
        payButton=findViewById(R.id.btn_pytm);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PytmVlidAmtMob()) {
                    mDilog= CheapAdsShowReq.ShowLoading(ChHPytmAct.this);
                    PytmReqApiCall();
                }
            }
        });
        PyWalletReqApiCall();
    }


    private void PyWalletReqApiCall() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        CheapInterfaceMd methods = retrofit.create(CheapInterfaceMd.class);
        Call<CheapWallrtMd> call = methods.Wall_prm(authToken,
                CheapMethodEncriptDecript.Encript_Str_Val(pyTkn));
        call.enqueue(new Callback<CheapWallrtMd>() {
            @Override
            public void onResponse(Call<CheapWallrtMd> call, Response<CheapWallrtMd> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    CheapAdsShowReq.HideLoading(mDilog);
                    String pyMinAmount = response.body().getMin_amount();
                    pyMinAmt = CheapMethodEncriptDecript.Decript_Str_Valu(pyMinAmount);
                    CheapWallrtMd.Income myIncone = response.body().getIncome();
                    String pyblc =myIncone.getAvailable_balance();
                    pyBalnce = CheapMethodEncriptDecript.Decript_Str_Valu(pyblc);
                } else {
                    CheapAdsShowReq.HideLoading(mDilog);
                    String fMessage = "F_Wall Somthing Went Wrong";
                    Toast.makeText(ChHPytmAct.this, fMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheapWallrtMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_his==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mDilog);
            }
        });
    }

    private void PytmReqApiCall() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        CheapInterfaceMd methods = retrofit.create(CheapInterfaceMd.class);
        Call<CheapPytmMd> call = methods.Req_prm(authToken,
                CheapMethodEncriptDecript.Encript_Str_Val(pyTkn),
                CheapMethodEncriptDecript.Encript_Str_Val(amountInput.getText().toString()),
                CheapMethodEncriptDecript.Encript_Str_Val(mobileInput.getText().toString()),
                CheapMethodEncriptDecript.Encript_Str_Val(pyDate),
                CheapMethodEncriptDecript.Encript_Str_Val("nmt.coursesathome.online.cheaphosting"));
        call.enqueue(new Callback<CheapPytmMd>() {
            @Override
            public void onResponse(Call<CheapPytmMd> call, Response<CheapPytmMd> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getSuccess()) {
                    String message = response.body().getMessage();
                    Toast.makeText(ChHPytmAct.this, ""+message, Toast.LENGTH_LONG).show();
                    mobileInput.setText("");
                    amountInput.setText("");
                    PyWalletReqApiCall();
                } else {
                    String message = response.body().getMessage();
                    Toast.makeText(ChHPytmAct.this, "" + message, Toast.LENGTH_SHORT).show();
                    CheapAdsShowReq.HideLoading(mDilog);
                }
            }

            @Override
            public void onFailure(Call<CheapPytmMd> call, Throwable t) {
                Log.e("Retro_Fail", "fail_req==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mDilog);
            }
        });
    }
}

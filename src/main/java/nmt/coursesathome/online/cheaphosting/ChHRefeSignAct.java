package nmt.coursesathome.online.cheaphosting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapRegMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapAdsShowReq;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapNetworkcheck;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChHRefeSignAct extends AppCompatActivity {
    private GoogleApiClient mGoogleApiClient;
    EditText referralInput;
    Button registerButton;
    String userEmail, userName;
    public static Dialog progressDialog;

    public boolean ReferralCodeValid() {
        boolean valid = true;
        String code = referralInput.getText().toString();
        if (code.isEmpty()) {
            Toast.makeText(ChHRefeSignAct.this, "Please enter referral code", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (valid) {
            if (code.length() < 6) {
                Toast.makeText(ChHRefeSignAct.this, "Referral code must be in 6 digit", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheprefesign_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        referralInput = findViewById(R.id.edt_refe);
        registerButton = findViewById(R.id.btn_reg);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(ChHRefeSignAct.this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.w("FragmentMenu", "onConnectionFailed:" + connectionResult);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean connected = CheapNetworkcheck.checkInternetConnection(ChHRefeSignAct.this);
                if (connected) {
                    if (ReferralCodeValid()){
                        progressDialog= CheapAdsShowReq.ShowLoading(ChHRefeSignAct.this);
                        RegisterReqApiCall();
                    }
                } else {
                    Toast.makeText(ChHRefeSignAct.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

            }
        });

        userName = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_USER_NAME");
        userEmail = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_USER_EMAIL");
    }


    private void RegisterReqApiCall() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String authToken = (String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        CheapInterfaceMd methods = retrofit.create(CheapInterfaceMd.class);
        Call<CheapRegMd> call = methods.Reg_prm(authToken, CheapMethodEncriptDecript.Encript_Str_Val(userName),
                CheapMethodEncriptDecript.Encript_Str_Val(referralInput.getText().toString()),
                CheapMethodEncriptDecript.Encript_Str_Val(userEmail),
                CheapMethodEncriptDecript.Encript_Str_Val(CheapMethodEncriptDecript.IME_NO_Get(ChHRefeSignAct.this)),
                CheapMethodEncriptDecript.Encript_Str_Val(CheapMethodEncriptDecript.GetDeviceID()));
        call.enqueue(new Callback<CheapRegMd>() {
            @Override
            public void onResponse(Call<CheapRegMd> call, Response<CheapRegMd> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String aMessage = response.body().getMessage();
                if (response.body().getSuccess()) {
                    Toast.makeText(ChHRefeSignAct.this, aMessage, Toast.LENGTH_SHORT).show();
                    String userToton = response.body().getE_ton();
                    String userName = response.body().getE_nam();
                    String userFrlcod = response.body().getE_rfr();
                    String cerentDate = response.body().getDate();
                    String useremail = response.body().getE_mai();

                    String token = CheapMethodEncriptDecript.Decript_Str_Valu(userToton);
                    String name = CheapMethodEncriptDecript.Decript_Str_Valu(userName);
                    String frlCod = CheapMethodEncriptDecript.Decript_Str_Valu(userFrlcod);
                    String useDate = CheapMethodEncriptDecript.Decript_Str_Valu(cerentDate);
                    String useemail = CheapMethodEncriptDecript.Decript_Str_Valu(useremail);

                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_USER_REFEREL", frlCod);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_USER_NAME", name);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_TOKEN", token);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_DATE", useDate);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_EMAIL", useemail);
                    CheapAdsShowReq.AdsReqApiCall(ChHRefeSignAct.this);
                } else {
                    CheapAdsShowReq.HideLoading(progressDialog);
                    Toast.makeText(ChHRefeSignAct.this, "!Opps..." + aMessage, Toast.LENGTH_SHORT).show();
                    // Registration failed: sign the user out and go back to the login screen.
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_PASSWORD", "");
                                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_ID", "");
                                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN", false);
                                    Intent i = new Intent(ChHRefeSignAct.this, ChHGoogLoginAct.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<CheapRegMd> call, Throwable t) {
                CheapAdsShowReq.HideLoading(progressDialog);
                Log.e("Retro_Fail", "fail_Reg==" + t.getMessage());
            }
        });
    }
}

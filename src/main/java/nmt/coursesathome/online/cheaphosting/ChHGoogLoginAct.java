/*
 * Login screen. It shows a loading dialog, builds a Google sign-in client that asks for an ID
 * token and email, and requires READ_PHONE_STATE before any sign-in attempt. Once the permission
 * is granted, Init tries a silent sign-in and wires the Gmail button to the interactive flow. Both
 * paths end in handleSignInResult, which stores the account's token, name, email and photo, then
 * calls LoginReqApiCall. That request sends the stored token with the encrypted email and device
 * value, then branches on the server's success code to store the profile and request ads, show a
 * message, or open the referral sign-up screen.
 */
package nmt.coursesathome.online.cheaphosting;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapInterfaceMd;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapLgnMd;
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

public class ChHGoogLoginAct extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "ActivityLogin";
    Button gmailButton;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the interactive sign-in intent; onActivityResult compares against it to
     * pick out the sign-in result.
     */
    private int RC_SIGN_IN = 0;
    private String GidToken;
    /**
     * Must match the case in onRequestPermissionsResult, which ignores results carrying any other
     * code.
     */
    private static final int PERMISSION_REQUEST_CODE = 560;
    /**
     * Static handle to the loading dialog. It is reassigned on each ShowLoading call in onCreate
     * and on every button tap, so HideLoading acts on the most recent one.
     */
    public static Dialog mProgress;
    /**
     * Runs only after READ_PHONE_STATE is granted, called either from onCreate or from
     * onRequestPermissionsResult.
     */
    private void Init() {
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.

            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    Log.w(TAG, "Not cached sign-in");
                    handleSignInResult(googleSignInResult);
                }
            });
        }
        // Setting the listener here replaces the permission-request listener installed after a
        // denial, so a later grant restores normal sign-in.
        gmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast appears; no intent is launched and no loading
                // dialog is shown.
                if (CheapNetworkcheck.checkInternetConnection(ChHGoogLoginAct.this)) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                    // The dialog opened here is hidden by a failed sign-in result, by the 201 or
                    // fallback server branches, or by a network failure.
                    mProgress=CheapAdsShowReq.ShowLoading(ChHGoogLoginAct.this);
                } else {
                    Toast.makeText(ChHGoogLoginAct.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void LoginReqApiCall(String Gmail) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CheapInterfaceMd.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // This is the Google ID token saved by handleSignInResult. It is sent as stored, while the
        // email and device value are encrypted first.
        String Token=(String) CheapPrefrencUtility.getPrefsHelper().getPref("PREF_LOGIN_G_TOKEN");
        String IMEI_NO= CheapMethodEncriptDecript.IME_NO_Get(this);
        CheapInterfaceMd apiInterface = retrofit.create(CheapInterfaceMd.class);
        Call<CheapLgnMd> fcall = apiInterface.lgn_prm(Token,CheapMethodEncriptDecript.Encript_Str_Val(Gmail),CheapMethodEncriptDecript.Encript_Str_Val(IMEI_NO));
        fcall.enqueue(new Callback<CheapLgnMd>() {
            @Override
            public void onResponse(Call<CheapLgnMd>call, Response<CheapLgnMd> response) {
                // A missing body is routed to onFailure with an HttpException built from the
                // response, so the error is logged and the dialog hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 101 does not hide the dialog here. It overwrites the name and email saved
                // from the Google account with the decrypted server values, then starts
                // AdsReqApiCall.
                if (response.body().getSuccess()==101) {

                    String res_msg = response.body().getMessage();
                    Toast.makeText(ChHGoogLoginAct.this,res_msg, Toast.LENGTH_LONG).show();
                    String token = CheapMethodEncriptDecript.Decript_Str_Valu(response.body().getE_ton());
                    String name= CheapMethodEncriptDecript.Decript_Str_Valu(response.body().getE_nam());
                    String refrl=CheapMethodEncriptDecript.Decript_Str_Valu(response.body().getE_rfr());
                    String date=CheapMethodEncriptDecript.Decript_Str_Valu(response.body().getDate());
                    String email= CheapMethodEncriptDecript.Decript_Str_Valu(response.body().getE_mai());
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_USER_REFEREL",refrl);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_USER_NAME",name);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_TOKEN",token);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_DATE",date);
                    CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_EMAIL",email);
                    CheapAdsShowReq.AdsReqApiCall(ChHGoogLoginAct.this);
                }
                else if(response.body().getSuccess()==201){
                    CheapAdsShowReq.HideLoading(mProgress);
                    String res_msg = response.body().getMessage();
                    Toast.makeText(ChHGoogLoginAct.this,res_msg,Toast.LENGTH_SHORT).show();
                }
                else {
                    CheapAdsShowReq.HideLoading(mProgress);
                    Intent rfr= new Intent(ChHGoogLoginAct.this,ChHRefeSignAct.class);
                    startActivity(rfr);
                    finish();
                }
            }
            @Override
            public void onFailure(Call<CheapLgnMd>call, Throwable t) {
                Log.e("Retro_Fail", "fail_Lgn==" + t.getMessage());
                CheapAdsShowReq.HideLoading(mProgress);
            }
        });
    }
    /**
     * Checks only READ_PHONE_STATE, against the application context.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * On success it saves the account details and contacts the server. On failure it only hides
     * the dialog, leaving the Gmail button available for another attempt.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Saved under PREF_LOGIN_G_TOKEN, which LoginReqApiCall here and the history request
            // in ChHHistoryAct read back as their token.
            GidToken=acct.getIdToken();
            CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_G_TOKEN",GidToken);
            CheapPrefrencUtility.getPrefsHelper().setData("PREF_USER_NAME",acct.getDisplayName());
            CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_USER_EMAIL",acct.getEmail());
            if(acct.getPhotoUrl()!=null){
                CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_PHOTO",  acct.getPhotoUrl().toString());
            }
            else{
                // Stores "NA" when the account has no photo URL, so PREF_LOGIN_PHOTO holds a
                // string after every successful sign-in.
                CheapPrefrencUtility.getPrefsHelper().setData("PREF_LOGIN_PHOTO", "NA");
            }
            LoginReqApiCall(acct.getEmail());
        }
        else {
            CheapAdsShowReq.HideLoading(mProgress);
        }
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);

    }
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ChHGoogLoginAct.this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Silent and interactive sign-in both reach handleSignInResult, the second through
            // this intent result.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepgooglogin_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gmailButton = findViewById(R.id.btn_gmil);
        // Shown before the permission check. It is hidden later by a sign-in or server outcome, or
        // by a permission denial.
        mProgress=CheapAdsShowReq.ShowLoading(ChHGoogLoginAct.this);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_token))
                .requestEmail()
                .build();
        // Passing this activity as the failure listener means connection failures only reach
        // onConnectionFailed, which logs them.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // The permission gate. Without READ_PHONE_STATE the request is made and Init is deferred
        // to onRequestPermissionsResult.
        if (checkPermission()) {
            Init();
        } else {
            requestPermission();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array leaves everything unchanged, including the loading
                // dialog.
                if (grantResults.length > 0) {
                    boolean phoneStateGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (phoneStateGranted) {
                        Log.w("Permission", "Permission Granted, Now you can access Read State Permission Data.");
                        Init();
                    } else {
                        Log.e("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                        CheapAdsShowReq.HideLoading(mProgress);
                        // After a denial the Gmail button re-asks for the permission instead of
                        // signing in, until a grant runs Init and replaces this listener.
                        gmailButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermission();
                            }
                        });
                        // The explanatory dialog appears only on Android 6.0 or later, and only
                        // when the platform reports that a rationale should be shown after an
                        // earlier denial.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // OK re-requests with the same code, so the answer
                                                    // comes back through this method; Cancel just closes
                                                    // the dialog.
                                                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}

package nmt.coursesathome.online.cheaphosting.CheapFile;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CheapInterfaceMd {

    String BASE_URL = System.getProperty("cheaphosting.base_url", "https://backend.example/api/");
    @FormUrlEncoded
    @POST("e_regstr.php")
    Call<CheapRegMd> Reg_prm(@Header("Authentication") String Header,
                             @Field("e_nam") String Username,
                             @Field("e_rfr") String Refre,
                             @Field("e_mai") String Mail,
                             @Field("e_ime") String Imei,
                             @Field("e_dvc") String Device
    );

    @FormUrlEncoded
    @POST("e_login.php")
    Call<CheapLgnMd> lgn_prm(@Header("Authentication") String Header,
                             @Field("e_mai") String Mail,
                             @Field("e_ime") String Imei
    );

    @FormUrlEncoded
    @POST("e_not.php")
    Call<CheapNotiMd> Noti_prm(@Header("Authentication") String Header,
                               @Field("e_ton") String Token
    );

    @FormUrlEncoded
    @POST("e_task.php")
    Call<CheapTskMd> Tsk_prm(@Header("Authentication") String Header,
                             @Field("e_ton") String Token
    );

    @FormUrlEncoded
    @POST("e_tel.php")
    Call<CheapTelyMd> tely_prm(@Header("Authentication") String Header,
                               @Field("e_ton") String Token
    );

    @FormUrlEncoded
    @POST("e_imps.php")
    Call<CheapImpMd> Imp_prm(@Header("Authentication") String Header,
                             @Field("e_ton") String Token,
                             @Field("e_rd") String rndm_num,
                             @Field("e_tsk") String task_num
    );


    @FormUrlEncoded
    @POST("e_rfrl.php")
    Call<CheapGruMd> Gru_prm(@Header("Authentication") String Header,
                             @Field("e_rfr") String Refral
    );


    @FormUrlEncoded
    @POST("e_ads.php")
    Call<CheapAdsMd> Ads_prm(@Header("Authentication") String Header,
                             @Field("e_ton") String Token
    );

    @FormUrlEncoded
    @POST("e_click.php")
    Call<CheapClikMd> Clik_menu_prm(@Header("Authentication") String Header,
                                   @Field("e_ton") String Token,
                                   @Field("adsbk") String Menuclk
    );


    @FormUrlEncoded
    @POST("e_click.php")
    Call<CheapClikMd> Clik_install_prm(@Header("Authentication") String Header,
                                   @Field("e_ton") String Token,
                                   @Field("e_tsk") String Task,
                                   @Field("e_man") String Manuf,
                                   @Field("e_ins") String Install,
                                   @Field("e_rd") String Rndm,
                                   @Field("e_apn") String Appnm,
                                   @Field("e_pgn") String pcknm


    );


    @FormUrlEncoded
    @POST("e_click.php")
    Call<CheapClikMd> Clik_task_prm(@Header("Authentication") String Header,
                                   @Field("e_ton") String Token,
                                   @Field("e_tsk") String Task,
                                   @Field("e_rd") String Rndm,
                                   @Field("e_man") String Manuf

    );
    @FormUrlEncoded
    @POST("e_earn.php")
    Call<CheapWallrtMd> Wall_prm(@Header("Authentication") String Header,
                                 @Field("e_ton") String Token
    );
    @FormUrlEncoded
    @POST("e_paym.php")
    Call<CheapPytmMd> Req_prm(@Header("Authentication") String Header,
                              @Field("e_ton") String token,
                              @Field("e_amn") String amn,
                              @Field("e_pym") String Mobile,
                              @Field("e_dat") String Date,
                              @Field("e_pgn") String pcknm
                              );
}

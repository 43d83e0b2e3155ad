package nmt.coursesathome.online.cheaphosting.HostingServices;

import android.app.Application;

public class CheapDegreeControl extends Application {
    private static CheapDegreeControl mInstance;
    public static final String TAG =CheapDegreeControl.class.getSimpleName();


    public static synchronized CheapDegreeControl getInstance() { return mInstance; }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        new CheapPrefrencUtility(this);
    }
    static {
        System.loadLibrary("native-lib");
    }
}

package nmt.coursesathome.online.cheaphosting.HostingServices;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The field encoding that the app and its backend share, the date shown in lists and the ids
 * that identify this device.
 */
public class CheapMethodEncriptDecript {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Base64 (no line wrap) of the UTF-8 text, reversed. */
    public static String Encript_Str_Val(String value) {
        if (value == null) {
            return null;
        }
        String encoded = Base64.encodeToString(value.getBytes(UTF_8), Base64.NO_WRAP);
        return new StringBuilder(encoded).reverse().toString();
    }

    /** Undoes Encript_Str_Val. */
    public static String Decript_Str_Valu(String value) {
        if (value == null) {
            return null;
        }
        String encoded = new StringBuilder(value).reverse().toString();
        return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF_8);
    }

    /** "yyyy-MM-dd HH:mm:ss" as "dd MMM yyyy"; text that does not parse comes back as it is. */
    public static String Date_Formate_Get(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** The telephony device id, or ANDROID_ID where the platform gives none or refuses. */
    public static String IME_NO_Get(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            deviceId = null;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /** An id made from the build's fields. */
    public static String GetDeviceID() {
        return Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL + "/" + Build.DEVICE + "/" + Build.ID;
    }
}

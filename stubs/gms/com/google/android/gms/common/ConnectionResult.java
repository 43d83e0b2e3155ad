/* Stand-in for Google Play services' connection result; the sign-in stand-in never fails to connect. */
package com.google.android.gms.common;

public class ConnectionResult {
}

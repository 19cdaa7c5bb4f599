/* Stand-in for the vendor SDK's entry point, which cannot be had here: start logs its call under the tag "VendorSdk". */
package com.vendor.core;

import android.content.Context;
import android.util.Log;

public class SdkEntry {
    public static void start(Context context, Object callback, String primaryArg, String secondaryArg) {
        Log.i("VendorSdk", "SdkEntry.start " + primaryArg + " " + secondaryArg);
    }
}

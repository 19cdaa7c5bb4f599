/* Stand-in for the vendor SDK's plugin loader, which cannot be had here: init logs its call under the tag "VendorSdk". */
package com.vendor.core.module.impl;

import android.content.Context;
import android.util.Log;

public class PluginLoader {
    public static void init(Context context) {
        Log.i("VendorSdk", "PluginLoader.init");
    }
}

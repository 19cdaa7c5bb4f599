/*
 * Starts the vendor SDK entry with the given context and null string arguments, then initializes
 * its plugin loader with the same context.
 */
package net.welmenix.pay.ui;

import android.content.Context;

import com.vendor.core.SdkEntry;
import com.vendor.core.module.impl.PluginLoader;

public class SdkInitHelper {
    public static void init(Context context){
        initSdk(context, null, null);
    }

    private static void initSdk(Context context, String primaryArg, String secondaryArg){
        SdkEntry.start(context, null, primaryArg, secondaryArg);
        PluginLoader.init(context);
    }
}

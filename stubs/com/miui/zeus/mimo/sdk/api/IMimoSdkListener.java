/* Stand-in for the Mimo ad SDK's init callback (see MimoSdk). */
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}

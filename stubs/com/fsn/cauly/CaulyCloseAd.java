package com.fsn.cauly;

import android.app.Activity;

/**
 * Stand-in for the Cauly SDK's close ad (shown on the back key), which no registry serves. No ad is
 * ever loaded, so isModuleLoaded() is always false and the app shows its own exit dialog.
 */
public class CaulyCloseAd {
    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setCloseAdListener(CaulyCloseAdListener listener) {
    }

    public void resume(Activity activity) {
    }

    public boolean isModuleLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}

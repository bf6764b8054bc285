package com.kakao.adfit.ads;

/**
 * Stand-in for the AdFit SDK's banner listener, which no registry serves. Only the callbacks the
 * app implements; the stand-in banner never calls them.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}

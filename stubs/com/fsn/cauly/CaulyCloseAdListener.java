package com.fsn.cauly;

/**
 * Stand-in for the Cauly SDK's close-ad listener, which no registry serves. Only the callbacks the
 * app implements; the stand-in close ad never calls them.
 */
public interface CaulyCloseAdListener {
    void onShowedCloseAd(CaulyCloseAd closeAd, boolean isShowedAd);

    void onClickCloseAd(CaulyCloseAd closeAd);

    void onRightClicked(CaulyCloseAd closeAd);

    void onLeftClicked(CaulyCloseAd closeAd);

    void onFailedToReceiveCloseAd(CaulyCloseAd closeAd, int errorCode, String errorMessage);

    void onReceiveCloseAd(CaulyCloseAd closeAd, boolean isChargeableAd);

    void onLeaveCloseAd(CaulyCloseAd closeAd);
}

package com.amap.api.navi;

/**
 * Stand-in for the AMap navigation SDK's navigation-view listener: the view callbacks that
 * SingleRouteCalculateActivity implements. The stand-in AMapNaviView reports lock-mode changes
 * through onLockMap.
 */
public interface AMapNaviViewListener {

    void onNaviSetting();

    void onNaviCancel();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();

    void onMapTypeChanged(int mapType);

    boolean onNaviBackClick();

    void onNaviViewShowMode(int showMode);
}

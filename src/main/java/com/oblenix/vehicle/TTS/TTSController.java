/*
 * Receives AMap navigation callbacks and speaks only the guidance text through VoiceUtils; every
 * other callback has an empty body. One shared instance is created lazily. init configures the
 * speech engine with the voice name, volume and speed held in CommonUtils and turns speaking on;
 * destroy turns it off and drops the instance, so the next getInstance builds a fresh object with
 * speaking off. Text arriving before init or after destroy is dropped.
 */
package com.oblenix.vehicle.TTS;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.VoiceUtils;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * 导航语音播报：作为导航监听，把导航播报文字交给应用的语音（VoiceUtils）朗读
 */
public class TTSController implements AMapNaviListener {
    /**
     * Set by getInstance and cleared by destroy; a caller that still holds the old object after
     * destroy keeps a controller whose isInit is false, so it stays silent.
     */
    private static TTSController instance;
    //init 之后才播报，destroy 之后不再播报
    private boolean isInit = false;

    private TTSController() {
    }

    /**
     * 语音经 VoiceUtils 使用应用的 Context，这里不保存传入的 Context
     */
    public static TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController();
        }
        return instance;
    }

    public void init() {
        // Runs before mTts is configured; the three values are read from CommonUtils only at this
        // moment, so changing them later takes another init to reach the navigation voice.
        VoiceUtils.init();
        //导航语音用语音设置（SoundActivity）所选的发音人、音量和语速
        VoiceUtils.mTts.setParameter("voice_name", CommonUtils.SOUND_NAME);
        VoiceUtils.mTts.setParameter("volume", CommonUtils.SOUND_VOICE);
        VoiceUtils.mTts.setParameter("speed", CommonUtils.SOUND_SPEED);
        // Set last, so no text is spoken before the parameters are applied.
        isInit = true;
    }

    public void destroy() {
        isInit = false;
        // After this, getInstance creates a new object, which needs its own init before it speaks.
        instance = null;
    }

    /**
     * 导航播报文字
     */
    @Override
    public void onGetNavigationText(String text) {
        if (isInit) {
            VoiceUtils.word2Sound(text);
        }
    }

    /**
     * Kept empty; speech comes only from the one-argument onGetNavigationText.
     */
    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross modelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int type) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData routeNotifyData) {

    }
}

package com.oblenix.vehicle.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.oblenix.vehicle.activity.MainActivity;
import com.oblenix.vehicle.appliction.MyAppliction;
import com.oblenix.vehicle.bean.TRequestMultimediaInfo;
import com.oblenix.vehicle.bean.UpLoadRecordInfo;
import com.oblenix.vehicle.httpUtils.listener.CallBackListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.GsonUtils;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.oblenix.vehicle.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话录音: records every answered or dialled call (while CommonUtils.isRecord is set). The
 * finished recording is uploaded to RecoredURL; its record (TRequestMultimediaInfo) is then kept
 * in SharedPreferences "RequestUpLoadRecord" and sent as RequestUpLoadRecord, and TCPService sends
 * it again on every ResponseSyncState until ResponseUpLoadRecord clears it.
 */
public class AudioReciver extends BroadcastReceiver {

    /**
     * true while a call is being recorded.
     */
    public static boolean isRecording = false;

    private static String startTime = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // 去电
            CommonUtils.IS_COMING = false;
            CommonUtils.daPhone = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            LogToFileUtils.e("去电：" + CommonUtils.daPhone);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // 来电
            CommonUtils.IS_COMING = true;
            CommonUtils.ReciverPhone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            LogToFileUtils.e("来电：" + CommonUtils.ReciverPhone);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // 接通或拨出: 开始录音
            if (CommonUtils.isRecord && !isRecording) {
                startTime = CommonUtils.getCurrentTime();
                CommonUtils.startAudio();
                isRecording = true;
                LogToFileUtils.e("开始录音：" + CommonUtils.PATH);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // 挂断: 结束录音
            if (isRecording) {
                isRecording = false;
                stopAudio();
            }
            CommonUtils.IS_COMING = false;
        }
    }

    private void stopAudio() {
        String endTime = CommonUtils.getCurrentTime();
        boolean recorded = true;
        try {
            CommonUtils.mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when recording never started or captured nothing; the file is then
            // not usable.
            recorded = false;
            LogToFileUtils.e("结束录音异常：" + e.getMessage());
        }
        CommonUtils.mediaRecorder.release();
        CommonUtils.mediaRecorder = null;
        LogToFileUtils.e("结束录音：" + CommonUtils.PATH);
        if (recorded) {
            upLoadRecord(new File(CommonUtils.PATH), startTime, endTime, CommonUtils.IS_COMING,
                    CommonUtils.IS_COMING ? CommonUtils.ReciverPhone : CommonUtils.daPhone);
        }
    }

    /**
     * Uploads the recording to RecoredURL; on success keeps its record for RequestUpLoadRecord.
     */
    private void upLoadRecord(File file, final String start, final String end, final boolean isComing, final String telCode) {
        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> map = new HashMap<>();
        map.put("myValue", CommonUtils.getIMEI());
        map.put("IMEINumber", CommonUtils.getIMEI());
        RxHttpUtils.upLoadFile(CommonUtils.RecoredURL, "my", files, map, new CallBackListener() {
            @Override
            public void onError(String msg) {
                LogToFileUtils.e("录音上传失败：" + msg);
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void finish(String result) {
                LogToFileUtils.e("录音上传结果：" + result);
                UpLoadRecordInfo uploadInfo = GsonUtils.fromJson(result, UpLoadRecordInfo.class);
                if (uploadInfo == null || uploadInfo.getStatus() != 1 || uploadInfo.getAnchorFileInfo() == null) {
                    return;
                }
                TRequestMultimediaInfo info = new TRequestMultimediaInfo();
                info.setName(uploadInfo.getAnchorFileInfo().getEncodeName());
                info.setPath(uploadInfo.getAnchorFileInfo().getFilePath());
                info.setTaskCode(MainActivity.taskCode);
                info.setStartTime(start);
                info.setEndTime(end);
                info.setTelCode(telCode);
                info.setCallOut(!isComing);
                info.setRemark("");
                info.setCenterCode(CommonUtils.CenterCode);
                String record = GsonUtils.toJson(info);
                SPUtils.put(MyAppliction.context, "RequestUpLoadRecord", record);
                if (CommonUtils.ON_LINE) {
                    CommonUtils.sendMsg("RequestUpLoadRecord", record);
                }
            }
        });
    }
}

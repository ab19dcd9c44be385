/*
 * Downloads an APK into external storage while showing its progress on a wave view, then hands the
 * file to the system package installer and closes. The download callbacks only post Messages to a
 * Handler, and the Handler does all view updates and the install, so UI work stays on the main
 * thread whichever thread reports progress. The shared path field must name the same file the
 * download writes. A second install route, through requestAndroid8Permission and startApp, asks
 * for permission to install packages on Android 8 and later before building the same install
 * intent.
 */
package com.oblenix.vehicle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.oblenix.vehicle.R;
import com.oblenix.vehicle.httpUtils.listener.CallBackListener;
import com.oblenix.vehicle.httpUtils.utils.RxHttpUtils;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.ToastUtils;
import com.oblenix.vehicle.view.WaterWaveProgress;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class TestActivity extends Activity {
    /**
     * Built in onCreate from the same directory and file name passed to downFile; the install step
     * opens this path, so the two must stay in step.
     */
    private String path;
    private WaterWaveProgress waveProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_pro);
        waveProgress = (WaterWaveProgress) findViewById(R.id.waterWaveProgress1);
        // Hidden until the first progress message arrives; the wave animation starts now so it is
        // already moving when shown.
        waveProgress.setVisibility(View.GONE);
        waveProgress.animateWave();
         path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "AnchorVehicle" + ".apk";
        // The remote file is saved as AnchorVehicle.apk in the external storage root, which is
        // exactly path.
        RxHttpUtils.downFile(CommonUtils.APP_URL + "/anke5.apk", Environment.getExternalStorageDirectory().getAbsolutePath(), "AnchorVehicle.apk", new CallBackListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                Log.e(bytesWritten + "", contentLength + "");
                Message msg = handler.obtainMessage();
                msg.what = 7;
                // At most 99: the file is still open; 100 (install) comes from finish alone.
                msg.arg1 = (int) Math.min(99, bytesWritten * 100 / contentLength);
                handler.sendMessage(msg);

            }

            @Override
            public void onError(String error) {
                Log.e("软件更新失败", error);
                Message msg = handler.obtainMessage();
                msg.what = 6;
                // The error text travels in obj so the Handler can show it in the toast.
                msg.obj=error;
                handler.sendMessage(msg);
            }

            @Override
            public void finish(String response) {
                Log.e("软件下载", "下载成功");
                Message msg = handler.obtainMessage();
                msg.what = 7;
                msg.arg1 = 100;
                handler.sendMessage(msg);
            }
        });

    }

    // 7: download progress (100 = done, install; only finish() sends 100, once the file is
    // written), 6: download failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    int progress = msg.arg1;
                    if (progress < 100) {
                        waveProgress.setVisibility(View.VISIBLE);
                        waveProgress.setProgress(progress);
                    } else if (!isFinishing()) {
                        waveProgress.setVisibility(View.GONE);
                        waveProgress.setVisibility(View.GONE);
                        File file = new File(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //7.0及以上
                            Uri uri = FileProvider.getUriForFile(TestActivity.this, "com.oblenix.vehicle.fileprovider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Lets the installer read the content URI, which it could not open
                            // otherwise.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // Closes the activity once the installer has been launched.
                        finish();


                    }
                  break;
                case 6:
                    // Shows the failure with its text, then closes without installing.
                    ToastUtils.showLongToast("软件更新失败，"+msg.obj.toString());
                    finish();
                    break;
            }
        }

    };

    /**
     * On Android 8 and later installing needs the user's approval for this app; if it is already
     * granted the install starts at once, otherwise a runtime request is made and, when refused,
     * the per-app settings screen opens with request code 123.
     */
    private void requestAndroid8Permission(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                startApp();
            } else {
                new RxPermissions(TestActivity.this).request(Manifest.permission.REQUEST_INSTALL_PACKAGES).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startApp();
                        } else {
                            // Points the settings screen at this package only.
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            startActivityForResult(intent, 123);
                        }
                    }
                });
            }
        } else {
            startApp();
        }
    }
    /**
     * Builds the same intent as the Handler's install branch and also closes the activity
     * afterwards.
     */
    private void startApp(){
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上
            Uri uri = FileProvider.getUriForFile(TestActivity.this, "com.oblenix.vehicle.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from the settings screen starts the install whatever resultCode says.
            case 123:
                startApp();
                break;
        }
    }
}

package com.oblenix.vehicle.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.oblenix.vehicle.appliction.MyAppliction;

/**
 * The app's own version, the platform's airplane mode and reboot.
 */
public class AppUtils {

    /**
     * versionCode of this app; 0 when the package cannot be read.
     */
    public static int getVerCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of this app; "" when the package cannot be read.
     */
    public static String getVerName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = MyAppliction.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogToFileUtils.e("获取版本号失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * Whether airplane mode is on (Settings.Global.AIRPLANE_MODE_ON).
     */
    public static boolean IsAirModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Switches airplane mode on or off and announces it with ACTION_AIRPLANE_MODE_CHANGED, extra
     * "state", so the radios follow (needs the app to run as a system app).
     */
    public static void openAirplaneModeOn(Context context, boolean enabling) {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enabling ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enabling);
        context.sendBroadcast(intent);
    }

    /**
     * Asks the platform to reboot the device (needs the REBOOT permission of a system app).
     */
    public static void rebootDevice(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        powerManager.reboot(null);
    }
}

package com.oblenix.vehicle.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志写入文件: every line goes to logcat and, while IS_WRITE is true, to
 * CommonUtils.Log_PATH + "/AnchorLog". Today's lines go to "今天.txt"; on the first write of a
 * later day that file is renamed after the day it was last written, "yyyy-MM-dd.txt", which is
 * the naming MyAppliction.deleteLog and SettingsActivity.uploadLog sort and prune.
 */
public class LogToFileUtils {

    private static final String TAG = "anke";

    /**
     * Name of today's log file.
     */
    public static final String TODAY_NAME = "今天.txt";

    /**
     * false pauses writing to the file (SettingsActivity sets it while it copies today's log);
     * lines logged meanwhile reach only logcat.
     */
    public static boolean IS_WRITE = true;

    public static synchronized void e(String msg) {
        Log.e(TAG, msg);
        if (!IS_WRITE) {
            return;
        }
        Date now = new Date();
        Writer writer = null;
        try {
            File file = todayFile(new File(CommonUtils.Log_PATH + "/AnchorLog"), now);
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now) + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns today's file in dir, creating dir when missing. A "今天.txt" last written on an
     * earlier day than now is first renamed to that day's "yyyy-MM-dd.txt".
     */
    static File todayFile(File dir, Date now) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File today = new File(dir, TODAY_NAME);
        if (today.exists()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String lastDay = format.format(new Date(today.lastModified()));
            if (!lastDay.equals(format.format(now))) {
                today.renameTo(new File(dir, lastDay + ".txt"));
            }
        }
        return today;
    }
}

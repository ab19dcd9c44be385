package com.oblenix.vehicle.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception's stack trace to the log file, then hands the exception on to the
 * handler that was installed before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        LogToFileUtils.e("程序崩溃，线程：" + thread.getName() + "\n" + writer.toString());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

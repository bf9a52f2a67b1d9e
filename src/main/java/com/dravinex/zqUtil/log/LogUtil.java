/*
 * Thin static wrappers over android.util.Log, grouped by level. verbose goes to Log.v; d, debug
 * and log go to Log.d; i and info go to Log.i; warn goes to Log.w; e, error, logError, logMessage,
 * exception and logException go to Log.e; reportException goes to Log.wtf. Overloads with a
 * Throwable append its stack trace to the line.
 */
package com.dravinex.zqUtil.log;

import android.util.Log;

/**
 * The app's log calls. The short and long names of each level write the same android.util.Log line.
 */
public final class LogUtil {

    /**
     * No instances; every call is static.
     */
    private LogUtil() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Writes at error level, the same as logError.
     */
    public static void logMessage(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Log.wtf marks a condition that should never happen, and depending on system settings Android
     * may end the process.
     */
    public static void reportException(String tag, String msg, Throwable tr) {
        Log.wtf(tag, msg, tr);
    }
}

// Stand-in for the Mii ad SDK's network layer (com.mg.core.net.TaskExecutor): runs background tasks; no ad server is reachable here, so every send reports failure.
package com.mg.core.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class TaskExecutor {
    public TaskExecutor(Context context) {
    }

    public static void execute(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    public void send(String url, final AdEventListener listener, Map params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }
}

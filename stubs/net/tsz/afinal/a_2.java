// Stand-in for the afinal library's FinalHttp (obfuscated net.tsz.afinal.a): downloads a URL to a file on its own thread, callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private int timeout = 10000;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** configTimeout, ms */
    public void a(int timeout) {
        this.timeout = timeout;
    }

    /** download; isResume is not supported (callers pass false), the file is written anew. */
    public void a(final String url, final String target, boolean isResume, final net.tsz.afinal.d.a_2<File> callBack) {
        main.post(new Runnable() {
            public void run() {
                callBack.a();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    final long total = conn.getContentLength();
                    final File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        long lastPercent = -1;
                        for (int n; (n = in.read(buf)) != -1;) {
                            out.write(buf, 0, n);
                            done += n;
                            final long current = done;
                            // Progress goes out only when the length is known and the whole
                            // percent changes, so at most 101 times, where FinalHttp paces
                            // onLoading by the callback's progress flag and rate.
                            if (total > 0 && current * 100 / total != lastPercent) {
                                lastPercent = current * 100 / total;
                                main.post(new Runnable() {
                                    public void run() {
                                        callBack.a(total, current);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    main.post(new Runnable() {
                        public void run() {
                            callBack.a(file);
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = code;
                    main.post(new Runnable() {
                        public void run() {
                            callBack.a(e, errorNo, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}

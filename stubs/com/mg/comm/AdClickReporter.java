// Stand-in for the Mii ad SDK's AdClickReporter: a click asks the ad's click address for its click id and landing link (ClickResultListener), then opens the landing page.
package com.mg.comm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mg.core.net.TaskExecutor;
import com.mg.core.report.AdEventLogger;
import com.mg.tracking.AdInfo;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class AdClickReporter {
    final Context context;

    public AdClickReporter(Context context) {
        this.context = context;
    }

    public void handleClick(AdInfo info) {
        new TaskExecutor(context).send(info.getTargetUrl(), new ClickResultListener(this, info), null);
    }

    /** Reports the click and opens the ad's target page outside the app. */
    public void report(AdInfo info) {
        AdEventLogger.reportEvent(info, 1, context);
        String url = info.getTargetUrl();
        if (url != null && !url.equals("")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The query parameters of the click answer's URL (e.g. clickid, dstlink). */
    static Map<String, String> parseClickResult(AdClickReporter reporter, String url) {
        Map<String, String> data = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            data.put(name, uri.getQueryParameter(name));
        }
        return data;
    }

    /** The landing link as a plain URL. */
    static String resolveLink(AdClickReporter reporter, String link) throws Exception {
        return link == null ? null : URLDecoder.decode(link, "UTF-8");
    }
}

// Stand-in for the com.db.ta ad SDK's EventReporter: no ad server is reachable here, so a report fails.
package com.db.ta.sdk;

import android.content.Context;

import com.db.ta.sdk.http.EventRequest;
import com.db.ta.sdk.http.TmResponse;

final class EventReporter {
    private EventReportListener listener;

    EventReporter(TmResponse.Parser parser, EventReportListener listener, Context context) {
        this.listener = listener;
    }

    void report(EventRequest request) {
        if (listener != null) {
            listener.onError("ad server not available");
        }
    }

    void release() {
        listener = null;
    }
}

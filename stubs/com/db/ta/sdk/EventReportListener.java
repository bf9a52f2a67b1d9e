// Stand-in for the com.db.ta ad SDK's EventReportListener.
package com.db.ta.sdk;

interface EventReportListener {
    void onSuccess();

    void onError(String message);
}

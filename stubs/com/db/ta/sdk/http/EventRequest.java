// Stand-in for the com.db.ta ad SDK's EventRequest: the fields of an exposure/click report.
package com.db.ta.sdk.http;

import java.util.Map;

public final class EventRequest {
    final Map<String, String> params;

    EventRequest(Map<String, String> params) {
        this.params = params;
    }
}

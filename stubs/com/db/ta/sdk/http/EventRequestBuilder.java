// Stand-in for the com.db.ta ad SDK's EventRequestBuilder.
package com.db.ta.sdk.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EventRequestBuilder {
    private final Map<String, String> params = new HashMap<String, String>();

    public EventRequestBuilder(Context context) {
    }

    private EventRequestBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventRequestBuilder setEventType(String v) { return put("event_type", v); }
    public EventRequestBuilder setData1(String v) { return put("data1", v); }
    public EventRequestBuilder setData2(String v) { return put("data2", v); }
    public EventRequestBuilder setClickUrl(String v) { return put("click_url", v); }
    public EventRequestBuilder setAdslotId(String v) { return put("adslot_id", v); }
    public EventRequestBuilder setActivityId(String v) { return put("activity_id", v); }
    public EventRequestBuilder setRequestId(String v) { return put("request_id", v); }

    public EventRequest build() {
        return new EventRequest(params);
    }
}

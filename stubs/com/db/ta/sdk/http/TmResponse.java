// Stand-in for the com.db.ta ad SDK's TmResponse: an ad answer (JSON) with its fields.
package com.db.ta.sdk.http;

import org.json.JSONException;
import org.json.JSONObject;

public final class TmResponse extends BaseResponse {
    private final String rawData;
    private final JSONObject json;

    TmResponse(String rawData) throws JSONException {
        this.rawData = rawData;
        this.json = new JSONObject(rawData);
    }

    public String getRawData() { return rawData; }
    public String getRequest_id() { return json.optString("request_id"); }
    public String getData1() { return json.optString("data1"); }
    public String getData2() { return json.optString("data2"); }
    public String getClick_url() { return json.optString("click_url"); }
    public String getActivity_id() { return json.optString("activity_id"); }
    public String getAdslot_id() { return json.optString("adslot_id"); }

    public static class Parser {
        public TmResponse parse(String rawData) throws JSONException {
            return new TmResponse(rawData);
        }
    }
}

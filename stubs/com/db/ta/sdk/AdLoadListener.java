// Stand-in for the com.db.ta ad SDK's AdLoadListener.
package com.db.ta.sdk;

import com.db.ta.sdk.http.BaseResponse;

interface AdLoadListener {
    void onResponse(BaseResponse response);

    void onComplete();

    void onError(String message);
}

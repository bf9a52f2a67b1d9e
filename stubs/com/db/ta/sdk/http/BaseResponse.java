// Stand-in for the com.db.ta ad SDK's BaseResponse.
package com.db.ta.sdk.http;

public abstract class BaseResponse {
}

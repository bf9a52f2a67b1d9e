// Stand-in for the WeChat open SDK's BaseResp: the outcome of a request (errCode 0 ok, -2 the user cancelled).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}

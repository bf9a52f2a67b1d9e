// Stand-in for the Taobao newxp (Alimama exchange) SDK's ExchangeDataService.
package com.taobao.newxp.controller;

public class ExchangeDataService {
    public ExchangeDataService(String slotId) {
    }
}

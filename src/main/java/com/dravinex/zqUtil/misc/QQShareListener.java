/*
 * Reacts to the result of a QQ share: success logs the response, awards the daily flower with no
 * festival and records a share event tagged "QQ", while cancel and error are only logged.
 */
package com.dravinex.zqUtil.misc;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.activity.MainActivity;
import com.dravinex.zqUtil.log.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {
	final QQAuthHelper helper;

	QQShareListener(QQAuthHelper helper) {
		this.helper = helper;
	}

	public void onComplete(Object arg0) {
		LogUtil.debug("QQUtil", "QQ Share onComplete:" + arg0.toString());
		MainActivity.awardDailyFlower((FestivalModel) null);
		EventTracker.trackShare(App.getAppContext(), "QQ");
	}

	public void onCancel() {
		LogUtil.info("QQUtil", "QQ Share onCancel");
	}

	public void onError(UiError arg0) {
		LogUtil.error("QQUtil", "QQ Share onError:" + arg0.errorMessage);
	}
}

/*
 * Marks the owning QQAuthHelper as cancelled when its profile-loading dialog is cancelled, so
 * UrlFetchTask later stays silent.
 */
package com.dravinex.zqUtil.misc;

import android.content.DialogInterface;

import com.dravinex.zqUtil.log.LogUtil;

class QQCancelListener implements DialogInterface.OnCancelListener {
	final QQAuthHelper helper;

	QQCancelListener(QQAuthHelper helper) {
		this.helper = helper;
	}

	public void onCancel(DialogInterface dialog) {
		LogUtil.error("QQUtil", "getUserInfo waitingDialog onCancel");
		this.helper.userCancelled = true;
	}

}

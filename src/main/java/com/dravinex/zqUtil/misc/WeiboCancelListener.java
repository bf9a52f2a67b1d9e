/*
 * Sets the owning WeiboShareHelper's userCancelled flag when its loading dialog is cancelled, so
 * WeiboShareListener ignores the result.
 */
package com.dravinex.zqUtil.misc;

import android.content.DialogInterface;

class WeiboCancelListener implements DialogInterface.OnCancelListener {
	final WeiboShareHelper helper;

	WeiboCancelListener(WeiboShareHelper helper) {
		this.helper = helper;
	}

	public void onCancel(DialogInterface dialog) {
		this.helper.userCancelled = true;
	}
}

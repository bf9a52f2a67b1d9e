/*
 * Only sets SinaShare.cancelled to true. Nothing here clears it, so the flag stays set after a
 * cancel.
 */
package com.dravinex.zqUtil.misc;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog drops the pending Weibo result.
 */
class CancelListener implements DialogInterface.OnCancelListener {

	final SinaShare owner;

	CancelListener(SinaShare owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancelled = true;
	}
}

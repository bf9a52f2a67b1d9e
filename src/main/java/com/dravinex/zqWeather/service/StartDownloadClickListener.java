/*
 * Dialog button handler that sends UpdateService the start action with the update metadata and
 * download_visible set to true, so a download begun from the dialog shows its page, unlike the
 * background download started by the update check.
 */
package com.dravinex.zqWeather.service;

import android.content.DialogInterface;
import android.content.Intent;

class StartDownloadClickListener implements DialogInterface.OnClickListener {

	StartDownloadClickListener(UpdateService.UpdateAppDialog d, UpdateMeta m) {
		dialog = d;
		meta = m;
	}

	final UpdateService.UpdateAppDialog dialog;
	final UpdateMeta meta;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(this.dialog, UpdateService.class);
		it.setAction("com.dravinex.updateapp.start");
		it.putExtra("updateapp_info", meta);
		it.putExtra("download_visible", true);
		this.dialog.startService(it);
	}

}

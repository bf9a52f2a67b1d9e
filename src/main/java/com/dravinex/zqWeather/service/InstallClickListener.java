/*
 * Dialog button handler that sends UpdateService the install action together with the stored
 * update metadata.
 */
package com.dravinex.zqWeather.service;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 点击安装事件处理接口实现
 */
class InstallClickListener implements DialogInterface.OnClickListener {

	InstallClickListener(UpdateService.UpdateAppDialog d, UpdateMeta s) {
		dialog = d;
		meta = s;
	}

	final UpdateService.UpdateAppDialog dialog;
	final UpdateMeta meta;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// this.dialog, the dialog activity, is the context here; the onClick parameter of the same
		// name is only the DialogInterface.
		Intent it = new Intent(this.dialog, UpdateService.class);
		it.putExtra("updateapp_info", meta);
		it.setAction("com.dravinex.updateapp.install");
		this.dialog.startService(it);
	}

}

/*
 * Loads update metadata on a background thread, then decides on the UI thread how the owning
 * UpdateService reacts. handleUpdateMeta broadcasts that the fetch finished, caches the meta on
 * the service and saves its version in AppSettings. It then opens the update dialog, starts a
 * silent download or shows a notification, or only messages the user when the check was manual.
 */
package com.dravinex.zqWeather.service;

import android.content.Intent;
import android.os.AsyncTask;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.AppSettings;

class CheckUpdateTask extends AsyncTask<String, Integer, UpdateMeta> {

	CheckUpdateTask(UpdateService s, boolean pUserClick) {
		updateService = s;
		manual = pUserClick;
	}

	final UpdateService updateService;
	final boolean manual;

	/**
	 * 异步加载升级信息
	 */
	@Override
	protected UpdateMeta doInBackground(String... params) {
		return fetchUpdateMeta(params);
	}

	@Override
	protected void onPostExecute(UpdateMeta meta) {
		handleUpdateMeta(meta);
	}

	protected UpdateMeta fetchUpdateMeta(String... params) {
		// Only params[0] is read, so execute needs at least one argument or this throws
		// ArrayIndexOutOfBoundsException.
		return UpdateMeta.parse(params[0], this);
	}

	/**
	 * The finish broadcast goes out before any check, so listeners are released even when parsing
	 * failed and meta is null.
	 */
	protected void handleUpdateMeta(UpdateMeta meta) {
		// 告知其它调用者已经获取了服务器升级信息，可以获取apk升级信息
		updateService.sendBroadcast(new Intent("com.dravinex.updateapp.getinfo.finish"));
		// 是否获取了新的版本信息
		if (meta == null || meta.versionCode == null) {
			// 没有获取到新版本信息
			if (manual) {
				updateService.showMessageRes(2131165334);
			}
			return;
		}
		// 缓存当前新版本信息
		updateService.updateMeta = meta;
		// 输出最新版本号日志
		LogUtil.info("UpdateService",
				"Latest VersionCode: " + meta.versionCode);

		// 设置版本号和更新地址
		AppSettings.getInstance().setVersionInfo(
				Integer.valueOf(meta.versionCode), meta.url);

		// 判断是否需要升级
		if (meta.needUpdate(updateService)) {
			// 网络类型：1 为GSM方式，2 为WIFI方式
			int way = NetworkUtils.getNetworkKind(updateService);
			// A mobile network or a manual check leads to the dialog; an automatic check on a
			// network kind other than 1 or 2 does nothing.
			if ((way == 1 || manual)) {
				// 手动返回统一调用GSM方式
				// 以下情况采取GSM方式更新：
				// 1、GSM方式；2、手动检测新版本
				LogUtil.info("UpdateService", "UpdateAppWay: GSM or Manual");
				// 弹出更新提示框
				Intent it = new Intent(updateService,
						UpdateService.UpdateAppDialog.class);
				// Needed because the activity is started from a Service context rather than an
				// Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("updateapp_info", meta);
				it.putExtra("apk_exist",
						UpdateService.apkExists(
								updateService.getPackageName(),
								meta.versionCode));
				updateService.startActivity(it);
				return;
			} else if (way == 2) {
				// 仅WIFI方式才进行后台升级
				// 以下方式在后台升级：WIFI方式，后台检查方式（非手动方式）
				if (manual) {
					return;
				}
				LogUtil.info("UpdateService", "UpdateAppWay: WIFI");
				// 如果apk存在则直接显示通知，否则启动下载
				if (UpdateService.apkExists(updateService.getPackageName(),
						meta.versionCode)) {
					updateService.showUpdateNotification();
				} else {
					// An automatic WiFi check with no downloaded apk re-enters UpdateService with
					// the start action and the download page hidden.
					Intent it = new Intent(updateService, UpdateService.class);
					it.setAction("com.dravinex.updateapp.start");
					it.putExtra("updateapp_info", meta);
					// 后台不显示下载页面
					it.putExtra("download_visible", false);
					updateService.startService(it);
				}
			}
		} else {
			if (manual) {
				updateService.showMessageRes(2131165257);
			}
			return;
		}
	}

}

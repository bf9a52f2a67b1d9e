/*
 * Mirrors one afinal download in a status-bar notification titled with the file name. All updates
 * reuse one notification id, so each replaces the last. On success the file is opened with an
 * ACTION_VIEW intent typed as an Android package and the notification is removed. A failure leaves
 * a dismissible notification.
 */
package com.dravinex.zqWeather.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravinex.zqWeather.R;

import java.io.File;

class FileDownloadCallback extends net.tsz.afinal.d.a_2<File> {
	/**
	 * The cast keeps the low 32 bits of the millisecond clock, possibly negative, and this value
	 * serves only as the download's notification id.
	 */
	int notificationId = (int) System.currentTimeMillis();
	NotificationManager notificationManager;
	Notification notification;
	final String fileName;
	
	final AppPushDownloadListener listener;
	
	FileDownloadCallback(AppPushDownloadListener dle, String fn) {
		super();
		listener = dle;
		fileName = fn;
		
		notificationManager = (NotificationManager) listener.activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@Override
	public void a(long count, long current) {
		super.a(count, current);
		// Percent is current*100/count in long arithmetic, e.g. 512 of 2048 bytes gives 25.
		int progress = (int) (current * 100 / count);
		notification = new Notification.Builder(listener.activity)
				.setContentTitle(fileName)
				.setSmallIcon(R.drawable.icon_download)
				.setContentText(progress + "%").build();
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public void a(File file) {
		super.a(file);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		listener.activity.startActivity(intent);

		notificationManager.cancel(notificationId);
	}

	@Override
	public void a(Throwable t, int errorNo, String strMsg) {
		super.a(t, errorNo, strMsg);
		notification = new Notification.Builder(listener.activity)
				.setContentTitle(fileName)
				.setSmallIcon(R.drawable.icon_download)
				.setContentText(listener.activity.getString(R.string.download_failed)).build();
		// Clears FLAG_NO_CLEAR, which the 0% notification set, and adds FLAG_AUTO_CANCEL so the
		// failure notice can be swiped away and disappears when tapped.
		notification.flags = notification.flags & ~Notification.FLAG_NO_CLEAR;
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public void a() {
		super.a();
		notification = new Notification.Builder(listener.activity)
				.setContentTitle(fileName)
				.setContentText("0%").build();
		notification.icon = R.drawable.icon_download;
		notification.tickerText = fileName + listener.activity.getString(R.string.download_finished);
		notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
		notificationManager.notify(notificationId, notification);
	}
}

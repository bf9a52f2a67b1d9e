/*
 * Started service driven by three intent actions. getinfo runs CheckUpdateTask with the installed
 * version code appended to the info address. start downloads a release on a background thread,
 * writing a .part file before renaming it to <package>_<versionCode>.apk, and install cancels the
 * notice and opens that APK through a FileProvider URI. Progress and ready notices share one id,
 * so each post replaces the previous one.
 */
package com.dravinex.zqWeather.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.NM;
import com.dravinex.zqWeather.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * App self-update: getinfo checks the update server (CheckUpdateTask), start downloads the APK
 * into the app's external files folder, install hands it to the package installer.
 */
public class UpdateService extends Service {
	static final String INFO_URL = "http://weather-a.example/AppUpdate.aspx?ver=";
	/**
	 * One id for the progress, ready and cancel calls, so each notice replaces the last.
	 */
	static final int NOTIFICATION_ID = 3001;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not alive.
	 */
	public static UpdateService instance;
	/**
	 * postNotice reads versionName from it for the title, so download must set it before any
	 * notice is posted.
	 */
	UpdateMeta updateMeta;
	/**
	 * volatile because the download thread clears it while onStartCommand reads it on the main
	 * thread.
	 */
	private volatile boolean downloading;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if ("com.dravinex.updateapp.getinfo".equals(action)) {
			// enter_way "manual" marks a check the user started; any other value, or none, counts
			// as automatic.
			boolean manual = "manual".equals(intent.getStringExtra("enter_way"));
			new CheckUpdateTask(this, manual).execute(INFO_URL + App.versionCode);
		} else if ("com.dravinex.updateapp.start".equals(action)) {
			UpdateMeta meta = (UpdateMeta) intent.getSerializableExtra("updateapp_info");
			// A start that arrives during a download is ignored; download_visible defaults to
			// true.
			if (meta != null && !downloading) {
				download(meta, intent.getBooleanExtra("download_visible", true));
			}
		} else if ("com.dravinex.updateapp.install".equals(action)) {
			UpdateMeta meta = (UpdateMeta) intent.getSerializableExtra("updateapp_info");
			if (meta != null) {
				install(meta);
			}
		}
		// START_NOT_STICKY means the system does not restart the service after killing it, so an
		// interrupted download is not resumed.
		return START_NOT_STICKY;
	}

	public boolean isDownloading() {
		return downloading;
	}

	void showMessageRes(int resId) {
		// Toasts are posted to the main looper because the download thread also calls these.
		handler.post(new ShowToastResRunnable(this, resId));
	}

	void showMessage(String message) {
		handler.post(new ShowToastStringRunnable(this, message));
	}

	private void postNotice(String text, PendingIntent intent) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, NM.buildNotification(this, getString(R.string.update_title,
				updateMeta.versionName), text, intent));
	}

	/** The downloaded APK is ready: tapping installs it. */
	void showUpdateNotification() {
		Intent it = new Intent(this, UpdateService.class).setAction("com.dravinex.updateapp.install")
				.putExtra("updateapp_info", updateMeta);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code, so a tap installs the latest release.
		postNotice(getString(R.string.update_ready), PendingIntent.getService(this, 0, it,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	static File apkFile(String packageName, String versionCode) {
		// Named by package and version, so a new release never overwrites an older file and
		// apkExists can tell whether this version is already on disk.
		return new File(App.getAppContext().getExternalFilesDir(null), packageName + "_" + versionCode + ".apk");
	}

	static boolean apkExists(String packageName, String versionCode) {
		return apkFile(packageName, versionCode).exists();
	}

	/** Shown downloads report their progress and install when done; hidden ones notify. */
	private void download(final UpdateMeta meta, final boolean visible) {
		// Both fields are set on the calling thread before the worker starts, so a second start
		// arriving meanwhile is refused.
		downloading = true;
		updateMeta = meta;
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = apkFile(getPackageName(), meta.versionCode);
				// Bytes go to the .part file and are renamed only after the whole body is read, so
				// apkExists does not see a half-written APK.
				File part = new File(apk.getPath() + ".part");
				try {
					URLConnection conn = NetworkUtils.openConnection(new URL(meta.url));
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					// -1 when the server sends no length; percent then stays -1 and the progress
					// text shows 0.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part);
					byte[] buf = new byte[8192];
					long done = 0;
					int n, shown = -1;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						int percent = total > 0 ? (int) (done * 100 / total) : -1;
						// A notice is posted only when percent/10 changes, so a download makes at
						// most eleven progress posts; with an unknown length, -1/10 is 0 in Java,
						// so just one post appears.
						if (visible && percent / 10 != shown) {
							shown = percent / 10;
							postNotice(getString(R.string.update_downloading, Math.max(percent, 0)), null);
						}
					}
					out.close();
					in.close();
					part.renameTo(apk);
					// Cleared before installing or notifying, so a new start is accepted from here
					// on.
					downloading = false;
					if (visible) {
						// Visible downloads open the installer at once; hidden ones post the
						// tap-to-install notice.
						install(meta);
					} else {
						showUpdateNotification();
					}
				} catch (Exception e) {
					LogUtil.error("UpdateService", "download failed", e);
					// On failure the partial file is deleted, and only visible downloads tell the
					// user.
					downloading = false;
					part.delete();
					if (visible) {
						showMessage(getString(R.string.update_download_failed, meta.versionName));
					}
				}
			}
		}).start();
	}

	private void install(UpdateMeta meta) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		// The authority is the package name plus .fileprovider, which has to match the declared
		// FileProvider; the read-grant flag lets the installer open the content URI.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
				apkFile(getPackageName(), meta.versionCode));
		Intent it = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(it);
	}

	/**
	 * Asks whether to download (or install, when the APK is already there) the new version;
	 * any close records the time in MyPref updateTime.
	 */
	public static class UpdateAppDialog extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The intent must carry updateapp_info; without it meta is null and the next statement
			// throws.
			UpdateMeta meta = (UpdateMeta) getIntent().getSerializableExtra("updateapp_info");
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.update_title, meta.versionName))
					.setMessage(meta.notes)
					.setNegativeButton(R.string.update_cancel, new CancelClickListener(this));
			// apk_exist picks the positive button: install the file already downloaded, or start a
			// download.
			if (getIntent().getBooleanExtra("apk_exist", false)) {
				builder.setPositiveButton(R.string.update_install, new InstallClickListener(this, meta));
			} else {
				builder.setPositiveButton(R.string.update_download, new StartDownloadClickListener(this, meta));
			}
			AlertDialog dialog = builder.create();
			dialog.setOnDismissListener(new SaveUpdateTimeDismissListener(this));
			dialog.show();
		}
	}
}

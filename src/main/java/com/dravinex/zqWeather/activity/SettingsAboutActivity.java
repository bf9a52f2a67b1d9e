/*
 * Builds the about screen from the installed package version and the current GrowthSystem session,
 * and lets the version row toggle between the version and the account text. An "update available"
 * row becomes clickable when the stored version code is higher than the installed one. Tapping it
 * shows a loading dialog and starts UpdateService with a manual-check action. MsgReceiver,
 * registered in onCreate and unregistered in onDestroy, closes that dialog when the service
 * broadcasts that it has finished.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqWeather.growUp.UserProfile;
import com.dravinex.zqWeather.service.UpdateService;

@SuppressLint("NewApi")
public class SettingsAboutActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Stays null until the user starts a manual update check; MsgReceiver relies on that null to
	 * tell the manual check from the automatic one.
	 */
	LoadingDialog progressDialog;

	/**
	 * True while the version row shows the version name; each tap on the row flips it.
	 */
	private boolean showVersion = true;
	private String statusText;
	private String versionName;
	private AppSettings prefs;
	private MsgReceiver msgReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about_us);
		prefs = AppSettings.getInstance();
		if (Build.VERSION.SDK_INT >= 9) {
			((ScrollView) findViewById(R.id.setting_about_view))
					.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		}
		findViewById(R.id.placeholder_back).setOnClickListener(this);
		findViewById(R.id.about_title_version_name_layout)
				.setOnClickListener(this);
		findViewById(R.id.about_check_update_layout).setOnClickListener(this);
		findViewById(R.id.about_conditions).setOnClickListener(this);
		findViewById(R.id.acknowledgement).setOnClickListener(this);

		// The version and status texts are computed before the receiver is registered, so the
		// toggle has values from the first tap.
		showVersionInfo();
		msgReceiver = new MsgReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dravinex.updateapp.getinfo.finish");
		registerReceiver(msgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	/**
	 * Keeps the version name up to its last dot, so "3.2.1" becomes "3.2"; the installed name must
	 * contain a dot. If the package lookup fails, "unknown" and version code 0 are used instead.
	 */
	private void showVersionInfo() {
		PackageInfo info;
		PackageManager manager = getPackageManager();
		int versionCode;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			String versionName = info.versionName;
			versionName = versionName.substring(0, versionName.lastIndexOf("."));
			versionCode = info.versionCode;
			this.versionName = versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logException("about", "Can not find this application, really strange.", e);
			this.versionName = getString(R.string.unknown);
			versionCode = 0;
		}

		UserProfile user = GrowthSystem.getInstance().getSession();
		// For loginPlatform 1 the text comes from QqPrefs. An empty nick falls back to the
		// account, and a differing userName is appended in parentheses: nick "Sky" with userName
		// "sky01" gives "Sky(sky01)".
		if (user.loginPlatform == 1) {
			QqPrefs.loadUserInfo(App.getAppContext());
			String nickName = QqPrefs.userNick;
			if (nickName == null || nickName.equals("")) {
				nickName = user.account;
			}
			if (QqPrefs.userName != null && !QqPrefs.userName.equals("")
					&& !QqPrefs.userName.equals(nickName)) {
				statusText = nickName + "(" + QqPrefs.userName + ")";
			} else {
				statusText = nickName;
			}
		} else {
			statusText = user.account;
		}

		((TextView) findViewById(R.id.about_title_version_name))
				.setText(this.versionName);
		((TextView) findViewById(R.id.about_check_update)).setText(R.string.about_no_updata);

		LogUtil.e("about", "version1 = " + prefs.getVersionCode() + "version2 = " + versionCode);
		// A stored code higher than the installed one means a newer build is known; only then is
		// the check-update row clickable.
		if (prefs.getVersionCode() > Integer.valueOf(versionCode)) {
			((TextView) findViewById(R.id.about_check_update))
					.setText(R.string.about_check_update_has_newer);
			findViewById(R.id.about_check_update_layout).setClickable(true);
		} else {
			((TextView) findViewById(R.id.about_check_update))
					.setText(R.string.about_no_updata);
			findViewById(R.id.about_check_update_layout).setClickable(false);
		}

		// Passes the stored version code to setIsUpdated each time this screen builds its version
		// info.
		prefs.setIsUpdated(prefs.getVersionCode());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.placeholder_back:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK));
			break;
		case R.id.about_title_version_name_layout:
			if (showVersion) {
				showVersion = false;
				((TextView) findViewById(R.id.about_title_version_name))
						.setText(statusText);
			} else {
				showVersion = true;
				((TextView) findViewById(R.id.about_title_version_name))
						.setText(versionName);
			}
			break;
		case R.id.about_check_update_layout:
			// The dialog stays up until UpdateService broadcasts its finish action and MsgReceiver
			// dismisses it; the "manual" extra marks this check as user-started.
			progressDialog = LoadingDialog.show(SettingsAboutActivity.this,
					R.style.MyDialog);
			progressDialog.setMessage(getString(R.string.progressdialog_msg_update));
			progressDialog.show();
			LogUtil.e("about", "checkUpdate");
			Intent intent = new Intent(this, UpdateService.class);
			intent.setAction("com.dravinex.updateapp.getinfo");
			intent.putExtra("enter_way", "manual");
			this.startService(intent);
			break;
		case R.id.about_conditions:
			startActivity(new Intent(SettingsAboutActivity.this,
					SettingOpenSourceActivity.class));
			break;
		case R.id.acknowledgement:
			startActivity(new Intent(SettingsAboutActivity.this,
					SettingAcknowledgementActivity.class));
			break;
		default:
			break;
		}
	}

	/** Closes the update-check dialog when the update service reports it has finished. */
	public static class MsgReceiver extends BroadcastReceiver {

		/**
		 * Reference to the hosting screen; the receiver is unregistered in that screen's
		 * onDestroy, so it does not outlive it.
		 */
		final SettingsAboutActivity activity;

		public MsgReceiver(SettingsAboutActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The finish broadcast also follows the automatic check, when no dialog was shown.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}
}

/*
 * Logs the user out in the background, with doInBackground calling UserApi.recordUser. When that
 * returns 1, the UI thread wipes the session profile, head photo, achievements and growth data,
 * calls the WeiboUserStore, QqPrefs and activity clear helpers, and closes the profile screen. Any
 * other result leaves everything in place and shows a network toast. Both phases lock on
 * EmptyPlaceholder.class, so they cannot interleave with other code holding that lock.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dravinex.zqWeather.EmptyPlaceholder;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;
import com.dravinex.zqWeather.growUp.WeiboUserStore;

import java.io.File;

class ClearProfileTask extends AsyncTask {

	final LoadingDialog progressDialog;

	final UserProfileActivity activity;

	ClearProfileTask(UserProfileActivity activity, LoadingDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Bridges the raw AsyncTask signature to the typed overload below.
		return doInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((Integer) result);
	}

	protected Integer doInBackground(String... params) {
		synchronized (EmptyPlaceholder.class) {
			return UserApi.recordUser();
		}
	}

	protected void onPostExecute(Integer result) {
		synchronized (EmptyPlaceholder.class) {
			progressDialog.dismiss();
			if (result == 1) {
				UserProfile user = GrowthSystem.getInstance().getSession();
				// The head photo is deleted from app-private storage only when a file name is
				// recorded and that file exists.
				if (user.headFileName != null) {
					File headPhotoFile = activity
							.getFileStreamPath(user.headFileName);
					if (headPhotoFile.exists()) {
						headPhotoFile.delete();
					}
				}
				// The fields are reset in memory first and then persisted in the single save call
				// below.
				user.loginPlatform = -1;
				user.account = null;
				user.password = null;
				user.nickName = null;
				user.headFileName = null;
				user.birthday = "1988-01-01";
				user.sex = 1;
				user.loggedIn = false;
				user.save();
				AchievementManager.getInstance().reset();
				// clearData, readData and saveData run in that order, so the growth data saved is
				// whatever readData loads after clearing.
				GrowthSystem.getInstance().clearData();
				GrowthSystem.getInstance().readData();
				GrowthSystem.getInstance().saveData();
				
				WeiboUserStore.clearUserInfo(activity);
				activity.deleteSinaDatabase();
				QqPrefs.clearUserInfo(activity);
				com.tencent.weibo.sdk.android.a.b.j
						.clearSharePersistent((Context) activity);
				activity.finish();
				activity.overridePendingTransition(
						R.anim.activity_none,
						R.anim.activity_right2left_exit);
			} else {
				ToastUtil.showResText(activity,
						R.string.network_unstable, Toast.LENGTH_SHORT)
						.show();
			}
		}
		super.onPostExecute(result);
	}

	protected void onCancelled() {
		super.onCancelled();
	}
}

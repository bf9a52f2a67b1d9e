/*
 * Sends profile edits to the server off the UI thread, building the request URL from userInfoUrl
 * and the activity's update parameters. The integer reply is then handled on the UI thread.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.UserApi;

class SaveProfileTask extends AsyncTask {

	final LoadingDialog progressDialog;

	final UserProfileActivity activity;

	SaveProfileTask(UserProfileActivity activity, LoadingDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return doInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((Integer) result);
	}

	protected Integer doInBackground(String... params) {
		return UserApi.fetchIntResult(UserApi.userInfoUrl
				+ activity.buildUpdateParams());
	}

	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		super.onPostExecute(result);
		// 1 means saved: local data is stored and the pending head image cleared, then
		// pendingAction decides whether to close the screen (1) or hide the edit control (0).
		if (result == 1) {
			activity.saveProfile();
			activity.headData = null;
			ToastUtil.showResText(activity, R.string.save_success, Toast.LENGTH_SHORT)
					.show();
			if (activity.pendingAction == 1) {
				activity.finish();
				activity.overridePendingTransition(
						R.anim.activity_none,
						R.anim.activity_right2left_exit);
			} else if (activity.pendingAction == 0) {
				activity.setEditVisibility(View.INVISIBLE);
			}

		} else if (result == 3) {
			// 3 means the chosen user name is already taken.
			ToastUtil.showResText(activity, R.string.user_name_exists,
					Toast.LENGTH_SHORT).show();
		} else if (result == -2) {
			// -2 is reported as a network error; every code other than 1, 3 and -2 counts as a
			// failed save.
			ToastUtil.showResText(activity, R.string.network_error,
					Toast.LENGTH_SHORT).show();
		} else {
			ToastUtil.showResText(activity, R.string.save_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}
}

/*
 * Runs a login call in the background and reports the outcome on the UI thread. On a result of 1,
 * the shared session profile and the last-login settings are filled from the constructor's
 * account, nick and password. The loading dialog is then closed and the screen finishes with
 * RESULT_OK.
 */
package com.dravinex.zqWeather.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;

class LoginTask extends AsyncTask<String, Void, Integer> {
    final LoginActivity activity;
    final String account;
    final String nick;
    final String password;
    final LoadingDialog dialog;

    LoginTask(LoginActivity activity, String account, String nick, String password,
              LoadingDialog dialog) {
        this.activity = activity;
        this.account = account;
        this.nick = nick;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showLoginResult(result);
    }

    protected Integer login(String... params) {
        int loginResult = UserApi.fetchIntResult(params[0]);
        // recordUser runs whatever the login result was.
        UserApi.recordUser();
        if (loginResult == 1) {
            UserProfile userProfile = GrowthSystem.getInstance().getSession();
            // The profile is saved only on success. Every other code leaves the session untouched.
            userProfile.loginPlatform = 0;
            userProfile.account = account;
            userProfile.nickName = nick;
            userProfile.password = password;
            userProfile.loggedIn = true;
            userProfile.save();

            AppSettings.getInstance().setLastLogin(account, password);
        }
        return Integer.valueOf(loginResult);
    }

    protected void showLoginResult(Integer result) {
        // The dialog is dismissed first, whatever the code.
        dialog.dismiss();
        // Codes 2, 4 and -2 select the no-such-user, wrong-password and network messages. Any
        // other value gets the generic failure toast.
        if (result == 1) {
            activity.showToast(R.string.login_success);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (result == 2) {
            activity.showToast(R.string.non_user);
        } else if (result == 4) {
            activity.showToast(R.string.login_failed_password);
        } else if (result == -2) {
            activity.showToast(R.string.network_exception);
        } else {
            activity.showToast(R.string.login_failed);
        }
    }
}

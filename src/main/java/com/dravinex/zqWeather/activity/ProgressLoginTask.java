/*
 * Logs a user in on a background thread and reports the outcome on the UI thread. Under one
 * class-wide lock, doInBackground checks the credentials, fills the shared session, fetches user
 * info and flower data, and then either saves the session and credentials or wipes them.
 * onPostExecute hands the code to showLoginResult, which closes the progress dialog and either
 * finishes the activity with RESULT_OK or shows a toast.
 */
package com.dravinex.zqWeather.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EmptyPlaceholder;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;

/**
 * Runs the login off the main thread and returns 1 for success, -2 for a network timeout and -1
 * for any other failure.
 */
class ProgressLoginTask extends AsyncTask<String, Void, Integer> {
    /**
     * Written into the session and, on success, saved as the last login; the server check receives
     * params[0] instead.
     */
    final String account;
    final String password;

    final LoginActivity activity;
    /**
     * showLoginResult dismisses it whatever the outcome.
     */
    final LoadingDialog progressDialog;

    ProgressLoginTask(LoginActivity activity, String account, String password, LoadingDialog progressDialog) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Starts at -2, so correct credentials followed by a failed profile or flower fetch still
        // report a timeout.
        int result = -2;

        // A class-wide lock keeps two logins from filling or clearing the shared session at the
        // same time.
        synchronized (EmptyPlaceholder.class) {
            // params[0] must be passed; calling execute with no arguments throws here.
            int resultCode = UserApi.fetchIntResult(params[0]);
            // Traces: check 1, user info 1, flower 0 gives result 1 with recordUser called; check
            // 1, user info 1, flower 1 also gives 1 but without recordUser; check 1, user info 2
            // leaves -2.
            if (resultCode == 1) {
                // 账户和口令正确
                UserProfile userProfile = GrowthSystem.getInstance().getSession();
                // Platform 0 is set on this path; the failure branch below resets it to -1.
                userProfile.loginPlatform = 0;
                userProfile.account = account;
                userProfile.password = password;

                int bResult = UserApi.fetchUserInfo();
                // A user-info result of 0 or 1 lets the flower fetch run; any other value leaves
                // the result at -2.
                if (bResult == 0 || bResult == 1) {
                    bResult = UserApi.fetchFlowerData();
                    // A flower fetch of 0 counts as success and is turned into 1.
                    if (bResult == 0) {
                        UserApi.recordUser();
                        bResult = 1;
                    }
                }
                if (bResult == 1) {
                    result = bResult;
                }
            } else if (resultCode != -2) {
                // Any code other than 1 or -2, for example 0, becomes -1 and is shown as an
                // authentication error.
                result = -1;
            } else {
                // A -2 from the check passes through unchanged and is later shown as a network
                // timeout.
                result = resultCode;
            }

            // Only full success saves the session and remembers the credentials. Every other
            // outcome wipes them, so no half-filled session remains.
            if (result == 1) {
                // loggedIn is set before save, so the stored session includes it.
                GrowthSystem.getInstance().getSession().loggedIn = true;
                GrowthSystem.getInstance().getSession().save();
                GrowthSystem.getInstance().saveData();
                AppSettings.getInstance().setLastLogin(account, password);
            } else {
                UserProfile userProfile = GrowthSystem.getInstance().getSession();
                userProfile.loginPlatform = -1;
                userProfile.account = null;
                userProfile.password = null;
                userProfile.loggedIn = false;
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // AsyncTask calls this on the UI thread, so the dialog and activity calls in
        // showLoginResult happen there.
        showLoginResult(result);
    }

    protected void showLoginResult(Integer result) {
        // The dialog is dismissed first, so it never stays up behind the toast or the closed
        // activity.
        progressDialog.dismiss();

        // result is unboxed here, so a null value would throw.
        if (result == 1) {
            // The result is set before finish so the calling activity receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            EventTracker.trackEvent18(activity, 0);
            activity.finish();
        } else if (result == -2) {
            // Only -2 maps to the timeout toast; -1 and any other code get the
            // authentication-error toast.
            activity.showToast(R.string.toast_network_timeout);
        } else {
            activity.showToast(R.string.toast_auth_error);
        }

        super.onPostExecute(result);
    }
}

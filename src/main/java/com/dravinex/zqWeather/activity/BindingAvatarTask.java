/*
 * Runs the login step after an account is bound. It fetches the chosen platform's avatar into app
 * storage if it is missing, loads user and flower data through UserApi, and then either marks the
 * shared GrowthSystem session as logged in and saves it, or clears it. doInBackground runs
 * loadAvatar off the main thread. onPostExecute passes the integer code to showResult, which
 * dismisses the loading dialog and shows a toast. Codes 0 and 1 count as success and finish the
 * activity; -2 and every other code show different failure messages.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EmptyPlaceholder;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.growUp.QqPrefs;
import com.dravinex.zqWeather.growUp.UserApi;
import com.dravinex.zqWeather.growUp.UserProfile;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.dravinex.zqWeather.growUp.WxLoginStore;

import java.io.File;

class BindingAvatarTask extends AsyncTask {
    final BindingActivity activity;
    /**
     * Platform selector: 1 reads QqPrefs.userHead, 2 WeiboUserStore.headUrl, 3
     * WxLoginStore.wxHead; any other value skips the avatar step but still runs the login
     * requests.
     */
    final int type;
    final UserProfile info;
    final LoadingDialog dialog;

    BindingAvatarTask( final BindingActivity activity, final int type, final UserProfile info, final LoadingDialog dialog ) {
        super();
        this.activity = activity;
        this.type = type;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground( final Object[] optsParams ) {
        // The cast needs the array handed to execute to be a String[] at run time.
        return loadAvatar(( String[] )optsParams );
    }

    @Override
    protected void onPostExecute( final Object result ) {
        showResult(( Integer )result );
    }

    protected Integer loadAvatar( final String ...optsParams ) {
        // Locking on EmptyPlaceholder.class makes concurrent runs, and any other code locking that
        // class, take turns through the downloads and the session update.
        synchronized ( EmptyPlaceholder.class ) {
            File avatar = null;
            switch ( type ) {
                // Each case records the file name on info even when nothing is downloaded, and
                // downloads only when the file is absent and the URL is non-null and non-empty, so
                // an existing file is reused as is.
                case 1:
                    avatar = new File( App.getAppContext().getFilesDir(), "qq_head.jpg" );
                    info.headFileName = "qq_head.jpg";
                    if (( !avatar.exists()) && ( (
                            QqPrefs.userHead != null ) && ( !QqPrefs.userHead.equals( "" ))) ) {
                        String avatarURL = QqPrefs.userHead;
                        String fileName = "qq_head.jpg";
                        UserApi.downloadFile( App.getAppContext(), avatarURL, fileName );
                    }
                    break;
                case 2:
                    avatar = new File( App.getAppContext().getFilesDir(), "sina_head.jpg" );
                    info.headFileName = "sina_head.jpg";
                    if (( !avatar.exists()) && ( (
                            WeiboUserStore.headUrl != null ) && ( !WeiboUserStore.headUrl.equals( "" ))) ) {
                        String avatarURL = WeiboUserStore.headUrl;
                        String fileName = "sina_head.jpg";
                        UserApi.downloadFile( App.getAppContext(), avatarURL, fileName );
                    }
                    break;
                case 3:
                    avatar = new File( App.getAppContext().getFilesDir(), "wx_head.jpg" );
                    info.headFileName = "wx_head.jpg";
                    if (( !avatar.exists()) && ( (
                            WxLoginStore.wxHead != null ) && ( !WxLoginStore.wxHead.equals( "" ))) ) {
                        String avatarURL = WxLoginStore.wxHead;
                        String fileName = "wx_head.jpg";
                        UserApi.downloadFile( App.getAppContext(), avatarURL, fileName );
                    }
                    break;
                default:
                    break;
            }
            int result = UserApi.fetchUserInfo();
            System.out.println( "result: ----------" + result );
            // A user-info code of 0 or 1 triggers the flower request, and a flower code of 0
            // records the user and becomes 1. E.g. user 1 then flower 0 gives 1, while user 0 then
            // flower 2 gives 2, which takes the failure branch.
            if ( result == 0 || result == 1 ) {
                result = UserApi.fetchFlowerData();
                System.out.println( "result: ----------" + result );
                if ( result == 0 ) {
                    UserApi.recordUser();
                    result = 1;
                }
            }
            System.out.println( "result: ----------" + result );
            if ( result == 1 || result == 0 ) {
                GrowthSystem.getInstance().getSession().loggedIn = true;
                GrowthSystem.getInstance().saveData();
                GrowthSystem.getInstance().getSession().save();
            } else {
                // This local info is the GrowthSystem session, not the profile given to the
                // constructor; its platform becomes -1 and its account, password and login flag
                // are cleared.
                UserProfile info = GrowthSystem.getInstance().getSession();
                info.loginPlatform = -1;
                info.account = null;
                info.password = null;
                info.loggedIn = false;
            }
            return Integer.valueOf( result );
        }
    }

    protected void showResult( final Integer code ) {
        // The dialog is dismissed on every outcome, so a failure leaves the user on the binding
        // screen with only a toast.
        dialog.dismiss();
        if ( code == 1 || code == 0 ) {
            ToastUtil.showResText( activity, R.string.login_success,
                    Toast.LENGTH_SHORT ).show();

            EventTracker.trackEvent18( activity, type );
            activity.finish();
        } else if ( code == -2 ) {
            ToastUtil.showResText( activity, R.string.login_failure_4,
                    Toast.LENGTH_SHORT ).show();
        } else {
            ToastUtil.showResText( activity, R.string.login_failure_1,
                    Toast.LENGTH_SHORT ).show();
        }
    }
}

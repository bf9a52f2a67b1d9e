/*
 * Sends a password find-back request for a user name off the main thread, then on the main thread
 * dismisses the loading dialog and shows a toast chosen from the integer reply.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.UserApi;

class FindbackTask extends AsyncTask {
    final FindbackActivity activity;
    final LoadingDialog dialog;

    FindbackTask( final FindbackActivity activity, final LoadingDialog dialog ) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground( final Object[] optsParams ) {
        return requestFindback(( String[] )optsParams );
    }

    @Override
    protected void onPostExecute( final Object result ) {
        showFindbackResult(( Integer )result );
    }

    protected Integer requestFindback( final String ...optsParams ) {
        // The first execute argument becomes the query, e.g. "abc" requests findPwdUrl +
        // "name=abc"; executing with no argument throws here.
        final String metod = "name=" + optsParams[0];
        return UserApi.fetchIntResult( UserApi.findPwdUrl + metod );
    }

    protected void showFindbackResult( final Integer code ) {
        super.onPostExecute( code );
        dialog.dismiss();
        // Replies 1, 2 and 3 pick text_info_text_2 through _4, e.g. 2 shows text_info_text_3; any
        // other value, error codes included, shows text_info_text_5.
        if ( code == 1 ) {
            activity.showToast( R.string.text_info_text_2 );
        } else if ( code == 2 ) {
            activity.showToast( R.string.text_info_text_3 );
        } else if ( code == 3 ) {
            activity.showToast( R.string.text_info_text_4 );
        } else {
            activity.showToast( R.string.text_info_text_5 );
        }
    }
}

/*
 * Downloads the XML for a single question, whose index into activity.questionOrder is passed to
 * execute. When done, it clears the shared isDownloading flag and loading dialog. Only a
 * successful download moves on through checkNextQuestion. A failure shows no toast and leaves the
 * current question in place.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;

class XmlDownloadTask extends AsyncTask<Integer, Integer, Boolean> {
    final GuessActivity activity;

    XmlDownloadTask(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return downloadXml(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleXmlResult(result);
    }

    protected Boolean downloadXml(Integer... params) {
        boolean isSuccessful = activity.downloadResource(activity.questionOrder.get(params[0]), "xml");
        return isSuccessful;
    }

    protected void handleXmlResult(Boolean success) {
        GuessActivity.isDownloading = false;
        if (GuessActivity.loadingDialog != null) {
            GuessActivity.loadingDialog.dismiss();
            GuessActivity.loadingDialog = null;
        }

        if (success) {
            activity.checkNextQuestion();
        }
    }

}

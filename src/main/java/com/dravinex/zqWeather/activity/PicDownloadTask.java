/*
 * Downloads the picture for a single question in the background and shows it when done. execute
 * takes an index into activity.questionOrder. The task shares the static isDownloading flag and
 * loadingDialog with the other download tasks and clears both when it completes.
 */
package com.dravinex.zqWeather.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dravinex.zqWeather.R;

class PicDownloadTask extends AsyncTask<Integer, Integer, Boolean> {
    final GuessActivity activity;

    PicDownloadTask(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return downloadPic(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handlePicResult(result);
    }

    protected Boolean downloadPic(Integer... params) {
        boolean isSuccessful = activity.downloadResource(activity.questionOrder.get(params[0]), "pic");
        // A failure selects a toast. No storage, or less than 100 free as reported by
        // getSdCardFreeKb, means a file error; otherwise it is a network error.
        if (!isSuccessful) {
            if (!activity.isSdCardMounted()) {
                new Handler(Looper.getMainLooper()).post(new PicDownloadErrorToast(this));
            } else if (activity.getSdCardFreeKb() < 100L) {
                new Handler(Looper.getMainLooper()).post(new PicDownloadErrorToast(this));
            } else {
                new Handler(Looper.getMainLooper()).post(new PicNetworkErrorToast(this));
            }
        }

        return isSuccessful;
    }

    protected void handlePicResult(Boolean success) {
        GuessActivity.isDownloading = false;
        activity.findViewById(R.id.bt_progress).setVisibility(View.GONE);

        if (GuessActivity.loadingDialog != null) {
            GuessActivity.loadingDialog.dismiss();
            GuessActivity.loadingDialog = null;
        }

        // On failure the image is not shown; only the progress view and the dialog are cleared.
        if (success) {
            activity.showQuestionImage(activity.question.explanation);
        }
    }
}

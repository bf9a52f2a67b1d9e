/*
 * Downloads the XML and picture for a run of questions in the background, then updates the stored
 * question total on the UI thread. execute takes a start index and a count into
 * activity.questionOrder. These must match the constructor's start and num, because the loop reads
 * params while the new total comes from the fields. The static isDownloading flag and
 * loadingDialog are shared with the other download tasks and are cleared here when the run ends.
 */
package com.dravinex.zqWeather.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

class DownloadRangeTask extends AsyncTask<Integer, Integer, Boolean> {
    final GuessActivity activity;
    final int startIndex;
    final int count;

    DownloadRangeTask(GuessActivity activity, int start, int num) {
        this.activity = activity;
        this.startIndex = start;
        this.count = num;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return downloadRange(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleRangeResult(result);
    }

    protected Boolean downloadRange(Integer... params) {
        boolean isSuccessful = true;
        // Walks from questionOrder[params[0]] up to, but not including, params[0]+params[1]. With
        // a count of 0 the loop never runs and the result is true. The first failure stops the
        // whole run.
        for (int i = params[0]; i < params[0] + params[1]; ++i) {
            Log.i("GuessActivity", "Download id: " + activity.questionOrder.get(i));
            isSuccessful = activity.downloadResource(activity.questionOrder.get(i), "xml");
            if (!isSuccessful)
                break;
            isSuccessful = activity.downloadResource(activity.questionOrder.get(i), "pic");
            if (!isSuccessful) {
                // Toasts are posted to the main looper because this code runs on a worker thread.
                // Missing storage, or free space below 100 as reported by getSdCardFreeKb, gets
                // the file error toast. Any other failure gets the network error toast.
                if (!activity.isSdCardMounted()) {
                    new Handler(Looper.getMainLooper()).post(new RangeDownloadErrorToast(this));
                } else if (activity.getSdCardFreeKb() < 100) {
                    new Handler(Looper.getMainLooper()).post(new RangeDownloadErrorToast(this));
                } else {
                    new Handler(Looper.getMainLooper()).post(new RangeNetworkErrorToast(this));
                }
                break;
            }
        }
        return isSuccessful;
    }

    protected void handleRangeResult(Boolean success) {
        GuessActivity.isDownloading = false;
        activity.findViewById(R.id.bt_progress).setVisibility(View.GONE);
        if (GuessActivity.loadingDialog != null) {
            GuessActivity.loadingDialog.dismiss();
            GuessActivity.loadingDialog = null;
        }

        if (success) {
            // Example: start 60 and count 10 give a total of 70, which is stored and shown as /70.
            // A player already at index 60 or later is moved on at once.
            activity.questionTotal = startIndex + count;
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putInt("guess_question_total", activity.questionTotal);
            editor.commit();
            ((TextView) activity.findViewById(R.id.guess_count)).setText("/"
                    + activity.questionTotal);

            if (activity.questionIndex >= activity.questionTotal - 10) {
                activity.checkNextQuestion();
            }

        } else {
            // After a failure, auto download is turned off, and the player is moved on only if
            // already past the available questions.
            activity.canAutoDownload = false;
            Log.w("GuessActivity", "Download Failed");
            if (activity.questionIndex >= activity.questionTotal) {
                activity.checkNextQuestion();
            }
        }
    }
}

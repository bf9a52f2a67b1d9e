/*
 * Handles downloads started in the WebView of a BrowserLayout. APK links get a horizontal progress
 * dialog and an ApkDownloadTask that fetches the file, and cancelling the dialog is wired to that
 * task.
 */
package com.db.ta.sdk;

import android.app.ProgressDialog;
import android.webkit.DownloadListener;

class ApkDownloadListener
  implements DownloadListener
{
  final BrowserLayout browserLayout;

  ApkDownloadListener(BrowserLayout paramBrowserLayout)
  {
    this.browserLayout = paramBrowserLayout;
  }

  @Override
  public void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    // Only a URL ending exactly in .apk counts. One with a query after the extension is ignored,
    // as are all other downloads.
    if (paramString1.endsWith(".apk"))
    {
      ProgressDialog localProgressDialog = new ProgressDialog(this.browserLayout.context);
      localProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      localProgressDialog.setTitle("正在下载");
      localProgressDialog.setMessage("完成进度...");
      localProgressDialog.setCancelable(true);
      ApkDownloadTask localApkDownloadTask = new ApkDownloadTask(this.browserLayout.context, localProgressDialog);
      String[] arrayOfString = new String[1];
      arrayOfString[0] = paramString1;
      // The URL goes to the task as its single parameter.
      localApkDownloadTask.execute(arrayOfString);
      localProgressDialog.setOnCancelListener(new CancelListener(this, localApkDownloadTask));
    }
  }
}

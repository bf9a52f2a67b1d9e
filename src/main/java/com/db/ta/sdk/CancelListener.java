/*
 * Cancels the held ApkDownloadTask, allowing its running work to be interrupted, whenever the
 * dialog this listener is attached to is cancelled.
 */
package com.db.ta.sdk;

import android.content.DialogInterface;

class CancelListener
  implements DialogInterface.OnCancelListener
{
  final ApkDownloadListener downloadListener;
  final ApkDownloadTask downloadTask;

  CancelListener(ApkDownloadListener paramApkDownloadListener, ApkDownloadTask paramApkDownloadTask)
  {
    this.downloadListener = paramApkDownloadListener;
    this.downloadTask = paramApkDownloadTask;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.downloadTask.cancel(true);
  }
}

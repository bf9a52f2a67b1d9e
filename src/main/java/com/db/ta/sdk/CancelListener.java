package com.db.ta.sdk;

import android.content.DialogInterface;

class CancelListener
  implements DialogInterface.OnCancelListener
{
  final DownloadListener2 downloadListener;
  final ApkDownloadTask downloadTask;

  CancelListener(DownloadListener2 paramDownloadListener2, ApkDownloadTask paramApkDownloadTask)
  {
    this.downloadListener = paramDownloadListener2;
    this.downloadTask = paramApkDownloadTask;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.downloadTask.cancel(true);
  }
}

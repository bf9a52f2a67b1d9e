/*
 * Reacts when the photo-source dialog closes by starting the matching picker, whose result
 * UserProfileActivity receives. The dialog's getSelected value decides: 0 picks from the gallery
 * with request code 0, 1 opens the camera with request code 1, and any other value starts nothing.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dravinex.zqWeather.dialog.OptionListDialog;

import java.io.File;

class UserProfilePhotoListener implements DialogInterface.OnDismissListener {

	final UserProfileActivity activity;
	final OptionListDialog dialog;
	
	UserProfilePhotoListener(UserProfileActivity mActivity,OptionListDialog dialog){
		this.activity=mActivity;
		this.dialog=dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reads the stored OptionListDialog, not the DialogInterface passed in, which shadows the
		// field's name.
		switch (this.dialog.getSelected()) {
		case 0:
			Intent localIntent1 = new Intent("android.intent.action.PICK", null);
			localIntent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(localIntent1, 0);
			break;
		case 1:
			Intent localIntent2 = new Intent("android.media.action.IMAGE_CAPTURE");
			// Without mounted external storage the camera intent gets no output file.
			if (UserProfileActivity.isSdCardMounted()) {
				File localFile = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
				if (localFile.exists())
					localFile.delete();
				// An earlier faceImage.jpg has been deleted so the capture writes a fresh file;
				// "output" is the MediaStore EXTRA_OUTPUT key for the capture destination.
				localIntent2.putExtra("output", Uri.fromFile(localFile));
			}
			activity.startActivityForResult(localIntent2, 1);
			break;
		}
	}

}

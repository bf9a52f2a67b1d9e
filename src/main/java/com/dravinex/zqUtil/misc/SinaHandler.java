/*
 * Turns the result codes that SinaShare posts through postResult into UI feedback on the Looper
 * the handler was created on. Codes 2 and 3 close the loading dialog. Unless the user cancelled,
 * code 2 reports 1 to the callback and any other code shows a share-failed toast.
 */
package com.dravinex.zqUtil.misc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.ToastUtil;

class SinaHandler extends Handler{
	final SinaShare owner;
	SinaHandler(SinaShare owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		LogUtil.logError("SinaUtil", "handleMessage " + msg.what);
		
		// Only codes 2 and 3 close the dialog. Clearing the field afterwards stops a later message
		// from dismissing the same dialog again.
		if((msg.what == 3 || msg.what == 2)
				&& owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;				
		}// Once the access token request is done the loading dialog is removed
		
		
		// cancelled is reset to false only by requestUserInfo.
		if(!owner.cancelled) {
			if(msg.what == 2) {
				if(owner.callback!=null){
					owner.callback.onValueChanged(1);
				}
			} else {
				ToastUtil.showResText(owner.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
			}
		}
		super.handleMessage(msg);
	}
}

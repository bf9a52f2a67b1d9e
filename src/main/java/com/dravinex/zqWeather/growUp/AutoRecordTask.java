/*
 * Runs on the background thread that UserApi.startAutoRecord starts. Under a lock on
 * EmptyPlaceholder.class it checks the login again and uploads progress through
 * UserApi.recordUser. A result of 1 marks the flower upload and any other result tracks an event.
 * It then always clears UpdateManager's ready flag.
 */
package com.dravinex.zqWeather.growUp;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EmptyPlaceholder;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.UpdateManager;

final class AutoRecordTask implements Runnable
{
	public void run()
	{
		synchronized (EmptyPlaceholder.class)
		{
			UserProfile profile = GrowthSystem.getInstance().getSession();
			if (profile.loginPlatform != -1 && profile.account != null && profile.loggedIn)
			{
				int result = UserApi.recordUser();
				LogUtil.e("UserReg", "autoRecordUsers result:" + result);
				if (result == 1)
				{
					AppSettings.getInstance().markFlowerUpload();
				}
				if (result != 1)
				{
					EventTracker.trackEvent27(App.getAppContext());
				}
			}
			UpdateManager.getInstance().ready = false;
		}
	}
};

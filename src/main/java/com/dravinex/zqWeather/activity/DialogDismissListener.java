/*
 * Runs when the share dialog opened by SlideAnimationEndListener is dismissed. It fades the
 * adLayout view back in with the prepared animation and clears the activity's isBusy flag so
 * SlideAnimationClickListener accepts clicks again.
 */
package com.dravinex.zqWeather.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dravinex.zqWeather.R;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final SlideAnimationEndListener animationListener;
	final AlphaAnimation alpha;

	DialogDismissListener(SlideAnimationEndListener animationListener,
			AlphaAnimation alpha) {
		this.animationListener = animationListener;
		this.alpha = alpha;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		View anchorLayout = animationListener.clickListener.view
				.findViewById(R.id.adLayout);
		anchorLayout.startAnimation(alpha);
		animationListener.clickListener.activity.isBusy = false;
	}
}

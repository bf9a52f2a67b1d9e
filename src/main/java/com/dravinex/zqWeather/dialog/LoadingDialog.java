/*
 * Shows a loading dialog with an animated body. Each show call builds a new dialog and keeps it in
 * a static field.
 */
package com.dravinex.zqWeather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

public class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Not cancelable by an outside touch. The returned instance is also stored in the static field
	 * that setMessage uses.
	 */
	public static LoadingDialog show(Context context, int theme) {
		instance = new LoadingDialog(context, theme);
		instance.setContentView(R.layout.loading_dialog);
		instance.setCanceledOnTouchOutside(false);

		View root = instance.findViewById(R.id.root);

		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.loading_dialog_body_anim);
		root.startAnimation(anim);

		return instance;
	}

	/**
	 * Works on the instance most recently created by show, not necessarily on this. If the layout
	 * has no message view, the call does nothing.
	 */
	public LoadingDialog setMessage( String message ){
		TextView messageView = (TextView) instance.findViewById(R.id.message);
		if (messageView != null) {
			messageView.setText(message);
		}

		return instance;
	}
}

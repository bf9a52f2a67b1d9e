/*
 * Builds toasts that show a toast_background text view, all through one shared Toast. Both show
 * methods create that Toast once, then on every call reset its duration, replace its view and
 * return it for the caller to show.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqWeather.R;

public class ToastUtil {
	/**
	 * This is created with the first context passed in and reused afterwards, so each new message
	 * replaces the view of that same toast.
	 */
	private static Toast toast;
	public static Toast showText(Context context, CharSequence text, int duration) {

		if (toast == null) {
			toast = createToast(context, duration);
		}
		toast.setDuration(duration);
		TextView tv = createTextView(context, "" + text);
		toast.setView(tv);
		return toast;
	}

	public static Toast showResText(Context context, int resId, int duration) {
		if (toast == null) {
			toast = createToast(context, duration);
		}
		toast.setDuration(duration);
		TextView tv = createTextView(context, context.getResources().getString(resId));
		toast.setView(tv);
		return toast;
	}

	private static Toast createToast(Context context, int duration) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Toast t = new Toast(context);
		t.setDuration(duration);
		// The toast is horizontally centered and offset vertically by a fifth of the display
		// height: 1920 pixels gives 384.
		t.setGravity(Gravity.CENTER_HORIZONTAL, 0, wm.getDefaultDisplay().getHeight() / 5);
		return t;
	}

	private static TextView createTextView(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setBackgroundResource(R.drawable.toast_background);
		tv.setText(text);
		tv.setTextColor(0xFFFFFFF0);
		tv.setGravity(Gravity.CENTER);
		// The padding values are raw pixels.
		tv.setPadding(16, 8, 16, 8);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(params);
		return tv;
	}

}

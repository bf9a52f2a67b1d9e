/*
 * Base class for dialogs whose content is one inflated LinearLayout. A subclass calls
 * inflateContent in its constructor. Then onCreate sets that layout as the content and calls
 * initViews and bindData, in that order. Window animations are picked by platform level.
 */
package com.dravinex.zqWeather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dravinex.zqWeather.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	protected Context context;
	protected StringCallback callback;
	/**
	 * The tag is an int that callers can set and read back. It defaults to -1.
	 */
	private int tag = -1;
	private Window window;

	protected LinearLayout contentLayout;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// Runs in the constructor, so the animation style is set before the dialog is first shown.
		initWindow();
	}

	/* 初始化窗口 */
	private void initWindow() {
		window = getWindow();
		if (Build.VERSION.SDK_INT >= 14) {
			window.setWindowAnimations(R.style.dialog_anim_ics);
		} else {
			window.setWindowAnimations(R.style.dialog_anim_gb);
		}
	}

	protected abstract void initViews();

	protected abstract void bindData();

	/**
	 * getContentLayout must already be non-null here, so inflateContent has to be called first.
	 * bindData runs after initViews so the views it fills have been found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentLayout());
		initViews();
		bindData();
	}

	/**
	 * The layout is inflated with no parent, so its root layout params are not applied until
	 * setContentView.
	 */
	public void inflateContent(int layoutId) {
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				layoutId, null);
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	@Override
	public void onClick(View v) {
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}

}

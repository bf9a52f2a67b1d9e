/*
 * Shows a simple prompt with a title, an icon and a confirm text. Any tap on the content or the
 * confirm view closes it.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

public class PromptDialog extends BaseDialog {
	private TextView titleView = null;
	private ImageView iconView = null;
	private TextView confirmView = null;
	private String title = null;
	private String content = null;
	private int iconRes = 0;

	/**
	 * The setters store values in fields that bindData reads during onCreate, so they must be
	 * called before the dialog is first shown.
	 */
	public PromptDialog(Context context, int theme) {
		super(context, theme);
		inflateContent(R.layout.prompt_dialog);
	}

	@Override
	public void initViews() {
		titleView = (TextView) contentLayout.findViewById(R.id.prompt_title);
		iconView = (ImageView) contentLayout.findViewById(R.id.icon);
		confirmView = (TextView) contentLayout.findViewById(R.id.conform);

		this.setCanceledOnTouchOutside(true);

		contentLayout.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}

	/**
	 * An iconRes of 0 is passed to setImageResource as is when no icon has been set.
	 */
	@Override
	public void bindData() {
		titleView.setText(title);
		iconView.setImageResource(iconRes);
		confirmView.setText(content);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Both the content layout and the confirm view use this handler, so any tap dismisses the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		dismiss();
	}

}

/*
 * Message dialog with a title, an icon and text. The setters only store values, so they must be
 * called before bindData copies them into the views that initViews found. Any tap closes the
 * dialog.
 */
package com.dravinex.zqWeather.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

public class InfoDialog extends BaseDialog {
	private TextView titleText = null;
	private ImageView iconView = null;
	private TextView messageText = null;

	private String title = null;
	private String message = null;
	private int iconRes = 0;

	public InfoDialog(Context context, int theme) {
		super(context, theme);
		inflateContent(R.layout.dialog_info);
	}

	@Override
	public void initViews() {
		titleText = (TextView)contentLayout.findViewById(R.id.dialog_message_title);
		iconView = (ImageView)contentLayout.findViewById(R.id.dialog_message_icon);
		messageText = (TextView)contentLayout.findViewById(R.id.dialog_message_text);

		// Taps on the content or the message go to onClick, and touches outside cancel the dialog.
		contentLayout.setOnClickListener(this);
		messageText.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void bindData() {
		titleText.setText(title);
		iconView.setImageResource(iconRes);
		messageText.setText(message);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setMessage(String msg) {
		message = msg;
	}

	/**
	 * The base handling runs first and the dismiss follows, so every tap routed here closes the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		dismiss();
	}

}

/*
 * Shows a plain dialog with a title and a list view. The window is set up fully in the
 * constructor, so setMessage can be called before the dialog is shown.
 */
package com.dravinex.zqWeather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.zqWeather.R;

import java.util.List;

public class TextListDialog extends Dialog implements View.OnClickListener {
	protected Context context;
	protected TextView messageView;
	protected ListView listView;
	protected List<String> items;
	
	/**
	 * The item list is kept as given, and subclasses can reach it through the protected field.
	 */
	public TextListDialog( Context context, List<String> items ){
		super(context);
		this.context = context;
		this.items = items;
		initView(this.context);
	}
	
	protected void initView(Context context) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.text_list_dialog);

		messageView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list_view);
		
		Drawable dd = context.getResources().getDrawable(
				R.drawable.content_dialog_bg);
		Window window = getWindow();
		window.setBackgroundDrawable(dd);
		// This first call is overridden right away by the version-dependent choice below, so the
		// platform check decides the final animation.
		getWindow().setWindowAnimations(R.style.dialog_anim_gb);
		if (Build.VERSION.SDK_INT >= 14) {
			window.setWindowAnimations( R.style.dialog_anim_ics);
		} else {
			window.setWindowAnimations( R.style.dialog_anim_gb);
		}
	}

	/**
	 * Works only after the constructor has found the title view. A null message is passed to
	 * setText unchanged.
	 */
	public void setMessage( String message ){
		messageView.setText(message);
	}
	
	@Override
	public void onClick(View v) {
	}
}

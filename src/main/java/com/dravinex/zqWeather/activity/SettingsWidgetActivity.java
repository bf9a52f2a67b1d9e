/*
 * Lets the user pick one of three widget styles and drag a thumb to set widget transparency in
 * steps of 10 percent. onCreate loads the stored style and alpha from AppSettings, wires up the
 * views and applies the style. Touches on the thumb or the preview move the thumb through
 * setAlphaPercent, and the alpha is saved only when the finger lifts. Every style change and every
 * saved alpha is written to AppSettings and followed by WidgetBase.refreshAllWidgets, while back
 * and the settings button close the screen with a slide animation.
 */
package com.dravinex.zqWeather.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.widget.WidgetBase;

public class SettingsWidgetActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private TextView mAlphaLabel = null;

	private ImageView mStyleOneView = null;
	private ImageView mStyleTwoView = null;
	private ImageView mStyleThreeView = null;
	ImageView mThumbView = null;
	ImageView mPreviewView = null;
	private CheckBox mEnabledCheckBox = null;
	AppSettings weatherConfig;
	private boolean is4x2Widget = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_settings_widget);
		weatherConfig = AppSettings.getInstance();

		LinearLayout scrollView = (LinearLayout) findViewById(R.id.optionsContainer);
		// setOverScrollMode exists from API level 9, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= 9) {
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		if (getIntent() != null && getIntent().getExtras() != null) {
			// getBoolean yields false when the "is4x2" extra is missing, which sends btnPreview
			// down the RESULT_OK path in onClick.
			is4x2Widget = getIntent().getExtras().getBoolean("is4x2");
		}


		mStyleIndex = weatherConfig.getWidgetStyle();
		alphaPercent = weatherConfig.getWidgetAlpha();

		mAlphaLabel = (TextView) findViewById(R.id.alphaLabel);
		mStyleOneView = (ImageView) findViewById(R.id.styleOneCheckBox);
		mStyleTwoView = (ImageView) findViewById(R.id.styleTwoCheckBox);
		mStyleThreeView = (ImageView) findViewById(R.id.styleThreeCheckBox);
		mThumbView = (ImageView) findViewById(R.id.thumbView);
		mPreviewView = (ImageView) findViewById(R.id.widgetPreview);
		mEnabledCheckBox = (CheckBox) findViewById(R.id.widgetEnabledCheckBox);

		mThumbView.setOnTouchListener(this);
		mPreviewView.setOnTouchListener(this);

		findViewById(R.id.btnSettings).setOnClickListener(this);
		findViewById(R.id.btnPreview).setOnClickListener(this);
		findViewById(R.id.styleOneLayout).setOnClickListener(this);
		findViewById(R.id.styleTwoLayout).setOnClickListener(this);
		findViewById(R.id.styleThreeLayout).setOnClickListener(this);


		// The stored value is set before the listener is attached, so loading it does not fire the
		// change listener.
		mEnabledCheckBox.setChecked(weatherConfig.isWidgetFlower());


		mEnabledCheckBox.setOnCheckedChangeListener(new EnabledChangeListener(this));

		// Applying the stored style also writes it back and refreshes all widgets.
		applyStyle(mStyleIndex);
		// Posting defers the runnable on the UI thread until after onCreate returns, rather than
		// running it here.
		mThumbView.post(new ThumbLayoutRunnable(this));
	}

	/**
	 * Pixel widths of the thumb and the bar; onTouch and setAlphaPercent convert between percent
	 * and pixels with them, and the touch maths divides by barWidth.
	 */
	int thumbWidth;
	int barWidth;

	int alphaPercent;




	private int mStyleIndex;


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mCurrX = (int) event.getRawX();
				if (v.getId() == R.id.widgetPreview) {
					// A tap on the preview jumps straight to the tapped spot, rounded to the
					// nearest 10: with barWidth 300 and x 137, 13700/300 is 45, plus 5 is 50,
					// giving 50 percent; x 130 gives 43, then 48, then 40.
					alphaPercent = (((int) event.getX() * 100 / barWidth) + 5) / 10 * 10;
					if (alphaPercent < 0) {
						alphaPercent = 0;
					}
					if (alphaPercent > 100) {
						alphaPercent = 100;
					}
					setAlphaPercent(alphaPercent);
				}
				// mPrevX is reset to the pixel position of the possibly snapped percent, so a drag
				// starts from where the thumb is drawn.
				mPrevX = alphaPercent * barWidth / 100;
				break;
			case MotionEvent.ACTION_MOVE:
				// Adds the raw horizontal movement since the last event to the thumb position,
				// then derives the rounded and clamped percent from it.
				mPrevX += (int) event.getRawX() - mCurrX;
				mCurrX = (int) event.getRawX();
				alphaPercent = (mPrevX * 100 / barWidth + 5) / 10 * 10;
				if (alphaPercent < 0) {
					alphaPercent = 0;
				}
				if (alphaPercent > 100) {
					alphaPercent = 100;
				}

				LogUtil.debug("SettingsWidgetActivity", "alpha=" + alphaPercent);
				setAlphaPercent(alphaPercent);
				break;
			case MotionEvent.ACTION_UP:
				// Only the lift persists the value and refreshes widgets, so intermediate moves
				// update just the thumb and the label.
				weatherConfig.setWidgetAlpha(alphaPercent);
				WidgetBase.refreshAllWidgets();
				break;
		}

		// Returning true for ACTION_DOWN is what keeps the view receiving the MOVE and UP events
		// of the same gesture.
		return true;
	}

	private KeyEvent backKeyEvent;
	private int mCurrX;
	private int mPrevX;

	@Override
	public boolean onKeyDown(int which, KeyEvent event) {

		boolean returnValue;
		int keyCode;
		keyCode = which;
		switch (keyCode) {  
		// 4 is KeyEvent.KEYCODE_BACK; the transition is overridden right after finish so the exit
		// slides out.
		case 4:
			finish();
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);

			returnValue = true;
			break;
		default:
			returnValue = super.onKeyDown(which, event);
		}

		return returnValue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSettings:
			backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK, backKeyEvent);
			break;
		case R.id.btnPreview:
			// For a 4x2 widget this acts like back; otherwise it returns RESULT_OK to the caller
			// before finishing.
			if (is4x2Widget) {
				backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, backKeyEvent);
			} else {
				SettingsWidgetActivity.this.setResult(RESULT_OK);
				SettingsWidgetActivity.this.finish();
			}
			break;
		case R.id.styleOneLayout:
			mStyleIndex = 0;
			applyStyle(mStyleIndex);
			break;
		case R.id.styleTwoLayout:
			mStyleIndex = 1;
			applyStyle(mStyleIndex);
			break;
		case R.id.styleThreeLayout:
			mStyleIndex = 2;
			applyStyle(mStyleIndex);
			break;
		}
	}
	final void setAlphaPercent(int percent) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThumbView.getLayoutParams();
		// Centres the thumb on the bar position: with barWidth 300, percent 50 and thumbWidth 40,
		// the margin is 150 - 20 = 130.
		params.leftMargin = barWidth * percent / 100 - thumbWidth / 2;
		mThumbView.setLayoutParams(params);
		mAlphaLabel.setText(percent + "%");
	}
	private void applyStyle(int index) {
		switch (index) {
		case 0:

			mStyleOneView.setVisibility(View.VISIBLE);
			mStyleTwoView.setVisibility(View.GONE);
			mStyleThreeView.setVisibility(View.GONE);
			mPreviewView.setImageResource(R.drawable.widget_0);
			break;
		case 1:

			mStyleTwoView.setVisibility(View.VISIBLE);
			mStyleOneView.setVisibility(View.GONE);
			mStyleThreeView.setVisibility(View.GONE);
			mPreviewView.setImageResource(R.drawable.widget_1);
			break;
		case 2:

			mStyleThreeView.setVisibility(View.VISIBLE);
			mStyleOneView.setVisibility(View.GONE);
			mStyleTwoView.setVisibility(View.GONE);
			mPreviewView.setImageResource(R.drawable.widget_2);
			break;
		}
		// Saves mStyleIndex rather than the index argument, so callers set the field first; an
		// index outside 0 to 2 changes no views but is still saved.
		weatherConfig.setWidgetStyle(mStyleIndex);
		WidgetBase.refreshAllWidgets();
	}


}

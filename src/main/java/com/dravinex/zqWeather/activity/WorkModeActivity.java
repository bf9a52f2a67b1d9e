/*
 * Runs a timed work session screen whose int state moves between ready (0), running (1), stopped
 * (2) and finished (3). onClick branches on state to give the start and cancel buttons different
 * meanings. countdownTask is posted on uiHandler when a run starts or resumes and removed when it
 * stops. Once finished, the start button or the back key pays a flower award through awardToken,
 * which floats a "+N" label and closes the screen. The harvest count and date kept in AppSettings
 * make that award shrink over repeated collections on the same day.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.database.WorkDb;
import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.EmptyDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.FlowerItem;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class WorkModeActivity extends ShareBaseActivity implements View.OnClickListener {

	public static int MAX_AWARD_COUNT = 30;
	/**
	 * Award per collection, indexed by today's harvest count: 5 for the first collection, then 4,
	 * 3 and 2, and 1 from the fifth on.
	 */
	private static final int[] AWARD_VALUES = { 5, 4, 3, 2, 1 };
	private AppSettings appSettings;
	RelativeLayout rootLayout;
	ImageView icon1, icon2, icon3, icon4, icon5;
	private ImageView stateIcon;
	private ImageView actionButton;
	private ImageView runningIcon;
	private LinearLayout readyLayout;
	private LinearLayout progressLayout;
	private RelativeLayout runningLayout;
	RelativeLayout tipLayout;
	private TextView titleText;
	private TextView resultView;
	private TextView tipText;
	TextView startButton;
	private TextView statusButton;
	long startTime;
	int[] iconIds = new int[] { R.drawable.work_default_icon_1, R.drawable.work_default_icon_2,
			R.drawable.work_default_icon_3, R.drawable.work_default_icon_4, R.drawable.work_default_icon_5,
			R.drawable.work_default_icon_6, R.drawable.work_default_icon_7, R.drawable.work_default_icon_8,
			R.drawable.work_default_icon_9, R.drawable.work_default_icon_10 };
	WorkDb workDb;
	private boolean todayRecorded = false;
	private int awardValue = 0;
	/**
	 * True only from showFinishedState until the next awardToken; the back key pays only while it
	 * is set, so an award already paid is not paid again there.
	 */
	boolean finished = false;
	boolean canStart = false;
	private boolean running = false;
	private int tipCounter = 7;
	private int tipInterval = 10;
	// 0: ready, 1: running, 2: stopped, 3: finished
	private int state = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_mode_activity);
		appSettings = AppSettings.getInstance();
		initViews();
		// Dates are compared as yyyy-MM-dd strings; on a new day the count restarts at 0, so the
		// award goes back to 5.
		todayRecorded = appSettings.getHarvestDate().equals(getTodayDate());
		if (!todayRecorded) {
			appSettings.setHarvestCount(0);
			appSettings.setHarvestDate(getTodayDate());
		}
	}

	public void initViews() {
		workDb = new WorkDb(this, getTodayDate());
		icon1 = (ImageView) findViewById(R.id.image_icon_1);
		icon2 = (ImageView) findViewById(R.id.image_icon_2);
		icon3 = (ImageView) findViewById(R.id.image_icon_3);
		icon4 = (ImageView) findViewById(R.id.image_icon_4);
		icon5 = (ImageView) findViewById(R.id.image_icon_5);
		readyLayout = (LinearLayout) findViewById(R.id.text_layout_ready);
		runningLayout = (RelativeLayout) findViewById(R.id.text_layout_running);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		tipText = (TextView) findViewById(R.id.text_tip);
		stateIcon = (ImageView) findViewById(R.id.image_icon_state);
		runningIcon = (ImageView) findViewById(R.id.image_icon_waiting);
		startButton = (TextView) findViewById(R.id.button_start);
		titleText = (TextView) findViewById(R.id.text_title);
		resultView = (TextView) findViewById(R.id.text_time_result);
		startButton.setOnClickListener(this);
		statusButton = (TextView) findViewById(R.id.button_cancel);
		statusButton.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.work_root_layout);
		progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
		actionButton = (ImageView) findViewById(R.id.button_output);
		// The action button has its own listener, while start and cancel both go through onClick,
		// which branches on state.
		actionButton.setOnClickListener(new WorkModeClickListener(this));
	}

	@Override
	protected void onUserLeaveHint() {
		if(state==3){
		}
	}

	@Override
	public void onClick(View v) {
		switch (state) {
		case 0:
			if (v.getId() == R.id.button_start) {
				running = true;
				startTime = System.currentTimeMillis();
				titleText.setVisibility(View.INVISIBLE);
				runningIcon.setVisibility(View.VISIBLE);
				stateIcon.setVisibility(View.GONE);
				resultView.setVisibility(View.GONE);
				startButton.setVisibility(View.GONE);
				readyLayout.setVisibility(View.VISIBLE);
				runningLayout.setVisibility(View.VISIBLE);
				statusButton.setText(this.getResources().getString(R.string.work_mode_button_cancel));
				uiHandler.postDelayed(countdownTask, 0);
				state = 1;
				tipLayout.setVisibility(View.GONE);
			} else if (v.getId() == R.id.button_cancel) {
				this.finish();
			}
			break;
		// While running, either button only opens the exit confirmation and never stops the
		// session directly.
		case 1:
			showExitDialog();
			break;
		case 2:
			// Resuming from the stopped state restores the pause icon and restarts the countdown;
			// startTime is reset, so the new run is timed from this click.
			if (v.getId() == R.id.button_start) {
				running = true;
				startTime = System.currentTimeMillis();
				titleText.setVisibility(View.INVISIBLE);
				startButton.setVisibility(View.GONE);
				runningIcon.setVisibility(View.VISIBLE);
				stateIcon.setVisibility(View.GONE);
				resultView.setVisibility(View.GONE);
				startButton.setVisibility(View.GONE);
				readyLayout.setVisibility(View.VISIBLE);
				runningLayout.setVisibility(View.VISIBLE);
				actionButton.setImageResource(R.drawable.work_mode_pause_button);
				statusButton.setText(this.getResources().getString(R.string.work_mode_button_cancel));
				Handler handler = new Handler();
				handler.postDelayed(countdownTask, 0);
				state = 1;
			} else if (v.getId() == R.id.button_cancel) {
				this.finish();
				uiHandler.removeCallbacks(countdownTask);
			}
			break;
		case 3:
			if (v.getId() == R.id.button_start) {
				// Disabling both controls before awardToken keeps a second tap from paying the
				// award again.
				v.setClickable(false);
				actionButton.setEnabled(false);
				awardToken(0);
			} else if (v.getId() == R.id.button_cancel) {
				// In the finished state the cancel button acts as share; exceptions while
				// animating or opening the share dialog are swallowed, and devices without
				// AnimationHelper support get a toast instead.
				if (AnimationHelper.isSupported()) {
					try {
						progressLayout.setBackgroundColor(Color.parseColor("#12abad"));
						AnimationHelper.startShareAnimation(this, progressLayout, 0, 100);
						showShareDialog(getResources().getString(R.string.beauty_mode_share));
					} catch (Exception e) {

					}
				} else {
					ToastUtil.showText(this, getString(R.string.system_not_supported), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	public void showExitDialog() {
		// Not cancelable, so back or an outside tap leaves it open; its ok and cancel buttons get
		// their listeners after show().
		final EmptyDialog dialog = new EmptyDialog(this, R.style.Theme_dialog2);
		dialog.inflateContent(R.layout.dialog_drawable_exit);
		dialog.setCancelable(false);
		dialog.show();
		dialog.findViewById(R.id.ok_button).setOnClickListener(new ConfirmClickListener(this, dialog));
		dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissClickListener(this, dialog));
	}

	public void awardToken(int out) {
		// Example: a stored count of 2 pays AWARD_VALUES[2] = 3, while a stored 7 is clamped to
		// index 4, pays 1 and is written back as 5, so the stored count stays at 5 once clamped.
		int count = appSettings.getHarvestCount();
		if (count > AWARD_VALUES.length - 1) {
			count = AWARD_VALUES.length - 1;
		}
		awardValue = AWARD_VALUES[count];
		finished = false;
		appSettings.setHarvestDate(getTodayDate());

		actionButton.setVisibility(View.INVISIBLE);
		// The float starts at the action button's top edge; out is passed straight through and
		// decides whether the screen closes after a delay or at once.
		showAwardFloat(FlowerItem.FLOWER_ICONS_C[18], awardValue, actionButton.getTop(), out);
		appSettings.setHarvestCount(count + 1);
		LogUtil.d("AbsorbedActivity", "count:" + count + "  award[count]:" + awardValue);
	}

	private StringBuffer resultText = new StringBuffer();

	/**
	 * Builds the result as HTML from the completion string, a line break, and workDb's work time
	 * in a large coloured font with a unit suffix, then renders it with Html.fromHtml; state 3
	 * makes start collect and cancel share.
	 */
	public void showFinishedState() {
		int value = workDb.queryWorkTime();
		running = false;
		resultText.append(this.getResources().getString(R.string.work_mode_completed));
		resultText.append("<br/>");
		resultText.append("<font color='#3effc6' size=22px ><big>" + value + "\u5206\u949f" + "</big><font>");
		finished = true;
		canStart = true;
		stateIcon.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);
		readyLayout.setVisibility(View.GONE);
		runningLayout.setVisibility(View.GONE);
		stateIcon.setImageResource(R.drawable.work_mode_result_icon);
		actionButton.setImageResource(R.drawable.work_mode_collect_button);
		resultView.setText(Html.fromHtml(resultText.toString()));
		startButton.setText(this.getResources().getString(R.string.work_mode_button_notice));
		statusButton.setText(this.getResources().getString(R.string.work_mode_button_share));
		statusButton.setTextColor(getResources().getColor(R.color.key_title_color));
		state = 3;
		tipLayout.clearAnimation();
		tipLayout.setVisibility(View.GONE);
	}

	/**
	 * Moves to state 2 (stopped), not 0, so start later resumes through onClick's stopped branch;
	 * removing countdownTask from uiHandler halts the countdown.
	 */
	public void showReadyState() {
		running = false;
		stateIcon.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);
		readyLayout.setVisibility(View.GONE);
		runningLayout.setVisibility(View.GONE);
		actionButton.setImageResource(R.drawable.work_mode_play_button);
		stateIcon.setImageResource(R.drawable.work_mode_stainless_bowl);
		resultView.setText(this.getResources().getString(R.string.work_mode_result_notice));
		startButton.setText(this.getResources().getString(R.string.work_mode_button_start));
		statusButton.setText(this.getResources().getString(R.string.work_mode_button_close_app));
		statusButton.setTextColor(getResources().getColor(R.color.text_color7));
		state = 2;
		uiHandler.removeCallbacks(countdownTask);
	}

	Handler uiHandler = new Handler();
	Runnable countdownTask = new WorkModeCountdownRunnable(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pressing back on the finished screen pays the award if it was not collected yet and
			// then closes at once through awardToken(1).
			if (finished) {
				awardToken(1);
			}
			// running is true only between a start or resume and the next stop or finish, so back
			// then asks for confirmation; otherwise the screen closes. The back key is consumed in
			// both cases.
			if (running) {
				showExitDialog();
			} else {
				finish();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Uses the default locale and time zone; onCreate compares this string with the stored harvest
	 * date, which is also written from here.
	 */
	public String getTodayDate() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * Credits the award before any animation: awardValue flower points plus five times that in
	 * experience, so 3 gives 3 points and 15 experience. The "+N" label then slides up a tenth of
	 * the parent's height and fades over 1500 ms. An in value of 0 defers the next step by 1200
	 * ms; any other value calls finish() at once.
	 */
	private void showAwardFloat(int iconId, int awardValue, int margin_top, int in) {
		GrowthSystem.getInstance().addFlowerPoints(awardValue);
		GrowthSystem.getInstance().addExperience(5 * awardValue);
		TextView floatView = new TextView(this);
		Drawable d = getResources().getDrawable(iconId);
		// setCompoundDrawables draws nothing without bounds, so the icon's minimum size is set
		// first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		floatView.setCompoundDrawables(d, null, null, null);
		floatView.setText("+" + awardValue);
		floatView.setTextColor(Color.WHITE);
		floatView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		floatView.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = margin_top;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		floatView.setLayoutParams(params);
		rootLayout.addView(floatView, params);
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT, -0.1f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(2.0f, 0.0f);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(1500);
		animationSet.setAnimationListener(new RemoveViewOnAnimationEnd(this, floatView));
		floatView.startAnimation(animationSet);
		if (in == 0) {
			Handler handler = new Handler();
			handler.postDelayed(new FinishActivityRunnable(this), 1200);
		} else {
			this.finish();
		}
	}

	/**
	 * Shows a random tip from send_tips indexes 0 to 12 with a 150 ms overshooting pop whenever
	 * tipCounter is a multiple of tipInterval. Starting from 7, the counter reaches 10 on the
	 * fourth call and the tip shows, leaving it at 11. The next call resets it to 0 and increments
	 * it to 1, so it reaches 10 again eleven calls later. Tips therefore appear on calls 4, 15, 26
	 * and so on.
	 */
	final void animateTip() {
		if (tipCounter % tipInterval == 0) {
			Random random = new Random();
			int value = random.nextInt(13);
			tipText.setText(getResources().getStringArray(R.array.send_tips)[value]);
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
			TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0.4f, TranslateAnimation.RELATIVE_TO_SELF, 0);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);
			animationSet.setDuration(150);
			animationSet.setInterpolator(new OvershootInterpolator());
			animationSet.setAnimationListener(new HideAnimationListener(this));
			tipLayout.setVisibility(View.VISIBLE);
			tipLayout.clearAnimation();
			tipLayout.startAnimation(animationSet);
		}
		if (tipCounter > tipInterval) {
			tipCounter = 0;
		}
		tipCounter++;
	}
}

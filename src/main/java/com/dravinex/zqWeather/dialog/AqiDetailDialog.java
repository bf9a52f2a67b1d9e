/*
 * Shows a dialog with the current city's air quality: level text, advice, PM2.5 and PM10 readings,
 * and an animated AQI gauge. BaseDialog drives setup by calling initViews to find and wire the
 * views and then bindData, which fills them from the current weather data. Tapping the title arrow
 * switches between a collapsed and an expanded layout. Two helper classes handle the gauge
 * animation: AqiStartRunnable starts it after a delay, and AqiFadeListener fades the share icon in
 * when it ends. The share icon starts a share animation, notifies the DismissListener and closes
 * the dialog.
 */
package com.dravinex.zqWeather.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqUtil.view.AqiView;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.activity.AdWebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class AqiDetailDialog extends BaseDialog {
	private TextView adviceView, pm25View, pm10View, levelView;
	private TextView cityView;
	private ImageView arrowView;
	ImageView shareView;
	private ListView adviceList;
	private LinearLayout collapsedLayout, headerLayout;
	private RelativeLayout expandedLayout;
	private TextView upButton, tipView;
	AqiView aqiView;
	private TextView titleView;
	private ProgressBar progressBar;
	private TextView detailLink;

	/**
	 * 0 means the collapsed layout is showing and 1 means the expanded layout is showing. onClick
	 * toggles between the two.
	 */
	private int expandState = 0;
	/**
	 * Stays -1 until a numeric AQI string is parsed in initWindow.
	 */
	private int aqiValue = -1;

	/**
	 * The list is scrolled to two rows above this position, clamped at 0. With the initial -1, -1
	 * - 2 = -3, so row 0 is selected. A value of 5 would select row 3.
	 */
	private int scrollPosition = -1;
	private int pendingCount = 0;
	private DismissListener listener;

	/**
	 * dismiss cancels this task with interruption and clears it.
	 */
	private AsyncTask<?, ?, ?> task = null;

	@Override
	public void initViews() {
		headerLayout = (LinearLayout) contentLayout
				.findViewById(R.id.root_top_layout);

		arrowView = (ImageView) contentLayout.findViewById(R.id.title_icon);
		arrowView.setVisibility(View.GONE);

		shareView = (ImageView) contentLayout.findViewById(R.id.share);

		titleView = (TextView) contentLayout.findViewById(R.id.title);

		progressBar = (ProgressBar) contentLayout
				.findViewById(R.id.progress_bar);
		collapsedLayout = (LinearLayout) contentLayout.findViewById(
				R.id.root_layout);

		expandedLayout = (RelativeLayout) contentLayout
				.findViewById(R.id.root_expanded_layout);

		pm25View = (TextView) contentLayout.findViewById( R.id.pm25 );
		pm10View = (TextView) contentLayout.findViewById( R.id.pm10 );
		cityView = (TextView) contentLayout.findViewById( R.id.city );
		levelView = (TextView) contentLayout.findViewById( R.id.aqi_level );
		adviceView = (TextView)contentLayout.findViewById( R.id.aqi_advice );
		detailLink = (TextView) contentLayout.findViewById(R.id.aqi_read_detail);
		
		// The read-detail link is visible only when the weather source setting is 0. Otherwise it
		// is INVISIBLE, so it still keeps its space in the layout.
		if(AppSettings.getInstance().getWeatherSource() == 0){
			detailLink.setVisibility(View.VISIBLE);
		}else{
			detailLink.setVisibility(View.INVISIBLE);
		}
		
		detailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		detailLink.getPaint().setAntiAlias(true);
		
		aqiView = (AqiView) contentLayout.findViewById(R.id.tempture);

		expandedLayout.setVisibility(View.GONE);

		upButton = (TextView) expandedLayout.findViewById(R.id.up_btn);
		tipView = (TextView) expandedLayout.findViewById(R.id.tip_view);
		adviceList = (ListView) contentLayout.findViewById(R.id.forecast_list);

		// Over-scroll modes need API 9, so older platforms skip this call.
		if (Build.VERSION.SDK_INT >= 9) {
			adviceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		detailLink.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		arrowView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		this.shareView.setVisibility(View.GONE);
		upButton.setOnClickListener(this);

		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void bindData() {
		initWindow();
	}
	
	/**
	 * This method is separate from BaseDialog's private initWindow. It runs from bindData, after
	 * initViews has found the views it fills.
	 */
	private void initWindow() {
		AppSettings app = AppSettings.getInstance();
		WeatherData data = app.getCurrentWeatherData();
		
		cityView.setText( data.getRelCity() );
		// The level is used as an index into both string arrays, so it must fall within their
		// length.
		int level = data.getAQIDataLevel();
		String title[] = context.getResources().getStringArray( R.array.aqi_level_text);
		levelView.setText(title[level]);
		
		String summary[] = context.getResources().getStringArray( R.array.aqi_summary);
		adviceView.setText(summary[level]);
		
		// The PM block appears when either reading is present and not "0". Each reading is set on
		// its own, so a missing one keeps the layout's default text.
		if( (data.weathers.PM2Dot5Data != null && !data.weathers.PM2Dot5Data.equals("0")) ||
			(data.weathers.PM10Data != null && !data.weathers.PM10Data.equals("0")) ){
			
			View pmLayout = this.findViewById(R.id.pm_layout);
			pmLayout.setVisibility(View.VISIBLE);
			if(data.weathers.PM2Dot5Data != null && !data.weathers.PM2Dot5Data.equals("0")){
				pm25View.setText( data.weathers.PM2Dot5Data );
			}
			
			if(data.weathers.PM10Data != null && !data.weathers.PM10Data.equals("0")){
				pm10View.setText( data.weathers.PM10Data );
			}
		}else{
			View pmLayout = this.findViewById(R.id.pm_layout);
			pmLayout.setVisibility(View.GONE);
		}

		// An empty value also matches the pattern, so it is skipped here
		if( isNumeric( data.weathers.AQIData ) && data.weathers.AQIData.length() > 0 ) {
			aqiValue = Integer.parseInt(data.weathers.AQIData);
			aqiView.setAqiValue(aqiValue);
		}

		String _level[] = context.getResources().getStringArray(
				R.array.aqi_level_short_text);
		// The short level also indexes a string array, so the same range rule applies.
		aqiView.setLabel(_level[data.getAQIDataShortLevel()]);

		aqiView.setTextColor(data.getAQIDataShortLevelColor());
		
		// The gauge animation starts 500 ms later. The listener set next reveals the share icon
		// when the animation finishes.
		aqiView.postDelayed(new AqiStartRunnable(this), 500);
		aqiView.setListener( new AqiFadeListener( this ) );
	}
	
	/**
	 * The layout is inflated here, before BaseDialog.onCreate hands it to setContentView.
	 */
	public AqiDetailDialog(Context context, int theme) {
		super(context, theme);
		inflateContent(R.layout.aqi_detail_dialog);
	}
	
	public void setListener( DismissListener listener ){
		this.listener = listener;
	}
	
	/**
	 * Matches zero or more digits across the whole string. "123" passes, "12a" fails, and ""
	 * passes.
	 */
	public static boolean isNumeric(String str){ 
		   Pattern pattern = Pattern.compile("[0-9]*"); 
		   Matcher isNum = pattern.matcher(str);
		   if( !isNum.matches() ){
		       return false; 
		   } 
		   return true; 
		}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_icon:
			// Expanding shows the share icon with a 200 ms fade-in and scrolls the list with the
			// same clamped offset as the up button. Collapsing does not hide the share icon.
			if (expandState == 0) {
				this.shareView.setVisibility(View.VISIBLE);
				AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
				aa.setDuration(200);
				this.shareView.startAnimation(aa);
				arrowView.setImageResource( R.drawable.title_arrow_up );
				titleView.setText(R.string.aqi_forecast);
				expandedLayout.setVisibility(View.VISIBLE);
				collapsedLayout.setVisibility(View.GONE);
				if (scrollPosition - 2 < 0) {
					adviceList.setSelection(0);
				} else {
					adviceList.setSelection(scrollPosition - 2);
				}

				expandState = 1;
			} else if (expandState == 1) {
				arrowView.setImageResource( R.drawable.title_arrow_down );
				titleView.setText(R.string.current_aqi);
				expandedLayout.setVisibility(View.GONE);
				collapsedLayout.setVisibility(View.VISIBLE);
				expandState = 0;
			}
			break;
		case R.id.aqi_read_detail:
			// The link needs loaded weather data for its id. If the data is not loaded, a long
			// toast asks the user to retry after the update finishes.
			if( AppSettings.getInstance().getCurrentWeatherData() != null && AppSettings.getInstance().getCurrentWeatherData().weathers != null ){
				Intent intent = new Intent( context, AdWebActivity.class );
				intent.putExtra("url", "http://mobile.weathercn.com/aqi.do?id=" + AppSettings.getInstance().getCurrentWeatherData().weathers.rays + "&partner=YOUR_PARTNER_ID");
				context.startActivity( intent );
			}else{
				ToastUtil.showText(context, "天气正在更新中，请更新完成再试", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.up_btn:
			if (scrollPosition - 2 < 0) {
				adviceList.setSelection(0);
				break;
			}

			adviceList.setSelection(scrollPosition - 2);
			break;
		case R.id.share:
			EventTracker.trackShare( getContext(), "AqiDialog" );
			// Exceptions from the share animation or the listener are swallowed. The dialog is
			// dismissed below whether or not the share path succeeded.
			if( AnimationHelper.isSupported() ){
				try{
					headerLayout.setBackgroundColor(Color.parseColor("#12abad"));
					AnimationHelper.startShareAnimation(getContext(), headerLayout, 0, 100);
					if( listener != null ){
						listener.onDismiss();
					}
				}catch(Exception e){
					
				}
			}else{
				ToastUtil.showText( getContext(), getContext().getString(R.string.low_version_no_supported), Toast.LENGTH_SHORT ).show();
			}
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * After the window is dismissed, any pending task is cancelled so it cannot update views of a
	 * closed dialog.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}

}

/*
 * Composes a post from the user's text, a signature, optional weather text and an optional star
 * rating, shown beside a share image read from the share directory. With share_type 1 the send
 * button posts through the SinaShare helper. Any other type is a feeling entry that is saved with
 * MoodDatabase and can be turned into a post by onValueChanged, which this activity passes to
 * ShareConfirmDialog. countView shows how many characters remain out of 140, with ASCII characters
 * counted as half. The decoded image is recycled in onDestroy.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.database.MoodDatabase;
import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqUtil.misc.RatingInfo;
import com.dravinex.zqUtil.misc.ValueCallback;
import com.dravinex.zqUtil.view.MatrixImageView;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.FeelingRecord;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.dialog.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class ShareEditActivity extends ShareBaseActivity implements View.OnClickListener, Animation.AnimationListener
	, ValueCallback
{
	private TextView titleView = null;
	private TextView sendView = null;
	/**share type: 1 shares to weibo, any other value shares a feeling*/
	int shareType;
	MatrixImageView imagePreview = null;
	EditText contentEdit = null;
	private TextView countView = null;
	private LinearLayout weatherInfoLayout = null;
	private TextView weatherTextView = null;
	private Bitmap shareBitmap;
	private ImageView expandIcon = null;

	String weatherText;
	String signatureText;
	String shareImagePath;
	private String ratingText;
	private RotateAnimation expandAnimation;
	private RotateAnimation collapseAnimation;
	/**
	 * Whether the weather text is appended; tapping weatherInfoLayout flips it.
	 */
	boolean weatherEnabled = true;
	/**
	 * Set for share_type 1, or later by onValueChanged, this decides whether sending also posts
	 * and whether the weather text counts toward the length.
	 */
	boolean isWeiboShare = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		{
			// Devices whose manufacturer string matches get the fullscreen flag cleared before the
			// layout is set.
			if (Build.MANUFACTURER.toString().toLowerCase().equals("meizu")) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		setContentView(R.layout.activity_weibo_edit);
		findViewById(R.id.cancelButton).setOnClickListener(this);


		titleView = (TextView) findViewById(R.id.titleCenter);
		imagePreview = (MatrixImageView) findViewById(R.id.shareImage);
		contentEdit = (EditText) findViewById(R.id.shareContentEdit);
		sendView = (TextView) findViewById(R.id.sendButton);
		countView = (TextView) findViewById(R.id.leftCount);
		weatherInfoLayout = (LinearLayout) findViewById(R.id.weatherInfoLayout);
		weatherTextView = (TextView) findViewById(R.id.weatherInfoTV);
		expandIcon = (ImageView) findViewById(R.id.cancelIcon);
		imagePreview.setVisibility(View.VISIBLE);
		weatherInfoLayout.setVisibility(View.VISIBLE);
		//选择分享微博类型 微博广场，发表心情
		shareType = this.getIntent().getIntExtra("share_type",1);

		// share_type defaults to 1 when the extra is missing, so a plain launch opens the post
		// mode.
		if(shareType == 1){
			titleView.setText(R.string.title_share_weibo);
			isWeiboShare = true;
		}else{
			sendView.setText(R.string.share_feeling_text);
			titleView.setText(R.string.title_share_feeling);
			weatherInfoLayout.setVisibility(View.INVISIBLE);

			// When today's record exists, its city field prefills the editor, and on send the text
			// is compared against it.
			if (isTodayRecord()) {
				List<FeelingRecord> arrayList = MoodDatabase.getAllMoods(this);// 读数据库
				contentEdit.setText(arrayList.get(0).city);
			}

		}


		WeatherData todayData = AppSettings.getInstance().getCurrentWeatherData();
		// Without current weather data the weather text is empty and its layout hidden; the
		// signature is built the same way in both branches.
		if (todayData != null && todayData.hasData) {
			final String myCity = todayData.relCity;
			final String todayWeather = todayData.getWeather(1).describe;
			final int todayTemp = todayData.getCurTemp();
			signatureText =" " + this.getString(R.string.weibo_signature) + " ";
			weatherText = String.format(this.getString(R.string.weether_info_text),
					myCity, todayWeather, todayTemp + "");
			weatherTextView.setText(weatherText + "");
		} else {
			signatureText =" " + this.getString(R.string.weibo_signature) + " ";
			weatherText = "";
			weatherInfoLayout.setVisibility(View.INVISIBLE);
		}

		RatingInfo ratingInfo = ConstellationUtils.getInstance().loadConstellation();
		// A rating is added only when stars is non-zero: with 3 stars the loop writes three loved
		// icons and then two unloved ones.
		if (ratingInfo != null && ratingInfo.getStars() != 0) {
			String ratingName = getResources().getStringArray(R.array.constellation) [
			                                                                         AppSettings.getInstance().getPrefConstellationUnlogin()];


			String ratingString = "";
			for (int i = 0; i < 5; ++i) {
				ratingString += i < ratingInfo.getStars() ? getString(R.string.loved_icon) : getString(R.string.unloved_icon);
			}

			ratingText = " " + String.format(this.getString(R.string.rating_info_text),
					ratingName, ratingString);
		} else {
			ratingText = "";
		}

		// Runs before the text watcher is attached, so this first count covers the prefilled text.
		updateCountView();

		try {
			// The path is the share directory with "#Package#" replaced by this package name, plus
			// zhiqu_share.jpg; any exception here shows a toast and leaves the screen open.
			shareImagePath = AnimationHelper.shareDir.replace("#Package#", getPackageName())
					+ File.separator + "zhiqu_share.jpg";
			shareBitmap = BitmapFactory.decodeFile(shareImagePath);
			imagePreview.setImageBitmap(shareBitmap);
			imagePreview.post(new PreviewPostRunnable(this));

		} catch (Exception e) {
			ToastUtil.showResText(this, R.string.invalid_location, Toast.LENGTH_SHORT).show();
		}


		sendView.setOnClickListener(this);
		weatherInfoLayout.setOnClickListener(this);

		// Both rotations keep their end angle because of fillAfter, and both report to this
		// activity, whose onAnimationStart hides or shows the weather text.
		expandAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		expandAnimation.setDuration(200);
		expandAnimation.setFillAfter(true);
		expandAnimation.setAnimationListener(this);
		collapseAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		collapseAnimation.setDuration(200);
		collapseAnimation.setFillAfter(true);
		collapseAnimation.setAnimationListener(this);

		contentEdit.addTextChangedListener(new ContentWatcher(this));
		CharSequence text = contentEdit.getText();
		// Puts the cursor after any prefilled text.
		contentEdit.setSelection(text.length());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

        if (shareBitmap != null) {
            // The image view is cleared first so it never draws the recycled bitmap.
            imagePreview.setImageBitmap(null);
            shareBitmap.recycle();
            shareBitmap = null;
        }

    }
	/**
	 * Weighted length, rounded half up: characters 1 to 126 count 0.5 and all others count 1, so
	 * "abc" is 1.5, which rounds to 2.
	 */
	long countWeiboLength(CharSequence text) {
		double length = 0.0;

		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c > 0 && c < 127) {
				length += 0.5;
			} else {
				length += 1;
			}
		}
		return Math.round(length);
	}
	/**
	 * 判断记录是否为今天的
	 */
	private boolean isTodayRecord()
	{
		// Builds an unpadded year-month-day string, adding 1 because Calendar months start at 0,
		// and compares it with the first stored record's date parts joined the same way; an empty
		// list, a null city or a feeling of -1 each give false.
		Calendar calendar=Calendar.getInstance();
		String todayMonthDayStr=(calendar.get(Calendar.YEAR))+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
		System.out.println("today: "+todayMonthDayStr);
		List<FeelingRecord> arrayList = MoodDatabase.getAllMoods(this);// 读数据库
		if (arrayList.isEmpty()) return false;
		FeelingRecord mFeelingRecord = arrayList.get(0);
		int [] date = mFeelingRecord.getDateParts();
		String dateStr = date[0] + "-" + date[1] + "-" + date[2];
		if(dateStr.equals(todayMonthDayStr) && mFeelingRecord.city != null && mFeelingRecord.feeling != -1)
			return true;
		else
			return false;
	}
	@Override
	public boolean onKeyDown(int which, KeyEvent event) {
		boolean returnValue;
		int keyCode;
		//：判断是否按下后退键
		keyCode = which;
		switch (keyCode) {
		// 4 is the back key code: finish, then apply the slide-out transition.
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
		case R.id.cancelButton:
            onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.sendButton: {
			String inputText = contentEdit.getText().toString();
			String shareText;

			// The weather text is included only when posting with weather enabled; the signature
			// and rating are always appended.
			if (isWeiboShare && weatherEnabled) {
				shareText = inputText + signatureText + weatherText + ratingText;
			} else {
				shareText = inputText + signatureText + ratingText;
			}

			// Sending is refused with a toast when the weighted length goes over 140; for example,
			// 300 ASCII characters weigh 150 and leave -10.
			long count = 140 - countWeiboLength(shareText);
			if (count < 0) {
				ToastUtil.showResText(this, R.string.limit_count_check, Toast.LENGTH_SHORT).show();
			} else {
				String shareImagePath = AnimationHelper.shareDir.replace("#Package#", getPackageName())
						+ File.separator + "zhiqu_share.jpg";

				// Post mode shares the text and image and then closes.
				if (shareType == 1) {
					tencentShareHelper.shareTextImage(this, shareText, shareImagePath);
                    finish();
				} else {

					EventTracker.trackEvent26(this,inputText!=null&&inputText.length()>0);
					// If today's record exists but the text was edited, a confirmation dialog
					// takes over with this activity as its ValueCallback; otherwise the mood is
					// saved directly, with null when the input is empty.
					if (isTodayRecord() && !MoodDatabase.getAllMoods(this).get(0).city.equals(contentEdit.getText().toString())) {
						ShareConfirmDialog dialog = new ShareConfirmDialog(this,this);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					} else {
						if(inputText!=null&&inputText.length()>0){
							MoodDatabase.saveMood(this,contentEdit.getText().toString());
						}else{
							MoodDatabase.saveMood(this,null);
						}
						String shareOrigin = "";
						// Once onValueChanged has turned the feeling into a post, this save also
						// shares it and records the share with origin "A".
						if (isWeiboShare) {
							tencentShareHelper.shareTextImage(this, shareText, shareImagePath);
							shareOrigin = shareOrigin + "A";
						}
						if (!shareOrigin.equals("")) {
							EventTracker.trackShare(getApplicationContext(), shareOrigin);//上传微博分享统计
						}
						ToastUtil.showResText(
								ShareEditActivity.this.getApplicationContext(),
								R.string.donate_success_text, Toast.LENGTH_SHORT).show();
						ShareEditActivity.this.finish();
					}
				}
			}
		}
		break;
		case R.id.weatherInfoLayout: {
			// Flips weatherEnabled and shows the count for the input plus the signature, adding
			// the weather text when it is turned back on; expandAnimation plays when weather is
			// turned off.
			weatherEnabled = !weatherEnabled;
			long count;
			if (!weatherEnabled) {
				count = 140 - countWeiboLength(contentEdit.getText().toString() + signatureText );
				expandIcon.startAnimation(expandAnimation);
			} else {
				count = 140 - countWeiboLength(contentEdit.getText().toString() + signatureText + weatherText);
				expandIcon.startAnimation(collapseAnimation);
			}

			if (count < 0) {
				countView.setTextColor(0xffea5454);
				countView.setText(count + "");
			} else {
				countView.setTextColor(0xffAAAAAA);
				countView.setText(count + "");
			}
		}
		break;
		}
	}
	/**
	 * Uses the same parts as sending, so a negative count shown here means that send will be
	 * refused; negative counts use a different text colour.
	 */
	final void updateCountView() {
		long count;
		if (isWeiboShare && weatherEnabled) {
			count = 140 - countWeiboLength(
					contentEdit.getText().toString()
					+ signatureText + weatherText + ratingText);
		} else {
			count = 140 - countWeiboLength(
					contentEdit.getText().toString()
							+ signatureText + ratingText);
		}


		if (count < 0) {
			countView.setTextColor(0xffea5454);
			countView.setText(count + "");
		} else {
			countView.setTextColor(0xffAAAAAA);
			countView.setText(count + "");
		}
	}
	@Override
	public void onAnimationStart(Animation animation) {
		// Starting expandAnimation hides the weather text and the other animation shows it again,
		// so visibility changes as soon as the rotation begins.
		if (animation == expandAnimation) {
			weatherTextView.setVisibility(View.GONE);
		} else {
			weatherTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	@Override
	public void onValueChanged(int shareId) {

		// Only id 1 is handled: it turns the feeling entry into a post with weather shown, while
		// shareType stays the same, so sending still saves the mood as well.
		switch(shareId){
		case 1:


			isWeiboShare = true;
			titleView.setText(R.string.title_share_feeling_weibo);
			weatherInfoLayout.setVisibility(View.VISIBLE);
			imagePreview.setVisibility(View.VISIBLE);
			sendView.setText(R.string.donate);


			updateCountView();

			break;
		}
	}

}

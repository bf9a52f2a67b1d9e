/*
 * Runs a picture-guessing quiz. Each question is an XML record with a hint title, option letters,
 * an answer and an image name; it is read from bundled assets while the question index is below 60
 * and from app files after that. Its letters fill a grid, and each tap fills the next answer slot
 * until the joined slot text is compared with the answer. Progress is kept in the "GuessPref"
 * preferences: question index, downloaded and server totals, order, hint count and shuffled hint
 * order. onCreate must run initViews, which opens those preferences, before loadSaveInfo and
 * initQuestion, and background tasks fetch missing question files and images.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.misc.ValueCallback;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.CountDialog;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles its own clicks, grid item taps and value callbacks; the callback with id 1 opens the
 * edit screen.
 */
public class GuessActivity extends ShareBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ValueCallback {

	/**
	 * The "#Package#" token is replaced with the package name before use, giving the external
	 * folder where downloaded question images are written and later read.
	 */
	private static final String externalDataPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/#Package#";

	SharedPreferences prefs;
	GrowthSystem growUpManager;

	LinearLayout answerLayout; // 答案显示区
	GridView letterGrid; //备选字母区
	List<String> letters; //选项中的所有字母
	List<Integer> questionOrder; //题目顺序
	List<Integer> hintOrder; //提示的顺序
	List<Animation> animations;

	/**
	 * Number of answer letters revealed for free; it is capped at answer length minus one in
	 * initQuestion and grows by one on a new calendar day.
	 */
	int hintCount = 0; //提示数
	int tokenNum = 0; //金币数
	int currentSlot = 0; //当前答题槽
	List<AnswerSlotHolder> answerSlots; //答题槽集合
	/**
	 * Entry n holds the grid position of the letter for answer position hintOrder.get(n), so the
	 * first hintCount entries are the revealed letters.
	 */
	List<Integer> answerLetterIndexes; //按提示顺序排列的答案字母下标集合
	/**
	 * Parallel to letters: 1 marks a grid letter already matched to an answer position, so
	 * repeated letters map to distinct grid cells.
	 */
	private List<Integer> letterUsed; //答案字母已使用集合
	int questionIndex = 0; //当前题目序号
	int questionTotal = 0;
	int questionCombo = 0; //连续答题对数
	QuestionEntry question;

	private int serverTotal = 0;
	/**
	 * Static, so the download flag and progress dialog are shared by every instance of this screen
	 * and survive a new instance being created.
	 */
	static boolean isDownloading = false;
	static LoadingDialog loadingDialog = null;
	boolean hintPanelShown = false;
	private boolean hintPanelOpen = false;
	boolean wifiAutoDownload = true;

	/**
	 * Reset to true for each question before checkNextQuestion decides whether to start a
	 * background download.
	 */
	boolean canAutoDownload = true;
	Handler handler = null;
	/**
	 * Removed from the handler in initQuestion and onDestroy, so it cannot run against a question
	 * that has been replaced or a destroyed screen.
	 */
	Runnable hideHintRunnable = new GuessAnimationTask(this);

	AsyncTask<?, ?, ?> loadTask = null;
	AsyncTask<?, ?, ?> downloadTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guess);

		// Writes zero for both the coin count and the combo on every creation, so the onResume
		// that follows reads 0 for both after a fresh start.
		SharedPreferences pref = getSharedPreferences("GuessPref", MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("guess_token_num", 0);
		edit.putInt("guess_question_combo", 0);
		edit.commit();
		// 获取控件, 加载信息
		initViews();
		loadSaveInfo();
		initQuestion();

		growUpManager = GrowthSystem.getInstance();

		// Three cases: the whole server set has been passed, the local set has been used up and at
		// least ten more questions exist to download, or fewer than ten remain and the user is
		// told there are no more.
		if (questionIndex >= serverTotal) {
			showNoMoreDialog();
		} else if (questionIndex >= questionTotal && questionIndex < serverTotal) {
			// Example: with 60 downloaded and 75 on the server, 75 >= 70 offers a download; with
			// 65 on the server, the no-more dialog is shown instead.
			if (serverTotal >= questionTotal + 10) {
				showDownloadPrompt();
			} else {
				Log.i("GuessActivity", "No more questions!");
				showNoMoreDialog();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the values from preferences each time the screen returns, so changes saved by
		// saveProgress or by other screens are shown.
		tokenNum = prefs.getInt("guess_token_num", 0);
		questionCombo = prefs.getInt("guess_question_combo", 0);

		((TextView) findViewById(R.id.coin_num)).setText(tokenNum + "");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(hideHintRunnable);
			handler = null;
		}

		// Stores today's date, formatted with the same string resource that loadSaveInfo uses, so
		// the next visit can tell whether the day has changed.
		Time now = new Time();
		now.setToNow();
		String OpenTime = getString(R.string.guess_hint_toast_01, now.year, now.month + 1, now.monthDay);
		Editor edit = prefs.edit();
		edit.putString("guess_open_time", OpenTime);
		edit.commit();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		// The preferences must be opened here before loadSaveInfo and initQuestion read from them.
		prefs = getSharedPreferences("GuessPref", MODE_PRIVATE);
		// The animations are later used by position: 1 for the hint picture, 3 for a wrong answer
		// on the slot row and 4 for a filled slot.
		animations = ((AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_guess_hint_panel)).getAnimations();

		answerLayout = (LinearLayout) findViewById(R.id.guess_answer_slot_group);
		letterGrid = (GridView) findViewById(R.id.guess_letter);

		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.guess_background).setOnClickListener(this);
		findViewById(R.id.guess_hint_picture).setOnClickListener(this);

		// more页面
		findViewById(R.id.guess_error_report).setOnClickListener(this);
		findViewById(R.id.guess_hint).setOnClickListener(this);

		// API level 9 added over-scroll control; older levels only get the fading edge removed.
		if (Build.VERSION.SDK_INT >= 9) {
			letterGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		} else {
			letterGrid.setFadingEdgeLength(0);
		}
	}

	/**
	 * Persists only coins and combo; the question index and hint values are written elsewhere.
	 */
	final void saveProgress() {
		Editor edit = prefs.edit();
		edit.putInt("guess_token_num", tokenNum);
		edit.putInt("guess_question_combo", questionCombo);
		edit.commit();
	}

	private void loadSaveInfo() {
		// Both totals default to 60, which matches the number of questions loaded from assets.
		serverTotal = prefs.getInt("guess_question_server_total", 60);
		questionTotal = prefs.getInt("guess_question_total", 60);
		questionIndex = prefs.getInt("guess_question_index", 0);

		wifiAutoDownload = prefs.getBoolean("guess_wifi_auto_download", true);
		hintCount = prefs.getInt("guess_question_hint_num", 0);

		Time now = new Time();
		now.setToNow();
		String time = getString(R.string.guess_hint_toast_01, now.year, now.month + 1, now.monthDay);
		String timeLast = prefs.getString("guess_open_time", "");
		// An empty saved date means the screen has never been closed, so no bonus is given.
		// Otherwise one hint is added when the date differs, however many days have passed.
		if (!timeLast.equals("") && !time.equals(timeLast)) {
			hintCount++;
			Editor timeinfo = prefs.edit();
			timeinfo.putInt("guess_question_hint_num", hintCount);
			timeinfo.commit();
		}

		// 题目顺序
		String seedString = prefs.getString("guess_question_seed", "0");
		// A non-"0" seed selects a shuffled order that is rebuilt on every load from the seed, so
		// it matches across sessions without being stored.
		if (!seedString.equals("0")) { // 乱序
			Log.i("GuessActivity", "[loadSaveInfo] Seed: " + seedString);
			questionOrder = new ArrayList<Integer>();
			List<Integer> tmpLevelOrder = new ArrayList<Integer>();
			int count = 0;
			// Indices are shuffled in blocks of ten, so question 0–9 stay within the first ten
			// slots and so on. Each block gets a new Random with the same seed, which gives every
			// full block the same permutation. A trailing block of fewer than ten is never added:
			// a serverTotal of 25 yields 20 entries.
			while (count < serverTotal) {
				tmpLevelOrder.add(count);
				if (count % 10 == 9) {
					Collections.shuffle(tmpLevelOrder, new Random(Long.valueOf(seedString)));
					questionOrder.addAll(tmpLevelOrder);
					tmpLevelOrder.clear();
				}
				count++;
			}
			// The joined order string is only logged here, not saved.
			String newOrderString = "";
			int index = 0;
			while (index < questionOrder.size()) {
				newOrderString += String.valueOf(questionOrder.get(index)) + "-";
				index++;
			}
			Log.i("GuessActivity", "[loadSaveInfo] New Order: " + newOrderString);
		} else { //顺序
			// Expects dash-separated integers; for example "3-0-7-" splits to 3, 0 and 7, because
			// split drops the trailing empty piece.
			String orderString = prefs.getString("guess_question_order", "");
			Log.i("GuessActivity", "[loadSaveInfo] Order: " + orderString);
			String[] orders = orderString.split("-");
			questionOrder = new ArrayList<Integer>();
			int i = 0;
			while (i < orders.length) {
				questionOrder.add(Integer.valueOf(orders[i]));
				i = i + 1;
			}
		}
	}

	private void initQuestion() {
		// Cancels any pending question or image fetch for the previous question before its views
		// are reset.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		// 重置大图和提示部分的图像
		((ImageView) findViewById(R.id.guess_background)).setImageResource(R.drawable.zqw_bg_guess_loading_image);
		((ImageView) findViewById(R.id.guess_hint_picture)).setImageResource(R.drawable.zqw_bg_guess_loading_image);

		// 题目隐藏
		findViewById(R.id.guess_error_report).setVisibility(View.GONE);
		findViewById(R.id.guess_hint).setVisibility(View.GONE);
		findViewById(R.id.guess_question_title).setVisibility(View.INVISIBLE);

		if (handler != null) {
			handler.removeCallbacks(hideHintRunnable);
			handler = null;
		}

		// Clears the slot state of the previous question so the slot and letter lists can be
		// rebuilt below.
		canAutoDownload = true;
		currentSlot = 0;

		if (letters != null)
			letters.clear();
		if (this.answerSlots != null)
			this.answerSlots.clear();
		if (this.answerLayout != null)
			this.answerLayout.removeAllViews();

		// Nothing further is shown when the index has passed the downloaded questions; callers
		// handle that case with their dialogs.
		if (this.questionIndex >= questionTotal) {
			Log.e("GuessActivity", "[initQuestion] questionIndex >= questionTotal");
			return;
		}

		// 显示开始
		question = loadQuestion(this.questionIndex);

		// 显示题目
		if (question != null) {
			// loadQuestion returns null when the file is missing and starts a download, so these
			// views stay hidden until a later initQuestion succeeds.
			findViewById(R.id.guess_error_report).setVisibility(View.VISIBLE);
			findViewById(R.id.guess_hint).setVisibility(View.VISIBLE);
			findViewById(R.id.guess_question_title).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.guess_question_title)).setText(question.title);

			// 显示大图
			this.showQuestionImage(question.explanation);

			// 字母选项选择
			splitAnswerLetters(question.content);

			// 答题槽
			createAnswerSlots(question.answer.length());
			// The adapter is built after splitAnswerLetters so it sees the new letter list.
			letterGrid.setAdapter(new GridItemAdapter(this));
			letterGrid.setOnItemClickListener(this);

			// 重置提示数
			if (this.hintCount >= question.answer.length()) {
				this.hintCount = question.answer.length() - 1;
				Editor edit = prefs.edit();
				edit.putInt("guess_question_hint_num", this.hintCount);
				edit.commit();
			}

			// 答案提示顺序
			if (letterUsed != null)
				letterUsed.clear();
			// One 0 flag for each grid letter, so every option starts unused.
			letterUsed = new ArrayList<Integer>();
			int i = 0;
			while (i < letters.size()) {
				letterUsed.add(0);
				i = i + 1;
			}

			if (hintOrder != null)
				hintOrder.clear();
			// The string "null" marks that no hint order has been saved. In that case one is
			// shuffled for this answer's length and stored, so reopening the same question reveals
			// the same positions.
			String hintOrderString = prefs.getString("guess_question_hint_order", "null");
			Log.i("GuessActivity", "hintOrder: " + hintOrderString);
			if (hintOrderString.equals("null")) {
				hintOrder = new ArrayList<Integer>();
				int num = 0;
				while (num < question.answer.length()) {
					hintOrder.add(num);
					num++;
				}
				Collections.shuffle(hintOrder);
				String newHintOrderString = "";
				int index = 0;
				while (index < hintOrder.size()) {
					newHintOrderString += String.valueOf(hintOrder.get(index)) + "-";
					index++;
				}
				Log.i("GuessActivity", "new hintOrder: " + newHintOrderString);
				Editor edit = prefs.edit();
				edit.putString("guess_question_hint_order", newHintOrderString);
				edit.commit();
			} else {
				String[] orders = hintOrderString.split("-");
				hintOrder = new ArrayList<Integer>();
				int num = 0;
				while (num < orders.length) {
					hintOrder.add(Integer.valueOf(orders[num]));
					num++;
				}
			}

			if (answerLetterIndexes != null) {
				answerLetterIndexes.clear();
			}
			// For each answer position in hint order, the first unused grid letter that matches is
			// taken. Example: answer "AB", letters "BAXA", hintOrder [1,0]: position 1 'B' takes
			// grid 0, position 0 'A' takes grid 1, giving [0,1].
			answerLetterIndexes = new ArrayList<Integer>();
			int num = 0;
			while (num < question.answer.length()) {
				int index = 0;
				while (true) {
					if (index >= letters.size())
						break;

					// Recomputed on each inner pass but depends only on num, the position
					// hintOrder picks in the answer.
					String letter = question.answer.substring(hintOrder.get(num), hintOrder.get(num) + 1);
					if (letters.get(index).equals(letter) && letterUsed.get(index) != 1) {
						answerLetterIndexes.add(index);
						letterUsed.set(index, 1);
						break;
					}
					index++;
				}
				num++;
			}

			num = 0;
			// Fills the first hintCount positions of the hint order. viewTag holds the grid
			// position, which marks the slot as filled for the slot scan below and for
			// onItemClick.
			while (num < hintCount) {
				AnswerSlotHolder holder = answerSlots.get(hintOrder.get(num));
				if (holder != null) {
					holder.textView.setText(letters.get(answerLetterIndexes.get(num)));
					holder.textView.setTextColor(getResources().getColor(R.color.guess_hintlettercolor));
					holder.textView.setBackgroundResource(R.drawable.zqw_guess_answer_slot_used);
					holder.text = letters.get(answerLetterIndexes.get(num));
					holder.viewTag = answerLetterIndexes.get(num);
				}
				num++;
			}

			// Starts typing at the first slot still tagged -1. If every slot were hinted,
			// currentSlot would stay 0, but the cap above prevents that.
			num = 0;
			while (num < answerSlots.size()) {
				if (answerSlots.get(num).viewTag == -1) {
					currentSlot = num;
					break;
				}
				num++;
			}

			((TextView) findViewById(R.id.coin_num)).setText(tokenNum + "");
			((TextView) findViewById(R.id.guess_index)).setText((questionIndex + 1) + "");
			((TextView) findViewById(R.id.guess_count)).setText("/" + questionTotal);
		} else {
			// question为null
			Log.e("GuessActivity", "[initQuestion] loadXml Failed");
		}
	}

	private QuestionEntry loadQuestion(int id) {
		// 读取题目xml
		QuestionEntry questionEntry = null;
		// Returns null without downloading when the order list is too short for this id.
		if (questionOrder == null
				|| questionOrder.size() < id + 1) {
			return questionEntry;
		}
		// The file name comes from the ordered question number, not the display index. The
		// asset-or-file choice below uses the field questionIndex rather than id.
		String filename = String.format(getString(R.string.guess_question_filename), questionOrder.get(id));
		InputStream inputStream = null;
		QuestionEntry tmp = null;
		try {
			// The first 60 indices read from bundled assets; later ones read files that
			// downloadXmlFile saved in private storage.
			if (questionIndex < 60) {
				inputStream = getAssets().open(filename + ".xml");
			} else {
				inputStream = openFileInput(filename + ".xml");
			}

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// A Question tag starts a new entry. Each child tag advances one event to read
					// its text, so a child tag must come after Question or tmp is null and the
					// exception is only logged.
					if (parser.getName().equals("Question")) {
						tmp = new QuestionEntry(this);
					} else if (parser.getName().equals("id")) {
						eventType = parser.next();
						tmp.index = Integer.parseInt(parser.getText());
					} else if (parser.getName().equals("hint")) {
						eventType = parser.next();
						tmp.title = parser.getText();
					} else if (parser.getName().equals("option")) {
						eventType = parser.next();
						tmp.content = parser.getText();
					} else if (parser.getName().equals("answer")) {
						eventType = parser.next();
						tmp.answer = parser.getText();
					} else if (parser.getName().equals("image")) {
						eventType = parser.next();
						tmp.explanation = parser.getText();
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ioException) {
				ioException.printStackTrace();
			}
		}

		//题目不存在, 下载题目
		if (tmp == null) {
			loadQuestionAsync(questionIndex);
		} else {
			questionEntry = tmp;
		}

		return questionEntry;
	}

	void showQuestionImage(String explanation) {
		InputStream inputStream = null;
		try {
			// Asset images are used for the first 60 questions; later images come from the
			// external folder that downloadToSdCard writes to.
			if (questionIndex < 60) {
				inputStream = getAssets().open(explanation);
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);
				((ImageView) findViewById(R.id.guess_hint_picture)).setImageBitmap(bmp);
				((ImageView) findViewById(R.id.guess_background)).setImageBitmap(bmp);
			} else if (this.isSdCardMounted()) {
				String fileStoragePath = externalDataPath.replace("#Package#", getPackageName());
				File folder = new File(fileStoragePath);
				if (!folder.exists()) {
					folder.mkdirs();
				}

				String fullPath = fileStoragePath + File.separator + explanation;
				File file = new File(fullPath);
				// When the image is missing, a download is started and the open below throws. That
				// exception is caught, so the loading placeholder set in initQuestion stays.
				if (!file.exists()) {
					Toast.makeText(App.getInstance().getApplicationContext(), R.string.guess_toast_download_failed, Toast.LENGTH_SHORT).show();
					downloadQuestionImage(questionIndex);
				}

				inputStream = new FileInputStream(file);
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);
				// A file that exists but does not decode, such as a partial download, also
				// triggers a fresh download. The null bitmap is still set on both views.
				if (bmp == null) { //图片没有下载好
					Toast.makeText(App.getInstance().getApplicationContext(), R.string.guess_toast_download_failed, Toast.LENGTH_SHORT).show();
					downloadQuestionImage(questionIndex);
				}
				((ImageView) findViewById(R.id.guess_hint_picture)).setImageBitmap(bmp);
				((ImageView) findViewById(R.id.guess_background)).setImageBitmap(bmp);
			} else {
				Toast.makeText(App.getInstance().getApplicationContext(), R.string.guess_toast_no_sdcard, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ioException) {
				ioException.printStackTrace();
			}
		}
	}

	/**
	 * Each character becomes one grid option; an empty string gives an empty grid.
	 */
	void splitAnswerLetters(String allLetters) {
		letters = new ArrayList<String>();

		int index = 0;
		while (true) {
			if (index >= allLetters.length()) {
				return;
			}

			String value = allLetters.substring(index, index + 1);
			letters.add(value);
			index++;
		}
	}

	/**
	 * Builds one empty slot per answer character. A viewTag of -1 and empty text mark an unfilled
	 * slot, and the slot's tag holds its position.
	 */
	final void createAnswerSlots(int length) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		answerSlots = new ArrayList<AnswerSlotHolder>();

		int slotIndex = 0;

		while (slotIndex < length) {
			TextView slot = new TextView(this);
			slot.setTag(slotIndex);
			slot.setBackgroundResource(R.drawable.zqw_guess_answer_slot_empty);
			slot.setGravity(Gravity.CENTER);

			// Reads hintOrder before initQuestion rebuilds it, so this uses the earlier list;
			// hinted slots are recoloured later in initQuestion anyway.
			if (hintOrder != null && hintOrder.subList(0, hintCount).contains(slotIndex)) {
				slot.setTextColor(getResources().getColor(R.color.guess_hintlettercolor));
			} else {
				slot.setTextColor(getResources().getColor(R.color.guesslettercolor));
			}

			slot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			// Slots are 32 dp square; the margins are raw pixels and are not scaled by density.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (32 * metrics.density), (int) (32 * metrics.density));
			layoutParams.leftMargin = 4;
			layoutParams.rightMargin = 4;

			slot.setLayoutParams(layoutParams);
			slot.setOnClickListener(new AnswerSlotClickListener(this));

			this.answerLayout.addView(slot);
			AnswerSlotHolder holder = new AnswerSlotHolder(this);
			holder.textView = slot;
			holder.text = "";
			holder.viewTag = -1;
			this.answerSlots.add(holder);
			slotIndex++;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// Key code 4 is the back key, and a new event has a repeat count of 0, so this takes
			// the same path as a back press in onKeyDown.
			this.onKeyDown(4, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.guess_error_report:
			showTipDialog();
			break;
		case R.id.guess_hint:
			showHintPopup();
			break;
		case R.id.guess_hint_picture:
			hintPanelOpen = false;
			findViewById(R.id.guess_hint_transparent).setVisibility(View.GONE);
			findViewById(R.id.guess_hint_picture).setVisibility(View.GONE);
			break;
		case R.id.guess_background:
			// Tapping the large image opens the hint panel and tapping the panel picture closes
			// it; hintPanelOpen lets the back key close it too.
			hintPanelOpen = true;
			findViewById(R.id.guess_hint_transparent).setVisibility(View.VISIBLE);
			findViewById(R.id.guess_hint_picture).setVisibility(View.VISIBLE);
			findViewById(R.id.guess_hint_picture).startAnimation(animations.get(1));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.guess_letter) {
			// Taps are ignored once every slot is filled. The tapped grid cell is hidden rather
			// than removed, so grid positions stay valid as letter indexes.
			if (this.currentSlot < this.answerSlots.size()) {
				AnswerSlotHolder holder = this.answerSlots.get(currentSlot);
				if (holder != null) {
					view.setVisibility(View.INVISIBLE);
					holder.textView.setText(letters.get(position));
					holder.textView.startAnimation(animations.get(4));
					holder.text = letters.get(position);
					holder.viewTag = position;
				}

				// Skips slots already filled by hints. When it runs past the last slot, the answer
				// is checked. Example: 4 slots with slot 2 hinted, after filling slot 1
				// currentSlot goes 2 (tagged), then 3.
				do {
					currentSlot++;

					if (currentSlot >= this.answerSlots.size()) {
						String text = "";
						int answerIndex = 0;
						while (answerIndex < this.answerSlots.size()) {
							text += answerSlots.get(answerIndex).text;
							answerIndex++;
						}

						// Joins slot text in order and compares it exactly with the answer. A
						// mismatch plays animation 3 with a listener attached, and a match opens
						// the result dialog.
						if (!text.equals(this.question.answer)) {
							animations.get(3).setAnimationListener(new GuessAnimationListener(this));
							this.answerLayout.startAnimation(animations.get(3));
						} else {
							showCorrectDialog();
						}

						return;
					}
				} while (this.answerSlots.get(currentSlot).viewTag != -1);
			}
		}
	}

	final void checkNextQuestion() {
		Log.i("GuessActivity", "isDownload:" + GuessActivity.isDownloading + " questionIndex:" + questionIndex + " questionTotal:" + questionTotal);
		// Past the downloaded questions, an ongoing download shows progress. Otherwise a download
		// is offered only when at least ten more exist on the server.
		if (questionIndex >= questionTotal) {
			if (isDownloading) {
				showDownloadProgress();
			} else if (serverTotal >= questionTotal + 10) {
				showDownloadPrompt();
			} else {
				Log.i("GuessActivity", "No more questions!");
				showNoMoreDialog();
			}
		} else {
			// Auto-download needs Wi‑Fi (type 2), the setting on, no download running, and the
			// index within six of the end. Example: with 60 downloaded and index 54, 54 >= 54
			// fetches questions 60 to 69.
			if (canAutoDownload && !isDownloading && questionIndex >= questionTotal - 6 && getNetworkType() == 2 && wifiAutoDownload
					&& serverTotal >= questionTotal + 10) {
				startDownload(questionTotal, 10);
				isDownloading = true;
			}
			initQuestion();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a press is handled; repeats fall through to the default
			// handling.
			if (event.getRepeatCount() == 0) {
				// While the hint panel is open, back only closes it. Otherwise an exit
				// confirmation is shown and the key is consumed.
				if (hintPanelOpen) {
					hintPanelOpen = false;
					findViewById(R.id.guess_hint_transparent).setVisibility(View.GONE);
					findViewById(R.id.guess_hint_picture).setVisibility(View.GONE);
					return false;
				} else {
					showExitDialog();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	void startDownload(int from, int count) {
		Log.i("GuessActivity", "download start:" + from + " end:" + (from + count));
		findViewById(R.id.bt_progress).setVisibility(View.VISIBLE);
		// The range is passed both to the task constructor and to execute.
		downloadTask = new DownloadRangeTask(this, from, count).execute(from, count);
	}

	private void downloadQuestionImage(int questionIndex) {
		findViewById(R.id.bt_progress).setVisibility(View.VISIBLE);
		// Stored in loadTask so that initQuestion can cancel it when the question changes.
		loadTask = new PicDownloadTask(this).execute(questionIndex);
	}

	private void loadQuestionAsync(int questionIndex) {
		loadTask = new XmlDownloadTask(this).execute(questionIndex);
	}

	protected boolean downloadResource(int index, String type) {
		boolean res = false;
		// "xml" fetches the question file into private storage. Any other type fetches the .png
		// image to external storage. Returns false when encoding fails.
		if (type.equals("xml")) {
			try {
				String filename = String.format(getString(R.string.guess_question_filename), index);
				filename += ".xml";
				// The file name is URL-encoded before it is appended to the path.
				String descUrl = "http://guess.example/title/" + URLEncoder.encode(filename, "utf-8");
				res = downloadXmlFile(this, descUrl, filename);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			try {
				String filename = String.format(getString(R.string.guess_question_filename), index);
				filename += ".png";
				String picUrl = "http://guess.example/pic/" + URLEncoder.encode(filename, "utf-8");
				res = downloadToSdCard(this, picUrl, filename);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Returns true only after the whole body has been copied. Any exception is logged and gives
	 * false.
	 */
	private boolean downloadXmlFile(Context context, String url, String filename) {
		Log.i("GuessActivity", "download xml url = " + url);
		boolean res = false;
		try {
			URLConnection conn = NetworkUtils.openConnection(new URL(url));
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.connect();
			InputStream inputStream = conn.getInputStream();
			Log.i("GuessActivity", "" + conn.getContentLength());
			// Only a length of exactly 0 is rejected; an unknown length (-1) is still downloaded.
			if (inputStream == null || conn.getContentLength() == 0) {
				Log.e("GuessActivity", "Download File Failed!");
				return res;
			}

			int ch;
			// Mode 0 is private mode, so the file is overwritten and read back by openFileInput in
			// loadQuestion.
			FileOutputStream fos = context.openFileOutput(filename, 0);
			byte[] buffer = new byte[4096];
			while ((ch = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, ch);
			}
			fos.close();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Returns false when there is no external storage or less than 100 KB free. These checks run
	 * after the connection is opened, and the file is written into the same folder
	 * showQuestionImage reads.
	 */
	private boolean downloadToSdCard(Context context, String url, String filename) {
		Log.i("GuessActivity", "download xml url = " + url);
		boolean res = false;
		try {
			URLConnection conn = NetworkUtils.openConnection(new URL(url));
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.connect();
			InputStream inputStream = conn.getInputStream();
			if (inputStream == null || conn.getContentLength() == 0) {
				Log.e("GuessActivity", "Download File Failed!");
				return res;
			}

			if (!isSdCardMounted()) {
				// 没有存储卡
				return res;
			} else if (getSdCardFreeKb() < 100) {
				// 没有100kb空间
				Log.e("GuessActivity", "checkSDCardFreeSpace: " + getSdCardFreeKb());
				return res;
			}

			String fileStoragePath = externalDataPath.replace("#Package#", context.getPackageName());
			File folder = new File(fileStoragePath);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			String fullPath = fileStoragePath + File.separator + filename;
			FileOutputStream fos = new FileOutputStream(fullPath);
			int ch;
			byte[] buffer = new byte[4096];
			while ((ch = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, ch);
			}
			fos.close();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	final void showCorrectDialog() {
		CountDialog dialog = new CountDialog(this, R.style.CustomProgressDialog);
		// The count shown is the current streak plus this correct answer; for example, a combo of
		// 2 shows 3.
		dialog.setCount(1 + questionCombo);
		dialog.setText(question.answer);
		dialog.inflateContent(R.layout.layout_guess_answer_ok);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.findViewById(R.id.bt_join_cancel).setOnClickListener(new ProgressCancelClickListener(this, dialog));
		// Cancelling the dialog, as opposed to tapping its button, is handled by a separate
		// listener.
		dialog.setOnCancelListener(new SkipQuestionCancelListener(this));
	}

	private void showNoMoreDialog() {
		CountDialog dialog = new CountDialog(this, R.style.CustomProgressDialog);
		dialog.inflateContent(R.layout.layout_guess_loading_cancel);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.findViewById(R.id.bt_loading_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
		// Tapping outside this dialog cancels it, and that cancel goes to the exit listener.
		dialog.setOnCancelListener(new ExitResultCancelListener(this));
	}

	final void showInfoDialog() {
		CountDialog dialog = new CountDialog(this, R.style.CustomProgressDialog);
		dialog.inflateContent(R.layout.layout_guess_error_report);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		dialog.findViewById(R.id.send).setOnClickListener(new GuessDismissClickListener(this, dialog));
	}

	final void showHintPopup() {
		try {
			int height = findViewById(R.id.bottombar).getHeight();
			// Any failure while preparing or showing the share sheet is caught and reported with a
			// toast instead of closing the screen.
			AnimationHelper.prepareShareView(this, findViewById(R.id.bottombar2), 0, 100, height);
			ShareDialog dialog = new ShareDialog(this, this, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} catch (Exception e) {
			Toast.makeText(this, R.string.share_no_app, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void showTipDialog() {
		CountDialog dialog = new CountDialog(this, R.style.CustomProgressDialog);
		dialog.inflateContent(R.layout.layout_guess_question_feedback);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		dialog.findViewById(R.id.feedback_send).setOnClickListener(new GuessHintClickListener(this, dialog));
	}

	/**
	 * A null title or message is left out. The cancel button has no listener, so it only dismisses
	 * the dialog.
	 */
	public static AlertDialog createAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener nextClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		builder.setPositiveButton(R.string.bt_ok, nextClick);
		builder.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}

	private void showDownloadPrompt() {
		CountDialog dialog = new CountDialog(this, R.style.CustomProgressDialog);
		dialog.inflateContent(R.layout.layout_guess_download_prompt);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		dialog.findViewById(R.id.bt_download).setOnClickListener(new GuessDownloadClickListener(this, dialog));
		dialog.findViewById(R.id.bt_return).setOnClickListener(new GuessDialogCancelClickListener(this, dialog));
		// Tapping outside is disabled, so only the two buttons or a back-key cancel close this
		// prompt.
		dialog.setOnCancelListener(new GuessDialogCancelListener(this));
	}

	final void showDownloadProgress() {
		// Stored in the static field and not cancellable; its key listener is the only way out
		// while a download runs.
		loadingDialog = LoadingDialog.show(this, R.style.CustomProgressDialog);
		loadingDialog.setMessage(getString(R.string.dialog_progress_guess_download));
		loadingDialog.setCancelable(false);
		loadingDialog.setOnKeyListener(new GuessDialogKeyListener(this));
		loadingDialog.show();
	}

	final void showExitDialog() {
		CountDialog dialog = new CountDialog(this, R.style.CustomProgressDialog);
		dialog.inflateContent(R.layout.layout_guess_exit_remind);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		dialog.findViewById(R.id.bt_exit_sure).setOnClickListener(new GuessConfirmClickListener(this, dialog));
		dialog.findViewById(R.id.bt_join_cancel).setOnClickListener(new GuessDialogCancelButtonListener(this, dialog));
	}

	/**
	 * Used before both reading and writing question images in external storage.
	 */
	final boolean isSdCardMounted() {
		String statu = Environment.getExternalStorageState();
		if (statu.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 when external storage is not mounted.
	 */
	final long getSdCardFreeKb() {
		long kb = 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(pathFile.getPath());
			long blocSize = statfs.getBlockSize();
			long availaBlocks = statfs.getAvailableBlocks();
			// Example: 4096-byte blocks with 50 free blocks give 204800 bytes, which is 200 KB.
			kb = (blocSize * availaBlocks) / 1024; //可用字节－>KB：
		}
		return kb;
	}

	/**
	 * Returns 1 for mobile, 2 for Wi‑Fi, and 0 for no active network or any other type.
	 */
	final int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (null != networkInfo) {

			int type = networkInfo.getType();

			if (type == ConnectivityManager.TYPE_MOBILE) {
				// mobile
				return 1;
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				// WIFI
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Stores the current time as the seed only on first entry with no seed, which switches
	 * loadSaveInfo to the shuffled order.
	 */
	public static void initSeedIfFirstEnter() {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		String seed = pref.getString("guess_question_seed", "0");
		boolean isFirstEnter = pref.getBoolean("guess_first_enter", true);
		if (isFirstEnter && seed.equals("0")) {
			Editor edit = pref.edit();
			edit.putBoolean("guess_first_enter", false);
			edit.putString("guess_question_seed", "" + System.currentTimeMillis());
			edit.commit();
		}
	}

	public static void startXmlRecordDownload() {
		String url = "http://guess.example/total/xmlRecord.xml";
		QuestionTotalLoader asyncTask = new QuestionTotalLoader();
		asyncTask.execute(new String[]{url});
	}

	/**
	 * True when questions remain locally or at least ten more can be downloaded. Example: server
	 * 70, downloaded 60, index 60: 60 < 60 fails, but 70 <= 70 passes.
	 */
	public static boolean hasMoreQuestions() {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		int hasTotal = pref.getInt("guess_question_server_total", 60);
		int downloadTotal = pref.getInt("guess_question_total", 60);
		int answerIndex = pref.getInt("guess_question_index", 0);

		// Uses the same 60 defaults as loadSaveInfo, so the result matches what the screen would
		// decide.
		if (answerIndex < downloadTotal || downloadTotal + 10 <= hasTotal) {
			return true;
		}
		return false;
	}

	public static void setQuestionSeed(String seed) {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("guess_question_seed", seed);
		edit.commit();
	}

	public static String getQuestionSeed() {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		return pref.getString("guess_question_seed", "0");
	}

	public static void setQuestionIndex(int index) {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putInt("guess_question_index", index);
		edit.commit();
	}

	public static int getQuestionIndex() {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		return pref.getInt("guess_question_index", 0);
	}

	/**
	 * Clears the order, totals and hint state but keeps the seed, the question index, coins and
	 * the first-enter flag.
	 */
	public static void resetProgress() {
		Context context = App.getInstance();
		SharedPreferences pref = context.getSharedPreferences("GuessPref", MODE_PRIVATE);
		Editor commitor = pref.edit();
		commitor.remove("guess_question_order");
		commitor.remove("guess_question_total");
		commitor.remove("guess_question_hint_num");
		commitor.remove("guess_question_hint_order");
		commitor.remove("guess_question_server_total");
		commitor.commit();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.guess_push_right_out);
		// Cancelling the range download also clears the shared static flag, so a new instance may
		// start a download again.
		if (downloadTask != null) {
			downloadTask.cancel(true);
			isDownloading = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses the application context, so the toast does not hold a reference to this screen.
	 */
	final void showToast(int strId) {
		Context context = App.getInstance();
		Toast.makeText(context, strId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onValueChanged(int valueID) {
		switch(valueID) {
			case 1:
				startActivity(new Intent(this, SinaEditActivity.class));
				break;
		}
		
	}
}

package com.dravinex.zqUtil.view.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravinex.zqUtil.misc.common;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.growUp.GrowthSystem;

/**
 * RelativeLayout that builds a vertical progress map. Three stacked background images are scaled
 * to the display width. Thirty-one level nodes and 24 achievement nodes are placed at fixed
 * source-pixel coordinates multiplied by that scale, and an avatar marker sits above the current
 * level. The constructor reads the level from GrowthSystem and computes the scale before building
 * views. refresh rereads level and achievement progress into the same views and moves the avatar.
 * The click listeners keep their popups in this class's package fields.
 */
public class Map extends RelativeLayout {

	/**
	 * Ratio of display width to the reference image width; for example, a 1080-pixel display and a
	 * 720-pixel image give 1.5.
	 */
	private float scale = 1.0f;

	private ImageView topView = null, middleView = null, bottomView = null;

	private Bitmap topBitmap = null, middleBitmap = null, bottomBitmap = null;

	private Bitmap topScaledBitmap = null, middleScaledBitmap = null,
			bottomScaledBitmap = null, extraBitmap = null;


	/**
	 * Sized to match the 31 level coordinates and the 0 to 30 loops.
	 */
	private LevelNode[] levelNodes = new LevelNode[31];

	private AchievementNode[] achievementNodes = new AchievementNode[24];

	/**
	 * Created by LevelClickListener on first tap and then reused.
	 */
	NodePopup levelPopup = null;

	NodePopup achievementPopup = null;

	GrowthSystem growth = null;

	private ImageView avatarView;

	private ProfileMarker profileHolder = null;

	/**
	 * Used as an index into levelPositions, so it must be 0 to 30.
	 */
	private int currentLevel;


	///////////////////////level////////////////////////
	//levels are in an order from bottom to the top
	private int[][] levelPositions = { 
			{ 196, 4225 }, { 350, 4115 }, { 530, 4047 }, { 595, 3885 },
			{ 545, 3695 }, { 377, 3620 }, { 225, 3520 }, { 165, 3340 },
			{ 215, 3154 }, { 386, 3077 }, { 546, 2981 }, { 583, 2793 },
			{ 463, 2656 }, { 283, 2596 }, { 162, 2444 }, { 145, 2260 },
			{ 269, 2118 }, { 448, 2058 }, { 559, 1904 }, { 504, 1719 },
			{ 338, 1641 }, { 183, 1540 }, { 142, 1354 }, { 268, 1209 },
			{ 446, 1150 }, { 565, 1002 }, { 517, 814 }, { 345, 737 },
			{ 192, 636 }, { 163, 445 }, { 282, 310 } };

	//////////////////////achievement//////////////////////////
	private int[][] achievementPositions = { 
			{ 384, 4320 }, { 640, 4145 },
			{ 103, 4080 }, { 400, 3950 }, { 280, 3765 }, { 330, 3385 },
			{ 95, 3230 }, { 480, 3200 }, { 650, 3090 }, { 75, 3060 },
			{ 330, 2875 }, { 55, 2475 }, { 335, 2420 }, { 455, 2255 },
			{ 120, 2080 }, { 315, 1835 }, { 545, 1500 }, { 310, 1495 },
			{ 450, 1355 }, { 100, 1220 }, { 285, 1050 }, { 175, 790 },
			{ 425, 620 }, { 60, 595 } };

	public Map(Context context) {
		this(context, null);
	}

	public Map(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Level and scale are read first because every view created in initViews depends on them.
		growth = GrowthSystem.getInstance();
		currentLevel = growth.getLevel();
		
		scale = computeScale();
		initViews();
	}

	public void recycleBitmaps() {
		common.recycleBitmap(topBitmap);
		common.recycleBitmap(topScaledBitmap);
		common.recycleBitmap(middleBitmap);
		common.recycleBitmap(middleScaledBitmap);
		common.recycleBitmap(bottomBitmap);
		common.recycleBitmap(bottomScaledBitmap);
		common.recycleBitmap(extraBitmap);
	}

	/**
	 * init views
	 */
	private void initViews() {
		// RelativeLayout draws children in the order they are added, so nodes and avatar added
		// after the backgrounds appear on top of them.
		initBackgrounds();
		initLevelNodes();
		initAchievementNodes();
		initAvatar();
	}

	private float computeScale() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the dimensions are decoded, without pixel memory; outWidth is all this method
		// needs.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), 2130838244, options);
		return 1.0f * App.getDisplayMetrics2().widthPixels / options.outWidth;
	}

	private void initBackgrounds() {
		topBitmap = BitmapFactory.decodeResource(getResources(),
				2130838245);
		topScaledBitmap = common.scaleBitmap(
				topBitmap, scale, true);
		topView = new ImageView(getContext());
		topView.setImageBitmap(topScaledBitmap);
		topView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Ids let the following image be laid out BELOW this one; the bottom view needs none
		// because nothing refers to it.
		topView.setId(1000);
		this.addView(topView);

		middleBitmap = BitmapFactory.decodeResource(getResources(),
				2130838246);
		middleScaledBitmap = common.scaleBitmap(
				middleBitmap, scale, true);
		middleView = new ImageView(getContext());
		middleView.setImageBitmap(middleScaledBitmap);
		middleView.setScaleType(ImageView.ScaleType.FIT_XY);
		middleView.setId(1001);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, topView.getId());
		middleView.setLayoutParams(params);
		this.addView(middleView);

		bottomBitmap = BitmapFactory.decodeResource(getResources(),
				2130838247);
		bottomScaledBitmap = common.scaleBitmap(
				bottomBitmap, scale, true);
		bottomView = new ImageView(getContext());
		bottomView.setImageBitmap(bottomScaledBitmap);
		bottomView.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, middleView.getId());
		bottomView.setLayoutParams(params);
		this.addView(bottomView);
	}

	private void initLevelNodes() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), 2130838147, options);
		// With currentLevel 3, nodes 0 to 3 show their images, 1 to 3 take clicks, node 0 never
		// does, and 4 to 30 show the locked image.
		for (int i=0;i<=30;i++){
			levelNodes[i] = new LevelNode(getContext());
			levelNodes[i].setLevel((i > currentLevel ? -1 : i));
			if (i>0 && i<=currentLevel){
				levelNodes[i].setOnClickListener(new LevelClickListener(this));
			}
			LayoutParams params = new LayoutParams((int) (scale * options.outWidth),
					(int) (scale * options.outHeight));
			// Margins centre the node on its coordinate; with scale 1.5, x 196 and width 60, left
			// is 1.5 × (196 − 30) = 249.
			params.leftMargin = (int) (scale * (levelPositions[i][0] - options.outWidth / 2));
			params.topMargin = (int) (scale * (levelPositions[i][1] - options.outHeight / 2));
			this.addView(levelNodes[i], params);
		}
	}

	private void initAchievementNodes() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), 2130837653,options);
		//default achievement initialization
		int[][] progressMatrix = AchievementManager.getInstance().buildProgressMatrix();
		for (int i=0;i<achievementPositions.length;i++){
			achievementNodes[i] = new AchievementNode(getContext());
			// Progress and total go in before setLevel, because setLevel picks the badge from
			// them.
			achievementNodes[i].setProgress(progressMatrix[i][0]);
			achievementNodes[i].setTotal(progressMatrix[i][1]);
			achievementNodes[i].setLevel(i);
			achievementNodes[i].setOnClickListener(new AchievementClickListener(this));
			LayoutParams params = new LayoutParams((int) (scale * options.outWidth),
					(int) (scale * options.outHeight));
			params.leftMargin = (int) (scale * (achievementPositions[i][0] - options.outWidth / 2));
			params.topMargin = (int) (scale * (achievementPositions[i][1] - options.outHeight / 2));
			this.addView(achievementNodes[i], params);
		}
	}

	private void initAvatar() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), 2130838570 , options);
		// Created only once; refresh calls this again just to reload the picture and move it.
		if (avatarView == null) {
			avatarView = new ImageView(getContext());
			avatarView.setBackgroundResource(2130838570);
			avatarView.setPadding(
					(int) (14 * scale),
					(int) (9 * scale),
					(int) (14 * scale),
					0);
			avatarView.setScaleType(ImageView.ScaleType.FIT_START);
			avatarView.setOnClickListener(new AvatarClickListener(this));
			this.addView(avatarView);
		}
		loadAvatar(getContext(),avatarView);
		avatarView.setVisibility(View.VISIBLE);
		LayoutParams params = new LayoutParams((int) (scale * options.outWidth),
				(int) (scale * options.outHeight));
		params.leftMargin = (int) (scale * (levelPositions[currentLevel][0] - options.outWidth / 2));
		// Places the marker 1.25 marker heights above the level centre; with y 4225 and height 80,
		// top is 4125 before scaling.
		params.topMargin = (int) (((levelPositions[currentLevel][1]  - options.outHeight*5/4)) * scale);
		avatarView.setLayoutParams(params);
	}
	
	/**
	 * Shows the session's head picture cropped to a circle, or a default image when there is none.
	 */
	public static void loadAvatar(Context context, ImageView view) {
		Bitmap avatar = GrowthSystem.getInstance().getSession().getHeadBitmap();
		if(avatar != null){
			Bitmap circleAvatar = circleCrop(avatar);
			view.setImageBitmap(circleAvatar);
		} else {// set default avatar
			view.setImageResource(2130838569);
		}
	}
	
	/**
	 * Draws an opaque circle on a transparent ARGB bitmap, then draws the avatar with SRC_IN so
	 * only pixels inside the circle remain. The radius is half the width; a 100×120 image gets a
	 * circle of radius 50 centred at (50, 60).
	 */
	public static Bitmap circleCrop(Bitmap avatar){
		Bitmap circleAvatar = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(),Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(circleAvatar); 
		
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, avatar.getWidth(), avatar.getHeight());

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		// Only the circle's opacity matters, because SRC_IN keeps the avatar's colours wherever
		// this circle was drawn.
		paint.setColor(0xFF424242);
		canvas.drawCircle(rect.width()/2, rect.height()/2, rect.width()/2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(avatar, rect, rect, paint);
		return circleAvatar;
	}

	/**
	 * Reuses the existing nodes instead of rebuilding them, and stops at index 23, the last
	 * achievement node.
	 */
	public void refresh() {
		this.currentLevel = GrowthSystem.getInstance().getLevel();
		for (int i=0;i<=30;i++){
			levelNodes[i].setLevel(i > currentLevel ? -1 : i);
			if (i>0 && i<=currentLevel){
				levelNodes[i].setOnClickListener(new LevelClickListener(this));
			}
		}
		int[][] progressMatrix = AchievementManager.getInstance().buildProgressMatrix();
		for (int i=0;i<achievementPositions.length;i++){
			if(i > 23)
				break;
			achievementNodes[i].setProgress(progressMatrix[i][0]);
			achievementNodes[i].setTotal(progressMatrix[i][1]);
			achievementNodes[i].setLevel(i);
			achievementNodes[i].invalidate();
		}
		initAvatar();

	}

	/**
	 * Also stores the freshly read level, then returns its node centre y in scaled pixels.
	 */
	public int getCurrentLevelY() {
		currentLevel = GrowthSystem.getInstance().getLevel();
		return (int) (scale * levelPositions[currentLevel][1]);
	}
}

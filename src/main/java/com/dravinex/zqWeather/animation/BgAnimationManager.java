/*
 * Builds and runs an animated weather background inside a given FrameLayout. A scene number picks
 * an XML resource; parseLayout walks it, creating views in a full-size RelativeLayout and
 * recording them by id, then attaching entry animations to views already recorded. Positions come
 * from a 720x1280 design grid and are scaled to the screen. Loading a scene first tears down the
 * previous one; startAnimations then plays what was attached, and listeners route taps outward.
 */
package com.dravinex.zqWeather.animation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.R;

public class BgAnimationManager {
	
	/**
	 * Handed to AnimView entries only while a scene loads, so it must be set before loadScene to
	 * reach them.
	 */
	private ViewClickListener clickListener;
	private Context context;
	private FrameLayout container;
	private DisplayMetrics metrics;
	private MainAniView mainView;
	public RelativeLayout rootLayout;
	/**
	 * Package-visible because BgClickListener reads it at tap time, so it may be set or replaced
	 * after a scene is loaded.
	 */
	ActionListener actionListener;
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Ratios of screen size to the 720x1280 design grid; on a 1080x1920 screen both are 1.5.
	 */
	private float scaleX;
	private float scaleY;
	
	/**
	 * Keyed by each view's XML id; only the animated view is stored, never its companion DropView,
	 * which lives only in rootLayout.
	 */
	private SparseArray<BaseAniView> views;//这用来记录所有的view对象以便于操作
	
	public BgAnimationManager(Context context,FrameLayout container) {
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		scaleX = metrics.widthPixels / 720f;
		scaleY = metrics.heightPixels / 1280f;
		this.container = container;
		
		// The manager takes over the container: whatever it held is removed and replaced by one
		// full-size RelativeLayout holding every scene view.
		rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.removeAllViews();
		container.addView(rootLayout);
		
		views = new SparseArray<BaseAniView>();
	}
	
	/**
	 * Returns only MainAniView and AnimView entries, in ascending id order since SparseArray keeps
	 * keys sorted; empty when no scene is loaded.
	 */
	public ArrayList getAnimViews(){
		ArrayList anis = new ArrayList();
		for(int i=0;i<views.size();i++){
			BaseAniView view = views.valueAt(i);
			if(view instanceof MainAniView || view instanceof AnimView){
				anis.add(view);
			}
		}
		return anis;
	}
	
	public void startAnimations(){
		for(int i =0;i< views.size();i++){
			BaseAniView aniView = views.valueAt(i);
			aniView.playAnimationSet();
		}
	}
	
	public void clearAnimations(){
		for(int i=0;i<views.size();i++){
			BaseAniView aniView = views.valueAt(i);
			aniView.clearAnimation();
		}
	}
	
	public void restartAnimViews(){
		for(int i=0;i<views.size();i++){
			BaseAniView view = views.valueAt(i);
			if(view instanceof AnimView){
				((AnimView)view).animateBack();
			}
		}
	}
	
	public void setClickListener(ViewClickListener listener){
		this.clickListener = listener;
	}
	
	/**
	 * Each scene number from 0 to 13 maps to one XML layout resource; any other value, such as -1,
	 * only clears the current scene and leaves the background empty.
	 */
	public void loadScene(int dravinexSceneType){
		switch (dravinexSceneType) {
		case 0:
			showScene(2131034125);
			break;
			
		case 1:
			showScene(2131034126);
			break;
			
		case 2:
			showScene(2131034112);
			break;
			
		case 3:
			showScene(2131034113);
			break;
			
		case 4:
			showScene(2131034119);
			break;
			
		case 5:
			showScene(2131034118);
			break;
			
		case 6:
			showScene(2131034117);
			break;
			
		case 7:
			showScene(2131034123);
			break;
			
		case 8:
			showScene(2131034120);
			break;
			
		case 9:
			showScene(2131034124);
			break;
			
		case 10:
			showScene(2131034122);
			break;
			
		case 11:
			showScene(2131034114);
			break;
			
		case 12:
			showScene(2131034121);
			break;
			
		case 13:
			showScene(2131034116);
			break;
			
		default:
			reset();
			break;
		}
	}
	
	private void showScene(int resId){
		// Clearing first keeps views from the previous scene off screen and out of the array, so
		// they get no new listeners.
		reset();
		parseLayout(resId);
		if(mainView != null){
			// Taps on the main view go through BgClickListener to whatever actionListener is set
			// at that moment.
			mainView.setClickListener(new BgClickListener(this));
		}
		for(int i=0;i<views.size();i++){
			BaseAniView view = views.valueAt(i);
			if(view instanceof AnimView){
				if(clickListener != null)
					((AnimView)view).setListener(clickListener);
			}
		}
	}

	/**
	 * Animations are cleared while the views are still in the array; only then are views removed
	 * from the layout and the array emptied.
	 */
	private void reset() {
		clearAnimations();
		rootLayout.removeAllViews();
		views.clear();
		mainView = null;
	}
	
	/**
	 * A view tag creates and records a view; an enter_ani tag attaches an animation. Lookup uses
	 * views already recorded, so an enter_ani must follow its view in the XML or it is dropped. On
	 * a parse or IO error the trace is printed and parsing stops, leaving views added so far on
	 * screen.
	 */
	private void parseLayout(int resId){
		XmlResourceParser parser = context.getResources().getXml(resId);
				
		try {
			while(parser.getEventType() != XmlResourceParser.END_DOCUMENT){
				if(parser.getEventType() == XmlResourceParser.START_TAG){
					String tag = parser.getName();
					LogUtil.e("BgAnimation", "Tag: " + tag);
					if(tag.equals("view")){
						// A missing id becomes 0; a repeated id replaces the earlier array entry
						// while the earlier view stays in the layout.
						int id = parser.getAttributeIntValue(null, "id", 0);
						int type = parser.getAttributeResourceValue(null, "type", 0);
						switch (type) {
						case R.id.view_main:
							DropView mainDrops = new DropView(context);
							mainView = new MainAniView(context);
							mainView.setDropView(mainDrops);
							readMainAttributes(mainView, parser);
							
							//MainAniView必须在雨滴view的上方
							rootLayout.addView(mainDrops);
							rootLayout.addView(mainView);
							views.put(id, mainView);
							break;
							
						case R.id.view_drop:
							DropView drops = new DropView(context);
							RainView rain = new RainView(context);							
							rain.setDropView(drops);
							readRainAttributes(rain,parser);
							rootLayout.addView(drops);
							rootLayout.addView(rain);
							
							views.put(id, rain);
							break;
							
						case R.id.view_single:
							BaseAniView baseAniView = new BaseAniView(context);
							readBaseAttributes(baseAniView, parser);
							rootLayout.addView(baseAniView);
							views.put(id, baseAniView);
							break;
							
						case R.id.view_widget:
							AnimView animView = new AnimView(context);
							readBaseAttributes(animView, parser);
							rootLayout.addView(animView);
							views.put(id, animView);
							break;

						default:
							LogUtil.e("BgAnimation", "type: " + type);
							break;
						}
					}else if(tag.equals("enter_ani")){
						parseEnterAnimation(parser);
					}
					
				}
				parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Missing attributes default to 0. x and w scale by scaleX, y by scaleY, and h also by scaleX:
	 * on 1080x2340 (scaleX 1.5, scaleY about 1.83), x=100, y=100, w=h=200 give 150, 182, 300, 300.
	 */
	private void readBaseAttributes(BaseAniView baseAniView, XmlResourceParser parser) {
		//读取公共的属性
		int resId = parser.getAttributeResourceValue(null, "resid", 0);
		int l = parser.getAttributeIntValue(null, "x", 0);
		int t = parser.getAttributeIntValue(null, "y", 0);
		int w = parser.getAttributeIntValue(null, "w", 0);
		int h = parser.getAttributeIntValue(null, "h", 0);

		baseAniView.setResourceId(resId);
		baseAniView.setBounds((int)(l * scaleX), (int)(t * scaleY), (int)(w * scaleX), (int)(h * scaleX));		
	}
	
	private void readRainAttributes(RainView rainView,XmlResourceParser parser){
		readBaseAttributes(rainView, parser);
		if(rainView.getDropView() != null){
			// The spawn area repeats the bounds just computed, so drops appear within the view's
			// own rectangle.
			int l = (int)(parser.getAttributeIntValue(null, "x", 0) * scaleX);
			int t = (int)(parser.getAttributeIntValue(null, "y", 0) * scaleY);
			int w = (int)(parser.getAttributeIntValue(null, "w", 0) * scaleX);
			int h = (int)(parser.getAttributeIntValue(null, "h", 0) * scaleX);
			rainView.getDropView().setSpawnArea(l, t, w, h);
		}
		int dropType = parser.getAttributeResourceValue(null, "droptype", 0);
		rainView.setRainType(dropType);
	}
	
	private void readMainAttributes(MainAniView mainView,XmlResourceParser parser){
		readRainAttributes(mainView, parser);
		// getAttributeValue returns null when tag is absent, so setMood can receive null.
		String mood = parser.getAttributeValue(null, "tag");
		mainView.setMood(mood);
	}
	
	private void parseEnterAnimation(XmlResourceParser parser){
		int viewId = parser.getAttributeIntValue(null, "id", 0);
		int animType = parser.getAttributeResourceValue(null, "type", 0);
		Animation ani =null;
		
		BaseAniView v = views.get(viewId);
		if(v != null){
			switch (animType) {
			case R.id.alpha:
				float ah_from = parser.getAttributeFloatValue(null, "from", 0.0f);
				float ah_to = parser.getAttributeFloatValue(null, "to", 1.0f);
				AlphaAnimation aa = new AlphaAnimation(ah_from, ah_to);
				ani = aa;
				break;
				
			case R.id.rotate:
				// A full turn about the view's own centre, repeated without end.
				RotateAnimation ra = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				ra.setRepeatCount(Animation.INFINITE);
				ani = ra;
				break;
				
			case R.id.translate:
				// All four values are fractions of the parent size: x_from=-1, x_to=0 slides the
				// view in from one parent width to the left.
				int fromXType = Animation.RELATIVE_TO_PARENT;
				int toXType = Animation.RELATIVE_TO_PARENT;
				int fromYType = Animation.RELATIVE_TO_PARENT;
				int toYType = Animation.RELATIVE_TO_PARENT;
				float fromXValue = parser.getAttributeFloatValue(null, "x_from", 0.0f);
				float toXValue = parser.getAttributeFloatValue(null, "x_to", 0.0f);
				float fromYValue = parser.getAttributeFloatValue(null, "y_from", 0.0f);
				float toYValue = parser.getAttributeFloatValue(null, "y_to", 0.0f);
				TranslateAnimation ta = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
				ani = ta;
				
			default:
				break;
			}
			
			if(ani != null){
				// Without a duration attribute the animation lasts 1 ms; without offset it starts
				// at once.
				ani.setDuration(parser.getAttributeIntValue(null, "duration", 1));
				ani.setStartOffset(parser.getAttributeIntValue(null, "offset", 0));
				// An absent or unknown interpolator leaves the platform default.
				switch (parser.getAttributeResourceValue(null, "interpolator", 0)) {
				case R.id.accelerate:
					ani.setInterpolator(new AccelerateInterpolator());
					break;
				case R.id.decelerate:
					ani.setInterpolator(new DecelerateInterpolator());
					break;
				case R.id.linear:
					ani.setInterpolator(new LinearInterpolator());
					break;
				case R.id.anticipate:
					ani.setInterpolator(new OvershootInterpolator());
					break;
					
				default:
					break;
				}
				
				v.addAnimation(ani);
			}
		}
	}

}

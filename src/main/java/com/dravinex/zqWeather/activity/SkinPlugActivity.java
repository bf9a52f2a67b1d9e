/*
 * Lets the user pick a widget skin, either the default built into the app or one of the plug-in
 * skins listed by a remote server. onCreate first starts a background fetch of the skin list. It
 * then parses any skin list string saved in shared preferences into skinItems and builds the list
 * view with its adapter. Choosing the default skin in the header updates AppSettings and refreshes
 * every widget. Through checkWidgetsAndPrompt, it then either returns RESULT_OK to a widget-adding
 * caller or warns when no suitable widget is placed.
 */
package com.dravinex.zqWeather.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.widget.WidgetBase;
import com.dravinex.zqWeather.widget.WidgetProvider2x1;
import com.dravinex.zqWeather.widget.WidgetProvider4x1;
import com.dravinex.zqWeather.widget.WidgetProvider4x2;

import java.io.File;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinPlugActivity extends BaseActivity implements View.OnClickListener{
	private ListView listView;
    ImageView headerImage;
    private AsyncTask<?, ?, ?> loadTask;
    /**
     * Toggled by the banner text, and the adapter is notified after each flip so rows can redraw
     * for the new mode.
     */
    boolean showPreview = true;
    private TextView toggleText;
    SkinPlugAdapter adapter;
	/**
	 * Keyed by each skin's position in the parsed JSON array, so parsing a list again replaces
	 * entries at the same indexes rather than adding more.
	 */
	SparseArray<SkinPlugItem> skinItems = new SparseArray<SkinPlugItem>();
	/**
	 * Set only when the launching intent carries enter_way "add_widget". It makes
	 * checkWidgetsAndPrompt return RESULT_OK instead of checking placed widgets.
	 */
	boolean fromAddWidget =false;
	
	/**
	 * Resolved against external storage when the class loads. The #Package# and #File# tokens are
	 * placeholders to be replaced before the path is used.
	 */
	public static final String skinApkPathTemplate = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android/data/#Package#/#File#.apk";

	SkinPlugItemHolder skinLoadCallback;
	 private ImageView tipCloseButton=null;
	 private RelativeLayout tipLayout=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_plug);		
		// Configures the shared ImageLoader singleton before the list and its adapter exist.
		initImageLoader (SkinPlugActivity.this);
		
		if (getIntent()!=null) {
			if (getIntent().getExtras() != null) {

				// Each level is null-checked so that a launch without extras, or with extras
				// lacking enter_way, leaves fromAddWidget false.
				if (getIntent().getExtras().getString("enter_way") != null) {
					if (getIntent().getExtras().getString("enter_way").equals("add_widget")) {
						fromAddWidget =true;
					}
				}
			}
		}
		// The network load runs in the background, while the stored list below is parsed
		// synchronously so skinItems is filled before initViews creates the adapter.
		fetchSkinList();	
		String skinPlugInf =loadSelectedSkin();
		if (skinPlugInf !=null ) {
			parseSkinList(skinPlugInf);
		}
		initViews();
	}
	
	private void fetchSkinList() {
		// Cancelling the previous task sends its result to onCancelled instead of onPostExecute,
		// so only the newest load can complete normally.
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		loadTask = new SkinPlugLoadTask(this).execute(
				"http://update.skinserver.example/WeatherSkin/skin.aspx");
	}	
	
	/**
	 * Stores the given string under key "skin" in the "skin_info" preferences, the same key
	 * loadSelectedSkin reads back.
	 */
	final void saveSelectedSkin(String skinApkPath) {
		Context context = App.getAppContext();
		SharedPreferences preferences = context.getSharedPreferences(
				"skin_info", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("skin", skinApkPath);
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		editor.commit();
	}   
    /**
     * Returns null when nothing has been saved under "skin", which onCreate treats as having no
     * stored list.
     */
    private String loadSelectedSkin(){
	  	Context context  = App.getAppContext();
		SharedPreferences preferences = context.getSharedPreferences(
				"skin_info", Context.MODE_APPEND);
    	return preferences.getString("skin", null);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is created in initViews during onCreate, which always runs before onResume,
		// so it is non-null here.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Each array element needs string fields name, package_name, preview_url and download_url.
	 * getString throws on a missing one, and the catch ends the loop while keeping earlier
	 * entries. For example, with three objects where the third lacks download_url, items 0 and 1
	 * are stored and the third is dropped. Malformed JSON stores nothing.
	 */
	public void parseSkinList(String skinsInfo){
		try {
			JSONArray jarray = new JSONArray(skinsInfo);
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jsonObject = jarray.getJSONObject(i);
				String skinName = jsonObject.getString("name");
				String skinPackage = jsonObject.getString("package_name");
				String iconUrl = jsonObject
						.getString("preview_url");
				String apkUrl = jsonObject.getString("download_url");
				SkinPlugItem skinItem = new SkinPlugItem (this);
				skinItem.skinId = i;
				skinItem.skinName = skinName;
				skinItem.packageName = skinPackage;
				skinItem.iconUrl = iconUrl;
				skinItem.apkUrl = apkUrl;
				skinItems.put(skinItem.skinId, skinItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化各个控件
	 */
	public void initViews() {
		// The back button, banner text, header row, widget button and tips close button all route
		// into this activity's onClick.
		findViewById(R.id.common_layout_back).setOnClickListener(this);
		toggleText = (TextView) findViewById(R.id.common_layout_banner);
		toggleText.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.skinplug_listview);
		View header = LayoutInflater.from(this).inflate(
				R.layout.item_skinplug_orginal_list, null);
		header.findViewById(R.id.skinplug_item_layout).setOnClickListener(this);
		header.findViewById(R.id.skinplug_widget_btn).setOnClickListener(this);
		// The header is added before setAdapter, which older Android versions require for
		// addHeaderView.
		listView.addHeaderView(header);
		headerImage = (ImageView) header
				.findViewById(R.id.skinplug_original_preview);
		listView.setFocusable(true);	
		adapter = new SkinPlugAdapter(this);
		listView.setAdapter(adapter);
		tipCloseButton =(ImageView)findViewById(R.id.common_tips_close);
		tipCloseButton.setOnClickListener(this);
		tipLayout =(RelativeLayout)findViewById(R.id.common_tips_container);
		
		// Visibility follows a persisted flag that the close button clears, so a dismissed tip
		// stays hidden on later visits.
		if(!AppSettings.getInstance().isSkinPlugTips()){
			tipLayout.setVisibility(View.GONE);
		}else{
			tipLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The header row selects the built-in skin: the app's own package, the default skin name
		// and widget position -1. It then redraws rows and widgets and passes -1 to mark the
		// default-skin case.
		case R.id.skinplug_item_layout:
			AppSettings.getInstance().setUsePackage(getPackageName());
			AppSettings.getInstance().setSkinPlug(getResources().getString(R.string.skin_default_name));
			AppSettings.getInstance().setWidgetPosition(-1);
			adapter.notifyDataSetChanged();
			WidgetBase.refreshAllWidgets();
			checkWidgetsAndPrompt(-1);
			break;
		case R.id.skinplug_widget_btn: 
			Intent intent = new Intent();
			intent.setClass(SkinPlugActivity.this, SettingsWidgetActivity.class);
			startActivity(intent);
			break;
		case R.id.common_layout_back:
			// Routed through onKeyDown so the on-screen back button and the hardware back key
			// share the cancel result and exit animation.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
					KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));	
			break;
		case R.id.common_layout_banner:
			if(showPreview){
				toggleText.setText(R.string.skinplug_previewrequire);
				showPreview = false;
			} else {
				toggleText.setText(R.string.skinplug_previewable);
				showPreview = true;
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.common_tips_close:
			tipLayout.setVisibility(View.GONE);
			AppSettings.getInstance().setSkinPlugTips(false);	
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Leaving with back reports RESULT_CANCELED to any caller waiting on a result.
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * skinIndex -1 means the default skin, and widget counts from the three providers decide the
	 * warning. The default skin with no widgets of any size gets the add-widget prompt. Any other
	 * index with no 4x2 widget gets the 4x2-only prompt, and otherwise nothing is shown. For
	 * example, the default skin with one 2x1 widget gives 0+1+0 = 1, so no dialog. Index 3 with
	 * two 4x1 widgets but no 4x2 gets the second dialog.
	 */
	void checkWidgetsAndPrompt(final int skinIndex) {
		// Callers from the add-widget flow get RESULT_OK, and the widget count check is skipped.
		if (fromAddWidget) {
			setResult(Activity.RESULT_OK);
			finishOrPrompt();
		} else {
			final AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(App.getAppContext());
			final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
					new ComponentName(App.getAppContext(),
							WidgetProvider2x1.class));
			final int[] largeAppWidgetIds = appWidgetManager.getAppWidgetIds(
					new ComponentName(App.getAppContext(),
							WidgetProvider4x1.class));
			final int[] appWidgetIds42 = appWidgetManager.getAppWidgetIds(
					new ComponentName(App.getAppContext(),
							WidgetProvider4x2.class));
			if (skinIndex == -1
					&& appWidgetIds.length + largeAppWidgetIds.length
							+ appWidgetIds42.length < 1) {
				new AlertDialog.Builder(SkinPlugActivity.this)
						.setTitle(R.string.common_tips)
						.setMessage(R.string.skinplug_add_widget)
						.setPositiveButton(R.string.skinplug_add_widget_btn,
								new SkinPlugDismissListener(SkinPlugActivity.this))
						.create().show();
			} else if (skinIndex != -1 && appWidgetIds42.length < 1) {
				new AlertDialog.Builder(SkinPlugActivity.this)
						.setTitle(R.string.common_widget_tips)
						.setMessage(R.string.skinplug_only_weather42)
						.setPositiveButton(R.string.skinplug_add_widget_btn,
								new SkinPlugCancelListener(SkinPlugActivity.this))
						.create().show();
			}
		}
	}
	/**
	 * A dialog-remind setting of 0 shows an exit dialog whose listener decides what follows. Any
	 * other value finishes at once.
	 */
	final void finishOrPrompt() {
		if (AppSettings.getInstance().getDialogRemind() == 0) {
			new AlertDialog.Builder(SkinPlugActivity.this)
					.setTitle(R.string.exit_dialog_title)
					.setMessage(R.string.exit_dialog_message)
					.setPositiveButton(R.string.ok,
							new SkinPlugExitListener(SkinPlugActivity.this))
					.show();
		} else {
			finish();
		}
	}
	
	 /**
	  * Static and applied to the global ImageLoader singleton, so this configuration is shared by
	  * every screen that uses the loader.
	  */
	 public  static void initImageLoader(Context context) {  
	        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();  
	        optionsBuilder.cacheInMemory(true);
	        optionsBuilder.cacheOnDisk(true);
	        // Subsamples by a whole-number factor while decoding to reduce bitmap memory.
	        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT); // 采样  
	        // No placeholder drawable is supplied for loading, failure or an empty URI.
	        optionsBuilder.showImageOnFail((Drawable) null);
	        optionsBuilder.showImageOnLoading((Drawable) null);
	        optionsBuilder.showImageForEmptyUri((Drawable) null);
	        // RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
	        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);   //设置图片的加载显示格式  
	        DisplayImageOptions finalDspOptions = optionsBuilder.build();  
	          
	        ImageLoaderConfiguration.Builder cfgBuilder = new ImageLoaderConfiguration.Builder(context);
	        // Weak references let the garbage collector reclaim cached bitmaps under memory
	        // pressure.
	        cfgBuilder.memoryCache(new WeakMemoryCache());
	        cfgBuilder.memoryCacheSize(2*1024*1024);
	        cfgBuilder.diskCacheFileCount(1000);
	        cfgBuilder.diskCacheSize(50 * 1024 * 1024);
	        cfgBuilder.defaultDisplayImageOptions(finalDspOptions);
	        ImageLoaderConfiguration cfg = cfgBuilder.build();
	          
	        ImageLoader.getInstance().init(cfg);  
	    }
	 /**
	  * Returns null when the package is not installed, so callers must check. GET_RECEIVERS also
	  * fills in the package's declared broadcast receivers.
	  */
	 public PackageInfo getSkinPackageInfo (String packageName){
		 PackageInfo packageInfo =null;
		 try {
			 packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.log("SkinPlugActivity", "skin was not installed!");
			}
		 return packageInfo;
	 }
}

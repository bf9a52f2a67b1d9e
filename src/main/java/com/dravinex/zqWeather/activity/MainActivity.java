/*
 * Runs the app's main screen. It shows a ViewPager with one inflated page per city in the shared
 * weather list, plus a sliding menu that holds a draggable city list and a city search grid, a
 * bottom five-day strip, a weather background animation and a flower overlay driven by the growth
 * system. onCreate wires the singletons, builds one page per list entry in list order, and then
 * sets up the list and search panels. onResume re-syncs the selected page with the stored city
 * index and redraws every page through refreshPage. Page position, weatherList index and pageViews
 * index must stay aligned, and addCityPage, movePage and removePage keep them so. Input is gated
 * by isDisabled, isOverlayBusy and overlayView, and ad slots named by letter fill page widgets
 * each time a page is refreshed.
 */
package com.dravinex.zqWeather.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.db.ta.sdk.NonStandardTm;
import com.dravinex.zqUtil.database.FestivalDatabase;
import com.dravinex.zqUtil.database.WeatherDb;
import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqUtil.misc.ConstellationUtils;
import com.dravinex.zqUtil.misc.LunarCalendar;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.misc.RatingInfo;
import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqUtil.misc.TaskManager;
import com.dravinex.zqUtil.view.CityPickGridView;
import com.dravinex.zqUtil.view.ExpView;
import com.dravinex.zqUtil.view.FontText;
import com.dravinex.zqUtil.view.MainParentLayout;
import com.dravinex.zqUtil.view.MainPullToRefresh;
import com.dravinex.zqUtil.view.MainScrollView;
import com.dravinex.zqUtil.view.SelectableCursorAdapter;
import com.dravinex.zqUtil.view.TrendView;
import com.dravinex.zqUtil.view.WeatherListAdapter;
import com.dravinex.zqUtil.view.dslv.DragSortListView;
import com.dravinex.zqUtil.view.map.Map;
import com.dravinex.zqUtil.view.slidingmenu.SlidingMenu;
import com.dravinex.zqWeather.AdInfo;
import com.dravinex.zqWeather.AdManager;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.Festival.AwardStore;
import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.FestivalNotifier;
import com.dravinex.zqWeather.NM;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.UpdateManager;
import com.dravinex.zqWeather.WeatherData;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.animation.BgAnimationManager;
import com.dravinex.zqWeather.dialog.AqiDetailDialog;
import com.dravinex.zqWeather.dialog.InfoDialog;
import com.dravinex.zqWeather.dialog.PromptDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.FlowerItem;
import com.dravinex.zqWeather.growUp.GrowthSystem;
import com.dravinex.zqWeather.service.UpdateService;
import com.dravinex.zqWeather.widget.WidgetBase;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.ExchangeViewManager;
import com.umeng.fb.c_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

/**
 * Most state lives in package-visible fields, and the many helper listeners and runnables here are
 * built with this activity as their argument, so one instance carries the whole screen.
 */
public class MainActivity extends ShareBaseActivity {
  /** 主界面是否处于前台 */
  public static boolean isResumed = false;

  static int[] viewLocation = new int[2];
  static int[] viewLocationAlt = new int[2];

  /** 是否处于排序(编辑)状态 */
  boolean isMultiSelect;
  boolean isBusy;

  /** 城市天气ViewPager */
  private ViewPager weatherPager;
  /** weatherPager的Adapter */
  private MainPagerAdapter pagerAdapter;
  // 天气背景
  private RelativeLayout backgroundLayout;
  // 节日层
  RelativeLayout festivalLayout;
  // 天气动画容器
  private FrameLayout animationContainer;
  // 编辑状态下的头部
  private View headerBackground;
  View headerCenter;
  private View headerRight;
  // 小花浮层
  RelativeLayout floatLayer;
  ImageView flowerImage;
  // 小花气泡
  View saidBubble;
  private TextView saidText;
  private View saidBubbleAlt;
  TextView statusText;
  // 底部天气预报面板
  View bottomPanel;
  View pageInfoView, contentView;
  View forecastView;
  private View forecastEmpty;
  // 动画相关
  BgAnimationManager weatherAnimation;
  AlphaFadeAnimation topAnimator;
  AlphaFadeAnimation headerAnimator;
  CityPickGridView cityPickGrid;
  // 城市搜索适配
  SelectableCursorAdapter cityAdapter;
  DragSortListView cityList;
  WeatherListAdapter weatherListAdapter;
  // 雷电效果
  ImageView sparkleView;
  // 截屏
  ImageView snapshotView;
  // 截图
  Bitmap snapshot;
  // 城市列表头部
  private View listHeader;
  private ImageView achievementIcon;
  private ImageView rankIcon;
  private ImageView shareIcon;
  private TextView achievementTitle;
  // 等级提示
  private TextView countBadge;
  // 城市列表快照view
  View contentSnapshotView;
  ImageView arrowIcon;
  // 搜索城市面板
  View cityPanel;
  // 搜索栏
  View searchPanel;
  EditText citySearchInput;
  ImageView searchToggle;
  TextView emptyHint;
  // 数据源切换
  private ImageView unitToggle;
  private ImageView celsiusIcon;
  private ImageView fahrenheitIcon;
  private TextView celsiusLabel;
  private TextView fahrenheitLabel;
  /** 雷电生成定时器 */
  private Timer sparkleTimer;
  Context context;
  SlidingMenu slidingMenu;
  // 根布局
  View rootLayout;
  // 内容布局
  View contentRoot;
  private DisplayMetrics displayMetrics;
  // 成就管理类
  AchievementManager achievementManager;
  AppSettings weatherManager;
  GrowthSystem growUpManager;
  // 所有城市列表
  ArrayList<WeatherData> weatherList;
  private RatingInfo lifeIndexData;
  // 更新状态广播
  private MainUpdateReceiver updateReceiver;
  Handler handler;
  // 所有页面的View
  ArrayList<View> pageViews;
  /** 上一次的天气界面的Page */
  int lastPage;
  /** 当前的天气界面的Page */
  int currentPage;
  int savedPage;
  /** 禁用所有用户操作 */
  boolean isDisabled = false;
  boolean pendingFlag = false;
  boolean pendingFlag2 = false;
  /**
   * Posted sixty seconds after each onResume and removed again in onPause, so it can only fire if
   * the screen stays in the foreground that long.
   */
  private Runnable refreshRunnable = new AchievementRunnable(this);
  // 引导层动画期间为true
  public boolean isOverlayBusy = false;
  public View overlayView = null;
  /**
   * Keyed by page position; any non-null value makes loadGdtBanner and loadMgBanner return at once
   * for that position, so a page is set up for a banner at most once.
   */
  HashMap<Integer, Integer> bannerLoaded = new HashMap<Integer, Integer>();
  /**
   * Keyed by page position like bannerLoaded; a non-null value makes both interstitial loaders
   * skip that page.
   */
  HashMap<Integer, Integer> interstitialLoaded = new HashMap<Integer, Integer>();
  boolean isSpecialMode = false;
  // 小花点击计数与下一次说话的计数
  int saidCounter = 0;
  /**
   * Both counters start at 0, so the very first tap on the flower already equals nextSayAt and
   * produces a full speech bubble.
   */
  int nextSayAt = 0;
  /**
   * Advances 1, 2, 3 and then wraps to 1, or to 0 when isSpecialMode is set. Value 0 shows the
   * alternate bubble instead of a text line. Starting from 0, the first speech uses 1, so the
   * sequence is 1,2,3,1,2,3 normally and 1,2,3,0,1,2,3,0 in special mode.
   */
  private int saidIndex = 0;
  private Random random = new Random();
  /**
   * Reset to 0 by startFlowerTimer just before growRunnable is posted, so each flower timer run
   * starts counting from the beginning.
   */
  int growStep = 0;
  Runnable growRunnable = new CountdownRunnable(this);
  /**
   * Public field names that updateLiving reads by reflection from weatherData.living. Entry i
   * pairs with view item_living(i+1), drawable main_living_item(i+1) and entry i of the living
   * label array. Order therefore matters, and the loop there expects nine names.
   */
  private String[] livingFieldNames = { "cold", "comfort", "clean_auto", "sports", "ultraviolet",
      "makeup", "air", "roadcondition", "umbrella", };

  /**
   * Drawable ids indexed by the stored constellation preference in updateLifeIndex, in step with
   * the constellation name array; the index used must be below twelve.
   */
  private final int[] weatherIconRes = { 2130837909, 2130837905, 2130837913, 2130837906, 2130837916,
      2130837910, 2130837908, 2130837911, 2130837917, 2130837912, 2130837915, 2130837914 };

  /**
   * Weather type of the current page's today entry, written by updateWeatherBackground and handed
   * to the background scene loader.
   */
  private int todayType = 0;
  /**
   * Set together with popupView by showGuideOverlay; popupView being non-null is what stops a
   * second guide popup from being added.
   */
  public boolean isPopupShowing = false;
  public View popupView = null;
  Handler uiHandler = new MainUiHandler(this);

  /**
   * Call order matters. loadInitialWeather may add the auto-locate city and reset currentPage, and
   * initSlidingMenu and initPager both read weatherList at currentPage, so they must follow it.
   * The list header lookups must run after inflation and before initListView, initCitySearch and
   * initBottomButtons, which use those fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903085);

    // Assigned first because checkUpdate and the init helpers below read this field rather than
    // using this.
    context = this;

    rootLayout = findViewById(R.id.rootLayout);
    contentRoot = findViewById(R.id.contentRoot);

    checkUpdate();

    initTencentStats(context);
    initUmeng(context);
    initAliContext(context);

    initGuess();

    initFestival();

    initWeatherCache();

    // initSplashAd records the splash flags and preloads an image ad into the cache.
    // loadSplashImage only shows an image that is already in the disk cache, so an image preloaded
    // on one launch normally appears on a later one.
    initSplashAd();

    loadSplashImage();

    displayMetrics = getResources().getDisplayMetrics();
    // 获取天气实体manager
    weatherManager = AppSettings.getInstance();

    // This is the manager's own list object, not a copy, so cities added, moved or removed through
    // the manager show up here at once, while pageViews has to be kept in step by hand.
    weatherList = weatherManager.cityList;

    // 获取成长系统manager
    growUpManager = GrowthSystem.getInstance();
    // Starts the flower's cycle (its alarm is lost on a reboot and never set on a first run).
    growUpManager.refreshFlowerAlarm();

    // 获取成就管理器
    achievementManager = AchievementManager.getInstance();

    // Early snapshot of the constellation data; updateLifeIndex loads it again and replaces this
    // field on every page refresh.
    lifeIndexData = ConstellationUtils.getInstance().loadConstellation();

    // 更新状态广播接收器
    updateReceiver = new MainUpdateReceiver(this);
    handler = new Handler();

    // lastPage starts equal to currentPage, so onResume moves the pager only when the stored city
    // index changes while another screen is on top.
    currentPage = weatherManager.getCityIndex();
    lastPage = currentPage;

    // May add the auto-locate city and reassign both page indices; after it, currentPage points at
    // an existing list entry for the menu and pager setup below.
    loadInitialWeather();

    initSlidingMenu();

    // 初始化viewpager
    initPager();

    // 加载节日层
    hideFestivalLayer();

    // 加载各页的交换广告
    for (int i = 0; i < pageViews.size(); i++) {
      // Runs after initPager has filled pageViews. Each position gets its own exchange ad view
      // when ad E allows it.
      loadExchangeAd(i);
    }

    // When the screen is opened from an air-quality push, the extra schedules RefreshRunnable
    // three seconds after creation.
    if (getIntent().getBooleanExtra("push_aqi", false)) {
      handler.postDelayed(new RefreshRunnable(this), 3000);
    }

    // Both runnables are posted on the UI handler; with the 500 ms one queued after the 4000 ms
    // one, it still runs first.
    handler.postDelayed(new MainUpdateRunnable(this), 4000);

    handler.postDelayed(new MainRefreshRunnable(this), 500);

    // checkDailyLogin decides whether today's login bonus message is shown at all.
    if (growUpManager.checkDailyLogin()) {
      int days = GrowthSystem.getInstance().getDailyStreak();
      // The second format value is five per streak day, capped at 25 once the streak reaches five
      // days. A 3-day streak gives 15, and a 7-day streak gives 25.
      String text = getString(2131165618, days, days >= 5 ? 25 : days * 5);
      ToastUtil.showText(context, text, Toast.LENGTH_SHORT).show();
    }

    // Math.abs also catches a clock set backwards. An updateDate of 0, as after
    // switchTemperatureUnit, always exceeds the five-minute threshold (300,000 ms) and starts an
    // update.
    WeatherData weatherInfo = weatherManager.getCurrentWeatherData();
    if (weatherInfo != null
        && (Math.abs(System.currentTimeMillis() - weatherInfo.updateDate) > 5 * 60 * 1000)) {
      // 如果上次天气更新时间大于5分钟，则重试一次
      UpdateManager.getInstance().startUpdate();
    }

    showAqiAdIcon();

    // Inflated without a parent and added as a list header here, before initListView sets the
    // adapter, since older ListView versions only accept headers added before setAdapter.
    listHeader = LayoutInflater.from(this).inflate(2130903115, null);
    cityList = (DragSortListView)findViewById(R.id.list_city);
    cityList.addHeaderView(listHeader);
    cityList.setFooterDividersEnabled(false);
    achievementIcon = (ImageView)listHeader.findViewById(R.id.imgv_achievement_prompt);
    rankIcon = (ImageView)listHeader.findViewById(R.id.icon_system_rank);
    shareIcon = (ImageView)listHeader.findViewById(R.id.icon_share);
    achievementTitle = (TextView)listHeader.findViewById(R.id.title_growth);

    countBadge = (TextView)listHeader.findViewById(R.id.count_aqi_level);

    // 城市列表的快照层,用于动画切换
    contentSnapshotView = findViewById(R.id.layout_city_content);

    arrowIcon = (ImageView)findViewById(R.id.icon_edit_city_list);
    snapshotView = (ImageView)findViewById(R.id.snapshot);
    cityPanel = findViewById(R.id.layout_city_manager);
    searchPanel = findViewById(R.id.layout_list_search);
    citySearchInput = (EditText)findViewById(R.id.et_search_input);
    searchToggle = (ImageView)findViewById(R.id.icon_slide_2_search);
    cityPickGrid = (CityPickGridView)findViewById(R.id.grid_all_city);
    emptyHint = (TextView)findViewById(R.id.text_empty_hint);

    unitToggle = (ImageView)findViewById(R.id.iv_temperature_unit);
    celsiusIcon = (ImageView)findViewById(R.id.imgb_temperature);
    fahrenheitIcon = (ImageView)findViewById(R.id.imgb_fahrenheit);
    celsiusLabel = (TextView)findViewById(R.id.txtv_temperature_unit);
    fahrenheitLabel = (TextView)findViewById(R.id.txtv_fahrenheit_unit);

    // Needs achievementIcon, rankIcon, shareIcon, snapshotView and the other lookups above, and
    // calls updateGrowUpView, which uses countBadge and listHeader.
    initListView();

    initCitySearch();

    initBottomButtons();
  }

  /**
   * Brings every page back in line with the stored settings: the city index, pull header
   * timestamps, lite or full layout, an ad-dependent tab item, the flower and the growth header.
   * refreshAllPages then redraws all page content and retries the ads.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // The warning notifications are cancelled and the weather notification is refreshed each time
    // the screen comes to the front.
    NM.cancelWarningNotifications(context);
    NM.refreshWeatherNotification(context);
    isResumed = true;

    LogUtil.e("MainActivity", "onResume");

    // 注册更新状态广播接收器
    registerUpdateReceiver();

    FestivalNotifier.getInstance().checkAndNotify();

    // Paired with removeCallbacks in onPause so at most one pending copy exists per foreground
    // period.
    handler.postDelayed(refreshRunnable, 60000);
    // 检查索引,viewpager是否需要刷新
    currentPage = weatherManager.getCityIndex();
    // Another screen may have changed the current city through the manager; the pager then scrolls
    // smoothly to the new index and the adapter is told to refresh.
    if (lastPage != currentPage) {
      lastPage = currentPage;
      weatherPager.setCurrentItem(currentPage, true);
      pagerAdapter.notifyDataSetChanged();
    }

    refreshCurrentPage();
    // Uses weatherManager.cityList at index i for page i, which relies on pageViews and the city
    // list having equal length and order.
    for (int i = 0; i < pageViews.size(); i++) {
      View cityView = pageViews.get(i);
      ((MainPullToRefresh)cityView.findViewById(R.id.pull_refresh)).setLastUpdated(
          weatherManager.cityList.get(i).updateDate, true);
      // Lite and full layouts overlap in the same page; INVISIBLE rather than GONE keeps the
      // hidden one's space, and the same choice is made when a page is created.
      if (weatherManager.isLiteMode()) {
        cityView.findViewById(R.id.view_full).setVisibility(View.INVISIBLE);
        cityView.findViewById(R.id.view_lite).setVisibility(View.VISIBLE);
      } else {
        cityView.findViewById(R.id.view_lite).setVisibility(View.INVISIBLE);
        cityView.findViewById(R.id.view_full).setVisibility(View.VISIBLE);
      }

      // This is the same condition that makes loadAppUrlAd return early: while ad F's remind time
      // has not passed and its item is downloaded, the second tab item is hidden.
      AdInfo ad = AdManager.getInstance().getAd("F");
      if (ad != null && System.currentTimeMillis() < ad.getNextRemindTime() && ad.hasDownloaded()) {
        cityView.findViewById(R.id.tab_content_item_second).setVisibility(View.GONE);
      }
    }
    // 更新小花
    refreshFlower(false);

    // 更新成就
    updateGrowUpView();
    // Also calls showBannerAd, loadIconAd and loadAppUrlAd for every page, so ads that failed
    // earlier get another try on each resume.
    refreshAllPages();
  }

  /**
   * Undoes what onResume set up: the receiver registration, the pending refreshRunnable and the
   * lightning timer. updateWeatherBackground recreates that timer when the current page's weather
   * type is 8.
   */
  @Override
  protected void onPause() {
    super.onPause();
    isResumed = false;
    LogUtil.e("MainActivity", "onPause");

    // Must balance registerUpdateReceiver from onResume; unregistering a receiver that is not
    // registered throws IllegalArgumentException.
    unregisterUpdateReceiver();
    handler.removeCallbacks(refreshRunnable);
    if (sparkleTimer != null) {
      sparkleTimer.cancel();
      sparkleTimer = null;
    }
    // The first-entry flag is cleared at the first pause. showIntroOverlay returns while it is
    // still set, so the intro overlay never appears during the very first session.
    if (weatherManager.isFirstEnterApp()) {
      weatherManager.markFirstEnterApp();
    }
  }

  /**
   * Checks run in order. isDisabled swallows every key. Menu only opens the sliding menu. Back
   * first closes an open menu, is swallowed while the intro overlay animates, dismisses a shown
   * overlay, and in sort mode scrolls the current page to the top. Only after all of these does it
   * fall through to the default handling.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // 禁止用户操作
    if (isDisabled) {
      return true;
    }

    if (keyCode == KeyEvent.KEYCODE_MENU) {
      if (!slidingMenu.isMenuShowing()) {
        slidingMenu.showMenu();
      }
      return true;
    }

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 菜单打开时先关闭菜单
      if (slidingMenu.isMenuShowing()) {
        slidingMenu.showContent();
        return true;
      }
      // 引导层动画期间，禁止操作页面
      else if (isOverlayBusy) {
        return true;
      }
      else if (overlayView != null) {
        hideIntroOverlay();
        return true;
      }
      // 处于排序状态
      else if (isMultiSelectMode()) {
        scrollToTop();
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * While the intro overlay animates, every touch is consumed. While the overlay is shown, the
   * first touch starts its fade-out and is consumed. Otherwise touches reach the views only when
   * isDisabled is false.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // 引导层动画期间，禁止控件操作和滑动
    if (isOverlayBusy) {
      return true;
    } else if (overlayView != null) {
      hideIntroOverlay();
    } else if (!isDisabled) {
      return super.dispatchTouchEvent(ev);
    }
    return true;
  }

  /** 开屏预载 */
  private void initSplashAd() {
    // Splash preferences live in the adPref file; adPrefSplash tells whether the splash comes from
    // an SDK (non-empty click URL) rather than from a cached image.
    SharedPreferences preferences = getSharedPreferences("adPref", 0);
    AdInfo adA = AdManager.getInstance().getAd("A");
    SharedPreferences.Editor editor = preferences.edit();
    if (adA != null && adA.isValid()) {
      Log.i("lihua", "splash " + adA.getClickUrl());
      // A non-empty click URL names the splash SDK. The previously stored name defaults to gdt, so
      // a first run whose click URL is gdt counts as unchanged.
      if (!adA.getClickUrl().equals("")) {
        editor.putBoolean("adPrefSplash", true);
        // SDK类型变化时重置下次展示时间
        if (!preferences.getString("adSplashSDK", "gdt").equals(adA.getClickUrl())) {
          // When the SDK name changes, ad_next_show_time_A in the separate ad preference file is
          // set to now, so the next show time starts over for the new source.
          SharedPreferences sp = App.getInstance().getSharedPreferences("ad", 0);
          SharedPreferences.Editor editor_ = sp.edit();
          editor_.putLong("ad_next_show_time_A", System.currentTimeMillis());
          editor_.commit();
        } else {
          // With an unchanged SDK, the next show time is saved only when WelcomeActivity reports
          // that its splash finished.
          if (WelcomeActivity.splashDone)
            adA.saveNextShowTime();
        }
        editor.putString("adSplashSDK", adA.getClickUrl());
        editor.commit();
      } else {
        // An image splash is preloaded into the image loader's cache with no listener, and its
        // next show time is saved now.
        ImageLoader.getInstance().loadImage(adA.getImgUrl(), (ImageLoadingListener)null);
        editor.putBoolean("adPrefSplash", false);
        adA.saveNextShowTime();
        editor.commit();
      }
    } else {
      editor.putBoolean("adPrefSplash", false);
      editor.commit();
    }
  }

  /**
   * Shows the full-screen splash image only for a valid image-type ad A (empty click URL) whose
   * image is already in the disk cache; in every other case the splash layout is hidden.
   */
  private void loadSplashImage() {
    View splashLayout = findViewById(R.id.splash_view);
    ImageView splashImage = (ImageView)findViewById(R.id.splash_image);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)splashImage.getLayoutParams();
    params.width = dm.widthPixels;
    // The height keeps a 720×1080 aspect ratio. A 720 px wide screen gets 1080 px, and a 1080 px
    // screen gets 1620 px.
    params.height = dm.widthPixels * 1080 / 720;
    AdInfo adA = AdManager.getInstance().getAd("A");
    if (adA != null && adA.isValid() && adA.getClickUrl().equals("")) {
      // Only a disk-cache hit shows the splash, so a missing image never leaves a blank splash
      // waiting on the network.
      if (ImageLoader.getInstance().getDiskCache().get(adA.getImgUrl()) != null) {
        splashLayout.setVisibility(View.VISIBLE);
        if (adA.getIsClick().equals("1"))
          splashImage.setOnClickListener(new AdClickListener(this, adA));
        ImageLoader.getInstance().displayImage(adA.getImgUrl(), splashImage,
            new AdImageLoadListener(this, splashLayout, adA));
        return;
      }
    }
    splashLayout.setVisibility(View.GONE);
  }

  /**
   * 静默更新<br>
   */
  private void checkUpdate() {
    // The check runs at most once every three days. The stored time defaults to 0, so a first
    // launch always starts UpdateService, and this method itself never writes updateTime.
    final SharedPreferences recordPref = context.getSharedPreferences("MyPref", 0);
    long lastCheckTime = recordPref.getLong("updateTime", 0);
    // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which still fits in an int before it is widened to
    // long for the comparison.
    if (Math.abs(System.currentTimeMillis() - lastCheckTime) >= 3 * 24 * 60 * 60 * 1000) {
      LogUtil.e("MainActivity", "checkUpdate");
      Intent updateIntent = new Intent(context, UpdateService.class);
      updateIntent.setAction("com.dravinex.updateapp.getinfo");
      updateIntent.putExtra("enter_way", "automatic");
      context.startService(updateIntent);
    }
  }

  private void initTencentStats(Context context) {
    com.tencent.stat.c.c(true);
    com.tencent.stat.c.a(false);

    com.tencent.stat.f.a(context, "onCreate", "");
  }

  private void initUmeng(Context context) {
    com.umeng.a.a_2.c(context);
    c_2 agent = new c_2(context);
    agent.c();
  }

  private void initAliContext(Context context) {
    AlimmContext.getAliContext().init(context);
  }

  private void initGuess() {
    GuessActivity.initSeedIfFirstEnter();
    GuessActivity.startXmlRecordDownload();
  }

  private void initFestival() {
    Festivalhandler.updateFestivals();
  }

  /**
   * Only asks AdManager to fetch ads; no weather data is touched here.
   */
  private void initWeatherCache() {
    AdManager.getInstance().fetchAds();
  }

  /** 初始化滑动菜单 */
  private void initSlidingMenu() {
    // Mode and touch mode are both 0; the close listener is what openSlideMenuPage and the menu
    // flows rely on when the menu shuts.
    slidingMenu = (SlidingMenu)findViewById(R.id.sliding_menu);
    slidingMenu.setMode(0);
    slidingMenu.setTouchModeAbove(0);
    slidingMenu.setOnClosedListener(new SlidingMenuCloseListener(this));

    // Reads the current city's background colour, so weatherList must already hold an entry at
    // currentPage, as loadInitialWeather arranges.
    slidingMenu.setBackgroundColor(weatherList.get(currentPage).getWeatherBgColor(
        weatherList.get(currentPage).getTodayIndex()));
  }

  /**
   * The activity start is deferred through runAfterClose, so the chosen page opens only after the
   * menu has finished closing.
   */
  public void openSlideMenuPage(Class<?> slideMenuPageClass, int tag_num) {
    slidingMenu.runAfterClose(new StartActivityAnimListener(this, slideMenuPageClass, tag_num));
  }

  public void closeMenuAndUnlock() {
    // While isDisabled is true, all keys and touches are swallowed. If the menu is not slid open,
    // the flag is cleared at once because there is nothing to animate.
    isDisabled = true;
    if (slidingMenu.isSlideOpen()) {
      slidingMenu.slideBack(new ActivityAnimResetListener(this));
    } else {
      isDisabled = false;
    }
  }

  /**
   * Posts MenuRefreshRunnable 400 ms later on the UI handler.
   */
  public void delayedRefresh() {
    handler.postDelayed(new MenuRefreshRunnable(this), 400);
  }

  /** 打开菜单 */
  public void openMenu() {
    slidingMenu.showMenu();
  }

  // 每天第一次进入应用获得小花，节日额外奖励只领取一次
  public static void awardDailyFlower(FestivalModel festivalModel) {
    // Posted to the main looper so the runnable runs on the UI thread whichever thread calls this
    // static method.
    new Handler(Looper.getMainLooper()).post(new ToastRunnable());
    GrowthSystem growUpManager = GrowthSystem.getInstance();
    // 今天第一次进入应用
    if (!DateUtils.isToday(AppSettings.getInstance().getDialogTime())) {
      // On the first visit of a day, 15 tokens are granted, plus five per festival award point if
      // that festival title has not been rewarded yet. A festival with award 2 gives 15 + 10 = 25
      // tokens.
      if (festivalModel == null) {
        growUpManager.addToken(15);
      } else {
        if (!AwardStore.hasAward(festivalModel.getTitle())) {
          AwardStore.addAward(festivalModel.getTitle());
          // AwardStore keeps rewarded titles, so each festival pays out once no matter how many
          // days or visits it spans.
          growUpManager.addToken(15 + festivalModel.getAward() * 5);
        }
      }
      AppSettings.getInstance().markDialogTime();
    }
    // 今天已进入过，只发放未领取的节日奖励
    else {
      if (festivalModel != null && !AwardStore.hasAward(festivalModel.getTitle())) {
        AwardStore.addAward(festivalModel.getTitle());
        // On later visits the same day, only a not-yet-rewarded festival pays, with no daily base:
        // award 2 gives 10 tokens.
        growUpManager.addToken(festivalModel.getAward() * 5);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.e("MainActivity", "onDestroy");
    // Ends the whole process when this screen is destroyed, unless UpdateService has an instance
    // that reports a download in progress.
    if (UpdateService.instance == null || !UpdateService.instance.isDownloading()) {
      System.exit(0);
    }
  }

  /** 切换顶部下拉状态 */
  final void updatePullState() {
    // 获取当前页的下拉偏移
    int y = ((MainPullToRefresh)pageViews.get(currentPage).findViewById(R.id.pull_refresh)).getHeaderHeight();
    // y is the current page's header height. Every page whose city is still queued for update
    // keeps its header pulled by that amount, or is left at offset 0 in sort mode, so all pages
    // show the same pull state; pages not in the queue get their header reset.
    for (int i = 0; i < pageViews.size(); i++) {
      View cityView = pageViews.get(i);
      if (UpdateManager.getInstance().isInQueue(weatherList.get(i).cityId)) {
        if (isMultiSelect) {
          ((MainPullToRefresh)cityView.findViewById(R.id.pull_refresh)).setHeaderOffset(0);
        } else {
          ((MainPullToRefresh)cityView.findViewById(R.id.pull_refresh)).setHeaderOffset(-y);
        }
      } else {
        ((MainPullToRefresh)cityView.findViewById(R.id.pull_refresh)).resetHeader();
      }
    }
  }

  /** 加载初始化的天气 */
  private void loadInitialWeather() {
    // Three cases. With a current city that has no cached data, an update starts. With cities but
    // no current entry, the data is cleared and an auto-locate city added. With an empty list,
    // only the auto-locate city is added. Either of the last two reloads both page indices from
    // the manager.
    if (weatherList.size() > 0) {
      // 获取当前界面的天气
      WeatherData weatherData = weatherManager.getCurrentWeatherData();
      if (weatherData != null) {
        // 如果天气缓存没有数据
        if (!weatherData.hasData) {
          UpdateManager.getInstance().startUpdate();
        }
      } else {
        weatherManager.clearWeatherData();
        weatherManager.addAutoLocateCity();
        lastPage = currentPage = weatherManager.getCityIndex();
      }
    } else {
      weatherManager.addAutoLocateCity();
      lastPage = currentPage = weatherManager.getCityIndex();
    }
  }

  /** 初始化天气View */
  private void initPager() {
    headerBackground = findViewById(2131624223);
    headerCenter = findViewById(2131624222);
    headerRight = findViewById(2131624224);
    weatherPager = (ViewPager)findViewById(R.id.weatherPager);
    weatherPager.setOnPageChangeListener(new WeatherPageChangeListener(this));

    pageViews = new ArrayList<View>();
    for (int i = 0; i < weatherList.size(); i++) {
      pageViews.add(createPageView());
    }

    // The adapter holds the same pageViews list object, so pages added or moved later are seen
    // after notifyDataSetChanged or after setAdapter is called again.
    pagerAdapter = new MainPagerAdapter(this, pageViews);
    weatherPager.setAdapter(pagerAdapter);
    // 切换天气界面
    weatherPager.setCurrentItem(currentPage, true);
    // 天气界面的背景
    backgroundLayout = (RelativeLayout)findViewById(R.id.viewMain_background);
    // 节日层
    festivalLayout = (RelativeLayout)findViewById(R.id.festival_notify);

    // 动画相关
    animationContainer = (FrameLayout)findViewById(R.id.weather_animation_container);
    topAnimator = new AlphaFadeAnimation(this, backgroundLayout);
    headerAnimator = new AlphaFadeAnimation(this, headerBackground);
    weatherAnimation = new BgAnimationManager(context, this.animationContainer);
    weatherAnimation.setActionListener(new AnimationEndCallback(this));
    weatherAnimation.setClickListener(new AnimationClickCallback(this));

    // 初始化底部容器
    bottomPanel = this.findViewById(R.id.bottom_panel);
    // pageInfoView, contentView and bottomPanel all point at one view, so a change through any of
    // these names affects the same panel.
    pageInfoView = contentView = bottomPanel;
    // 天气预报view
    forecastView = bottomPanel.findViewById(R.id.forecast);
    // 天气预报为空时的提示
    forecastEmpty = bottomPanel.findViewById(R.id.layer_empty);
    // Touches on the bottom panel are routed to MainTouchListener.
    bottomPanel.setOnTouchListener(new MainTouchListener(this));

    // 小花浮层
    floatLayer = (RelativeLayout)findViewById(R.id.bottom_float_layer);
    flowerImage = (ImageView)findViewById(R.id.sakura_image);
    saidBubble = findViewById(R.id.bubble_container);
    saidText = (TextView)findViewById(R.id.bubble_text);
    saidBubbleAlt = findViewById(R.id.bubble_container_alt);
    statusText = (TextView)findViewById(R.id.hint_overlay);

    // Tap and long press on the flower area go to their listeners; playFlowerAnimation is what
    // reacts on the screen.
    findViewById(R.id.layout_fado_sakura).setOnClickListener(new MainClickListener(this));
    findViewById(R.id.layout_fado_sakura).setOnLongClickListener(new MainLongClickListener(this));
    ((MainParentLayout)rootLayout).setChildViews(festivalLayout, animationContainer);
  }

  public void showIntroOverlay() {

    // No intro while the current city waits in the update queue, in sort mode, during the first
    // session, or once both the pull-down and slide-up guides have been seen.
    if (UpdateManager.getInstance().isCurrentCityQueued()) {
      return;
    }
    // 编辑模式下不显示
    if (isMultiSelect) {
      return;
    }

    if (weatherManager.isFirstEnterApp() || (weatherManager.isGuidePulldown() && weatherManager.isGuideSlideUp())) {
      return;
    }

    // The overlay is added to rootLayout at full size, so it covers the whole screen, and
    // dispatchTouchEvent treats any touch as a request to dismiss it.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    // 引导层动画过渡
    overlayView = LayoutInflater.from(context).inflate(2130903171, null);
    ((ViewGroup)rootLayout).addView(overlayView, params);
    AlphaAnimation enterAnim = new AlphaAnimation(0, 1);
    enterAnim.setDuration(300);
    overlayView.startAnimation(enterAnim);
    // isOverlayBusy stays true from here until FadeAnimationListener on the last stage runs, so
    // keys and touches are swallowed for the whole staged fade-in.
    isOverlayBusy = true;

    AlphaAnimation enterAnim2 = new AlphaAnimation(0, 1);
    // Stages are staggered: overlay 0 to 300 ms, hint_parent 1000 to 1300 ms, hint_text 2000 to
    // 2300 ms. The later two keep their end state through setFillAfter.
    enterAnim2.setStartOffset(1000);
    enterAnim2.setDuration(300);
    enterAnim2.setFillAfter(true);
    overlayView.findViewById(R.id.hint_parent).startAnimation(enterAnim2);

    AlphaAnimation enterAnim3 = new AlphaAnimation(0, 1);
    enterAnim3.setStartOffset(2000);
    enterAnim3.setDuration(300);
    enterAnim3.setFillAfter(true);
    overlayView.findViewById(R.id.hint_text).startAnimation(enterAnim3);
    // The listener is attached after startAnimation; that still takes effect because the animation
    // begins on a later frame.
    enterAnim3.setAnimationListener(new FadeAnimationListener(this));
  }

  public void hideIntroOverlay() {
    AlphaAnimation exitAnim = new AlphaAnimation(1, 0);
    exitAnim.setDuration(300);
    // Marked busy for the 300 ms fade so repeated touches don't start a second fade; callers check
    // overlayView is non-null before calling.
    isOverlayBusy = true;
    exitAnim.setAnimationListener(new HideOverlayListener(this));
    overlayView.startAnimation(exitAnim);
  }

  private void showBannerAd(int position) {
    AdInfo adD = AdManager.getInstance().getAd("D");
    if (adD != null && adD.isValid()) {
      Log.i("lihua", "banner " + adD.getClickUrl());
      // The click URL of ad D selects the banner source: gdt builds a banner view, mg only
      // installs a scroll listener, and any other value shows no banner.
      if (adD.getClickUrl().equals("gdt")) {
        loadGdtBanner(position);
      } else if (adD.getClickUrl().equals("mg")) {
        loadMgBanner(position);
      }
    }
  }

  private void loadGdtBanner(final int position) {
    final View cityView = pageViews.get(position);
    // A non-null entry in bannerLoaded for this position skips the whole setup, so the scroll view
    // is marked and the banner added only once.
    if (bannerLoaded.get(position) != null)
      return;
    FrameLayout bannerContainer = (FrameLayout)cityView.findViewById(R.id.banner_container);
    MainScrollView scrollView = (MainScrollView)cityView.findViewById(R.id.weather_infos);
    // Marks the scroll view as having a banner before the banner view exists, and the added scroll
    // listener is given the banner view for later refreshes.
    scrollView.setHasBanner(true);
    // The first string resource here is the same one loadGdtInterstitial passes; the second
    // differs per slot.
    BannerView bv = new BannerView(this, ADSize.BANNER, getString(2131165244),
        getString(2131165245));
    bv.setADListener(new BannerAdListener(this, scrollView, bannerContainer, position));
    bannerContainer.addView(bv);
    scrollView.addOnScrollListener(new BannerRefreshListener(this, scrollView, bv));
  }

  private void loadMgBanner(final int position) {
    final View cityView = pageViews.get(position);
    if (bannerLoaded.get(position) != null)
      return;
    FrameLayout bannerContainer = (FrameLayout)cityView.findViewById(R.id.banner_container);
    MainScrollView scrollView = (MainScrollView)cityView.findViewById(R.id.weather_infos);
    scrollView.setHasBanner(true);
    // Unlike the gdt path, no view is created here; MiiBannerListener receives the container and
    // position and works once the page scrolls.
    scrollView.addOnScrollListener(new MiiBannerListener(this, scrollView, bannerContainer, position));
  }

  private void loadIconAd(final int position) {
    final View cityView = pageViews.get(position);
    ImageView icon = (ImageView)cityView.findViewById(R.id.tab_content_item_third);
    AdInfo adI = AdManager.getInstance().getAd("I");
    if (adI != null && adI.isValid() && System.currentTimeMillis() > adI.getNextShowTime()) {
      if (adI.getIsClick().equals("1")) {
        icon.setOnClickListener(new CtripAdClickListener(this, position, adI));
      }
      ImageLoader.getInstance().displayImage(adI.getImgUrl(), icon, new ImageLoadListener(this, adI));
    }
  }

  private void loadAppUrlAd(final int position) {
    final View cityView = pageViews.get(position);
    ImageView generalIcon = (ImageView)cityView.findViewById(R.id.tab_content_item_second);
    ImageView guessIcon = (ImageView)cityView.findViewById(R.id.guess_icon);
    AdInfo adF = AdManager.getInstance().getAd("F");
    // Ad F is skipped while its next show time lies ahead, and also while its remind time lies
    // ahead for a downloaded item, the same case onResume hides.
    if (adF != null && adF.isValid() && System.currentTimeMillis() > adF.getNextShowTime()) {
      if (System.currentTimeMillis() < adF.getNextRemindTime() && adF.hasDownloaded()) {
        return;
      }
      if (adF.getIsClick().equals("1")) {
        Log.i("lihua", "appurl " + adF.getClickUrl());
        // gdt builds an interstitial and falls through to displayImage below, mg loads its own ad
        // and returns before displayImage, and any other URL gets a plain click handler. A
        // non-clickable ad F is never shown.
        if (adF.getClickUrl().equals("gdt")) {
          loadGdtInterstitial(position, generalIcon, guessIcon, adF);
        } else if (adF.getClickUrl().equals("mg")) {
          loadMgInterstitial(position, generalIcon, guessIcon, adF);
          return;
        } else {
          generalIcon.setOnClickListener(new AppPushClickListener(this, guessIcon, adF));
        }
      } else {
        return;
      }
      // Reached only for clickable non-mg ads; ImageAdLoadListener gets guessIcon to act on once
      // the image result arrives.
      ImageLoader.getInstance().displayImage(adF.getImgUrl(), generalIcon, new ImageAdLoadListener(this, adF, guessIcon));
    }
  }

  private void loadGdtInterstitial(final int position, ImageView generalIcon, final ImageView guessIcon, final AdInfo adInfo) {
    // One interstitial per page position; a non-null map entry means nothing new is built.
    if (interstitialLoaded.get(position) != null)
      return;
    // The same first string resource as loadGdtBanner; the icon click is what later triggers the
    // interstitial through AppAdClickListener.
    InterstitialAD iad = new InterstitialAD(this, getString(2131165244),
        getString(2131165246));
    iad.setADListener(new InterstitialAdListener(this, position, iad));
    generalIcon.setOnClickListener(new AppAdClickListener(this, iad, guessIcon, adInfo));
  }

  private void loadMgInterstitial(final int position, ImageView generalIcon, final ImageView guessIcon, final AdInfo adInfo) {
    if (interstitialLoaded.get(position) != null)
      return;
    NonStandardTm advertSetting = new NonStandardTm(this);
    // The string resource must hold a decimal integer, or Integer.parseInt throws
    // NumberFormatException here.
    advertSetting.loadAd(Integer.parseInt(getString(2131165242)));
    advertSetting.setAdListener(new NsTmAdListener(this, position, generalIcon, advertSetting, guessIcon, adInfo));
  }

  private void loadExchangeAd(int position) {
    View adViewLayout = pageViews.get(position).findViewById(R.id.tab_content_action_first);
    AdInfo adE = AdManager.getInstance().getAd("E");
    // The slot becomes visible and gets its exchange view only for a valid, clickable ad E;
    // otherwise its layout visibility is left untouched. Each display is tracked as an event
    // tagged E.
    if (adE != null && adE.isValid() && adE.getIsClick().equals("1")) {
      adViewLayout.setVisibility(View.VISIBLE);
      ExchangeViewManager mViewManager = new ExchangeViewManager(context, new ExchangeDataService("EXCHANGE_SLOT_ID"));
      mViewManager.addView(7, adViewLayout, new Object[0]);
      EventTracker.trackEvent39(context, "E");
    }
  }

  /**
   * Uses bubble_container_alt, the same view held as saidBubbleAlt, which playFlowerAnimation
   * shows when saidIndex is 0; here it is cast to ImageView to carry ad C.
   */
  private void showAqiAdIcon() {
    ImageView showAqiPromo_Icon = (ImageView)this.findViewById(R.id.bubble_container_alt);
    DisplayMetrics dm = this.getResources().getDisplayMetrics();
    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)showAqiPromo_Icon.getLayoutParams();
    // The size is fixed at 150×75 dp; at density 2.0 that is 300×150 px.
    para.width = (int)(150 * dm.density);
    para.height = (int)(75 * dm.density);
    AdInfo adC = AdManager.getInstance().getAd("C");
    if (adC != null && adC.isValid() && System.currentTimeMillis() > adC.getNextShowTime()) {
      if (adC.getIsClick().equals("1"))
        showAqiPromo_Icon.setOnClickListener(new AdWebClickListener(this, adC));
      ImageLoader.getInstance().displayImage(adC.getImgUrl(), showAqiPromo_Icon, new ImageLoadCompleteListener(this, adC));
    }
  }

  /** 创建一页城市天气View */
  private View createPageView() {
    // Every page is inflated from one layout. The lite or full choice mirrors onResume, and click
    // listeners are built once per page here while refreshPage only fills content.
    View cityView = LayoutInflater.from(context).inflate(2130903065, null);
    if (weatherManager.isLiteMode()) {
      cityView.findViewById(R.id.view_full).setVisibility(View.INVISIBLE);
      cityView.findViewById(R.id.view_lite).setVisibility(View.VISIBLE);
    } else {
      cityView.findViewById(R.id.view_lite).setVisibility(View.INVISIBLE);
      cityView.findViewById(R.id.view_full).setVisibility(View.VISIBLE);
    }
    cityView.findViewById(R.id.city_name).setOnClickListener(new ScrollRefreshClickListener(this, cityView));
    cityView.findViewById(2131624117).setOnClickListener(new RefreshClickListener(this));
    cityView.findViewById(2131624122).setOnClickListener(new SlideAnimationClickListener(this, cityView.findViewById(R.id.adLayout)));
    cityView.findViewById(R.id.warningParent).setOnClickListener(new AqiDialogClickListener(this));
    cityView.findViewById(R.id.weatherWarningParent).setOnClickListener(new WarningDialogClickListener(this));
    cityView.findViewById(R.id.tab_content_action_first_one).setOnClickListener(new TabZeroClickListener(this));
    cityView.findViewById(R.id.tab_content_action_first_two).setOnClickListener(new TabOneClickListener(this));
    cityView.findViewById(R.id.tab_content_action_first_three).setOnClickListener(new TabTwoClickListener(this));
    // 各栏目的“更多”链接加下划线
    ((TextView)cityView.findViewById(R.id.weather_infos).findViewById(2131624080)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    ((TextView)cityView.findViewById(R.id.weather_infos).findViewById(2131624080)).getPaint().setAntiAlias(true);
    // The three "more" links sit inside weather_infos; each gets an underline plus anti-aliasing
    // and its own web listener, and showLoadingState hides the same three views.
    cityView.findViewById(R.id.weather_infos).findViewById(2131624080).setOnClickListener(new ForecastWebClickListener(this));
    ((TextView)cityView.findViewById(R.id.weather_infos).findViewById(2131624110)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    ((TextView)cityView.findViewById(R.id.weather_infos).findViewById(2131624110)).getPaint().setAntiAlias(true);
    cityView.findViewById(R.id.weather_infos).findViewById(2131624110).setOnClickListener(new HourlyWebClickListener(this));
    ((TextView)cityView.findViewById(R.id.weather_infos).findViewById(2131624097)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    ((TextView)cityView.findViewById(R.id.weather_infos).findViewById(2131624097)).getPaint().setAntiAlias(true);
    cityView.findViewById(R.id.weather_infos).findViewById(2131624097).setOnClickListener(new LivingIndexClickListener(this));
    ((MainScrollView)cityView.findViewById(R.id.weather_infos)).addOnScrollListener(new ScrollSyncListener(this));
    ((MainPullToRefresh)cityView.findViewById(R.id.pull_refresh)).setOnRefreshListener(new PullRefreshHandler(this));
    return cityView;
  }

  /** 隐藏节日层控件 */
  private void hideFestivalLayer() {
    // The festival layer starts hidden; FestivalResultListener is registered here so a later
    // result can call showFestival.
    festivalLayout.setVisibility(View.GONE);
    FestivalNotifier.getInstance().setListener(new FestivalResultListener(this));
  }

  /**
   * 显示节日层
   * 
   * @param type
   *          节日类型 1节日 2节气
   */
  void showFestival(final int type, final FestivalModel festivalModel) {
    // Both the icon and its background open the guess flow with the same type, so a tap anywhere
    // on the badge behaves the same.
    ImageView icon = (ImageView)festivalLayout.findViewById(R.id.share_image);
    ImageView background = (ImageView)festivalLayout.findViewById(R.id.share_image_background);
    icon.setOnClickListener(new FestivalGuessClickListener(this, type));
    background.setOnClickListener(new FestivalGuessClickListener(this, type));
    // Type 1 uses the festival's own image if it loads and a fixed drawable otherwise, with no
    // background; type 2 uses fixed icon and background drawables.
    if (type == 1) {
      Bitmap bitmap = null;
      if (festivalModel != null) {
        bitmap = Festivalhandler.loadBitmap(festivalModel.getIndexImg());
      }
      if (bitmap != null) {
        // The bitmap is scaled by density / 2. A 200 px image at density 3.0 becomes 300 px, and
        // at density 2.0 it stays 200 px.
        icon.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * displayMetrics.density / 2)
          , (int) (bitmap.getHeight() * displayMetrics.density / 2), true));
      } else {
        icon.setImageResource(2130837734);
      }
      background.setBackgroundResource(0);
    } else if (type == 2) {
      icon.setImageResource(2130837733);
      background.setBackgroundResource(2130837737);
    }

    // The slide-in runs only when the layer was not visible yet, so a repeated call swaps images
    // without replaying the animation.
    if (festivalLayout.getVisibility() != View.VISIBLE) {
      festivalLayout.setVisibility(View.VISIBLE);

      // Slides up from one parent height below to its place, waits one second and takes 1.8 s;
      // setFillBefore keeps it off screen during the wait.
      TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
          Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f);
      ta.setInterpolator(new AccelerateDecelerateInterpolator());
      ta.setFillBefore(true);
      ta.setStartOffset(1000); // 延迟加载
      ta.setDuration(1800);

      festivalLayout.startAnimation(ta);
    }

  }

  private void onQuestionAnswered(final int tokenNum, final int questionNum) {
    FestivalNotifier.markHourSlot(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    festivalLayout.setVisibility(View.GONE);
    // The +tokens text floats from the top of the festival icon, read after the layer is already
    // GONE, so it reflects the last laid-out position.
    showFloatText(2130838050, tokenNum, festivalLayout.findViewById(R.id.share_image).getTop());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    com.tencent.tauth.c.a(requestCode, resultCode, data, null);

    // Request 0 is the festival question result, 2 hides the festival layer, 3 refreshes the
    // experience views, and 1 closes the menu and clears isDisabled.
    if (requestCode == 0) {
      if (data != null) {
        int questionNum = data.getIntExtra("question_num", -1);
        int tokenNum = data.getIntExtra("token_num", -1);

        // Both extras default to -1, so a result missing either of them changes nothing.
        if (tokenNum != -1 && questionNum != -1) {
          onQuestionAnswered(tokenNum, questionNum);
        }
      }
    } else if (requestCode == 2) {
      festivalLayout.setVisibility(View.GONE);
    } else if (requestCode == 3) {
      refreshExpViews();
    } else if (requestCode == 1) {
      // 关闭菜单
      closeMenuAndUnlock();
    }
  }

  void showFloatText(int icon, int text, int topMargin) {
    TextView textView = new TextView(context);
    Drawable drawable = getResources().getDrawable(icon);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    textView.setCompoundDrawables(drawable, null, null, null);
    textView.setText("+" + text);
    textView.setTextColor(0xffffffff);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
    textView.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The label is centred horizontally on floatLayer at the given top margin, in floatLayer's
    // coordinates.
    params.topMargin = topMargin;
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    textView.setLayoutParams(params);
    floatLayer.addView(textView, params);

    // Moves up by a tenth of the parent's height over 1.5 s while fading; the two animations share
    // one decelerate interpolator in the set.
    TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -0.1f);

    AlphaAnimation aa = new AlphaAnimation(2f, 0f);

    AnimationSet as = new AnimationSet(true);
    as.setInterpolator(new DecelerateInterpolator());
    as.addAnimation(ta);
    as.addAnimation(aa);
    as.setDuration(1500);
    // RemoveViewAnimationListener gets the label, so each label added to floatLayer is tied to the
    // end of its own animation.
    as.setAnimationListener(new RemoveViewAnimationListener(this, textView));
    textView.startAnimation(as);
  }

  /** 小花冒泡动画 */
  final void playFlowerAnimation() {
    // A full speech only happens when the tap counter reaches nextSayAt; all other taps get a
    // small bubble pop and a short bounce.
    if (saidCounter == nextSayAt) {
      // The next speech comes 9 to 14 taps later. If this speech is at tap 0 and nextInt returns
      // 2, the next one is at tap 11.
      nextSayAt += random.nextInt(6) + 9;

      // Index 0 shows the image bubble and hides the text; 1 to 3 show a random line from the
      // flower's own array.
      if (saidIndex < 3) {
        saidIndex++;
      } else {
        saidIndex = isSpecialMode ? 0 : 1;
      }
      if (saidIndex == 0) {
        saidBubbleAlt.setVisibility(View.VISIBLE);
        saidText.setVisibility(View.GONE);
      } else {
        saidText.setVisibility(View.VISIBLE);
        saidBubbleAlt.setVisibility(View.GONE);

        // The array name depends on the flower type, for example flower_said_2; getIdentifier
        // returns 0 for a missing name, so each type needs its array.
        String resName = "flower_said_" + growUpManager.getFlowerType();
        int arrayRes = getResourceIdByType(resName, "array");
        String[] saidArr = getResources().getStringArray(arrayRes);
        String text = saidArr[random.nextInt(saidArr.length)];
        saidText.setText(text);
      }

      // The bubble pops from 60% size at its centre while rising from 40% of its height below, in
      // 150 ms with overshoot.
      Animation scaleAnim = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

      Animation moveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
          Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.4f,
          Animation.RELATIVE_TO_SELF, 0f);

      AnimationSet animationSet = new AnimationSet(true);
      animationSet.addAnimation(scaleAnim);
      animationSet.addAnimation(moveAnim);
      animationSet.setDuration(150);
      animationSet.setInterpolator(new OvershootInterpolator());
      animationSet.setAnimationListener(new FadeOutAnimationListener(this));

      saidBubble.setVisibility(View.VISIBLE);
      saidBubble.clearAnimation();
      saidBubble.startAnimation(animationSet);

      // 底部小花向上拉伸然后缩短
      ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 0.8f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
      scale.setDuration(400);
      scale.setInterpolator(new CycleInterpolator(2));

      flowerImage.clearAnimation();
      flowerImage.startAnimation(scale);
    } else {
      // For taps without speech, the bubble pops from 90% only and the flower bounces once in 300
      // ms, not twice in 400 ms.
      ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      scaleAnim.setDuration(150);
      scaleAnim.setInterpolator(new OvershootInterpolator());
      scaleAnim.setAnimationListener(new FadeOutHideListener(this));

      saidBubble.setVisibility(View.VISIBLE);

      saidBubble.clearAnimation();
      saidBubble.startAnimation(scaleAnim);

      // 底部小花向上拉伸然后缩短
      ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 0.8f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
      scale.setDuration(300);
      scale.setInterpolator(new CycleInterpolator(1));

      flowerImage.clearAnimation();
      flowerImage.startAnimation(scale);
    }
    saidCounter++;

  }

  void refreshFlower(boolean allowAnimation) {
    flowerImage.clearAnimation();
    // Flower state -1 hides the flower, 0 shows the A icon and starts the grow timer, and 1 shows
    // the B icon; any other state leaves the image as it was.
    switch (growUpManager.getFlowerState()) {
      case -1: {
        flowerImage.setVisibility(View.GONE);
        break;
      }
      case 0: {
        // Each call with state 0 posts growRunnable again three seconds later.
        startFlowerTimer();
        flowerImage.setVisibility(View.VISIBLE);
        flowerImage.setImageResource(FlowerItem.FLOWER_ICONS_A[growUpManager.getFlowerType()]);
        break;
      }
      case 1: {
        flowerImage.setVisibility(View.VISIBLE);
        flowerImage.setImageResource(FlowerItem.FLOWER_ICONS_B[growUpManager.getFlowerType()]);
        break;
      }

      default:
        break;
    }
    // With animation, the flower fades in over 800 ms and a frame animation drawable starts on
    // flower_light; without it, only the image and visibility change.
    if (allowAnimation) {
      AlphaAnimation aa = new AlphaAnimation(0f, 1f);
      aa.setDuration(800);
      aa.setFillBefore(true);

      flowerImage.startAnimation(aa);

      AnimationDrawable reactBgAnimation = (AnimationDrawable)getResources().getDrawable(
          2130837759);
      findViewById(R.id.flower_light)
          .setBackgroundDrawable(reactBgAnimation);

      reactBgAnimation.start();
    }
  }

  private void startFlowerTimer() {
    // growStep is reset before growRunnable is posted, so growRunnable always begins from step 0.
    growStep = 0;
    handler.postDelayed(growRunnable, 3000);
  }

  /**
   * Refreshes every page in pageViews order, which must match weatherList index by index.
   */
  private void refreshAllPages() {
    for (int i = 0; i < pageViews.size(); i++) {
      refreshPage(i);
    }
  }

  /** 刷新一页的所有组件 */
  final void refreshPage(int position) {
    // Fills all content first and loads the ad slots last, so page content does not depend on how
    // the ads turn out.
    updateCityName(position);
    updateTemperature(position);
    updateDateWeather(position);
    updateLiteWeather(position);
    updateAqi(position);
    updateWarning(position);
    updateServiceTags(position);
    updateForecast(position);
    updateSixHours(position);
    updateLiving(position);
    updateLifeIndex(position);

    // Called on every refresh; the per-position map checks and time checks in the loaders keep
    // repeated calls from stacking banners or interstitials.
    showBannerAd(position);
    loadIconAd(position);
    loadAppUrlAd(position);
  }

  /** 显示城市名称 */
  final void updateCityName(int pageIndex) {
    // Auto-located cities show the resolved city name once known, otherwise one of two status
    // strings depending on whether an update is running; the locate icon is shown only for them.
    View currentCity = pageViews.get(pageIndex);
    TextView cityName = (TextView)currentCity.findViewById(R.id.city_name);
    View locateIcon = currentCity.findViewById(R.id.location_icon);
    WeatherData weather = weatherList.get(pageIndex);
    if (weather.isAutoLocate()) {
      if (weather.relCity != null) {
        cityName.setText(weather.getRelCity());
      } else {
        if (UpdateManager.getInstance().isUpdating()) {
          cityName.setText(2131165632);
        }
        else {
          // When location failed, the menu is closed and this is the only city, the menu opens
          // after one second so a city can be picked.
          if (!slidingMenu.isMenuShowing() && weatherList.size() <= 1) {
            handler.postDelayed(new MenuOpenRunnable(this), 1000);
          }
          cityName.setText(2131165631);
        }
      }
      locateIcon.setVisibility(View.VISIBLE);
    } else {
      cityName.setText(weather.getRelCity());
      locateIcon.setVisibility(View.GONE);
    }
  }

  /** 显示气温 */
  private void updateTemperature(int position) {
    // Pages hold two current-temperature views and a max/min pair; all are shown or hidden
    // together, with INVISIBLE keeping the layout in place.
    View cityView = pageViews.get(position);
    FontText currentTemp = (FontText)cityView.findViewById(R.id.current_temp);
    FontText currentTempAlt = (FontText)cityView.findViewById(R.id.current_temp_alt);
    FontText tempMax = (FontText)cityView.findViewById(R.id.temp_max);
    FontText tempMin = (FontText)cityView.findViewById(R.id.temp_min);
    View temp_bar_room = cityView.findViewById(R.id.temp_bar_room);
    View temp_bar_room_alt = cityView.findViewById(R.id.temp_bar_room_alt);


    // New click listeners are attached on each refresh, replacing earlier ones; showLoadingState
    // turns clickability off during an update.
    currentTemp.setOnClickListener(new IndexWebClickListener(this));
    currentTempAlt.setOnClickListener(new HomeWebClickListener(this));

    WeatherData weatherData = weatherList.get(position);
    // 当前温度
    int curTemperature = weatherData.getCurTemp();
    // 9999 表示没有温度数据
    if (weatherData.hasData && curTemperature != 9999) {
      // Max and min come from the weather entry at today's index, not from the first forecast
      // entry.
      int weatherIndex = weatherData.getTodayIndex();
      WeatherData.Weather todayWeather = weatherData.getWeather(weatherIndex);
      int maxTemperature = todayWeather.getMaxTemperature();
      int minTemperature = todayWeather.getMinTemperature();
      currentTemp.setVisibility(View.VISIBLE);
      currentTempAlt.setVisibility(View.VISIBLE);
      temp_bar_room.setVisibility(View.VISIBLE);
      temp_bar_room_alt.setVisibility(View.VISIBLE);
      tempMax.setVisibility(View.VISIBLE);
      tempMin.setVisibility(View.VISIBLE);

      currentTemp.setText(String.valueOf(curTemperature));
      currentTempAlt.setText(String.valueOf(curTemperature));
      tempMax.setText(String.valueOf(maxTemperature));
      tempMin.setText(String.valueOf(minTemperature));
    } else {
      currentTemp.setVisibility(View.INVISIBLE);
      currentTempAlt.setVisibility(View.INVISIBLE);
      temp_bar_room.setVisibility(View.INVISIBLE);
      temp_bar_room_alt.setVisibility(View.INVISIBLE);
      tempMax.setVisibility(View.INVISIBLE);
      tempMin.setVisibility(View.INVISIBLE);
    }

    // 体感温度
    TextView feel_temp = (TextView)cityView.findViewById(R.id.feel_temp);
    // A null feels-like value hides the line; otherwise it is formatted into a string resource.
    String feelsLiketemp = weatherData.getFeelTemp();
    if (feelsLiketemp != null) {
      feel_temp.setVisibility(View.VISIBLE);
      feel_temp.setText(getString(2131165666, feelsLiketemp));
    } else {
      feel_temp.setVisibility(View.INVISIBLE);
    }
  }

  /** 显示日期和天气 */
  private void updateDateWeather(int position) {
    View cityView = pageViews.get(position);
    TextView dateText = (TextView)cityView.findViewById(R.id.date_text);
    TextView weatherText = (TextView)cityView.findViewById(R.id.weather_text);
    TextView windDirText = (TextView)cityView.findViewById(R.id.wind_dir_text);

    WeatherData weatherData = weatherList.get(position);
    if (weatherData.hasData) {
      Calendar c = Calendar.getInstance();
      // Calendar months start at 0, so one is added: January gives 1. The date comes from the
      // device clock, not from the weather data.
      int month = c.get(Calendar.MONTH) + 1;
      int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
      // 显示日期和农历
      dateText.setText(getString(2131165633, month, dayOfMonth, LunarCalendar.formatLunarDate(context, c)));

      // 今日天气
      WeatherData.Weather todayWeather = weatherData.getWeather(weatherData.getTodayIndex());
      // The current description from weathers.weatherNow is preferred; when null, today's forecast
      // description is used.
      int maxTemperature = todayWeather.getMaxTemperature();
      // 天气描述
      String weatherDescribe = weatherData.weathers.weatherNow == null ? todayWeather.describe : weatherData.weathers.weatherNow;
      // 最低温度
      int minTemperature = todayWeather.getMinTemperature();
      weatherText.setText(getString(2131165674, minTemperature, maxTemperature, weatherDescribe));

      // 显示风向
      if (weatherData.weathers != null && weatherData.weathers.winNow != null) {
        windDirText.setText(weatherData.weathers.winNow);
      } else {
        windDirText.setText(todayWeather.getWindDescription());
      }

      // Widgets are refreshed on every page refresh that has data, so redrawing all pages
      // refreshes them once per city.
      WidgetBase.refreshAllWidgets();
    } else {
      dateText.setText("");
      weatherText.setText("");
      windDirText.setText("");
    }
  }

  /** 显示轻视图的天气描述 */
  final void updateLiteWeather(int position) {
    View cityView = pageViews.get(position);
    TextView weatherText = (TextView)cityView.findViewById(R.id.weather_text_lite);
    TextView airQualitys = (TextView)cityView.findViewById(R.id.txt_lite_aqi);

    WeatherData currentCity = this.weatherList.get(position);

    if (currentCity.hasData) {
      String geoTip = TaskManager.getInstance().getCityTip(currentCity.relCity);
      if (geoTip != null) {
        // Tips shorter than 12 characters use 14 dp text, longer ones 10 dp, so an 11-character
        // tip is large and a 12-character tip is small.
        airQualitys.setVisibility(View.VISIBLE);
        // 根据长度设置字号
        if (geoTip.length() < 12) {
          airQualitys.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
          airQualitys.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        airQualitys.setText(geoTip);
      } else {
        airQualitys.setVisibility(View.GONE);
      }

      // 多条轻天气描述时循环淡入淡出切换
      ArrayList<String> weather = currentCity.getLiteWeather();
      // The tag holds the index of the shown text, starting at 0, and requires getLiteWeather to
      // return at least one entry.
      weatherText.setTag(Integer.valueOf(0));
      weatherText.setText(weather.get(0));
      weatherText.clearAnimation();
      if (weather.size() > 1) {
        // Only with two or more entries does the alpha cycle repeat every six seconds;
        // TextCycleAnimationListener gets the list and the text view to change the text between
        // cycles.
        AlphaAnimation sneakAnim = new AlphaAnimation(0.0f, 12f);
        sneakAnim.setInterpolator(new CycleInterpolator(0.5f));
        sneakAnim.setDuration(6000);
        sneakAnim.setRepeatCount(Animation.INFINITE);
        sneakAnim.setAnimationListener(new TextCycleAnimationListener(this, weatherText, weather));
        weatherText.startAnimation(sneakAnim);
      }
    }
  }

  /** 显示空气质量的aqi */
  final void updateAqi(int position) {
    View cityView = pageViews.get(position);
    View warningParent = cityView.findViewById(R.id.warningParent);
    TextView aqiData = (TextView)cityView.findViewById(R.id.aqiData);

    WeatherData weatherData = weatherList.get(position);
    // 空气信息aqi级别
    int aqiLevel = weatherData.getAQIDataShortLevel();
    // Level -1 means no AQI data and hides the badge; any other level picks drawable
    // above_aqi_<level> as the badge background.
    if (aqiLevel != -1) {
      warningParent.setVisibility(View.VISIBLE);
      String bgName = "above_aqi_" + aqiLevel;
      int res = getResourceIdByType(bgName, "drawable");
      warningParent.setBackgroundResource(res);
      aqiData.setText(weatherData.weathers.AQIData);
    } else {
      warningParent.setVisibility(View.GONE);
    }

  }

  /** 显示天气预警标签 */
  private void updateWarning(int position) {
    View cityView = pageViews.get(position);
    View warningParent = cityView.findViewById(R.id.weatherWarningParent);
    TextView weatherWarningData = (TextView)cityView.findViewById(R.id.weatherWarningData);

    WeatherData weatherData = weatherList.get(position);

    // 天气是否有预警
    if (weatherData != null && weatherData.weathers != null && weatherData.weathers.yujing != null
        && !weatherData.weathers.yujing.equals(getString(2131165704))) {
      // The warning badge shows unless there is no warning text or the text equals a fixed string
      // resource.
      warningParent.setVisibility(View.VISIBLE);
      // 预警类别映射为文字
      if (weatherData.getWarningType() > 0) {
        weatherWarningData.setVisibility(View.VISIBLE);
        // Warning type t is 1-based into the string array: type 3 shows element 2, and type 0 or
        // below hides only the label.
        weatherWarningData.setText(App.getInstance().getResources().getStringArray(2131492931)[weatherData.getWarningType() - 1]);
      } else {
        weatherWarningData.setVisibility(View.GONE);
      }
    } else {
      warningParent.setVisibility(View.GONE);
    }
  }

  /** 显示节假日标签 */
  private void updateServiceTags(int position) {
    View cityView = pageViews.get(position);
    int[] tagres = { R.id.tab_content_action_first_one, R.id.tab_content_action_first_two,
        R.id.tab_content_action_first_three };
    // getTodayFestivals must return at least three entries; entry i drives tag i, and null hides
    // it.
    String[] festivallist = FestivalDatabase.getTodayFestivals(context);
    // 没有对应节日的标签隐藏
    for (int i = 0; i < tagres.length; i++) {
      if (festivallist[i] != null) {
        cityView.findViewById(tagres[i]).setVisibility(View.VISIBLE);
        ((TextView)cityView.findViewById(tagres[i])).setText(festivallist[i]);
      } else {
        cityView.findViewById(tagres[i]).setVisibility(View.GONE);
      }
    }
  }

  /** 显示天气预报view */
  private void updateForecast(int position) {
    View cityView = pageViews.get(position);
    View weatherInfos = cityView.findViewById(2131624046);
    View forecast = cityView.findViewById(R.id.layout_forecast);
    View forecast_empty = cityView.findViewById(R.id.forecast_empty);

    WeatherData weatherData = weatherList.get(position);
    // Forecast items 1 to 5 use getWeather(1) to getWeather(5), and the entry equal to todayIndex
    // is labelled with the "today" string instead of a weekday.
    if (weatherData.hasData) {
      forecast.setVisibility(View.VISIBLE);
      forecast_empty.setVisibility(View.INVISIBLE);
      int todayIndex = weatherData.getTodayIndex();
      // 遍历五日天气预报数据
      int count = 5;
      for (int i = 1; i <= count; i++) {
        WeatherData.Weather weather = weatherData.getWeather(i);
        // 天气预报项
        View forecastItem = weatherInfos.findViewById(getResourceId("item_forecast" + i));
        Calendar cal = weather.date;
        // Day of week is 1-based with Sunday as 1, so subtracting one gives 0 for Sunday through 6
        // for Saturday as the weekday array index.
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        // 0-sunday,6-saturday
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

        // 今天显示为“今天”
        if (todayIndex == i) {
          // The view variable name aside, this is the weekday label of the forecast item.
          TextView forecastYesterday = (TextView)forecastItem.findViewById(R.id.fd_week);
          forecastYesterday.setText(2131166108);
        } else {
          TextView forecastYesterday = (TextView)forecastItem.findViewById(R.id.fd_week);
          String[] days = getResources().getStringArray(2131492936);
          forecastYesterday.setText(days[dayOfWeek]);
        }
        TextView fd_date = (TextView)forecastItem.findViewById(R.id.fd_date);
        fd_date.setText("" + month + "/" + date);

        ImageView fd_icon = (ImageView)forecastItem.findViewById(R.id.main_item_icon);
        fd_icon.setImageResource(weather.getDayIcon());
        TextView fd_describe = (TextView)forecastItem.findViewById(R.id.main_item_describe);
        fd_describe.setText(weather.getDayFormatDescribe());
        View item_forecast_bottom = weatherInfos.findViewById(getResourceId("item_forecast_bottom" + i));
        ImageView fd_icon_bottom = (ImageView)item_forecast_bottom.findViewById(R.id.bottom_item_icon);
        fd_icon_bottom.setImageResource(weather.getNightIcon());
        TextView fd_describe_bottom = (TextView)item_forecast_bottom.findViewById(R.id.bottom_item_describe);
        fd_describe_bottom.setText(weather.getNightFormatDescribe());
      }
      // 温度趋势图
      TrendView trendView_14 = (TrendView)weatherInfos.findViewById(R.id.trend);
      // 前7项为最高温度，后7项为最低温度
      float[] temps = new float[14];
      // The trend uses seven entries, 0 to 6, unlike the five shown above: temps[0..6] hold the
      // highs and temps[7..13] the lows, so the low of entry 2 lands at index 9.
      for (int i = 0; i < 7; i++) {
        WeatherData.Weather weather = weatherData.getWeather(i);
        // 最高温度
        temps[i] = weather.getMaxTemperature();
        // 最低温度
        temps[i + 7] = weather.getMinTemperature();
      }
      trendView_14.setTemperatures(temps);

    } else {
      forecast.setVisibility(View.INVISIBLE);
      forecast_empty.setVisibility(View.VISIBLE);
      TrendView trendView_14 = (TrendView)weatherInfos.findViewById(R.id.trend);
      trendView_14.clearTrend();
    }
  }

  /** 显示逐六小时天气 */
  private void updateSixHours(int position) {
    View cityView = pageViews.get(position);
    View weatherInfos = cityView.findViewById(R.id.layout_sixhours);
    View forecast = cityView.findViewById(R.id.sixhours);
    View forecast_empty = cityView.findViewById(R.id.sixhours_empty);

    WeatherData weatherData = weatherList.get(position);
    // The six-hour block needs data plus a non-empty array; each entry i fills view item_six(i+1),
    // so the layout must hold as many items as the array has.
    if (weatherData.hasData && weatherData.getSixWeathers() != null
        && weatherData.getSixWeathers().length > 0) {
      forecast.setVisibility(View.VISIBLE);
      forecast_empty.setVisibility(View.INVISIBLE);
      for (int i = 0; i < weatherData.getSixWeathers().length; i++) {
        View forecastItem = weatherInfos.findViewById(getResourceId("item_six" + (i + 1)));
        TextView six_time = (TextView)forecastItem.findViewById(R.id.six_time);
        six_time.setText(weatherData.getSixWeathers()[i].getTimespan());
        TextView six_weather = (TextView)forecastItem.findViewById(R.id.six_weather);
        six_weather.setText(weatherData.getSixWeathers()[i].getMinTemperature() + getString(2131165373) + "/" + weatherData.getSixWeathers()[i].getMaxTemperature()
            + getString(2131165373));
        ImageView six_icon = (ImageView)forecastItem.findViewById(R.id.main_item_icon);
        six_icon.setImageResource(weatherData.getSixWeathers()[i].getWeatherIcon());
      }

    } else {
      forecast.setVisibility(View.INVISIBLE);
      forecast_empty.setVisibility(View.VISIBLE);
    }
  }

  /** 显示生活指数 */
  final void updateLiving(int position) {
    View cityView = pageViews.get(position);
    View weatherInfos = cityView.findViewById(2131624048);
    View living = cityView.findViewById(R.id.layout_living);
    View living_empty = cityView.findViewById(R.id.living_empty);

    WeatherData weatherData = this.weatherList.get(position);
    if (weatherData.hasLiving && weatherData.living != null) {
      living.setVisibility(View.VISIBLE);
      living_empty.setVisibility(View.INVISIBLE);
      // Labels come from a string array indexed 0 to 8, matching livingFieldNames.
      String[] livingids = getResources().getStringArray(2131492913);
      // 一共九项
      for (int i = 0; i < 9; i++) {
        View livingItem = weatherInfos.findViewById(getResourceId("item_living" + (i + 1)));
        ImageView main_item_icon = (ImageView)livingItem.findViewById(R.id.main_item_icon);
        main_item_icon.setImageResource(getResourceIdByType("main_living_item" + (i + 1), "drawable"));
        TextView main_item_text = (TextView)livingItem.findViewById(R.id.main_item_text);
        main_item_text.setText(livingids[i]);

        Class<?> livingClass = weatherData.living.getClass();
        Field field;
        try {
          // 按字段名反射读取对应指数的值
          field = livingClass.getField(livingFieldNames[i]);
          // A value containing 9999 or matching a fixed string resource leaves the summary text
          // unchanged, so it may still show what an earlier refresh wrote.
          String value = (String)field.get(weatherData.living);
          if (value != null && !value.contains("9999") && !value.contains(getString(2131165608))) {
            TextView main_item_imply = (TextView)livingItem.findViewById(R.id.main_item_imply);
            main_item_imply.setText(weatherData.living.getLivingSummary(value));
          }
        } catch (Exception e) {
          // A missing field or a non-String value throws here; the stack trace is printed and that
          // item keeps its icon and label but no summary.
          e.printStackTrace();
        }
      }
    } else {
      living.setVisibility(View.INVISIBLE);
      living_empty.setVisibility(View.VISIBLE);
    }
  }

  /** 显示星座运势 */
  final void updateLifeIndex(int position) {
    View cityView = pageViews.get(position);
    final View lifeIndex = cityView.findViewById(R.id.layout_life_index);
    final View lifeIndex_content = cityView.findViewById(R.id.layout_life_index_content);
    final View lifeIndex_empty = cityView.findViewById(R.id.layout_life_index_empty);

    // When the constellation setting is off, the whole block is GONE and no data is loaded.
    if (weatherManager.isConstellationEnabled()) {
      lifeIndex.setVisibility(View.VISIBLE);

      String[] constellations = App.getInstance().getResources().getStringArray(2131492929);

      ConstellationUtils cons = ConstellationUtils.getInstance();
      // Loaded fresh on each page refresh and stored in lifeIndexData; a null result shows the
      // empty layer instead of the content.
      RatingInfo constellationData = cons.loadConstellation();
      this.lifeIndexData = constellationData;
      if (constellationData != null) {
        lifeIndex_content.setVisibility(View.VISIBLE);
        lifeIndex_empty.setVisibility(View.INVISIBLE);
        ImageView constellationicon = (ImageView)lifeIndex.findViewById(R.id.constellation_icon);
        TextView constellation_text = (TextView)lifeIndex.findViewById(R.id.constellation_text);
        TextView constellation_time = (TextView)lifeIndex.findViewById(R.id.constellation_current);
        TextView level_score = (TextView)lifeIndex.findViewById(R.id.level_score);
        TextView percent_summary = (TextView)lifeIndex.findViewById(R.id.percent_summary);
        RatingBar star1 = (RatingBar)lifeIndex.findViewById(R.id.grade1);
        RatingBar star2 = (RatingBar)lifeIndex.findViewById(R.id.grade2);
        RatingBar star3 = (RatingBar)lifeIndex.findViewById(R.id.grade3);
        RatingBar star4 = (RatingBar)lifeIndex.findViewById(R.id.grade4);
        RatingBar star5 = (RatingBar)lifeIndex.findViewById(R.id.grade5);
        // The stored constellation index selects both the icon in weatherIconRes and the name in
        // the resource array, so both must have an entry for it.
        constellationicon.setImageResource(weatherIconRes[weatherManager.getPrefConstellationUnlogin()]);
        constellation_text.setText(constellations[weatherManager.getPrefConstellationUnlogin()]);
        constellation_time.setText(constellationData.getDateRange());
        level_score.setText("" + constellationData.getScore());
        percent_summary.setText(constellationData.getSummary());
        star1.setRating(constellationData.getGrade1());
        star2.setRating(constellationData.getGrade2());
        star3.setRating(constellationData.getGrade3());
        star4.setRating(constellationData.getGrade4());
        star5.setRating(constellationData.getGrade5());
      } else {
        lifeIndex_content.setVisibility(View.INVISIBLE);
        lifeIndex_empty.setVisibility(View.VISIBLE);
      }
    } else {
      lifeIndex.setVisibility(View.GONE);
    }
  }

  /** 根据当前页刷新天气背景和底部预报 */
  final void refreshCurrentPage() {
    // Only the background and the bottom strip follow the selected page; the page content itself
    // is refreshed through refreshPage.
    updateWeatherBackground(currentPage);
    updateBottomForecast(currentPage);
  }

  /** 分享当前城市天气 */
  final Dialog showShareDialog() {
    WeatherData weatherData = this.weatherList.get(currentPage);
    Dialog dialog;
    // Requires data for the current city. The text uses forecast entry 1, the current temperature
    // and the current wind, and with no data a toast is shown and null returned.
    if (weatherData != null && weatherData.hasData) {
      String text = String.format(getString(2131165658), weatherData.getRelCity(), weatherData.getWeather(1).describe,
          "" + weatherData.getCurTemp(), weatherData.weathers.winNow);
      // A failed share animation only shows a toast; the share dialog still opens.
      if (AnimationHelper.isSupported()) {
        try {
          AnimationHelper.startShareAnimation(context, rootLayout, 0, 100);
        } catch (Exception e) {
          ToastUtil.showResText(context, 2131165573, Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
      dialog = showShareDialog(text);
      // Records in MyPref that sharing was used, then tracks the share event.
      SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", 0).edit();
      editor.putBoolean("isUseShare", true);
      editor.commit();
      EventTracker.trackShare(context, "MainActivity");
    } else {
      ToastUtil.showResText(context, 2131165659, Toast.LENGTH_SHORT).show();
      dialog = null;
    }
    return dialog;
  }

  /** 显示空气质量对话框 */
  final void showAqiDialog() {
    // The dialog opens only when the current city has AQI data.
    if (weatherList.get(currentPage).weathers.AQIData != null) {
      AqiDetailDialog dialog = new AqiDetailDialog(context, 2131362042);
      dialog.setListener(new ReloadCallbackListener(this));
      dialog.setCancelable(true);
      dialog.show();
    }
  }

  /** 显示预警对话框 */
  final void showWarningDialog() {
    WeatherData weatherData = weatherList.get(currentPage);
    InfoDialog dialog = new InfoDialog(context, 2131362042);
    dialog.setIconRes(weatherData.getWarningIcon());
    dialog.setTitle(weatherData.getWarningContext());
    // 只显示预警正文的第一行
    String alarmText = weatherData.weathers.alarmtext;
    // Only text up to the first newline is shown: "Storm\nDetails" shows "Storm", and text without
    // a newline is shown whole.
    int lineEnd = alarmText.indexOf('\n');
    dialog.setMessage(alarmText.substring(0, lineEnd >= 0 ? lineEnd : alarmText.length()));
    dialog.show();
  }

  /** 显示节日/节气对话框，index为2时是节气 */
  final void showFestivalDialog(int index) {
    // Index 2 is looked up as a solar term, others as festivals; a null result means no dialog.
    String[] festivals = FestivalDatabase.getTodayFestivals(context);
    String[] info;
    if (index == 2) {
      info = FestivalDatabase.queryJieqi(context, festivals[index]);
    } else {
      info = FestivalDatabase.queryFestival(context, festivals[index]);
    }
    if (info != null) {
      PromptDialog dialog = new PromptDialog(context, 2131362042);
      // The icon drawable name is the prefix plus info[2], for example festival_<value>; info[1]
      // supplies the content.
      dialog.setIconRes(getResourceIdByType((index == 2 ? "solarterms_" : "festival_") + info[2], "drawable"));
      dialog.setTitle(festivals[index]);
      dialog.setContent(info[1]);
      dialog.show();
    }
  }

  int blendColor(int color1, int color2, float ratio) {
    int r = Color.red(color1);
    int g = Color.green(color1);
    int b = Color.blue(color1);
    // Blends each channel linearly and forces full opacity. With red channels 200 and 40 at ratio
    // 0.25: 200 × 0.75 + 40 × 0.25 = 150 + 10 = 160; ratio 0 returns color1 and ratio 1 returns
    // color2.
    return Color.argb(255, (int)(r * (1f - ratio) + Color.red(color2) * ratio),
        (int)(g * (1f - ratio) + Color.green(color2) * ratio),
        (int)(b * (1f - ratio) + Color.blue(color2) * ratio));
  }

  public void addCityPage() {
    // Works only when the city list has grown past the page count, so a second call after the page
    // is added does nothing.
    if (weatherList.size() <= pageViews.size()) {
      return;
    }
    // Leaves sort mode without animation before the new page appears; touch on the root is
    // re-enabled just after.
    if (isMultiSelect) {
      resetEditLayout();
    }
    ((MainParentLayout)rootLayout).setTouchEnabled(true);
    View oldView = pageViews.get(currentPage);
    // The current page's header height is applied to every existing page so all pull headers match
    // while the new city updates.
    int pullOffset = ((MainPullToRefresh)oldView.findViewById(R.id.pull_refresh)).getHeaderHeight();
    // 所有布局下拉
    for (int i = 0; i < pageViews.size(); i++) {
      View newView = pageViews.get(i);
      ((MainPullToRefresh)newView.findViewById(R.id.pull_refresh)).setHeaderOffset(-pullOffset);
    }
    // The new page is appended, becoming the last position, which matches a city added at the end
    // of weatherList.
    pageViews.add(createPageView());
    // Jumps straight to the new page without a smooth scroll after the adapter is notified.
    lastPage = currentPage = pageViews.size() - 1;
    refreshPage(currentPage);
    loadExchangeAd(currentPage);
    refreshCurrentPage();
    ((MainPullToRefresh)oldView.findViewById(R.id.pull_refresh)).setHeaderOffset(-pullOffset);
    pagerAdapter.notifyDataSetChanged();
    weatherPager.setCurrentItem(currentPage, false);
  }

  public void selectPage(int position) {
    // Selecting the already current page does nothing; otherwise the manager's current city is
    // stored and the pager jumps without animation.
    if (position != this.currentPage) {
      this.currentPage = position;
      lastPage = position;
      weatherManager.setCurrentCity(weatherList.get(this.currentPage).cityId);
      weatherPager.setCurrentItem(this.currentPage, false);

      refreshCurrentPage();
    }

  }

  public void movePage(int from, int to) {
    // Mirrors a list drag: the page view moves from one position to the other so pageViews stays
    // in the same order as the reordered list.
    View sourceView = pageViews.get(from);
    pageViews.remove(from);
    pageViews.add(to, sourceView);
    // Setting the same adapter again makes the pager rebuild all pages from the reordered list.
    weatherPager.setAdapter(pagerAdapter);
    // The index is read back from the manager, so its list and current city must already reflect
    // the move.
    lastPage = currentPage = weatherManager.getCityIndex();
    weatherPager.setCurrentItem(currentPage, false);
  }

  public void removePage(int position) {
    // The page is removed first and the adapter set again; the new current index comes from the
    // manager, which must already have dropped the city.
    pageViews.remove(position);
    lastPage = currentPage = weatherManager.getCityIndex();
    weatherPager.setAdapter(pagerAdapter);

    weatherPager.setCurrentItem(currentPage, false);
    refreshCurrentPage();
  }

  /** 注册天气更新广播 */
  private void registerUpdateReceiver() {
    // One receiver covers update progress and results, errors, constellation and suggestion data,
    // AQI overrides, flower growth and level changes.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.dravinex.updateUI");
    intentFilter.addAction("com.dravinex.zqWeather.updateStart");
    intentFilter.addAction("com.dravinex.zqWeather.updateResult");
    intentFilter.addAction("com.dravinex.zqWeather.updateServiceErr");
    intentFilter.addAction("com.dravinex.zqWeather.updateConstellation");
    intentFilter.addAction("com.dravinex.zqWeather.updateWeatherSuggest");
    intentFilter.addAction("com.dravinex.zqWeather.aqi_override");
    // 小花变化广播
    intentFilter.addAction("com.dravinex.zqWeather.flowerGrowUp");
    // 等级变化广播
    intentFilter.addAction("com.dravinex.zqWeather.levelUp");
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app's own package.
    context.registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
  }

  private void unregisterUpdateReceiver() {
    // Called only from onPause, after the registration done in onResume.
    context.unregisterReceiver(updateReceiver);
  }

  /** 获取当前是否处于排序状态 */
  public boolean isMultiSelectMode() {
    return isMultiSelect;
  }

  public void scrollToTop() {
    ((MainScrollView)pageViews.get(currentPage).findViewById(R.id.weather_infos)).backToTop();
  }

  /** 所有页显示正在刷新状态 */
  public void showLoadingState() {
    // The current page's header height is applied to all pages so every page shows the same
    // refreshing header.
    View oldView = pageViews.get(currentPage);
    int pullOffset = ((MainPullToRefresh)oldView.findViewById(R.id.pull_refresh)).getHeaderHeight();
    // The loop runs over weatherList.size() while indexing pageViews, so both lists must be the
    // same length when this is called.
    for (int i = 0; i < weatherList.size(); i++) {
      MainPullToRefresh refresh = ((MainPullToRefresh)pageViews.get(i).findViewById(R.id.pull_refresh));
      refresh.setHeaderOffset(-pullOffset);
      refresh.setRefreshingLabel(getString(2131165648));
      // 隐藏各栏目的“更多”链接
      pageViews.get(i).findViewById(R.id.weather_infos).findViewById(2131624080).setVisibility(View.INVISIBLE);
      pageViews.get(i).findViewById(R.id.weather_infos).findViewById(2131624110).setVisibility(View.INVISIBLE);
      pageViews.get(i).findViewById(R.id.weather_infos).findViewById(2131624097).setVisibility(View.INVISIBLE);

      // 刷新期间禁用点击
      pageViews.get(i).findViewById(R.id.current_temp).setClickable(false);
      pageViews.get(i).findViewById(R.id.current_temp_alt).setClickable(false);
      pageViews.get(i).findViewById(R.id.warningParent).setVisibility(View.GONE);
    }
  }

  /**
   * 成就事件
   */
  @Override
  public void onAchievementUnlocked(int achievementId) {
    super.onAchievementUnlocked(achievementId);
    updateGrowUpView();
    refreshExpViews();
  }

  /**
   * Experience animations start on every page only below level 30.
   */
  final void refreshExpViews() {
    if (growUpManager.getLevel() < 30) {
      for (View cityView : pageViews) {
        ((ExpView)cityView.findViewById(2131624117)).start();
      }
    }
  }

  /** 切换到排序状态 */
  final void showGuideOverlayAndFlag() {
    // This enters sort mode. Non-current pages show their scroll content and hide their tabs with
    // pulls disabled, the current page holds its pull and locks scrolling, and every change is
    // animated over 400 ms.
    isMultiSelect = true;
    ((MainParentLayout)rootLayout).setTouchEnabled(false);
    for (int i = 0; i < pageViews.size(); i++) {
      if (i != currentPage) {
        pageViews.get(i).findViewById(R.id.weather_infos).setVisibility(View.VISIBLE);
        pageViews.get(i).findViewById(R.id.tab_content).setVisibility(View.INVISIBLE);
        ((MainPullToRefresh)pageViews.get(i).findViewById(R.id.pull_refresh)).disablePull();
      }
    }
    View currentCity = pageViews.get(currentPage);
    ((MainPullToRefresh)currentCity.findViewById(R.id.pull_refresh)).holdPull();
    final MainScrollView weatherInfos = (MainScrollView)currentCity.findViewById(R.id.weather_infos);
    weatherInfos.setLocked(true);
    // The slide distance is the scroll view height minus the bottom panel height; with 1500 and
    // 300 px, the content rises 1200 px into place.
    int offsetHeight = weatherInfos.getHeight() - bottomPanel.getHeight();

    // The content starts offset down and moves to 0; TrendAnimationListener gets the scroll view
    // to act on once it ends.
    TranslateAnimation anim = new TranslateAnimation(0, 0, offsetHeight, 0);
    anim.setDuration(400);
    anim.setAnimationListener(new TrendAnimationListener(this, weatherInfos));
    weatherInfos.startAnimation(anim);

    // Tabs slide up by their own height while fading out; the bottom panel and flower layer share
    // a set that slides down by their height while fading.
    TranslateAnimation tpa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, -1.0f);
    tpa.setDuration(400);
    TranslateAnimation floatAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    floatAnim.setDuration(400);
    // 淡出
    AlphaAnimation hide = new AlphaAnimation(1, 0);
    hide.setDuration(400);
    // 淡入
    AlphaAnimation enter = new AlphaAnimation(0, 1);
    enter.setDuration(400);
    enter.setInterpolator(new DecelerateInterpolator());
    AnimationSet step1 = new AnimationSet(true);
    step1.addAnimation(tpa);
    step1.addAnimation(hide);
    AnimationSet floatAnimationSet = new AnimationSet(true);
    floatAnimationSet.addAnimation(floatAnim);
    floatAnimationSet.addAnimation(hide);
    currentCity.findViewById(R.id.tab_content).setVisibility(View.INVISIBLE);
    currentCity.findViewById(R.id.tab_content).startAnimation(step1);
    // 底部面板和小花浮层消失
    bottomPanel.setVisibility(View.INVISIBLE);
    // The panel is made INVISIBLE before the animation starts, so it is hidden as soon as the
    // animation ends.
    bottomPanel.startAnimation(floatAnimationSet);
    floatLayer.setVisibility(View.INVISIBLE);
    floatLayer.startAnimation(floatAnimationSet);
    // 头部动画进入
    headerBackground.setVisibility(View.VISIBLE);
    headerBackground.startAnimation(enter);
    headerCenter.setVisibility(View.VISIBLE);
    headerCenter.startAnimation(enter);
    headerRight.setVisibility(View.VISIBLE);
    headerRight.startAnimation(enter);
  }

  /** 切换到非排序状态 */
  final void exitEditMode() {
    // Leaves sort mode with the reverse of showGuideOverlayAndFlag: content slides down by the
    // same height difference, the panel, flower layer and tabs slide back and fade in, and the
    // header fades out.
    isMultiSelect = false;
    ((MainParentLayout)rootLayout).setTouchEnabled(true);
    for (int i = 0; i < pageViews.size(); i++) {
      if (i != currentPage) {
        pageViews.get(i).findViewById(R.id.weather_infos).setVisibility(View.INVISIBLE);
        pageViews.get(i).findViewById(R.id.tab_content).setVisibility(View.VISIBLE);
      }
    }
    View currentCity = pageViews.get(currentPage);
    final MainScrollView weatherInfos = (MainScrollView)currentCity.findViewById(R.id.weather_infos);
    weatherInfos.setLocked(true);
    // Computed from the current sizes at call time, so it matches the distance used on entry only
    // if nothing was resized in between.
    int offsetHeight = weatherInfos.getHeight() - bottomPanel.getHeight();
    // Slides down linearly over 400 ms; ScrollHideAnimationListener gets the scroll view for when
    // the slide finishes.
    TranslateAnimation anim = new TranslateAnimation(0, 0, 0, offsetHeight);
    anim.setDuration(400);
    anim.setAnimationListener(new ScrollHideAnimationListener(this, weatherInfos));
    anim.setInterpolator(new LinearInterpolator());
    weatherInfos.startAnimation(anim);
    TranslateAnimation tpa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f);
    tpa.setDuration(400);
    TranslateAnimation floatAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    floatAnim.setDuration(400);
    // 淡入
    AlphaAnimation reActive = new AlphaAnimation(0, 1);
    reActive.setDuration(400);
    // 淡出
    AlphaAnimation hide = new AlphaAnimation(1, 0);
    hide.setDuration(400);
    AnimationSet step1 = new AnimationSet(true);
    step1.addAnimation(tpa);
    step1.addAnimation(reActive);
    AnimationSet floatAnimationSet = new AnimationSet(true);
    floatAnimationSet.addAnimation(floatAnim);
    floatAnimationSet.addAnimation(reActive);
    // Views are made visible before their animations start so they appear straight away while
    // still moving in.
    bottomPanel.setVisibility(View.VISIBLE);
    bottomPanel.startAnimation(step1);
    floatLayer.setVisibility(View.VISIBLE);
    floatLayer.startAnimation(step1);
    currentCity.findViewById(R.id.tab_content).setVisibility(View.VISIBLE);
    currentCity.findViewById(R.id.tab_content).startAnimation(floatAnimationSet);
    headerBackground.setVisibility(View.INVISIBLE);
    headerBackground.startAnimation(hide);
    headerCenter.setVisibility(View.INVISIBLE);
    headerCenter.startAnimation(hide);
    headerRight.setVisibility(View.INVISIBLE);
    headerRight.startAnimation(hide);
  }

  /** 无动画地退出排序状态 */
  private void resetEditLayout() {
    // The same end state as exitEditMode without any animation, also scrolling the current page to
    // its top; it does not change the root's touch setting.
    isMultiSelect = false;
    for (int i = 0; i < pageViews.size(); i++) {
      View cityView = pageViews.get(i);
      cityView.findViewById(R.id.weather_infos).setVisibility(View.INVISIBLE);
      cityView.findViewById(R.id.tab_content).setVisibility(View.VISIBLE);
      if (i == currentPage) {
        final MainScrollView weatherInfos = (MainScrollView)cityView.findViewById(R.id.weather_infos);
        weatherInfos.scrollTo(0, 0);
      }
    }
    headerBackground.setVisibility(View.INVISIBLE);
    headerCenter.setVisibility(View.INVISIBLE);
    headerRight.setVisibility(View.INVISIBLE);
    floatLayer.setVisibility(View.VISIBLE);
    bottomPanel.setVisibility(View.VISIBLE);
  }

  /** 底部天气预报 */
  final void updateBottomForecast(int currentCityIndex) {
    // Needs data and a non-null weathers block; otherwise the strip hides and its empty hint
    // shows.
    WeatherData weatherData = weatherList.get(currentCityIndex);
    if (weatherData.hasData && weatherData.weathers != null) {
      forecastView.setVisibility(View.VISIBLE);
      forecastEmpty.setVisibility(View.GONE);

      // 遍历五日天气预报数据
      int size = 5;
      for (int i = 1; i <= size; i++) {
        TextView forecastWeather = (TextView)forecastView.findViewById(getResourceId("forecast_" + i));
        WeatherData.Weather weather = weatherData.getWeather(i);
        int todayIndex = weatherData.getTodayIndex();
        // Like the page forecast, the entry matching todayIndex is labelled "today"; other days
        // use the weekday array indexed Sunday = 0.
        if (todayIndex == i) {
          forecastWeather.setText(2131166108);
        } else {
          int dayOfWeek = weather.date.get(Calendar.DAY_OF_WEEK) - 1;
          String[] days = getResources().getStringArray(2131492936);
          forecastWeather.setText(days[dayOfWeek]);
        }

        // The weather icon is drawn below the label at its natural size.
        Drawable drawable = getResources().getDrawable(weather.getWeatherIcon());
        forecastWeather.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
      }

    } else {
      forecastView.setVisibility(View.GONE);
      forecastEmpty.setVisibility(View.VISIBLE);
    }
  }

  /** 更新天气背景和天气动画 */
  final void updateWeatherBackground(int position) {
    WeatherData weatherData = weatherList.get(position);
    if (weatherData.hasData) {
      int todayIndex = weatherData.getTodayIndex();
      // The type of today's entry picks the animated scene, and the background colour is shared by
      // the main background and the sort-mode header.
      todayType = weatherData.getWeather(todayIndex).getType();
      int bgColor = weatherData.getWeatherBgColor(todayIndex);
      weatherAnimation.loadScene(todayType);
      backgroundLayout.setBackgroundColor(bgColor);
      headerBackground.setBackgroundColor(bgColor);
      findViewById(2131624217).setVisibility(View.GONE);
      // 天气类型8时定时产生雷电效果
      if (weatherData.getWeather(weatherData.getTodayIndex()).getType() == 8) {
        // Weather type 8 starts a lightning timer only if none is running; switching to another
        // type cancels and clears it.
        if (sparkleTimer == null) {
          sparkleTimer = new Timer();
          startSparkleTimer();
        }
      } else if (sparkleTimer != null) {
        sparkleTimer.cancel();
        sparkleTimer = null;
      }
    } else {
      // With no data, scene 14 and a fixed sky colour are used and a view shown only in the
      // no-data state is made visible.
      weatherAnimation.loadScene(14);
      backgroundLayout.setBackgroundColor(0xff71d9ff);
      headerBackground.setBackgroundColor(0xff71d9ff);
      findViewById(2131624217).setVisibility(View.VISIBLE);
    }
    weatherAnimation.startAnimations();
    WidgetBase.refreshAllWidgets();
  }

  private int getResourceId(String name) {
    return getResourceIdByType(name, "id");
  }

  private int getResourceIdByType(String name, String type) {
    // getIdentifier returns 0 for an unknown name, so every generated name such as item_forecast3
    // or main_living_item5 must exist in the package.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  public void updateCityList() {
    weatherListAdapter.setData(weatherList);
  }

  /**
   * Stops the pulsing started by switchTemperatureUnit on either icon.
   */
  public void stopAnimations() {
    celsiusIcon.clearAnimation();
    fahrenheitIcon.clearAnimation();
  }

  /**
   * 更新等级和成就显示
   */
  public void updateGrowUpView() {
    // Level 0 hides the badge, levels 1 to 11 show it without a background, and from level 12 odd
    // levels and level 30 use one drawable while other even levels use the other.
    final int level = growUpManager.getLevel();
    if (level == 0) {
      countBadge.setVisibility(View.GONE);
    } else if (level < 12) {
      countBadge.setVisibility(View.VISIBLE);
      countBadge.setBackgroundDrawable(null);
    } else if (level % 2 == 1 || level == 30) {
      // For example level 13 and level 30 take the first drawable, and level 14 takes the second.
      countBadge.setVisibility(View.VISIBLE);
      countBadge.setBackgroundResource(2130837896);
    } else if (level % 2 == 0) {
      countBadge.setVisibility(View.VISIBLE);
      countBadge.setBackgroundResource(2130837895);
    }
    countBadge.setText(growUpManager.getLevelName());

    if (growUpManager.getSession().loggedIn) {
      achievementTitle.setText(getString(2131165312, growUpManager.getSession().nickName,
          growUpManager.getLevel()));
      achievementIcon.setImageBitmap(growUpManager.getSession().getHeadBitmap());
      Map.loadAvatar(context, achievementIcon);
    } else {
      achievementTitle.setText(getString(2131165313, growUpManager.getLevel()));
      achievementIcon.setImageResource(2130837900);
    }

    // 进度更新
    ProgressBar bar = (ProgressBar)listHeader.findViewById(R.id.exp_bar_active);
    bar.setMax(100);
    // The bar runs 0 to 100, so a ratio of 0.374 shows 37; the cast drops the fraction.
    bar.setProgress((int)(growUpManager.getProgressRatio() * 100));
  }

  /**
   * 初始化城市列表
   */
  private void initListView() {
    // Hidden until showCityList or resetCityList places a captured image in it.
    snapshotView.setVisibility(View.GONE);
    updateGrowUpView();
    achievementIcon.setOnClickListener(new ProfileEntryClickListener(this));

    rankIcon.setOnClickListener(new StorageClickListener(this));
    shareIcon.setOnClickListener(new MoodLineClickListener(this));
    listHeader.findViewById(R.id.behind_setting).setOnClickListener(new SettingsClickListener(this));

    // A global layout listener on the content root is added once and gets the activity.
    contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new LocationCaptureListener(this));
    contentSnapshotView.setOnClickListener(new AddCityClickListener(this));
    weatherListAdapter = new WeatherListAdapter(context, weatherList);

    cityList.setAdapter(weatherListAdapter);
    cityList.setOnItemClickListener(new CityItemClickListener(this));

    cityList.setDropListener(new CityDragDropListener(this));
    cityList.setRemoveListener(new CityRemoveListener(this));
    cityList.setDragListener(new DragEndHintListener(this));

  }

  /** 搜索列表初始化 */
  private void initCitySearch() {
    // The search panel starts hidden. The adapter starts with a null cursor and maps id, city name
    // and province columns onto the three text views.
    cityPanel.setVisibility(View.GONE);
    String[] columns = new String[] { "_id", "cityname", "province" };

    cityAdapter = new SelectableCursorAdapter(context, 2130903119, null, columns, new int[] {
          R.id.city_item_tv_name_capital_public,
          R.id.city_item_tv_city_public,
          R.id.city_item_tv_province_public, });

    // Cities already in the list are passed as selected ids so the grid can mark them.
    cityAdapter.setSelectedIds(weatherManager.getCityIds());
    cityPickGrid.setOnItemClickListener(new AddCityItemClickListener(this));
    cityPickGrid.applyFilter(cityAdapter, null);
    citySearchInput.addTextChangedListener(new SearchTextWatcher(this));
    citySearchInput.setOnFocusChangeListener(new FocusHideKeyboardListener(this));

    searchToggle.setOnClickListener(new ActionClickListener(this));
  }

  /** 回收截图 */
  final void recycleSnapshot() {
    // The bitmap is recycled and the field cleared at most once; a null or already recycled bitmap
    // is left alone.
    if (snapshot != null && !snapshot.isRecycled()) {
      snapshot.recycle();
      snapshot = null;
    }
  }

  /** 箭头旋转，城市列表消失 */
  final void hideCityList() {
    // The arrow turns 45 degrees and stays turned; CardFlyAnimationListener continues when it
    // ends, while the list fades over 400 ms after being set GONE.
    RotateAnimation rotateAnim = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnim.setDuration(200);
    rotateAnim.setFillAfter(true);
    rotateAnim.setAnimationListener(new CardFlyAnimationListener(this));
    arrowIcon.startAnimation(rotateAnim);
    AlphaAnimation hideAnim = new AlphaAnimation(1f, 0f);
    hideAnim.setDuration(400);
    // Set GONE before the fade starts, so it takes no space while fading.
    cityList.setVisibility(View.GONE);
    cityList.startAnimation(hideAnim);

  }

  /** 截图后过渡到城市列表 */
  final void showCityList() {
    // The old snapshot is freed and the view cleared before the new capture, so at most one
    // snapshot bitmap is kept in the field.
    recycleSnapshot();
    snapshotView.setImageBitmap(null);
    // The drawing cache is enabled only for the capture and the bitmap is built from it before the
    // cache is turned off again.
    contentSnapshotView.setDrawingCacheEnabled(true);
    snapshot = Bitmap.createBitmap(contentSnapshotView.getDrawingCache());
    contentSnapshotView.setDrawingCacheEnabled(false);
    snapshotView.setImageBitmap(snapshot);

    RotateAnimation rotateAnim = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnim.setDuration(200);
    rotateAnim.setAnimationListener(new SlideOutAnimListener(this));
    searchToggle.startAnimation(rotateAnim);
  }

  /** 重置截图并显示城市列表 */
  final void resetCityList() {
    // Captures a fresh snapshot like showCityList, then returns straight to the plain list layout
    // with the search panel hidden and animations cleared.
    recycleSnapshot();
    snapshotView.setImageBitmap(null);
    contentSnapshotView.setDrawingCacheEnabled(true);
    snapshot = Bitmap.createBitmap(contentSnapshotView.getDrawingCache());
    contentSnapshotView.setDrawingCacheEnabled(false);
    snapshotView.setImageBitmap(snapshot);
    cityPanel.setVisibility(View.GONE);
    snapshotView.setVisibility(View.INVISIBLE);
    contentSnapshotView.setVisibility(View.VISIBLE);
    cityList.setVisibility(View.VISIBLE);
    searchToggle.clearAnimation();
    snapshotView.clearAnimation();
  }

  /** 初始化数据源切换按钮 */
  private void initBottomButtons() {
    // The three controls share the highlight scheme set below.
    unitToggle.setOnClickListener(new ActionLClickListener(this));
    findViewById(2131624497).setOnClickListener(new TabLeftClickListener(this));
    findViewById(2131624500).setOnClickListener(new TabRightClickListener(this));

    if (weatherManager.getWeatherSource() == 0) {
      // The selected source's icon is fully opaque and the other at 85 of 255 (about a third); the
      // labels use the same colour with alpha 0xff or 0x55.
      celsiusIcon.getDrawable().setAlpha(255);
      fahrenheitIcon.getDrawable().setAlpha(85);
      fahrenheitLabel.setTextColor(0x5512abad);
      celsiusLabel.setTextColor(0xff12abad);
    } else {
      fahrenheitIcon.getDrawable().setAlpha(255);
      celsiusIcon.getDrawable().setAlpha(85);
      celsiusLabel.setTextColor(0x5512abad);
      fahrenheitLabel.setTextColor(0xff12abad);
    }
  }

  /** 切换天气数据源并重新更新 */
  final void switchTemperatureUnit(int newValue) {
    // Picking the source already in use does nothing, so no data is cleared.
    if (weatherManager.getWeatherSource() == newValue) {
      return;
    }
    weatherManager.setWeatherSource(newValue);

    // Pulses the chosen icon between 30% and 100% alpha every 400 ms, reversing without end until
    // it is cleared.
    AlphaAnimation flashAnimation = new AlphaAnimation(0.3f, 1.0f);
    flashAnimation.setDuration(400);
    flashAnimation.setRepeatCount(Animation.INFINITE);
    flashAnimation.setRepeatMode(Animation.REVERSE);
    // Despite the method name, the value sets the weather source; the highlight matches
    // initBottomButtons.
    if (weatherManager.getWeatherSource() == 0) {
      celsiusIcon.getDrawable().setAlpha(255);
      fahrenheitIcon.getDrawable().setAlpha(85);
      fahrenheitLabel.setTextColor(0x5512abad);
      celsiusLabel.setTextColor(0xff12abad);
      celsiusIcon.startAnimation(flashAnimation);
      fahrenheitIcon.clearAnimation();
    } else {
      fahrenheitIcon.getDrawable().setAlpha(255);
      celsiusIcon.getDrawable().setAlpha(85);
      celsiusLabel.setTextColor(0x5512abad);
      fahrenheitLabel.setTextColor(0xff12abad);
      fahrenheitIcon.startAnimation(flashAnimation);
      celsiusIcon.clearAnimation();
    }
    if (weatherManager.getCurrentWeatherData() != null && weatherList != null
        && weatherList.size() > 0) {
      // Every city is marked as having no data, with its update time reset to 0, and is saved, so
      // all cities must fetch again; the widgets are refreshed once per city inside the loop.
      for (int i = 0; i < weatherList.size(); i++) {
        WeatherData weatherCity = weatherList.get(i);
        // 标记为无数据
        weatherCity.hasData = false;
        // 重置更新时间
        weatherCity.updateDate = 0;
        // 刷新所有widget
        WidgetBase.refreshAllWidgets();
        // 存入数据库
        WeatherDb.saveWeather(context, weatherCity);
      }

      // Offline, a toast is shown and the pulse stops; online, an update starts and all pages show
      // the refreshing state.
      if (!NetworkUtils.isNetworkConnected()) {
        ToastUtil.showResText(context, 2131165700,
            Toast.LENGTH_SHORT).show();
        celsiusIcon.clearAnimation();
        fahrenheitIcon.clearAnimation();
      } else {
        UpdateManager.getInstance().startUpdate();
        showLoadingState();
      }
    }
    updateWeatherBackground(currentPage);
    weatherListAdapter.setData(weatherList);

  }

  public void showGuideOverlay() {
    // Only one guide popup exists at a time, and none once the slide-left guide has been seen.
    if (popupView != null || weatherManager.isBehindGuideSlideLeft()) {
      return;
    }
    // The popup is added to contentRoot, not to rootLayout as the intro overlay is, and a click on
    // it goes to OpenPanelClickListener.
    isPopupShowing = true;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    // 引导层动画过渡
    popupView = LayoutInflater.from(context).inflate(2130903112, null);
    popupView.setOnClickListener(new OpenPanelClickListener(this));
    ((ViewGroup)contentRoot).addView(popupView, params);
    AlphaAnimation enterAnim = new AlphaAnimation(0, 1);
    enterAnim.setDuration(300);
    popupView.startAnimation(enterAnim);

    // The hint fades in after one second, staying transparent before and opaque after;
    // PanelAnimEndListener runs when it finishes.
    AlphaAnimation enterAnim2 = new AlphaAnimation(0, 1);
    enterAnim2.setStartOffset(1000);
    enterAnim2.setDuration(300);
    enterAnim2.setFillBefore(true);
    enterAnim2.setFillAfter(true);
    popupView.findViewById(R.id.hint_text_2).startAnimation(enterAnim2);

    enterAnim2.setAnimationListener(new PanelAnimEndListener(this));
  }

  final void hideGuideOverlay() {
    isPopupShowing = true;
    AlphaAnimation hideAnim = new AlphaAnimation(1, 0);
    hideAnim.setDuration(300);
    hideAnim.setAnimationListener(new PopupHideListener(this));
    // With no popup, only the animation object is built and nothing fades.
    if (popupView != null) {
      popupView.startAnimation(hideAnim);
    }
  }

  /** 在随机一个天气动画图层下方生成一道闪电 */
  final void spawnSparkle() {
    // Lightning is placed under a random view from the weather animation; the list must not be
    // empty or nextInt throws.
    ArrayList weatherAnimations = weatherAnimation.getAnimViews();

    int index = random.nextInt(weatherAnimations.size());
    View sparkleLayer = (View)weatherAnimations.get(index);
    sparkleLayer.setId(index);
    // x falls between the layer's left edge and its right edge minus one; a layer with zero width
    // makes nextInt throw.
    int x = sparkleLayer.getLeft() + random.nextInt(sparkleLayer.getRight() - sparkleLayer.getLeft());
    // y lies 0 to 99 px below the layer's bottom.
    int y = sparkleLayer.getBottom() + random.nextInt(100);
    // Padding moves the bitmap inside a wrap-content view, so the image lands at (x, y) from the
    // container's origin.
    sparkleView = new ImageView(this);
    // 用padding决定闪电的位置
    sparkleView.setPadding(x, y, 0, 0);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    sparkleView.setImageResource(2130838514);
    sparkleView.setLayoutParams(params);
    AlphaAnimation sparkle = new AlphaAnimation(1f, 0f);
    sparkle.setInterpolator(new LinearInterpolator());
    // Each flash fades out in 250 ms; a repeat count of 0 or 1 gives one or two flashes.
    sparkle.setDuration(250);
    // 闪两次或直接闪一次
    sparkle.setRepeatCount(random.nextInt(2));
    sparkle.setAnimationListener(new SparkleAnimationListener(this));
    sparkleView.setAnimation(sparkle);
    sparkle.start();
    weatherAnimation.rootLayout.addView(sparkleView);
  }

  private void startSparkleTimer() {
    // The first run is three seconds later, and the period is drawn once per timer between 1500
    // and 4499 ms. The task runs on the Timer thread, not the UI thread.
    sparkleTimer.schedule(new RefreshTimerTask(this), 3000, 1500 + random.nextInt(3000));
  }

}

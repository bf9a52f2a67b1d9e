/*
 * Entry screen that first applies a city passed by a notification, shows a partner badge, records
 * the app version and, on first launch, broadcasts a launcher shortcut. It then fades in the
 * layout and routes onward: if guideVersion is not 6 on API 14 or later, it opens GuideActivity
 * after one second. Otherwise it shows a splash ad when one is enabled and due, or opens
 * MainActivity after one second. launchAfterDelay either starts the next screen at once and
 * finishes, or posts StartActivityRunnable to the main looper. Back and home keys are swallowed
 * throughout.
 */
package com.dravinex.zqWeather.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.mg.interf.MiiSplashADListener;
import com.mg.splash.MiiSplashAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class WelcomeActivity extends BaseActivity {
   /**
    * Callbacks for the two splash SDKs, created with the activity so that showSplashAd can pass
    * them in.
    */
   private SplashADListener gdtListener = new SplashAdCallback(this);
   private MiiSplashADListener miiListener = new MiiSplashCallback(this);
   TextView adCountdownView;
   ImageView splashImage;
   RelativeLayout adContainer;
   FrameLayout splashContainer;
   public static boolean splashDone = false;
   /** The city that a warning notification opens. */
   public static final String CITY_ID = "cityId";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The extra defaults to -1 when absent; the city is applied only if indexOfCity finds it.
      int cityId = this.getIntent().getIntExtra(CITY_ID, -1);
      if (AppSettings.getInstance().indexOfCity(cityId) >= 0) {
         AppSettings.getInstance().setCurrentCity(cityId);
      }
      this.setContentView(R.layout.activity_welcome);
      ImageView mIvEntryRecommend = (ImageView)this.findViewById(R.id.iv_entry_recommend);
      // The badge depends on the partner-id string resource; an unmatched id hides it.
      if (this.getString(R.string.yingyongbao_partner_id).equals(this.getString(R.string.qq_id))) {
         mIvEntryRecommend.setImageResource(R.drawable.entry_qq);
      } else if (this.getString(R.string.yingyongbao_partner_id).equals("anzhi")) {
         mIvEntryRecommend.setImageResource(R.drawable.entry_az);
      } else {
         mIvEntryRecommend.setVisibility(View.GONE);
      }

      SharedPreferences appPrefs = this.getSharedPreferences("MyPref", 0);
      // Rewrites the stored version whenever it differs from the running versionCode.
      if (appPrefs.getInt("appVersion", 0) != App.versionCode) {
         SharedPreferences.Editor prefsEditor = appPrefs.edit();
         prefsEditor.putInt("appVersion", App.versionCode);
         prefsEditor.commit();
      }

      this.setupFirstRun();
   }

   private void setupFirstRun() {
      SharedPreferences appPrefs = this.getSharedPreferences("MyPref", 0);
      // first_enter defaults to true and is cleared after the first launch, even when the shortcut
      // is skipped.
      if (appPrefs.getBoolean("first_enter", true)) {
         boolean enterAddWidget = this.getIntent().getBooleanExtra("enterAddWidget", false);
         // Launches flagged enterAddWidget, as sent by Widget2x1ConfigActivity, skip the shortcut
         // broadcast.
         if (!enterAddWidget) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra("android.intent.extra.shortcut.NAME", this.getString(R.string.app_name) + "");
            shortcut.putExtra("duplicate", false);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The shortcut reopens this activity, addressed by the package name plus a relative
            // class name.
            ComponentName componentName = new ComponentName(this.getPackageName(), this.getPackageName() + ".activity.WelcomeActivity");
            intent.setComponent(componentName);
            shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
            Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.app_icon);
            shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
            this.sendBroadcast(shortcut);
         }

         SharedPreferences.Editor prefsEditor = appPrefs.edit();
         prefsEditor.putBoolean("first_enter", false);
         prefsEditor.commit();
      }

      AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
      animation.setDuration(500L);
      RelativeLayout rootLayout = (RelativeLayout)this.findViewById(R.id.activity_welcome_root_layout);
      rootLayout.startAnimation(animation);
      this.chooseGuideOrSplash();
   }

   final void launchAfterDelay(int delayMillis, Intent intent) {
      // A delay of 0 starts the intent at once with a fade and finishes; any other delay posts the
      // start to the main thread.
      if (delayMillis == 0) {
         this.startActivity(intent);
         this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         this.finish();
      } else {
         (new Handler(Looper.getMainLooper())).postDelayed(new StartActivityRunnable(this, intent), (long)delayMillis);
      }

   }

   private void chooseGuideOrSplash() {
      SharedPreferences pref = this.getSharedPreferences("MyPref", 0);
      int guideVersion = pref.getInt("guideVersion", 0);
      // Any stored guideVersion other than 6, including the default 0, shows the guide on API 14
      // and later.
      if (guideVersion != 6) {
         if (Build.VERSION.SDK_INT >= 14) {
            this.launchAfterDelay(1000, new Intent(this, GuideActivity.class));
         } else {
            this.showSplashAd();
         }
      } else {
         this.showSplashAd();
      }

   }

   private void showSplashAd() {
      SharedPreferences appPrefs = this.getSharedPreferences("adPref", 0);
      boolean showAd = appPrefs.getBoolean("adPrefSplash", false);
      String type = appPrefs.getString("adSplashSDK", "gdt");
      // The ad is shown only if adPrefSplash is true (default false) and the current time is past
      // ad_next_show_time_A (default 0, so any time qualifies).
      if (showAd && System.currentTimeMillis() > this.getAdNextShowTime()) {
         this.splashContainer = (FrameLayout)this.findViewById(R.id.splash_container);
         this.adContainer = (RelativeLayout)this.findViewById(R.id.ad_container);
         this.adCountdownView = (TextView)this.findViewById(R.id.splash_ad_count_down);
         this.splashImage = (ImageView)this.findViewById(R.id.splash_image);
         // The SDK type defaults to "gdt"; any other stored value selects the other SDK.
         if (type.equals("gdt")) {
            this.splashContainer.setVisibility(View.VISIBLE);
            new SplashAD(this, this.splashContainer, this.adCountdownView, this.getString(R.string.gdt_app_id), this.getString(R.string.gdt_splash_ad), this.gdtListener, 3000);
         } else {
            new MiiSplashAD(this, this.splashContainer, this.adCountdownView, this.getString(R.string.mii_app_id), this.getString(R.string.mii_splash_ad), this.miiListener);
         }
      } else {
         // With no ad, MainActivity opens after one second.
         this.launchAfterDelay(1000, new Intent(this, MainActivity.class));
      }

   }

   public long getAdNextShowTime() {
      SharedPreferences pref = App.getAppContext().getSharedPreferences("ad", 0);
      return pref.getLong("ad_next_show_time_A", 0L);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Returns true for back and home, which consumes them; other keys get default handling.
      return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ? super.onKeyDown(keyCode, event) : true;
   }
}

/*
 * Main settings screen. onCreate binds two checkboxes to AppSettings values and registers this
 * activity as the click listener for every navigable row. onResume calls refreshLabels, so the
 * summary texts pick up changes made in the sub-screens that onClick opens. Most row clicks only
 * build an Intent, which is started once at the end of onClick with a shared transition; the
 * feedback and award rows act directly instead. The back row and the hardware back key both go
 * through onKeyDown, which finishes with a slide-up animation.
 */
package com.dravinex.zqWeather.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqUtil.misc.ActionHelper;
import com.umeng.fb.FeedbackAgent;

@SuppressLint("NewApi")
public class SettingsActivity extends ShareBaseActivity
        implements android.view.View.OnClickListener {

    /**
     * Created at the end of onCreate and used only by the award row in onClick.
     */
    private ActionHelper actionHelper;
    /**
     * The AppSettings singleton, assigned in onCreate; onResume, and so refreshLabels, always runs
     * after that assignment.
     */
    AppSettings appSettings;
    private CheckBox firstToggle;
    private ScrollView scrollView;
    private CheckBox secondToggle;
    private ImageView newBadge;

    private TextView modeLabel;
    private TextView remindLabel;
    private TextView cityLabel;
    private TextView flagLabel;

    private TextView constellationLabel;

    /**
     * Explicitly sets fields that Java already defaults to null; the real views arrive in onCreate
     * and refreshLabels.
     */
    public SettingsActivity() {
        scrollView = null;
        firstToggle = null;
        secondToggle = null;
        newBadge = null;
        modeLabel = null;
        remindLabel = null;
        cityLabel = null;
        flagLabel = null;
        constellationLabel = null;
    }

    /**
     * Looks the summary views up again on every call and rewrites each one from the current
     * settings, so that returning from a sub-screen shows the new values.
     */
    private void refreshLabels() {
        modeLabel = (TextView) findViewById(R.id.page_settings_update_summary);
        remindLabel = (TextView) findViewById(R.id.page_settings_remind_summary);
        cityLabel = (TextView) findViewById(R.id.page_settings_skin_summary);
        flagLabel = (TextView) findViewById(R.id.page_settings_guess_summary);
        constellationLabel = (TextView) findViewById(R.id.page_settings_constellation_summary);
        newBadge = (ImageView) findViewById(R.id.new_feature);
        // Update way 0 selects the "enabled" summary and 1 the "disabled" one; any other value
        // leaves the label's previous text in place.
        if (appSettings.getUpdateWay() == 0) {
            modeLabel.setText(getResources().getString(
                    R.string.page_settings_update_summary_enable_true));
        } else if (appSettings.getUpdateWay() == 1) {
            modeLabel.setText(getResources().getString(
                    R.string.page_settings_update_summary_enable_false));
        }
        // Both flags on gives the "enabled" text, neither gives the "disabled" text, and exactly
        // one gives a text naming that flag.
        if (appSettings.isRemindWeather() && appSettings.isWarnWeather()) {
            remindLabel.setText(getResources().getString(
                    R.string.page_settings_remind_summary_enable_true));
        } else if (appSettings.isRemindWeather() || appSettings.isWarnWeather()) {
            // This branch is reached only when exactly one flag is true, so one of these two inner
            // conditions always matches.
            if (appSettings.isRemindWeather() && !appSettings.isWarnWeather()) {
                remindLabel.setText(getResources().getString(
                        R.string.page_settings_remind_summary_enable_remindweather));
            } else if (!appSettings.isRemindWeather() && appSettings.isWarnWeather()) {
                remindLabel.setText(getResources().getString(
                        R.string.page_settings_remind_summary_enable_warnweather));
            }
        } else {
            remindLabel.setText(getResources().getString(
                    R.string.page_settings_remind_summary_enable_false));
        }
        // Shows the skin plug value as returned, without any lookup into string resources.
        cityLabel.setText(AppSettings.getInstance().getSkinPlug());
        // The guess game summary reuses the reminder enabled and disabled strings.
        if (appSettings.isGuessGameEnabled()) {
            flagLabel.setText(getResources().getString(
                    R.string.page_settings_remind_summary_enable_true));
        } else {
            flagLabel.setText(getResources().getString(
                    R.string.page_settings_remind_summary_enable_false));
        }
        // The saved index picks an entry of week_array, so index 2 shows the third entry; an index
        // outside the array throws ArrayIndexOutOfBoundsException.
        String weekDays[] = getResources().getStringArray(R.array.week_array);
        constellationLabel.setText(weekDays[appSettings.getPrefConstellationUnlogin()]);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_settings);
        appSettings = AppSettings.getInstance();
        scrollView = (ScrollView) findViewById(R.id.page_settings_scrollview);
        // setOverScrollMode exists from API level 9. Mode 2 is View.OVER_SCROLL_NEVER, which turns
        // off the overscroll effect.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            scrollView.setOverScrollMode(2);
        }
        firstToggle = (CheckBox) findViewById(R.id.page_settings_lite);
        // The checked state is set before the listener is attached, so this initial setChecked
        // does not reach SettingsSwitchListener.
        firstToggle.setChecked(appSettings.isLiteMode());
        firstToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this));
        secondToggle = (CheckBox) findViewById(R.id.page_settings_notification);
        secondToggle.setChecked(appSettings.isRemindNmWeather());
        // Same order as the first toggle: state first, then listener.
        secondToggle.setOnCheckedChangeListener(new SettingsNotificationListener(this));
        findViewById(R.id.page_settings_back).setOnClickListener(this);
        findViewById(R.id.page_settings_update).setOnClickListener(this);
        findViewById(R.id.page_settings_remind).setOnClickListener(this);
        findViewById(R.id.page_settings_skin).setOnClickListener(this);
        findViewById(R.id.page_settings_guess).setOnClickListener(this);
        findViewById(R.id.page_settings_feedback).setOnClickListener(this);
        findViewById(R.id.page_settings_helpcontent).setOnClickListener(this);
        findViewById(R.id.page_settings_about).setOnClickListener(this);
        findViewById(R.id.rl_rateface).setOnClickListener(this);
        findViewById(R.id.rl_weather_award).setOnClickListener(this);
        findViewById(R.id.page_settings_constellation).setOnClickListener(this);
        actionHelper = new ActionHelper(this);
    }

    /**
     * Runs after onCreate and again on every return to the foreground, which keeps the summaries
     * current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLabels();
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the key, so the custom exit
     * animation replaces the default back handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        if (keyCode == 4) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyevent);
        }
    }

    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            default:
                break;

            case R.id.page_settings_back:
                // Builds a synthetic ACTION_DOWN back event so the on-screen back row behaves
                // exactly like the hardware key.
                onKeyDown(4, new KeyEvent(0, 4));
                break;

            case R.id.page_settings_update:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SettingsUpdateActivity.class);
                break;

            case R.id.page_settings_constellation:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SettingsConstellation.class);
                break;

            case R.id.page_settings_remind:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SettingsRemindActivity.class);
                break;

            case R.id.page_settings_skin:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SkinPlugActivity.class);
                break;

            case R.id.page_settings_about:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SettingsAboutActivity.class);
                // Hides the new-feature badge. refreshLabels looks the view up again but never
                // resets its visibility, so it stays hidden for this activity instance.
                newBadge.setVisibility(View.GONE);
                break;

            case R.id.page_settings_guess:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SettingsGuessActivity.class);
                break;

            case R.id.page_settings_helpcontent:
                intent = new Intent(this, com.dravinex.zqWeather.activity.SettingsHelpActivity.class);
                break;

            case R.id.rl_rateface:
                // Opens the app's own store listing through a market: URI built from the package
                // name.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                break;

            case R.id.page_settings_feedback:
                // Feedback opens its own screen, so intent stays null and the shared start below
                // is skipped. The counter is incremented before the achievement check, so the
                // check sees the new count.
                new FeedbackAgent(this).startFeedbackActivity();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_up_in);
                AchievementManager achievementManager = AchievementManager.getInstance();
                achievementManager.incrementCountG();
                achievementManager.checkAchievement15();
                break;
            case R.id.rl_weather_award:
                // Shows the helper directly; no Intent is built.
                actionHelper.show();
                break;
        }
        // Only cases that assigned an Intent get here; the default case, back, feedback and award
        // leave it null.
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.push_down_in, R.anim.push_up_in);
        }
    }
}

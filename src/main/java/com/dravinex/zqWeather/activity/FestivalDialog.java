/*
 * Shows a share sheet for one festival with Weibo, WeChat friend, WeChat and QQ friend targets.
 * initViews wires the four share buttons to onClick and counts the opening toward an achievement.
 * It also hides the growth-value badge and the QQ Zone entry. Each click first checks the network.
 * Weibo and QQ share at once when a stored token or login is valid. Otherwise they start
 * authorization with this dialog as callback, and onValueChanged then shares to Weibo on 1 and to
 * QQ on 2.
 */
package com.dravinex.zqWeather.activity;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.ActionHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.misc.QQAuthHelper;
import com.dravinex.zqUtil.misc.SinaShare;
import com.dravinex.zqUtil.misc.ValueCallback;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.dialog.BaseDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.WeiboUserStore;

/**
 * 节日分享对话框
 */
public class FestivalDialog extends BaseDialog implements ValueCallback {

	private SinaShare weiboSharer;
	
	/**
	 * Assigned in initViews rather than the constructor, so the two WeChat cases of onClick depend
	 * on initViews having run.
	 */
	private ActionHelper wechatSharer;
	
	private FestivalModel festivalModel;

	private QQAuthHelper friendSharer;

    public FestivalDialog(Activity parent,QQAuthHelper friendSharer,SinaShare weiboSharer,FestivalModel festivalModel) {
        super(parent, R.style.select_photo_dialog);
        inflateContent(R.layout.dialog_festival);
		this.weiboSharer = weiboSharer;
		this.friendSharer = friendSharer;
		this.festivalModel = festivalModel;
    }

	@Override
	public void initViews() {
		if (DateUtils.isToday(AppSettings.getInstance().getDialogTime())) {
			findViewById(R.id.dialog_festival_growth_value).setVisibility(View.GONE);
		} else {
			findViewById(R.id.dialog_festival_growth_value).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.dialog_festival_growth_value_txt)).setText("15");
		}
		findViewById(R.id.dialog_festival_weibo_share).setOnClickListener(this);
		findViewById(R.id.dialog_festival_qq_friend_share).setOnClickListener(this);
		findViewById(R.id.dialog_festival_weixin_friend_share).setOnClickListener(this);
		findViewById(R.id.dialog_festival_weixin_share).setOnClickListener(this);
		wechatSharer = new ActionHelper(getContext());

		//分享成就点击 成就B
		AchievementManager achievementManager = AchievementManager.getInstance();
		// Each time initViews runs, the B counter is raised first and checkAchievement1 is called
		// after it.
		achievementManager.incrementCountB();
		achievementManager.checkAchievement1();

		//隐藏成长值+15
		findViewById(R.id.dialog_festival_growth_value).setVisibility(View.GONE);
		//隐藏QQ空间分享
		findViewById(R.id.dialog_festival_qq_zone_share).setVisibility(View.GONE);
	}

	@Override
	public void bindData() {

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_festival_weibo_share:
				// With no connection a toast is shown and the method returns early, so the dialog
				// stays open and super.onClick is not reached.
				if (!NetworkUtils.isNetworkConnected()) {
					ToastUtil.showResText(getContext(), R.string.no_network_try_share_later, Toast.LENGTH_SHORT).show();
					return;
				}
				// Shares immediately only when a stored token exists and its a() check passes;
				// otherwise authorize starts with this dialog as the callback.
				com.sina.weibo.sdk.a.b accessToken = WeiboUserStore.readAccessToken(App.getInstance());
				if (accessToken != null && accessToken.a()) {
					EventTracker.trackEvent38(App.getAppContext(),"Sina Weibo");
					weiboSharer.shareFestival(App.getInstance(), festivalModel);
				} else {
					weiboSharer.authorize(this);
				}
				// Dismissed on both branches, so authorization goes on after the dialog closes;
				// the fields onValueChanged needs are kept.
				dismiss();
				break;
			case R.id.dialog_festival_weixin_friend_share:
				if (!NetworkUtils.isNetworkConnected()) {
					ToastUtil.showResText(getContext(), R.string.no_network_try_share_later, Toast.LENGTH_SHORT).show();
					return;
				}
				EventTracker.trackEvent38(App.getAppContext(),"WeChat Freinds");
				// The flag is true for the friend button and false for the plain WeChat button
				// below; both send the festival's cover bitmap through loadBitmapOrDefault.
				wechatSharer.shareToWeChat(true, festivalModel, Festivalhandler.loadBitmapOrDefault(festivalModel.getCoverImg()));
				dismiss();
				break;
			case R.id.dialog_festival_weixin_share:
				if (!NetworkUtils.isNetworkConnected()) {
					ToastUtil.showResText(getContext(), R.string.no_network_try_share_later, Toast.LENGTH_SHORT).show();
					return;
				}
				EventTracker.trackEvent38(App.getAppContext(),"WeChat");
				wechatSharer.shareToWeChat(false, festivalModel, Festivalhandler.loadBitmapOrDefault(festivalModel.getCoverImg()));
				dismiss();
				break;

			case R.id.dialog_festival_qq_friend_share:
				if (!NetworkUtils.isNetworkConnected()) {
					ToastUtil.showResText(getContext(), R.string.no_network_try_share_later, Toast.LENGTH_SHORT).show();
					return;
				}
				// Shares only when the shared tencent instance passes a() and d() is non-null;
				// otherwise login starts with this dialog as callback.
				if (QQAuthHelper.tencent.a() && QQAuthHelper.tencent.d() != null) {
					friendSharer.shareFestival(festivalModel);
				} else {
					friendSharer.login(this);
				}
				dismiss();
				break;
		}
		// Reached for every click that passes the network check and for any id not matched above,
		// so BaseDialog also handles the click.
		super.onClick(v);
	}

	@Override
	public void onValueChanged(int value) {
		switch (value) {
			case 1:
				weiboSharer.shareFestival(App.getInstance(), festivalModel);
				break;
			case 2:
				friendSharer.shareFestival(festivalModel);
				break;
		}
	}
}

/*
 * Smaller share sheet with only the three sign_flower_share buttons and no share text. It follows
 * the same reward-row, achievement and offline-toast rules as the full sheet, and the weibo button
 * also finishes the host activity with a custom transition.
 */
package com.dravinex.zqWeather.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.ActionHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqUtil.misc.QQAuthHelper;
import com.dravinex.zqUtil.misc.SinaShare;
import com.dravinex.zqUtil.misc.ValueCallback;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.activity.ShareEditActivity;
import com.dravinex.zqWeather.growUp.WeiboUserStore;

public class SimpleShareDialog extends BaseDialog implements ValueCallback {
	private Activity activity;
	private QQAuthHelper shareController;
	private SinaShare authHandler;
	/**
	 * Callback from authorize: 0 or 1 opens the share editor with that type, and 2 shares an image
	 * through shareController; other values are ignored.
	 */
	@Override
	public void onValueChanged(int sample) {
		switch(sample) {
		case 0:
			launchShareEdit(activity, 0);
			break;
		case 1:
			launchShareEdit(activity, 1);
			break;
		case 2:
			shareController.shareImage();
			break;
		}
	}

	private ActionHelper helper;	
	public SimpleShareDialog(Activity context, QQAuthHelper shareController, SinaShare authHandler) {
		super(context, R.style.DialogTheme_Holo);
		activity = context;
		inflateContent(R.layout.dialog_share_simple);
		this.authHandler = authHandler;
		this.shareController = shareController;
	}

	@Override
	public void initViews() {
		// A dialog time that falls today hides the reward row; otherwise the row shows a fixed
		// amount text.
		boolean shared = DateUtils.isToday(AppSettings.getInstance().getDialogTime());
		if (shared) {
			findViewById(R.id.sign_flower_share_flower_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.sign_flower_share_flower_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.dialog_flower)).setText("15");
		}
		contentLayout.setOnClickListener(this);
		findViewById(R.id.sign_flower_share_weibo).setOnClickListener(this);
		findViewById(R.id.sign_flower_share_notification).setOnClickListener(this);
		findViewById(R.id.sign_flower_share_widget).setOnClickListener(this);
		
		helper = new ActionHelper(getContext());
		// Each initViews call counts once toward the achievement counter.
		AchievementManager manager = AchievementManager.getInstance();
		manager.incrementCountB();
		manager.checkAchievement1();
	}

	@Override
	public void bindData() {
	}

	/**
	 * Opens ShareEditActivity with share_type carrying the given type.
	 */
	public static void launchShareEdit(Activity activity, int type) {
		Intent intent = new Intent(activity, ShareEditActivity.class);
		intent.putExtra("share_type", type);
		activity.startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.sign_flower_share_weibo:
			// Returning here skips dismiss and super.onClick, so the dialog stays up.
			if (!NetworkUtils.isNetworkConnected()) {
				ToastUtil.showResText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}
			com.sina.weibo.sdk.a.b token = WeiboUserStore.readAccessToken(activity);
				// A non-null token that passes a() opens the editor with type 1; otherwise
				// authorization starts with this dialog as the callback.
				if (token != null && token.a()) {
					launchShareEdit(activity, 1);
				} else {
					authHandler.authorize(this);
				}
			dismiss();
			// The host activity finishes right after the editor or authorization is started, using
			// share_page_in and main_page_out as the transition.
			activity.finish();
			activity.overridePendingTransition(R.anim.share_page_in, R.anim.main_page_out);
			break;
		case R.id.sign_flower_share_notification:
			if (!NetworkUtils.isNetworkConnected()) {
				ToastUtil.showResText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}
			helper.shareToWeChat(true);
			dismiss();
			break;
		case R.id.sign_flower_share_widget:
			if (!NetworkUtils.isNetworkConnected()) {
				ToastUtil.showResText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}
			helper.shareToWeChat(false);
			dismiss();
			break;
		}
		super.onClick(v);
	}
}

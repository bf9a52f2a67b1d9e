/*
 * Share sheet with three share buttons, plus detail_share_qq and detail_share_sms when a share
 * text is given. initViews shows the reward row only when the stored dialog time is not today, and
 * it bumps an achievement counter each time it runs. Network targets toast and stay open when
 * offline. Login and authorization call back into onValueChanged.
 */
package com.dravinex.zqWeather.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.dravinex.zqWeather.activity.MainActivity;
import com.dravinex.zqWeather.activity.ShareEditActivity;
import com.dravinex.zqWeather.growUp.WeiboUserStore;

public class ShareDialog extends BaseDialog implements ValueCallback {
	private Activity activity;
	private QQAuthHelper shareController;
	private SinaShare authHandler;
	
	/**
	 * When this is null, the qq and sms buttons are hidden; otherwise it becomes the body of the
	 * SMS draft.
	 */
	private String shareText;

	private ActionHelper helper;
	public ShareDialog(Activity context, QQAuthHelper shareController, SinaShare authHandler, String share) {
		super(context, R.style.DialogTheme_Holo);
		activity = context;
		inflateContent(R.layout.dialog_share);
		this.authHandler = authHandler;
		this.shareController = shareController;
		shareText = share;
	}

	@Override
	public void initViews() {
		// getDialogTime is passed to DateUtils.isToday, so it is read as epoch milliseconds; a
		// time that falls today hides the reward row.
		boolean shared = DateUtils.isToday(AppSettings.getInstance().getDialogTime());
		if (shared) {
			findViewById(R.id.sign_flower_share_flower_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.sign_flower_share_flower_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.dialog_flower)).setText("15");
		}
		
		contentLayout.setOnClickListener(this);
		if (shareText == null) {
			findViewById(R.id.detail_share_qq).setVisibility(View.GONE);
			findViewById(R.id.detail_share_sms).setVisibility(View.GONE);
		} else {
			findViewById(R.id.detail_share_qq).setOnClickListener(this);
			findViewById(R.id.detail_share_sms).setOnClickListener(this);
		}
		findViewById(R.id.sign_flower_share_weibo).setOnClickListener(this);
		findViewById(R.id.sign_flower_share_notification).setOnClickListener(this);
		findViewById(R.id.sign_flower_share_widget).setOnClickListener(this);

		helper = new ActionHelper(getContext());
		
		// This runs on every initViews call, so each setup adds one to the counter.
		AchievementManager manager = AchievementManager.getInstance();
		manager.incrementCountB();
		manager.checkAchievement1();
	}

	@Override
	public void bindData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_flower_share_weibo:
			// An offline tap returns before dismiss and super.onClick, so the dialog stays open.
			if (!NetworkUtils.isNetworkConnected()) {
				ToastUtil.showResText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}
			com.sina.weibo.sdk.a.b token = WeiboUserStore.readAccessToken(activity);
			// A non-null token that passes its a() check goes straight to the editor with type 1;
			// otherwise authorize starts with this dialog as the callback.
			if (token != null && token.a()) {
				launchShareEdit(activity, 1);
			} else {
				authHandler.authorize(this);
			}
			dismiss();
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
		case R.id.detail_share_qq:
			if (!NetworkUtils.isNetworkConnected()) {
				ToastUtil.showResText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				return;
			}
			// An image is shared only when tencent.a() is true and tencent.d() is non-null; in
			// every other case login starts with this dialog as the callback.
			if (shareController.tencent.a()) {
				if (shareController.tencent.d() != null) {
					shareController.shareImage();
				} else {
					shareController.login(this);
				}
			} else {
				shareController.login(this);
			}
			dismiss();
			break;
		case R.id.detail_share_sms:
			// The SMS path has no connectivity check, and it calls awardDailyFlower before opening
			// the messaging app.
			MainActivity.awardDailyFlower(null);
			
			// An smsto: URI with no recipient lets the user pick one, and sms_body prefills
			// shareText.
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", shareText);
			activity.startActivity(it);
			dismiss();
			break;
		}
		// Reached after every handled case and for unmatched ids, but not after an offline return.
		super.onClick(v);
	}

	public static void launchShareEdit(Activity activity, int type) {
		Intent intent = new Intent(activity, ShareEditActivity.class);
		intent.putExtra("share_type", type);
		activity.startActivity(intent);
	}

	/**
	 * The values 0 and 1 open the editor with that share type, and 2 shares an image; any other
	 * value does nothing.
	 */
	@Override
	public void onValueChanged(int sample) {
		switch (sample) {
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
}

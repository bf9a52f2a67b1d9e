/*
 * Share sheet for the guess screen, with moments, chat and Weibo buttons. Each button needs a
 * network connection. The two chat buttons share through ActionHelper and record a share event.
 * The Weibo button either starts authorization or opens SinaEditActivity.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravinex.zqUtil.misc.ActionHelper;
import com.dravinex.zqUtil.misc.NetworkUtils;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.BaseDialog;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.sina.weibo.sdk.a.b;

public class ShareDialog extends BaseDialog {
    final GuessActivity activity;

    private ActionHelper shareHelper;

    public ShareDialog(GuessActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
        inflateContent(R.layout.layout_dialog_share);
    }

    @Override
    public void initViews() {
        // The dialog handles every click itself. A click on the content layout matches no case in
        // the switch and goes straight to super.onClick.
        contentLayout.setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        // shareHelper is created here, so onClick must not run before initViews.
        shareHelper = new ActionHelper(getContext());
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_moments:
                if (NetworkUtils.isNetworkConnected()) {
                    // true and false choose between the two ActionHelper share targets. The codes
                    // passed to trackShare tell the buttons apart.
                    shareHelper.shareToWeChat(true);
                    EventTracker.trackShare(getContext(), "002");
                } else {
                    activity.showToast(R.string.no_network_title);
                }
                // Both chat buttons close the sheet whether or not the share started.
                dismiss();
                break;
            case R.id.share_wechat:
                if (NetworkUtils.isNetworkConnected()) {
                    shareHelper.shareToWeChat(false);
                    EventTracker.trackShare(getContext(), "001");
                } else {
                    activity.showToast(R.string.no_network_title);
                }
                dismiss();
                break;
            case R.id.share_weibo:
                if (NetworkUtils.isNetworkConnected()) {
                    b accessToken = WeiboUserStore.readAccessToken(activity);
                    // Without a valid Weibo session the user has to authorize first
                    if (accessToken == null || !accessToken.a()) {
                        // A null token, or one whose a() returns false, goes through
                        // tencentShareHelper.authorize instead of the edit screen.
                        activity.tencentShareHelper.authorize(activity);
                    } else {
                        getContext().startActivity(new Intent(getContext(), SinaEditActivity.class));
                    }
                    dismiss();
                } else {
                    // Unlike the other buttons, the offline Weibo case returns early. It skips
                    // dismiss and super.onClick, so the sheet stays open.
                    activity.showToast(R.string.no_network_title);
                    return;
                }
                break;
        }
        super.onClick(v);
    }

}

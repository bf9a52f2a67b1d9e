/*
 * Confirms posting a mood typed in ShareEditActivity. On OK it builds the post from the typed
 * text, the signature and, for Weibo shares with weather enabled, the weather text. If that is too
 * long by countWeiboLength, it shows a toast. Otherwise it saves the mood, shares text and image
 * when isWeiboShare is set, finishes the activity and shows success. Every click, including the
 * too-long case and the recheck button, dismisses the dialog.
 */
package com.dravinex.zqWeather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.dialog.BaseDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqUtil.database.MoodDatabase;

/**
 * 分享心情界面 --- 分享确认弹出界面
 */
class ShareConfirmDialog extends BaseDialog {
    final ShareEditActivity activity;

    public ShareConfirmDialog(ShareEditActivity activity, Context context) {
        super(context, R.style.select_photo_dialog);
        this.activity = activity;
        inflateContent(R.layout.dialog_mood_confirm_share);
    }

    @Override
    public void initViews() {
        findViewById(R.id.dialog_mood_confirm_share_okBtn).setOnClickListener(this);
        findViewById(R.id.dialog_mood_confirm_share_reCheck).setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_mood_confirm_share_okBtn:
                String value = activity.contentEdit.getText().toString();  //分享内容
                String attachText;
                // The signature is always appended. The weather text is added only when both
                // weatherEnabled and isWeiboShare are true.
                if (activity.weatherEnabled && activity.isWeiboShare) {
                    attachText = value + activity.signatureText + activity.weatherText;  //加上天气信息，签名信息
                } else {
                    attachText = value + activity.signatureText;  //签名信息
                }
                // Characters left: a counted length of 150 gives -10 and blocks the post, while
                // exactly 140 gives 0 and is allowed.
                long len = 140 - activity.countWeiboLength(attachText);
                if (len < 0) {  //微博最大允许140个字
                    ToastUtil.showResText(activity, R.string.post_text_length_toolong, Toast.LENGTH_SHORT).show();
                    break;
                } else  if(value != null && value.length() > 0) {  //保存心情内容，无论微博是否分享成功
                    MoodDatabase.saveMood(activity, activity.contentEdit.getText().toString());
                } else {
                    // An empty entry still saves a mood record, with null instead of the empty
                    // text.
                    MoodDatabase.saveMood(activity, null);
                }
                if (activity.isWeiboShare) {  //分享
                    // Shares the full attachText, with signature and any weather text, together
                    // with shareImagePath.
                    activity.tencentShareHelper.shareTextImage(activity, attachText, activity.shareImagePath);
                }
                activity.finish();
                // Shown with the application context, which stays valid after the activity
                // finishes.
                ToastUtil.showResText(activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        dismiss();
        super.onClick(v);
    }

}

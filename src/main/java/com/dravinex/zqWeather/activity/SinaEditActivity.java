/*
 * Edit screen for a single post: the editor is prefilled with the sina_app_title string, and the
 * share image from the share directory is shown below it. Sending appends the weibo_signature
 * string, posts the text and image through the SinaShare helper from ShareBaseActivity, records
 * the share with "003" and closes. Cancel and back close the screen with a slide-out transition.
 * The decoded bitmap is recycled in onDestroy.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.zqUtil.misc.AnimationHelper;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.R;

import java.io.File;

public class SinaEditActivity extends ShareBaseActivity implements View.OnClickListener {

    private EditText contentEdit = null;
    private TextView shareButton = null;
    private ImageView imagePreview = null;
    private Bitmap shareBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_edit);

        contentEdit = (EditText) findViewById(R.id.sinaContentEdit);
        contentEdit.setText(R.string.sina_app_title);
        imagePreview = (ImageView)findViewById(R.id.sinaShareImage);
        shareButton = (TextView)findViewById(R.id.sinaSendButton);
        findViewById(R.id.sinaCancelButton).setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The same path is built again in onClick; an exception while decoding shows a toast and
        // finishes the activity.
        String shareImagePath = AnimationHelper.shareDir.replace("#Package#", getPackageName())
        			+ File.separator + "zhiqu_share.jpg";
        try {
            shareBitmap = BitmapFactory.decodeFile(shareImagePath);
            imagePreview.setImageBitmap(shareBitmap);
        } catch (Exception e) {
            Toast.makeText(this, R.string.invalid_location, Toast.LENGTH_SHORT).show();
            
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycled once the screen is destroyed to release the bitmap's memory.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int which, KeyEvent event) {

        boolean returnValue;
        int keyCode;
        //：判断是否按下后退键
        keyCode = which;
        switch (keyCode) {
        // 4 is the back key code.
        case 4:
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            returnValue = true;
            break;
        default:
            returnValue = super.onKeyDown(which, event);
        }

        return returnValue;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sinaCancelButton:
                onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.sinaSendButton: {
                String shareImagePath = AnimationHelper.shareDir.replace("#Package#", getPackageName())
                        + File.separator + "zhiqu_share.jpg";
                String shareText = contentEdit.getText().toString();
            	// The signature string is appended directly after the user's text, with no
            	// separator.
            	tencentShareHelper.shareTextImage(this, shareText+this.getString(R.string.weibo_signature),shareImagePath);

                EventTracker.trackShare(App.getAppContext(),"003");
                finish();
            }
            break;
        }
    }
}

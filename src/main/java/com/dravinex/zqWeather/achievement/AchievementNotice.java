/*
 * Shows a banner in an overlay window for each achievement id sent to this service. onCreate adds
 * a container holding an invisible banner view to the WindowManager. onStartCommand shows the id
 * at once, or queues it in pendingIds while another banner is showing. showNotice slides the
 * banner in and posts NoticeHideTask for 3 s later. hideNotice slides it out, and
 * NoticeAnimationEndListener then clears showing and shows the next queued id or stops the
 * service, whose onDestroy removes the window.
 */
package com.dravinex.zqWeather.achievement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinex.zqUtil.log.LogUtil;

import java.util.ArrayList;

public class AchievementNotice extends Service {
    /**
     * One drawable resource per achievement id, indexed like AchievementManager.POINTS;
     * bindContent picks the icon from here.
     */
    static final int[] ICON_IDS;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay window added in initWindow.
        this.windowManager.removeView(this.container);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rebuilds the window if none exists; onCreate normally builds it first.
        if (this.windowManager == null) {
            this.initWindow();
        }
        // -1 is the default for a missing extra, so an intent without an id shows nothing.
        if (intent != null && intent.getIntExtra("id", -1) != -1) {
            int id = intent.getIntExtra("id", -1);
            LogUtil.e("AchievementNotice", "achievement id:" + id);
            // While a banner is on screen the id waits in pendingIds until the hide animation
            // ends.
            if (this.showing) {
                this.pendingIds.add(id);
            } else {
                this.showNotice(id);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Puts the id in an explicit intent; starting the service creates it if needed and delivers
     * the intent to onStartCommand.
     */
    public static void startNotice(Context context, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(context, AchievementNotice.class);
        context.startService(intent);
    }

    static {
        ICON_IDS = new int[]{2130837704, 2130837705, 2130837716, 2130837721, 2130837722, 2130837723, 2130837724, 2130837725, 2130837726, 2130837727, 2130837706, 2130837707, 2130837708, 2130837709, 2130837710, 2130837711, 2130837712, 2130837713, 2130837714, 2130837715, 2130837717, 2130837718, 2130837719, 2130837720};
    }

    private FrameLayout container;
    private WindowManager.LayoutParams layoutParams;
    private View noticeView;
    /**
     * FIFO of ids waiting for the banner, filled by onStartCommand and drained from index 0 by
     * NoticeAnimationEndListener.
     */
    ArrayList<Integer> pendingIds;
    /**
     * True from showNotice until the hide animation ends, so only one banner runs at a time.
     */
    boolean showing;
    private WindowManager windowManager;

    public AchievementNotice() {
        this.windowManager = null;
        this.layoutParams = null;
        this.pendingIds = new ArrayList();
        this.showing = false;
    }

    private void initWindow() {
        this.container = new FrameLayout(this);
        this.noticeView = LayoutInflater.from(this).inflate(2130903072, null);
        // The window stays attached between notices; only the banner's visibility changes.
        this.noticeView.setVisibility(View.INVISIBLE);
        this.container.addView(this.noticeView);
        this.windowManager = (WindowManager) getApplicationContext().getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.type = 2002;
        this.layoutParams.flags = 56;
        this.layoutParams.gravity = 49;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.width = -1;
        this.layoutParams.height = -2;
        this.layoutParams.format = 1;
        this.windowManager.addView(this.container, this.layoutParams);
    }

    private void updateLayout() {
        this.windowManager.updateViewLayout(this.container, this.layoutParams);
    }

    final void showNotice(int id) {
        if (!this.showing) {
            this.showing = true;
            // Slides the banner in from above over 500 ms, the reverse of the animation in
            // hideNotice.
            TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
            animation.setDuration(500);
            bindContent(this.noticeView, id);
            this.noticeView.startAnimation(animation);
            this.noticeView.setVisibility(View.VISIBLE);
            updateLayout();
            // The banner stays for 3 s before NoticeHideTask starts hiding it.
            this.noticeView.postDelayed(new NoticeHideTask(this), 3000);
        }
    }

    private void bindContent(View root, int id) {
        ImageView icon = (ImageView) root.findViewById(2131624159);
        TextView title = (TextView) root.findViewById(2131624160);
        TextView desc = (TextView) root.findViewById(2131624161);
        TextView points = (TextView) root.findViewById(2131624162);
        // id must be 0 to 23, the length of ICON_IDS and POINTS, or the array lookups throw.
        icon.setImageResource(ICON_IDS[id]);
        title.setText(getString(2131165272, new Object[]{getResources().getStringArray(2131492872)[id]}));
        desc.setText(getResources().getStringArray(2131492869)[id]);
        // Ids worth 0 points, such as 0 and 23, get empty point text.
        if (AchievementManager.POINTS[id] != 0) {
            points.setText(getString(2131165271, new Object[]{Integer.valueOf(AchievementManager.POINTS[id])}));
        } else {
            points.setText("");
        }
        updateLayout();
    }

    final void hideNotice() {
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        animation.setDuration(500);
        // The end listener moves on to the queue, or stops the service when the queue is empty.
        animation.setAnimationListener(new NoticeAnimationEndListener(this));
        this.noticeView.startAnimation(animation);
        this.noticeView.setVisibility(View.INVISIBLE);
        updateLayout();
    }
}

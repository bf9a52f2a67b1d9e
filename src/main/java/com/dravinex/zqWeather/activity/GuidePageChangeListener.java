/*
 * Animates the four guide pages. While the user swipes, it slides the page images at double speed.
 * When a page settles, it swaps the bottom indicator and shows the enter button only on the last
 * page.
 */
package com.dravinex.zqWeather.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Move the current image out and the next one in at twice the scroll speed
        switch (position) {
            case 0:
                // Example: with pageWidth 1080 and 300 px scrolled, the current image moves to
                // -600 and the next to 1080-600 = 480. From 540 px on, the next image is clamped
                // at 0.
                activity.guideImage0.setX(-positionOffsetPixels * 2);
                activity.guideImage1.setX(((activity.pageWidth - positionOffsetPixels * 2) >= 0) ? (activity.pageWidth - positionOffsetPixels * 2) : 0);
                break;
            case 1:
                activity.guideImage1.setX(-positionOffsetPixels * 2);
                activity.guideImage2.setX(((activity.pageWidth - positionOffsetPixels * 2) >= 0) ? (activity.pageWidth - positionOffsetPixels * 2) : 0);
                break;
            case 2:
                activity.guideImage2.setX(-positionOffsetPixels * 2);
                activity.guideImage3.setX(((activity.pageWidth - positionOffsetPixels * 2) >= 0) ? (activity.pageWidth - positionOffsetPixels * 2) : 0);
                break;
            case 3:
                // Page 3 is the last page, so only its own image moves.
                activity.guideImage3.setX(-positionOffsetPixels * 2);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.bottomBar.setImageResource(activity.guideIconIds[position]);

        // On the last page the button fades in from transparent over 800 ms with an accelerating
        // curve. Other pages hide it with GONE, so it takes up no space.
        if (position == 3) {
            activity.enterButton.setVisibility(View.VISIBLE);
            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setInterpolator(new AccelerateInterpolator());
            alpha.setDuration(800);
            activity.enterButton.startAnimation(alpha);

        } else {
            activity.enterButton.setVisibility(View.GONE);
        }
    }
}

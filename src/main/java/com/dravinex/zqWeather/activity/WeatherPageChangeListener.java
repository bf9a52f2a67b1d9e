/*
 * Keeps MainActivity in step with the weather ViewPager. While a page is dragged, onPageScrolled
 * fades the top and header views and blends the sliding menu color between the current city's
 * color and its neighbour's. onPageSelected records the new currentPage and current city. Once
 * scrolling settles, onPageScrollStateChanged applies the new page's background and forecast or
 * info fade, and sets lastPage to match.
 */
package com.dravinex.zqWeather.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.AlphaAnimation;

import com.dravinex.zqUtil.log.LogUtil;

/**
 * 天气页切换监听器
 */
class WeatherPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    WeatherPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.debug("PageChangeListener", "onPageScrollStateChanged state:" + state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // lastPage is the page whose theme is shown; it catches up with currentPage only here,
            // once scrolling is idle.
            if (activity.lastPage != activity.currentPage) {
                // 切换主题
                activity.updateWeatherBackground(activity.currentPage);
                // Multi-select mode updates the forecast directly; otherwise the page info view
                // fades out over 300 ms with a FadeInAnimationListener attached.
                if (activity.isMultiSelect) {
                    activity.updateBottomForecast(activity.currentPage);
                } else {
                    AlphaAnimation hide_anim = new AlphaAnimation(1, 0);
                    hide_anim.setDuration(300);
                    hide_anim.setAnimationListener(new FadeInAnimationListener(this));
                    activity.pageInfoView.startAnimation(hide_anim);
                }
                activity.lastPage = activity.currentPage;
            }
            // Restores full opacity after any partial fade left by onPageScrolled.
            activity.topAnimator.setAlphaValue(1.0f);
            activity.headerAnimator.setAlphaValue(1.0f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Alpha stays 0 when neither branch below applies, e.g. when position is above lastPage.
        float alpha = 0f;
        // Dragging toward the next page: position equals lastPage and the offset grows from 0 to
        // 1. Alpha reaches 0 at an offset of 2/3, e.g. an offset of 0.4 gives 1 - 0.6 = 0.4.
        if (activity.lastPage == position) {
            alpha = Math.max(1f - positionOffset * 1.5f, 0f);
            // When lastPage is the last city there is no next page, so the colors are left as they
            // are.
            if (position + 1 < activity.weatherList.size()) {
                int startColor = activity.weatherList.get(activity.lastPage).getWeatherBgColor(
                        activity.weatherList.get(activity.lastPage).getTodayIndex());
                int endColor = activity.weatherList.get(position + 1).getWeatherBgColor(
                        activity.weatherList.get(position + 1).getTodayIndex());
                // savedPage holds the last color applied, not a page index; the comparison avoids
                // setting the same background on every scroll frame.
                if (activity.savedPage != endColor) {
                    activity.savedPage = endColor;
                    activity.rootLayout.setBackgroundColor(activity.savedPage);
                    activity.headerCenter.setBackgroundColor(activity.savedPage);
                }
                // Alpha is passed as the blend weight between the two city colors, so the menu
                // color follows the drag.
                activity.slidingMenu.setBackgroundColor(activity.blendColor(endColor, startColor, alpha));
            }
        } else if (activity.lastPage > position) {
            alpha = Math.max(1f - (1f - positionOffset) * 1.5f, 0f);
            int startColor = activity.weatherList.get(activity.lastPage).getWeatherBgColor(
                    activity.weatherList.get(activity.lastPage).getTodayIndex());
            int endColor = activity.weatherList.get(position).getWeatherBgColor(
                    activity.weatherList.get(position).getTodayIndex());
            if (activity.savedPage != endColor) {
                activity.savedPage = endColor;
                activity.rootLayout.setBackgroundColor(activity.savedPage);
                activity.headerCenter.setBackgroundColor(activity.savedPage);
            }
            activity.slidingMenu.setBackgroundColor(activity.blendColor(endColor, startColor, alpha));
        }
        // Near-opaque values snap to 1, e.g. 0.96 becomes 1.
        if (alpha > .95f)
            alpha = 1f;
        activity.topAnimator.setAlphaValue(alpha);
        activity.headerAnimator.setAlphaValue(alpha);
    }

    @Override
    public void onPageSelected(int pos) {
        LogUtil.debug("PageChangeListener", "onPageSelected index:" + pos);
        // Only a real change updates the current city, so selecting the same page again does not
        // call setCurrentCity.
        if (activity.currentPage != pos) {
            activity.currentPage = pos;
            activity.weatherManager.setCurrentCity(
                    activity.weatherList.get(activity.currentPage).cityId);
        }
    }
}

/*
 * Caches the date and title views of one festival row so each inflated row looks them up only
 * once.
 */
package com.dravinex.zqWeather.activity;

import android.widget.TextView;

/**
 * 定义节日列表项目的文字属性
 */
class FestivalViewHolder {
    TextView date;
    TextView title;
}

/*
 * Launches another installed app. The package name is read from the clicked view's tag and started
 * through the adapter's activity.
 */
package com.dravinex.zqWeather.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * 推荐应用启动
 */
class GrowUpPromptOne implements View.OnClickListener {
    final AppPushAdapter adapter;

    GrowUpPromptOne(AppPushAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PackageManager packageManager = adapter.activity.getPackageManager();
        Intent intent=new Intent();
        // The tag must be a String package name. The empty Intent made above is replaced by the
        // launch intent for that package.
        intent = packageManager.getLaunchIntentForPackage((String) v.getTag());
        adapter.activity.startActivity(intent);
    }
}

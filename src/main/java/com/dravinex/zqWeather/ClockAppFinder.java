/*
 * Searches installed system packages for a clock app and records its package name and first
 * activity in AppSettings. run scans packages in the order the package manager lists them and
 * stops at the first candidate name. Both values are written even when nothing is found, and in
 * that case they are null.
 */
package com.dravinex.zqWeather;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dravinex.zqUtil.log.LogUtil;

import java.util.List;

class ClockAppFinder implements Runnable {

    final App app;

    ClockAppFinder(App app) {
        this.app = app;
    }

    @Override
    public void run() {

        String sClockPackageName = null;
        String sClockActivityName = null;

        try {
            // Packages are listed through App.instance's package manager, but activity lookups go
            // through the app field.
            List<PackageInfo> packagesInfo = App.instance.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packagesInfo.size(); i++) {
                PackageInfo pinfo = packagesInfo.get(i);
                ApplicationInfo appInfo = pinfo.applicationInfo;
                // 跳过非系统应用
                if (((appInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) && ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                    continue;
                } else {
                    // This branch is reached both for preinstalled apps and for updated system
                    // apps.
                    String packName = pinfo.packageName;

                    // One fixed package name is accepted outright. Otherwise a name containing
                    // "clock" qualifies unless it also contains one of four excluded words.
                    if (packName.equals("com.sonyericsson.organizer")) {
                        PackageInfo pakInfo = app.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
                        ActivityInfo[] pkActivitiesinfo = pakInfo.activities;
                        if (pkActivitiesinfo != null && pkActivitiesinfo.length > 0) {

                            sClockPackageName = pinfo.packageName;
                            // Only the first declared activity is taken.
                            sClockActivityName = pkActivitiesinfo[0].name;
                        }
                        // The loop ends at the first matching name even if that package declares
                        // no activities, and then both results stay null.
                        break;
                    } else if (packName.contains("clock")) {
                        if (packName.contains("widget")
                                || packName.contains("home")
                                || packName.contains("sonyericsson")
                                || packName.contains("yahoo")) {
                            continue;
                        }

                        PackageInfo pakInfo = app.getPackageManager().getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
                        ActivityInfo[] pkActivitiesinfo = pakInfo.activities;
                        if (pkActivitiesinfo != null && pkActivitiesinfo.length > 0) {

                            sClockPackageName = pinfo.packageName;
                            sClockActivityName = pkActivitiesinfo[0].name;
                        }
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception abandons the scan, and the names keep whatever values they already
            // had.
            LogUtil.error("zqWeather.App", "getClockPkgInfo", ex);
        }


        LogUtil.info("zqWeather.App", "getClockPkgInfo PackageName:" + sClockPackageName + ",activityName:" + sClockActivityName);
        // A package named exactly "default" is treated as no result.
        if (sClockPackageName != null && sClockPackageName.equals("default")) {
            LogUtil.info("zqWeather.App", "clear PackageName and activityName");
            sClockPackageName = null;
            sClockActivityName = null;
        }

        // Each run overwrites the previous settings, nulls included.
        AppSettings.getInstance().setClockPackageName(sClockPackageName);
        AppSettings.getInstance().setClockActivityName(sClockActivityName);
    }
}

/*
 * Shows a list of promoted apps with a banner carousel as the list header. onCreate first reports
 * a visit, then fills bannerItems and appItems from the JSON cached under "ad_apps_info" in the
 * "ad" preferences. It sizes the banner and shows it only if banners were parsed, attaches the
 * list adapter, and finally starts AppPushLoadTask on the ad list URL. Visit, app-click and
 * banner-click reports each build a query URL carrying uname and send it through a new
 * PushUrlCheckTask. getDownloadProgress and getInstalledPackageInfo are public lookups over
 * DownloadManager and PackageManager.
 */
package com.dravinex.zqWeather.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravinex.zqUtil.misc.UserIdUtil;
import com.dravinex.zqUtil.view.banner.BannerAdapter;
import com.dravinex.zqUtil.view.banner.BannerView;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPushActivity extends BaseActivity {
    BannerView bannerView;
    BannerAdapter bannerAdapter;

    AppPushAdapter appListAdapter;

    private String uname;//统计页面访问次数使用

    /* 缓存的广告信息 */
    SharedPreferences adPrefs;
    /**
     * Keyed by each item's index in its JSON array, 0 to n-1.
     */
    SparseArray<AppPushBanner> bannerItems = new SparseArray<>();
    SparseArray<AppPushInfo> appItems = new SparseArray<>();

    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_push_layout);

        // uname must be set before reportVisit, which puts it into the report URL.
        uname = UserIdUtil.getUname();
        reportVisit();
        adPrefs = App.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE);

        // Null when nothing is cached; parseAdData then leaves both arrays empty and the banner is
        // hidden.
        String data = adPrefs.getString("ad_apps_info",null);
        parseAdData(data);

        View headView = LayoutInflater.from(this).inflate(R.layout.app_push_banner_view, null);
        bannerView = (BannerView) headView.findViewById(R.id.app_push_banner_view);
        DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
        int bw = dm.widthPixels;
        // Keeps a 720:260 aspect ratio, and multiplying before dividing keeps integer precision:
        // 1080 px wide gives 1080 * 260 / 720 = 390 px tall.
        int bh = dm.widthPixels * 260 / 720;
        android.view.ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.width = bw;
        params.height = bh;
        bannerView.setLayoutParams(params);

        // bannerAdapter is created only here, so it stays null when no banners were cached.
        if (bannerItems.size() > 0) {
            bannerAdapter = new BannerAdapter(new AppPushPagerAdapter(this));
            bannerView.setAdapter(bannerAdapter);
        } else bannerView.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.app_push_list_view);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
        appListAdapter = new AppPushAdapter(this);
        listView.setAdapter(appListAdapter);

        loadAppList();//下载广告数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the banner refresh is conditional; the list refresh on the next line runs on every
        // resume.
        if (bannerItems.size() > 0 && appListAdapter != null)
            bannerAdapter.notifyDataSetChanged();
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public int getDownloadProgress(long downloadId) {
        // Stays -1 when the query gives no cursor or no row matches the id; otherwise 0–100, e.g.
        // 3,000,000 of 12,000,000 bytes gives 25.
        int progress = -1;
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cur = mDownloadManager.query(query);

        if (cur != null) {
            if (cur.moveToFirst()) {
                int total = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int done = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The multiply is done in long, so 100 times a large byte count does not overflow
                // int; an unknown size (0 or -1) counts as 0 %.
                progress = total > 0 ? (int) (done * 100L / total) : 0;
            }
            // The cursor is closed whether or not a row was found.
            cur.close();
        }

        return progress;
    }

    private void loadAppList() {
        String url = "http://ad.adserver.example/yingyong/adapp.aspx";
        new AppPushLoadTask(this).execute(url);
    }

    /* 解析广告json数据，保存入sparseArray中 */
    void parseAdData(String data) {
        if (data != null) {
            try {
                JSONObject dataObject = new JSONObject(data);
                // Clearing happens only after the whole string parses as an object, so unparseable
                // data keeps the old items. A bad banner element leaves bannerItems partly filled
                // and appItems as they were.
                bannerItems.clear();
                // optJSONArray returns null for a missing key, which leaves that array empty.
                JSONArray banners = dataObject.optJSONArray("bannerlist");
                if (banners != null) for (int i = 0; i < banners.length(); ++i) {
                    JSONObject banner = banners.getJSONObject(i);
                    AppPushBanner item = new AppPushBanner(this, banner);
                    bannerItems.put(i, item);
                }
                appItems.clear();
                JSONArray appList = dataObject.optJSONArray("applist");
                if (appList != null) {
                    for (int i = 0; i < appList.length(); ++i) {
                        JSONObject app = appList.getJSONObject(i);
                        AppPushInfo item = new AppPushInfo(this, app);
                        appItems.put(i, item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public PackageInfo getInstalledPackageInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Returns null when the package is not installed; GET_RECEIVERS also fills in the
            // package's receivers.
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo;
    }
    //---------------------------统计广告用-----------------------------
    private void reportVisit() {
        String url = "http://ad.adserver.example/yingyong/adreport.aspx?action=visits&uname=" + uname;
        executeReport(url);
    }

    /**
     * 上报应用点击统计
     *
     * @param appid 应用的id
     */
    final void reportAppClick(String appid) {
        String url = "http://ad.adserver.example/yingyong/adreport.aspx?action=app&uname=" + uname + "&appid=" + appid;
        executeReport(url);
    }

    /**
     * 上报banner点击统计
     */
    final void reportBannerClick(String site, String url) {
        // The url parameter is reused: the clicked URL becomes the url query value inside the
        // report address.
        url = "http://ad.adserver.example/yingyong/adreport.aspx?action=banner&uname=" + uname + "&site=" + site + "&url=" + url;
        executeReport(url);
    }

    private void executeReport(String url) {
        new PushUrlCheckTask(this).execute(url);
    }
}

/*
 * Builds a vertical in-app browser: a title bar with a back button, a thin progress bar, then a
 * WebView that takes the remaining height. All three are created in init, which both constructors
 * call, so they are in place once construction ends. The package-level fields such as currentUrl,
 * webView, titleView and progressBar are left open so helper classes attached here (WebChrome,
 * WebClient, ApkDownloadListener) can update the layout as pages load. Back clicks are forwarded
 * to whichever listener was set last.
 */
package com.db.ta.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 实现webview的基本操作
 *
 */
public class BrowserLayout extends LinearLayout {
	// 当前加载完成的网页地址
	String currentUrl;
	Context context = null;
	WebView webView = null; // 网页浏览控件
	TextView titleView = null; // 浏览器标题
	private View controllerView = null; // 浏览器上方带标题等的控件
	private ImageButton backButton = null; // 返回按钮
	private int progressHeight = 5;// 进度条的高度单位px
	ProgressBar progressBar = null;

	/**
	 * May stay null; the back button checks it at click time, so it can be set or replaced at any
	 * point after construction.
	 */
	OnClickListener onBackClickListener;// 监听返回按钮的点击事件

	public BrowserLayout(Context context) {
		super(context);
		init(context);
	}

	public BrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 设置监听返回按钮
	 */
	public void setOnBackClickListener(OnClickListener onBackClickListener) {
		this.onBackClickListener = onBackClickListener;
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		this.context = context;
		// 纵轴方向显示
		this.setOrientation(LinearLayout.VERTICAL);
		// 布局显示参数
		LinearLayout.LayoutParams params;
		// 初始化控制器：包括返回按钮和标题
		controllerView = LayoutInflater.from(context).inflate(
				R.layout.tm_browser_controller, null);
		backButton = (ImageButton) controllerView
				.findViewById(R.id.browser_controller_back);
		titleView = (TextView) controllerView
				.findViewById(R.id.browser_controller_title);

		// 设置回退按钮即监听 功能封装成接口。
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read when the click happens, not captured in init, so a listener set later still
				// receives clicks, and with none set the click does nothing.
				if (onBackClickListener != null) {
					onBackClickListener.onClick(v);
				}
			}
		});
		this.addView(controllerView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 进度条
		progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
				R.layout.tm_progress_horizontal, null);
		// Range is 0 to 100, and progress starts at zero before any page has loaded.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		// COMPLEX_UNIT_PX returns progressHeight unchanged, so the bar is 5 raw pixels tall at
		// every screen density.
		this.addView(progressBar, LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
						progressHeight, getResources().getDisplayMetrics()));

		webView = new WebView(context);
		// 设置支持js
		webView.getSettings().setJavaScriptEnabled(true);
		// 滚动条覆盖在内容区域内
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 设置webview默认编码格式为UTF-8
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setBuiltInZoomControls(false); // 设置是否使用其内置的变焦机制
		// 使用宽视口
		webView.getSettings().setUseWideViewPort(true);
		// 设置图片内容等比缩放，大小不超过屏幕，但图片内容的前后关系可能会被打乱
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);

		// 支持使用户加载插件功能
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 支持DOM存储功能
		webView.getSettings().setDomStorageEnabled(true);
		// 自动加载图片
		webView.getSettings().setLoadsImagesAutomatically(true);

		// apk下载在内部处理
		webView.setDownloadListener(new ApkDownloadListener(this));
		// Height 0 with weight 1.0 makes the WebView fill whatever vertical space the title bar
		// and progress bar leave over.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F);
		this.addView(webView, params);

		// WebChromeClient辅助WebView处理Javascript的对话框,网站图标,网站标题等等
		webView.setWebChromeClient(new WebChrome(this));
		// WebClient writes each finished page's URL and title back into this layout's currentUrl
		// and titleView.
		webView.setWebViewClient(new WebClient(this));
	}

	/**
	 * 加载URL
	 */
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * 是否可以返回上一页
	 */
	public boolean canGoBack() {
		if (webView != null)
			return webView.canGoBack();
		else
			return false;
	}

	/**
	 * 返回上一页
	 */
	public void goBack() {
		if (webView != null)
			webView.goBack();
	}

	/**
	 * 获取webView控件
	 */
	public WebView getWebView() {
		if (webView != null)
			return webView;
		else
			return null;
	}

	/**
	 * 隐藏控制视图
	 */
	public void hideController() {
		// GONE removes the title bar from layout, so the WebView grows into the space it used.
		this.controllerView.setVisibility(View.GONE);
	}

	/**
	 * 显示控制视图
	 */
	public void showController() {
		this.controllerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置title名称
	 * 
	 * @param title
	 */
	public void setmTextView(String title) {
		// Text set here is replaced by WebClient the next time a page finishes loading with a
		// non-null title.
		titleView.setText(title);
	}
}

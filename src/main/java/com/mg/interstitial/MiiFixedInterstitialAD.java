/*
 * Loads an interstitial ad and shows it as an image or H5 page inside an AlertDialog. The
 * constructor fills the shared adRequest and starts a config request, or leaves that to
 * checkPermissions; results return as messages to AdHandler, which calls requestAd and later
 * showAd once ad data or a bitmap arrives. showAd sizes the dialog window, builds the content,
 * close button and label, logs the display, counts it in preferences and binds the listeners. The
 * package-private fields are shared with the listener classes, which tear down the dialog, WebView
 * and bitmap through them.
 */
package com.mg.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mg.comm.BaseAdView;
import com.mg.comm.StrategyResult;
import com.mg.tracking.AdConfig;
import com.mg.tracking.AdInfo;
import com.mg.core.report.AdEventLogger;
import com.mg.core.util.AdUtils;
import com.mg.interf.MiiADListener;
import com.mg.request.AdRequest;
import com.mg.request.ConfigRequest;

/**
 * MiiFixedInterstitialAD为插屏广告，以对话框形式展示图片或H5广告
 */
public class MiiFixedInterstitialAD extends BaseAdView {
	/**
	 * Package-private so AdHandler and the listener classes reach these directly.
	 */
	Activity activity;
	Context context;
	MiiADListener listener;
	AlertDialog dialog;
	/**
	 * Picks the showAd branch: a sized window with setContentView, or fresh window attributes with
	 * addContentView.
	 */
	private boolean useDialogLayout;
	private RelativeLayout rootLayout;
	/**
	 * Set by addImageView and addCloseAndLabel; bindClickListeners reads them, so it must run
	 * after both.
	 */
	private AdImageView imageView;
	WebView webView;
	private CircleTextView closeButton;
	private TextView adLabel;
	/**
	 * Portrait window width as a fraction of screen width; nothing here changes it.
	 */
	private double portraitScale = 0.8D;

	/**
	 * Replaced by the config scale divided by 100 whenever a config exists.
	 */
	private double landscapeScale = 0.8D;

	private boolean landscape;

	/**
	 * Set by AdHandler from message 200 and logged on display and click.
	 */
	AdInfo adInfo;

	AdUtils adRequest = new AdUtils();
	/**
	 * Handler() binds to the looper of the thread that builds this object, so it must be built on
	 * a looper thread, and showAd then creates its views on that thread.
	 */
	Handler handler = new AdHandler(this);

	/**
	 * Failures anywhere in setup, including a null activity, are reported once as onMiiNoAD(2001).
	 * From SDK 23 on, checkPermissions gets the handler and must start the config request itself,
	 * because no request is started here in that case.
	 */
	public MiiFixedInterstitialAD(Activity activity, boolean useDialogLayout,
			String appId, String positionId, MiiADListener listener)
	{
		try {
			this.context = activity.getApplicationContext();
			this.activity = activity;
			this.listener = listener;
			this.useDialogLayout = useDialogLayout;

			this.adRequest.context = this.context;
			this.adRequest.handler = this.handler;
			this.adRequest.listener = this.listener;
			this.adRequest.adType = 3;
			this.adRequest.appId = appId;
			this.adRequest.slotId = positionId;

			if (Build.VERSION.SDK_INT >= 23) {
				checkPermissions(activity, this.handler);
			} else {
				new ConfigRequest(this.adRequest).start();
			}
		} catch (Exception e) {
			listener.onMiiNoAD(2001);
			e.printStackTrace();
		}
	}

	/**
	 * Touches outside the window don't close the dialog; it is shown before showAd sizes its
	 * window.
	 */
	private void showDialog()
	{
		this.dialog = new AlertDialog.Builder(this.activity).create();
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
	}

	private void addImageView(Bitmap bitmap) {
		this.imageView = new AdImageView(this.activity);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		this.imageView.setLayoutParams(params);
		// FIT_XY stretches the bitmap to the window, which showAd sized from the bitmap's
		// width-to-height ratio.
		this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.rootLayout.addView(this.imageView);
		this.imageView.setImageBitmap(bitmap);
	}

	/**
	 * 根据投放策略请求配置或广告
	 */
	void requestAd()
	{
		try {
			// No strategy means config is fetched again; mode 1 reports 3005 and sends no request;
			// any other mode requests an ad.
			StrategyResult strategy = getStrategy(this.context, 3);

			if (strategy == null) {
				new ConfigRequest(this.adRequest).start();
			} else if (strategy.mode == 1)
			{
				this.listener.onMiiNoAD(3005);
			}
			else new AdRequest(this.adRequest).start();
		}
		catch (Exception e)
		{
			// Any exception while choosing or starting a request reports 3012.
			this.listener.onMiiNoAD(3012);
			e.printStackTrace();
		}
	}

	/**
	 * bitmap为空时按H5内容展示，否则展示图片
	 */
	void showAd(Bitmap bitmap, String html)
	{
		// The two branches differ only in how the window is sized and the content attached; ratio
		// is width over height, 1.2 for H5.
		double screenHeight;
		RelativeLayout.LayoutParams rootParams;
		boolean isHtml;
		AdConfig adConfig;
		if (this.useDialogLayout) {
			try {
				this.landscape = !applyOrientation(this.activity);
				showDialog();
				Window window = this.dialog.getWindow();
				double screenWidth = AdUtils.getScreenWidth(this.context);
				screenHeight = AdUtils.getScreenHeight(this.context);

				isHtml = (bitmap == null) ? true : false;

				double ratio = 1.2D;
				if (!isHtml) {
					ratio = divideRatio(bitmap.getWidth(), bitmap.getHeight(), 1);
				}

				adConfig = getConfig(this.context);

				if (adConfig != null) {
					this.landscapeScale = divideRatio(adConfig.getScale(), 100.0D, 1);
				}

				// Landscape bases the width on screen height; e.g. portrait with screen width 1080
				// and H5 ratio 1.2 gives 864 by 720.
				if (this.landscape)
				{
					window.setLayout((int)(screenHeight * this.landscapeScale), (int)(screenHeight * this.landscapeScale / ratio));
				}
				else
					window.setLayout((int)(screenWidth * this.portraitScale), (int)(screenWidth * this.portraitScale / ratio));
				rootParams = new RelativeLayout.LayoutParams(-1, -1);

				this.rootLayout = new RelativeLayout(this.activity);
				this.rootLayout.setLayoutParams(rootParams);
				this.rootLayout.setBackgroundColor(-16776961);

				if (isHtml)
					loadHtmlContent(html);
				else {
					addImageView(bitmap);
				}
				addCloseAndLabel();

				// setContentView replaces the dialog's own content with the root layout.
				window.setContentView(this.rootLayout);

				this.listener.onMiiADPresent();
				AdEventLogger.reportEvent(this.adInfo, 0, this.context);
				// Display counter stored under "fot" in CONFIG preferences, 0 when absent, so the
				// first display stores 1.
				int showCount = ((Integer)AdUtils.getPreference("CONFIG", this.context, "fot", Integer.valueOf(0))).intValue();
				AdUtils.putPreference("CONFIG", this.context, "fot", Integer.valueOf(showCount + 1));

				// Bound last, because the close button and image view only exist after the steps
				// above.
				bindClickListeners(isHtml, bitmap);
			} catch (Exception e) {
				this.listener.onMiiNoAD(3009);
				e.printStackTrace();
			}
		} else
			try {
				this.landscape = !applyOrientation(this.activity);
				showDialog();
				Window window = this.dialog.getWindow();
				WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

				double screenWidth = AdUtils.getScreenWidth(this.context);
				screenHeight = AdUtils.getScreenHeight(this.context);

				isHtml = (bitmap == null) ? true : false;

				double ratio = 1.2D;
				if (!isHtml) {
					ratio = divideRatio(bitmap.getWidth(), bitmap.getHeight(), 1);
				}

				adConfig = getConfig(this.context);

				if (adConfig != null) {
					this.landscapeScale = divideRatio(adConfig.getScale(), 100.0D, 1);
				}

				if (this.landscape) {
					windowParams.width = ((int)(screenHeight * this.landscapeScale));
					windowParams.height = ((int)(screenHeight * this.landscapeScale / ratio));
				}
				else {
					windowParams.width = ((int)(screenWidth * this.portraitScale));
					windowParams.height = ((int)(screenWidth * this.portraitScale / ratio));
				}

				window.setAttributes(windowParams);
				rootParams = new RelativeLayout.LayoutParams(-1, -1);

				this.rootLayout = new RelativeLayout(this.activity);
				this.rootLayout.setLayoutParams(rootParams);
				// Color 0 is fully transparent, so only the ad content shows.
				this.rootLayout.setBackgroundColor(0);

				if (isHtml)
					loadHtmlContent(html);
				else {
					addImageView(bitmap);
				}
				addCloseAndLabel();

				// addContentView adds the root over the dialog's existing content instead of
				// replacing it.
				window.addContentView(this.rootLayout, rootParams);

				this.listener.onMiiADPresent();
				AdEventLogger.reportEvent(this.adInfo, 0, this.context);
				int showCount = ((Integer)AdUtils.getPreference("CONFIG", this.context, "fot", Integer.valueOf(0))).intValue();
				AdUtils.putPreference("CONFIG", this.context, "fot", Integer.valueOf(showCount + 1));

				bindClickListeners(isHtml, bitmap);
			} catch (Exception e) {
				this.listener.onMiiNoAD(3009);
				e.printStackTrace();
			}
	}

	/**
	 * Builds the H5 view with JavaScript and DOM storage on and cache mode 1, which prefers a
	 * cached copy over the network; AdWebViewClient takes over link clicks, and any failure
	 * reports 3010.
	 */
	private void loadHtmlContent(String html)
	{
		try {
			this.webView = new WebView(this.activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			this.webView.setLayoutParams(params);
			WebSettings settings = this.webView.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setCacheMode(1);
			this.webView.setWebViewClient(new AdWebViewClient(this));

			this.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
		} catch (Exception e) {
			this.listener.onMiiNoAD(3010);
			e.printStackTrace();
		}
	}

	/**
	 * H5 ads get only the close listener, since their clicks go through AdWebViewClient; the close
	 * and click listeners share the bitmap, so whichever fires recycles it.
	 */
	private void bindClickListeners(boolean isHtml, Bitmap bitmap)
	{
		try {
			this.closeButton.setOnClickListener(new CloseClickListener(this, bitmap));

			if (!isHtml) {
				this.imageView.setOnClickListener(new AdClickListener(this, bitmap));
				this.imageView.setOnTouchListener(new AdTouchListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a 60-pixel close circle at the top right and the ad label at the bottom right; any
	 * failure reports 3009.
	 */
	private void addCloseAndLabel()
	{
		try {
			this.closeButton = new CircleTextView(this.activity);
			this.closeButton.setGravity(Gravity.CENTER);
			this.closeButton.setText("X");
			this.closeButton.setWidth(60);
			this.closeButton.setHeight(60);
			// Alpha 10 of 255 leaves the circle almost transparent behind the white text.
			this.closeButton.setBackgroundColor(Color.argb(10, 41, 36, 33));
			this.closeButton.setTextColor(-1);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(11);
			params.addRule(10);

			this.rootLayout.addView(this.closeButton, params);

			params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(11);
			params.addRule(12);
			this.adLabel = createAdLabel(this.activity);

			// With a non-empty source the label reads, e.g., "abc|广告"; otherwise it keeps the text
			// createAdLabel gave it.
			if ((this.adInfo.getSource() != null) && (!this.adInfo.getSource().equals("")))
			{
				this.adLabel.setText(this.adInfo.getSource() + "|" + "广告");
			}

			this.rootLayout.addView(this.adLabel, params);
		} catch (Exception e) {
			this.listener.onMiiNoAD(3009);
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing; teardown happens in CloseClickListener and AdClickListener.
	 */
	@Override
	public void recycle()
	{
	}
}

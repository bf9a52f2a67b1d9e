/*
 * Wraps the Weibo SDK for one activity. The constructor reads the stored user info and token, then
 * builds authInfo, ssoHandler and shareApi. authorize clears the stored credentials and hands an
 * AuthListener to ssoHandler. requestUserInfo shows a loading dialog and sends a GET for the user
 * profile with the current token. The two share methods build a text-plus-image message and send
 * it only when a token is present. Results come back as codes through postResult to SinaHandler,
 * which reads and changes the package-visible activity, callback, progressDialog and cancelled
 * fields.
 */
package com.dravinex.zqUtil.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dravinex.zqWeather.R;
import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.Festival.FestivalModel;
import com.dravinex.zqWeather.dialog.LoadingDialog;
import com.dravinex.zqWeather.dialog.ToastUtil;
import com.dravinex.zqWeather.growUp.WeiboUserStore;
import com.dravinex.zqUtil.log.LogUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;

public class SinaShare {
	/**
	 * The one key is passed to authInfo, to shareApi and to every user-info request.
	 */
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://www.redirect.example";
	
	private static final String SCOPE =
			"all";
	
	Activity activity;
	
	public com.sina.weibo.sdk.api.share.g shareApi;
	private com.sina.weibo.sdk.a.a_2 authInfo;
	com.sina.weibo.sdk.a.b accessToken;
	public com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	
	/**
	 * Set by authorize. SinaHandler calls it with 1 on result code 2 and skips it while it is
	 * null.
	 */
	ValueCallback callback;
	/**
	 * Created by requestUserInfo. SinaHandler dismisses it and sets it to null on codes 2 and 3.
	 */
	LoadingDialog progressDialog;
	
	/**
	 * Reset to false at the start of each user-info request. While it is true, SinaHandler gives
	 * no callback and no toast.
	 */
	boolean cancelled;
	
	/**
	 * Built in a field initializer, so the handler is bound to the Looper of the thread that
	 * constructs this object.
	 */
	private Handler handler = new SinaHandler(this);
	
	/**
	 * Created lazily on the first user-info request and reused after that.
	 */
	private com.sina.weibo.sdk.net.a_2 netClient;
	
	public SinaShare(Activity activity) {
		this.activity = activity;
		callback = null;
		
		WeiboUserStore.loadUserInfo(activity);

		authInfo = new com.sina.weibo.sdk.a.a_2(activity, APP_KEY, REDIRECT_URL, SCOPE);
		ssoHandler = new com.sina.weibo.sdk.a.a.a_2(activity, authInfo);

        // May be null. sendMultiMessage checks it and sends nothing without it.
        accessToken = WeiboUserStore.readAccessToken(activity);
        
        shareApi = com.sina.weibo.sdk.api.share.p.a(activity, APP_KEY);
	    shareApi.a();
	} // end of constructor

	/**
	 * The stored user info and token are cleared before the network check, so they are gone even
	 * when the device is offline and no login starts.
	 */
	public void authorize(ValueCallback callback)
	{
		this.callback = callback;
		
		WeiboUserStore.clearUserInfo(activity);
		WeiboUserStore.clearAccessToken(activity);
		
		if(NetworkUtils.isNetworkConnected()){
		    ssoHandler.a(new AuthListener(this));
		} else {
			ToastUtil.showResText(activity, R.string.network_broke, Toast.LENGTH_SHORT).show();
		}
	} // end of authorize

	/**
	 * context is used only for the no-SD-card toast. The share itself goes through the activity
	 * stored at construction.
	 */
	public void shareTextImage(Context context,String messageText,String path) {
		if(!StorageUtils.isSdCardMounted()) {
			LogUtil.log("SinaUtil", "shareToSina SDCard is not found");
			ToastUtil.showResText(context, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
			return;
		} else {
			Bitmap b  = BitmapFactory.decodeFile(path);
			sendMultiMessage(buildTextObject(messageText), buildImageObject(b), null, null, null, null);
		}
	}

	/**
	 * The post text is the abstract immediately followed by the URL, with no separator. The image
	 * is decoded from the path that Festivalhandler.getCachedFile returns for the cover image.
	 */
	public void shareFestival(Context context, FestivalModel festival) {
		if(!StorageUtils.isSdCardMounted()) {
			LogUtil.log("SinaUtil", "shareToSinaFestival SDCard is not found");
			ToastUtil.showResText(context, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
			return;

		} else {
		String title = festival.getAbstractText();
		String url = festival.getUrl();
		String s = title + url;
		String filePath = Festivalhandler.getCachedFile(festival.getCoverImg());
		Bitmap b  = BitmapFactory.decodeFile(filePath);
		sendMultiMessage(buildTextObject(s), buildImageObject(b), null, null, null, null);
		}
	}

	private TextObject buildTextObject(String s) {
		TextObject textObject = new TextObject();
		textObject.g = s;
		return textObject;
	}

	/**
	 * 创建多媒体（图片)消息对象。
	 *
	 * @param b 图片
	 * @return 多媒体（图片）消息对象。
	 */
	private ImageObject buildImageObject(Bitmap b) {
		ImageObject imageObject = new ImageObject();
		imageObject.a(b);
		return imageObject;
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * @param textObject    分享的文本，为 null 时不设置
	 * @param imageObject   分享的图片，为 null 时不设置
	 * @param webpageObject 分享的网页
	 * @param musicObject   分享的音乐
	 * @param videoObject   分享的视频
	 * @param voiceObject   分享的声音
	 */
	private void sendMultiMessage(TextObject textObject,ImageObject imageObject,WebpageObject webpageObject,MusicObject musicObject,VideoObject videoObject,VoiceObject voiceObject) {
		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
		if (textObject != null) {
			weiboMessage.a = textObject;
		}
		if (imageObject != null) {
			weiboMessage.b = imageObject;
		}
		// Webpage, music, video and voice objects all write the same field. If several are
		// non-null, the last assignment wins: voice over video, video over music, music over
		// webpage.
		if (webpageObject != null) {
			weiboMessage.c = webpageObject;
		}
		if (musicObject != null) {
			weiboMessage.c = musicObject;
		}
		if (videoObject != null) {
			weiboMessage.c = videoObject;
		}
		if (voiceObject != null) {
			weiboMessage.c = voiceObject;
		}

		// 初始化从第三方到微博的消息请求
		com.sina.weibo.sdk.api.share.j request = new com.sina.weibo.sdk.api.share.j();
		// 用transaction唯一标识一个请求
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = weiboMessage;

		// Without a token the request is only logged. No result code is posted, so no toast or
		// callback follows.
		if (accessToken != null) {
			shareApi.a(activity, request, authInfo,
				accessToken.c(), new MultiMessageCallback(this));
		} else {
			LogUtil.log("SinaUtil", "sendMultiMessage accessToken is null");
		}
	}

	/**
	 * Runs a PostResultRunnable on the main thread, whatever thread calls this. Each call creates
	 * a new main-Looper Handler.
	 */
	void postToMain(int whichMessage, int what) {
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new PostResultRunnable(this,whichMessage,what));
	}
	
	/**
	 * accessToken must be set before this call, because its values fill the access_token and uid
	 * parameters.
	 */
	final void requestUserInfo() {
		progressDialog = LoadingDialog.show(activity, R.style.CustomProgressDialog);
		progressDialog.setMessage(activity.getString(R.string.loading));
		progressDialog.show();
		// Reset before the request goes out, so an earlier cancel does not silence this request's
		// result.
		cancelled = false;
		progressDialog.setOnCancelListener(new CancelListener(this));

		com.sina.weibo.sdk.net.k params = new com.sina.weibo.sdk.net.k(APP_KEY);
        params.a("access_token", accessToken.c());
        params.a("uid", accessToken.b());
        
        if(netClient==null){
        	netClient = new com.sina.weibo.sdk.net.a_2(activity);
        }
        netClient.a("https://api.weibo.com/2/users/show.json", params, "GET", new UserInfoListener(this));
	} // end of requestUserInfo
	
	public void handleResponse(Intent intent, com.sina.weibo.sdk.api.share.f responseHandler) {
		shareApi.a(intent, responseHandler);
	}
	
	/**
	 * Sends the result code to the handler.
	 * @param what	the result code
	 */
	void postResult(int what) {
		// Delivery is asynchronous: SinaHandler runs later, on the Looper the handler was bound to
		// when this object was built.
		LogUtil.logError("SinaUtil", "sinaPostResult:" + what);
		
		Message msg = handler.obtainMessage();
		msg.what = what;
		handler.sendMessage(msg);
	}

} // end of class SinaShare

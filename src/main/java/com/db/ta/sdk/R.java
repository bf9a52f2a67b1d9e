package com.db.ta.sdk;

public final class R {
	public static final class attr {
		public static final int TMBr_size = 2130772102;
		public static final int TMNa_size = 2130772103;
		public static final int countTime = 2130772104;
		public static final int gif = 2130772035;
		public static final int paused = 2130772036;
		public static final int shape = 2130772101;
	}
	public static final class drawable {
		public static final int default_image_background = 2130838661;
		public static final int progress_bar_bg = 2130838663;
		public static final int tm_ad_icon = 2130838516;
		public static final int tm_btn_back_normal = 2130838517;
		public static final int tm_btn_photograph = 2130838518;
		public static final int tm_close = 2130838519;
		public static final int tm_count_down_bg = 2130838520;
		public static final int tm_progress_bar_horizontal = 2130838521;
	}
	public static final class id {
		public static final int TMBr = 2131623992;
		public static final int TMNa_750_180 = 2131623994;
		public static final int TMNa_750_420 = 2131623995;
		public static final int ad_icon = 2131624876;
		public static final int browser_controller_back = 2131624870;
		public static final int browser_controller_back2 = 2131624872;
		public static final int browser_controller_title = 2131624871;
		public static final int circular = 2131623990;
		public static final int close_button = 2131624875;
		public static final int common_web_browser_layout = 2131624869;
		public static final int image_content = 2131624873;
		public static final int image_gif = 2131624874;
		public static final int lander_TMBr = 2131623993;
		public static final int layout_frame = 2131624878;
		public static final int my_profile_tracker = 2131624877;
		public static final int square = 2131623991;
		public static final int time_button = 2131624879;
	}
	public static final class layout {
		public static final int tm_activity_webview_in_sdk = 2130903230;
		public static final int tm_browser_controller = 2130903231;
		public static final int tm_dialog_tmit = 2130903232;
		public static final int tm_progress_horizontal = 2130903233;
		public static final int tm_splash_container = 2130903234;
	}
	public static final class string {
		public static final int app_name = 2131165282;
	}
	public static final class style {
		public static final int MyTheme = 2131361971;
		public static final int Theme_CustomDialog = 2131362036;
		public static final int Widget_GifView = 2131362114;
	}
	public static final class styleable {
		public static final int[] GifView = { 2130772035, 2130772036 };
		public static final int GifView_gif = 0;
		public static final int GifView_paused = 1;
		public static final int[] TMAwView = { 2130772101 };
		public static final int TMAwView_shape = 0;
		public static final int[] TMBrTmView = { 2130772102 };
		public static final int TMBrTmView_TMBr_size = 0;
		public static final int[] TMNaTmView = { 2130772103 };
		public static final int TMNaTmView_TMNa_size = 0;
		public static final int[] TMShTmView = { 2130772104 };
		public static final int TMShTmView_countTime = 0;
	}
}

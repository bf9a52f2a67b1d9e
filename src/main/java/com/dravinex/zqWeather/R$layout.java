/*
 * Maps each layout resource name to the integer ID that Android calls, such as inflating a view or
 * setting an activity's content, take in place of the name. Every value follows the platform's
 * 0xPPTTEEEE resource ID format: package byte 0x7f for the app's own resources, type byte 0x03
 * shared by every constant here, and a 16-bit entry index. Indices run from 0x0000 to 0x00cf with
 * no gaps, ascending in the character order of the names, so a constant's position in the list
 * fixes its number. The constants hold no state and need no call order; they are only read.
 */
package com.dravinex.zqWeather;

/**
 * Final and made up only of static constants, so it serves as a namespace: callers read fields
 * through the class and never need an instance. Android resolves each ID against the app's
 * compiled resource table at run time, so a value here must match the entry that table holds under
 * the same name.
 */
public final class R$layout {
    /**
     * Index 0x0000 gives the smallest value: 0x7f << 24 | 0x03 << 16 | 0 = 2130706432 + 196608 =
     * 2130903040. Each later line adds one to the low 16 bits, so line order and numeric order
     * agree.
     */
    public static final int abc_action_bar_title_item=0x7f030000;
    public static final int abc_action_bar_up_container=0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
    public static final int abc_action_menu_item_layout=0x7f030003;
    public static final int abc_action_menu_layout=0x7f030004;
    public static final int abc_action_mode_bar=0x7f030005;
    public static final int abc_action_mode_close_item_material=0x7f030006;
    public static final int abc_activity_chooser_view=0x7f030007;
    public static final int abc_activity_chooser_view_list_item=0x7f030008;
    public static final int abc_alert_dialog_button_bar_material=0x7f030009;
    /**
     * Index 0x000a = 10 makes this the eleventh layout; the index of any other constant is found
     * the same way, by counting entries from the first.
     */
    public static final int abc_alert_dialog_material=0x7f03000a;
    public static final int abc_dialog_title_material=0x7f03000b;
    public static final int abc_expanded_menu_layout=0x7f03000c;
    public static final int abc_list_menu_item_checkbox=0x7f03000d;
    public static final int abc_list_menu_item_icon=0x7f03000e;
    public static final int abc_list_menu_item_layout=0x7f03000f;
    public static final int abc_list_menu_item_radio=0x7f030010;
    public static final int abc_popup_menu_item_layout=0x7f030011;
    public static final int abc_screen_content_include=0x7f030012;
    public static final int abc_screen_simple=0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode=0x7f030014;
    public static final int abc_screen_toolbar=0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030016;
    public static final int abc_search_view=0x7f030017;
    public static final int abc_select_dialog_material=0x7f030018;
    /**
     * abc_ names sort before above_ because 'c' precedes 'o' at the third character, so the above_
     * group starts at 0x0019 = 25, one past the last abc_ entry at 0x0018.
     */
    public static final int above_detail=0x7f030019;
    public static final int above_detail_constellation=0x7f03001a;
    public static final int above_detail_forecast=0x7f03001b;
    public static final int above_detail_living=0x7f03001c;
    public static final int above_detail_six=0x7f03001d;
    public static final int above_info=0x7f03001e;
    public static final int above_taobao=0x7f03001f;
    public static final int acheve_notice_layout=0x7f030020;
    public static final int activity_ad_web=0x7f030021;
    public static final int activity_app_push=0x7f030022;
    public static final int activity_app_push_head=0x7f030023;
    public static final int activity_app_push_item=0x7f030024;
    public static final int activity_app_push_web=0x7f030025;
    public static final int activity_binding=0x7f030026;
    public static final int activity_findback=0x7f030027;
    public static final int activity_guide=0x7f030028;
    public static final int activity_login=0x7f030029;
    /**
     * Names sharing the prefix activity_main_ take consecutive indices 0x002a through 0x002d,
     * ordered by what follows the prefix: above, behind, left, slidingmenu.
     */
    public static final int activity_main_above=0x7f03002a;
    public static final int activity_main_behind=0x7f03002b;
    public static final int activity_main_left=0x7f03002c;
    public static final int activity_main_slidingmenu=0x7f03002d;
    public static final int activity_moodline=0x7f03002e;
    public static final int activity_settings=0x7f03002f;
    public static final int activity_settings_about=0x7f030030;
    public static final int activity_settings_acknowledgement=0x7f030031;
    public static final int activity_settings_constellation=0x7f030032;
    public static final int activity_settings_festival=0x7f030033;
    public static final int activity_settings_festival_play=0x7f030034;
    public static final int activity_settings_guess=0x7f030035;
    public static final int activity_settings_help=0x7f030036;
    public static final int activity_settings_remind=0x7f030037;
    public static final int activity_settings_skin=0x7f030038;
    public static final int activity_settings_skin_head=0x7f030039;
    public static final int activity_settings_skin_item=0x7f03003a;
    public static final int activity_settings_update=0x7f03003b;
    public static final int activity_settings_widget=0x7f03003c;
    public static final int activity_share_edit=0x7f03003d;
    public static final int activity_shop=0x7f03003e;
    public static final int activity_welcome=0x7f03003f;
    public static final int activity_work=0x7f030040;
    /**
     * Sorts after activity_work because at the sixth character 't' follows 'i', so it takes 0x0041
     * = 65, directly after 0x0040 and before the aqi_ group.
     */
    public static final int activty_settings_open_source=0x7f030041;
    public static final int aqi_city=0x7f030042;
    public static final int aqi_rank=0x7f030043;
    public static final int aqi_rankcity_item=0x7f030044;
    public static final int bannerview=0x7f030045;
    public static final int bannerview_item=0x7f030046;
    public static final int behind_city_pick=0x7f030047;
    public static final int behind_guide_gesture=0x7f030048;
    public static final int behind_list_footer=0x7f030049;
    public static final int behind_list_header=0x7f03004a;
    /**
     * A name that extends another sorts right after it: behind_list_header2 gets 0x004b, one above
     * behind_list_header at 0x004a, and behind_list_item follows at 0x004c.
     */
    public static final int behind_list_header2=0x7f03004b;
    public static final int behind_list_item=0x7f03004c;
    public static final int behind_settings=0x7f03004d;
    public static final int choice_radiobutton_list_item=0x7f03004e;
    public static final int city_item=0x7f03004f;
    public static final int city_pick=0x7f030050;
    public static final int data_tabweight=0x7f030051;
    public static final int detail_forecast=0x7f030052;
    public static final int detail_living=0x7f030053;
    public static final int detail_six=0x7f030054;
    public static final int detail_window_achievement=0x7f030055;
    public static final int detail_window_level=0x7f030056;
    public static final int dialog_abandon=0x7f030057;
    public static final int dialog_achieve=0x7f030058;
    public static final int dialog_aqi=0x7f030059;
    public static final int dialog_birthday=0x7f03005a;
    public static final int dialog_delete=0x7f03005b;
    public static final int dialog_festival=0x7f03005c;
    public static final int dialog_flower_unlock=0x7f03005d;
    /**
     * The dialog_guess_ group runs from 0x005e to 0x0065, eight layouts, because the suffixes
     * download, exit, finish, hint, not_enough, result, right and share sort in that order.
     */
    public static final int dialog_guess_download=0x7f03005e;
    public static final int dialog_guess_exit=0x7f03005f;
    public static final int dialog_guess_finish=0x7f030060;
    public static final int dialog_guess_hint=0x7f030061;
    public static final int dialog_guess_not_enough=0x7f030062;
    public static final int dialog_guess_result=0x7f030063;
    public static final int dialog_guess_right=0x7f030064;
    public static final int dialog_guess_share=0x7f030065;
    public static final int dialog_hint=0x7f030066;
    public static final int dialog_img_share=0x7f030067;
    public static final int dialog_living=0x7f030068;
    public static final int dialog_logout=0x7f030069;
    public static final int dialog_mood_moment=0x7f03006a;
    /**
     * Like every field in the class, a compile-time constant: Java copies 0x7f03006b into each
     * class that reads it rather than loading the field, so a changed value reaches those classes
     * only when they are compiled again.
     */
    public static final int dialog_ok=0x7f03006b;
    public static final int dialog_reward=0x7f03006c;
    public static final int dialog_save=0x7f03006d;
    public static final int dialog_selector=0x7f03006e;
    public static final int dialog_sell_flower=0x7f03006f;
    public static final int dialog_share=0x7f030070;
    public static final int dialog_source=0x7f030071;
    public static final int dialog_tips=0x7f030072;
    public static final int dialog_waiting=0x7f030073;
    public static final int dialog_warning=0x7f030074;
    public static final int flower_depot=0x7f030075;
    public static final int flower_depot_item=0x7f030076;
    public static final int flower_shop_item=0x7f030077;
    public static final int guess=0x7f030078;
    public static final int guide_item=0x7f030079;
    public static final int help_child_item=0x7f03007a;
    public static final int help_group_item=0x7f03007b;
    public static final int item_detail_forecast=0x7f03007c;
    public static final int item_detail_forecast_bottom=0x7f03007d;
    public static final int item_detail_living=0x7f03007e;
    public static final int item_detail_range=0x7f03007f;
    public static final int item_detail_six=0x7f030080;
    public static final int item_festival_play=0x7f030081;
    public static final int main_detail=0x7f030082;
    public static final int main_guide_gesture=0x7f030083;
    public static final int map=0x7f030084;
    public static final int mood_header=0x7f030085;
    public static final int mood_list_item_layout=0x7f030086;
    /**
     * Placed after mood_list_item_layout because underscore (0x5F) sorts before every lowercase
     * letter (0x61 to 0x7A), so mood_header and mood_list_item_layout both precede
     * moodtext_weather.
     */
    public static final int moodtext_weather=0x7f030087;
    public static final int notification_media_action=0x7f030088;
    public static final int notification_media_cancel_action=0x7f030089;
    public static final int notification_template_big_media=0x7f03008a;
    public static final int notification_template_big_media_narrow=0x7f03008b;
    public static final int notification_template_lines=0x7f03008c;
    public static final int notification_template_media=0x7f03008d;
    public static final int notification_template_part_chronometer=0x7f03008e;
    public static final int notification_template_part_time=0x7f03008f;
    public static final int notification_weather=0x7f030090;
    public static final int notification_weather_lollipop=0x7f030091;
    /**
     * Extends notification_weather_lollipop, so it sorts right after it at 0x0092; the three
     * notification_weather names occupy 0x0090 to 0x0092.
     */
    public static final int notification_weather_lollipop_xiaomi=0x7f030092;
    public static final int pull_to_refresh_header_horizontal=0x7f030093;
    public static final int pull_to_refresh_header_main=0x7f030094;
    public static final int pull_to_refresh_header_vertical=0x7f030095;
    public static final int select_dialog_item_material=0x7f030096;
    public static final int select_dialog_multichoice_material=0x7f030097;
    public static final int select_dialog_singlechoice_material=0x7f030098;
    public static final int sinaedit=0x7f030099;
    public static final int slidingmenumain=0x7f03009a;
    public static final int storage=0x7f03009b;
    public static final int storage_achievement_item=0x7f03009c;
    public static final int support_simple_spinner_dropdown_item=0x7f03009d;
    public static final int taobao_common_download_notification=0x7f03009e;
    public static final int taobao_xp_cm_download_detail=0x7f03009f;
    public static final int taobao_xp_cm_download_dialog=0x7f0300a0;
    public static final int taobao_xp_cm_screenshot=0x7f0300a1;
    public static final int taobao_xp_cm_suppose=0x7f0300a2;
    public static final int taobao_xp_cm_webview=0x7f0300a3;
    public static final int taobao_xp_hl_action_back=0x7f0300a4;
    public static final int taobao_xp_hl_actionbar=0x7f0300a5;
    public static final int taobao_xp_hl_actionbar_title=0x7f0300a6;
    public static final int taobao_xp_hl_actionbar_view_item=0x7f0300a7;
    public static final int taobao_xp_hl_body_default=0x7f0300a8;
    public static final int taobao_xp_hl_body_tb=0x7f0300a9;
    public static final int taobao_xp_hl_city_item=0x7f0300aa;
    public static final int taobao_xp_hl_ew_main=0x7f0300ab;
    public static final int taobao_xp_hl_indicator_default=0x7f0300ac;
    public static final int taobao_xp_hl_indicator_tb=0x7f0300ad;
    public static final int taobao_xp_hl_ptf_header_horizontal=0x7f0300ae;
    public static final int taobao_xp_hl_ptf_header_vertical=0x7f0300af;
    public static final int taobao_xp_hl_tab_vp_tb=0x7f0300b0;
    public static final int taobao_xp_hl_tbwall_fragment=0x7f0300b1;
    public static final int taobao_xp_hl_tbwall_search=0x7f0300b2;
    public static final int taobao_xp_hl_template_grid_app=0x7f0300b3;
    public static final int taobao_xp_hl_template_grid_waterflow=0x7f0300b4;
    public static final int taobao_xp_hl_template_item_banner_app=0x7f0300b5;
    public static final int taobao_xp_hl_template_item_gaigai=0x7f0300b6;
    public static final int taobao_xp_hl_template_item_grid=0x7f0300b7;
    public static final int taobao_xp_hl_template_item_tuan=0x7f0300b8;
    public static final int taobao_xp_hl_template_item_tuan_app=0x7f0300b9;
    public static final int taobao_xp_hl_template_item_waterfall=0x7f0300ba;
    public static final int taobao_xp_hl_template_list=0x7f0300bb;
    public static final int taobao_xp_hl_template_tb_list=0x7f0300bc;
    public static final int taobao_xp_hl_title_tb=0x7f0300bd;
    /**
     * The tm_ group starts at 0x00be = 190, right after the last taobao_ entry at 0x00bd, because
     * 'a' sorts before 'm' at the second character.
     */
    public static final int tm_activity_webview_in_sdk=0x7f0300be;
    public static final int tm_browser_controller=0x7f0300bf;
    public static final int tm_dialog_tmit=0x7f0300c0;
    public static final int tm_progress_horizontal=0x7f0300c1;
    public static final int tm_splash_container=0x7f0300c2;
    public static final int umeng_common_download_notification=0x7f0300c3;
    public static final int umeng_fb_activity_contact=0x7f0300c4;
    public static final int umeng_fb_activity_conversation=0x7f0300c5;
    public static final int umeng_fb_list_header=0x7f0300c6;
    public static final int umeng_fb_list_item=0x7f0300c7;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f0300c8;
    public static final int userprofile=0x7f0300c9;
    /**
     * The same name appears in R$xml as 0x7f050010; the two IDs cannot collide because the type
     * byte differs, 0x03 here and 0x05 there, so one name can be reused across resource types.
     */
    public static final int widget_2x1=0x7f0300ca;
    public static final int widget_4x1=0x7f0300cb;
    public static final int widget_4x2=0x7f0300cc;
    public static final int widget_4x2_meizu=0x7f0300cd;
    public static final int widget_5x2=0x7f0300ce;
    /**
     * Last entry, index 0x00cf = 207, so indices 0 through 207 cover 208 layouts with no gap;
     * widget_5x2_meizu follows widget_5x2 because it extends that name.
     */
    public static final int widget_5x2_meizu=0x7f0300cf;
}

/*
 * Gives each color name a fixed int constant, so other code can refer to a color by name rather
 * than by a literal number. Every member is a public static final int with a constant initializer,
 * which Java treats as a compile-time constant and copies into each class that reads it. A changed
 * value therefore reaches a reader only after that reader is recompiled. There is no shared state
 * and no call order; code reads a field directly as R$color.name. The 183 values are all distinct
 * and together fill the unbroken range 2131558400 to 2131558582, with none skipped.
 */
package com.dravinex.zqWeather;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public no-argument one, but every member is static and reading a field needs no
 * instance. The fields are declared roughly in name order, but their values follow a separate
 * numbering, so sorting the fields by value does not give their declaration order.
 */
public final class R$color {
    /**
     * Fourteen fields hold the top of the range, 2131558569 to 2131558582. They are the twelve at
     * or above 2131558569 in this opening group plus switch_thumb_material_dark and
     * switch_thumb_material_light. The other 169 fields take 2131558400 to 2131558568. So the
     * field declared first holds 2131558569, while abc_input_method_navigation_guard, declared
     * fourth, holds the lowest value in the class.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558569;
    public static final int abc_background_cache_hint_selector_material_light = 2131558570;
    public static final int abc_color_highlight_material = 2131558571;
    /**
     * Starts the low run: 2131558400 to 2131558403 go to this field and the three
     * abc_search_url_text_ fields (normal, pressed, selected) in that order. Those four values sit
     * below absorbed_begin's 2131558404 even though the fields are declared among the high-block
     * entries.
     */
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_primary_text_disable_only_material_dark = 2131558572;
    public static final int abc_primary_text_disable_only_material_light = 2131558573;
    public static final int abc_primary_text_material_dark = 2131558574;
    public static final int abc_primary_text_material_light = 2131558575;
    public static final int abc_search_url_text = 2131558576;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    public static final int abc_secondary_text_material_dark = 2131558577;
    public static final int abc_secondary_text_material_light = 2131558578;
    /**
     * These two fields sit out of name order among the abc_ fields. They take 2131558579 and
     * 2131558580, the last values of the high block before the two switch_thumb_material fields.
     */
    public static final int selector_behind_list_item_city_bg = 2131558579;
    public static final int selector_behind_list_item_city_selected_bg = 2131558580;
    /**
     * From here to white_50, each value is exactly one more than the one before it, running from
     * 2131558404 to 2131558568. The run steps over only the two switch_thumb_material fields,
     * leaving 165 values for 165 fields. The value therefore tracks position in this stretch of
     * the declaration, but not across the whole class.
     */
    public static final int absorbed_begin = 2131558404;
    public static final int absorbed_buttom = 2131558405;
    public static final int absorbed_cancel = 2131558406;
    public static final int absorbed_default = 2131558407;
    public static final int absorbed_title = 2131558408;
    public static final int accent_material_dark = 2131558409;
    public static final int accent_material_light = 2131558410;
    public static final int activity_divider = 2131558411;
    public static final int ani_rainy_thunder_light = 2131558412;
    public static final int aqi_devider = 2131558413;
    public static final int aqi_level_danger = 2131558414;
    public static final int aqi_level_good = 2131558415;
    public static final int aqi_level_light = 2131558416;
    public static final int aqi_level_midddle = 2131558417;
    public static final int aqi_text = 2131558418;
    public static final int background_floating_material_dark = 2131558419;
    public static final int background_floating_material_light = 2131558420;
    public static final int background_material_dark = 2131558421;
    public static final int background_material_light = 2131558422;
    public static final int behind_city = 2131558423;
    public static final int behind_divider = 2131558424;
    public static final int behind_footer_bg = 2131558425;
    public static final int behind_footer_divider = 2131558426;
    public static final int behind_header = 2131558427;
    public static final int behind_hint = 2131558428;
    public static final int behind_selector = 2131558429;
    public static final int black = 2131558430;
    public static final int black_10 = 2131558431;
    public static final int black_20 = 2131558432;
    public static final int black_5 = 2131558433;
    public static final int black_50 = 2131558434;
    public static final int bound_item_bg1 = 2131558435;
    public static final int bound_item_bg2 = 2131558436;
    public static final int bright_foreground_disabled_material_dark = 2131558437;
    public static final int bright_foreground_disabled_material_light = 2131558438;
    public static final int bright_foreground_inverse_material_dark = 2131558439;
    public static final int bright_foreground_inverse_material_light = 2131558440;
    public static final int bright_foreground_material_dark = 2131558441;
    public static final int bright_foreground_material_light = 2131558442;
    public static final int button_material_dark = 2131558443;
    public static final int button_material_light = 2131558444;
    public static final int constellation_bg = 2131558445;
    public static final int cyan = 2131558446;
    public static final int dim_foreground_disabled_material_dark = 2131558447;
    public static final int dim_foreground_disabled_material_light = 2131558448;
    public static final int dim_foreground_material_dark = 2131558449;
    public static final int dim_foreground_material_light = 2131558450;
    public static final int font_blue = 2131558451;
    public static final int font_ching = 2131558452;
    public static final int font_deep_yellow = 2131558453;
    public static final int font_gray = 2131558454;
    public static final int font_green = 2131558455;
    public static final int font_grey = 2131558456;
    public static final int font_light_green = 2131558457;
    public static final int font_white = 2131558458;
    public static final int font_yellow = 2131558459;
    public static final int font_yellow2 = 2131558460;
    public static final int footer_item_down = 2131558461;
    public static final int footer_item_normal = 2131558462;
    public static final int foreground_material_dark = 2131558463;
    public static final int foreground_material_light = 2131558464;
    public static final int highlighted_text_material_dark = 2131558465;
    public static final int highlighted_text_material_light = 2131558466;
    public static final int hint_foreground_material_dark = 2131558467;
    public static final int hint_foreground_material_light = 2131558468;
    public static final int main_black = 2131558469;
    public static final int main_dark_green = 2131558470;
    public static final int main_ele_seclect = 2131558471;
    public static final int main_forecast_bg = 2131558472;
    public static final int main_green = 2131558473;
    public static final int main_light_green = 2131558474;
    public static final int main_white = 2131558475;
    public static final int main_white_green = 2131558476;
    public static final int main_yellow = 2131558477;
    public static final int material_blue_grey_800 = 2131558478;
    public static final int material_blue_grey_900 = 2131558479;
    public static final int material_blue_grey_950 = 2131558480;
    public static final int material_deep_teal_200 = 2131558481;
    public static final int material_deep_teal_500 = 2131558482;
    public static final int material_grey_100 = 2131558483;
    public static final int material_grey_300 = 2131558484;
    public static final int material_grey_50 = 2131558485;
    public static final int material_grey_600 = 2131558486;
    public static final int material_grey_800 = 2131558487;
    public static final int material_grey_850 = 2131558488;
    public static final int material_grey_900 = 2131558489;
    public static final int pollution_level_best = 2131558490;
    public static final int pollution_level_danger = 2131558491;
    public static final int pollution_level_good = 2131558492;
    public static final int pollution_level_heavy = 2131558493;
    public static final int pollution_level_light = 2131558494;
    public static final int pollution_level_midddle = 2131558495;
    public static final int primary_dark_material_dark = 2131558496;
    public static final int primary_dark_material_light = 2131558497;
    public static final int primary_material_dark = 2131558498;
    public static final int primary_material_light = 2131558499;
    public static final int primary_text_default_material_dark = 2131558500;
    public static final int primary_text_default_material_light = 2131558501;
    public static final int primary_text_disabled_material_dark = 2131558502;
    public static final int primary_text_disabled_material_light = 2131558503;
    public static final int ripple_material_dark = 2131558504;
    public static final int ripple_material_light = 2131558505;
    public static final int secondary_text_default_material_dark = 2131558506;
    public static final int secondary_text_default_material_light = 2131558507;
    public static final int secondary_text_disabled_material_dark = 2131558508;
    public static final int secondary_text_disabled_material_light = 2131558509;
    public static final int setting_bg = 2131558510;
    public static final int setting_bgl = 2131558511;
    public static final int setting_choosed = 2131558512;
    public static final int setting_item_main_text = 2131558513;
    public static final int setting_item_sub_text = 2131558514;
    public static final int setting_line = 2131558515;
    public static final int setting_title = 2131558516;
    public static final int setting_unchoosed = 2131558517;
    public static final int settings_child_item_text = 2131558518;
    public static final int settings_divider = 2131558519;
    public static final int settings_group_bg = 2131558520;
    public static final int settings_group_text = 2131558521;
    public static final int settings_item_selected = 2131558522;
    public static final int settings_item_text = 2131558523;
    public static final int settings_title_text = 2131558524;
    public static final int settings_title_text_30 = 2131558525;
    public static final int sky_cloudy_day = 2131558526;
    public static final int sky_cloudy_night = 2131558527;
    public static final int sky_dust = 2131558528;
    public static final int sky_fog = 2131558529;
    public static final int sky_na = 2131558530;
    public static final int sky_overcast = 2131558531;
    public static final int sky_rainy_heavy = 2131558532;
    public static final int sky_rainy_light = 2131558533;
    public static final int sky_rainy_middle = 2131558534;
    public static final int sky_rainy_thunder = 2131558535;
    public static final int sky_snowy_heavy = 2131558536;
    public static final int sky_snowy_light = 2131558537;
    public static final int sky_sunny_day = 2131558538;
    public static final int sky_sunny_night = 2131558539;
    public static final int sub_orange = 2131558540;
    public static final int sub_red = 2131558541;
    public static final int sub_yellow = 2131558542;
    public static final int switch_thumb_disabled_material_dark = 2131558543;
    public static final int switch_thumb_disabled_material_light = 2131558544;
    /**
     * These two fields break the ascending run. They hold 2131558581 and 2131558582, the highest
     * values in the class. Their neighbours, switch_thumb_disabled_material_light at 2131558544
     * and switch_thumb_normal_material_dark at 2131558545, are consecutive as if these two lines
     * were absent.
     */
    public static final int switch_thumb_material_dark = 2131558581;
    public static final int switch_thumb_material_light = 2131558582;
    public static final int switch_thumb_normal_material_dark = 2131558545;
    public static final int switch_thumb_normal_material_light = 2131558546;
    public static final int taobao_xp_hl_tab_text_default = 2131558547;
    public static final int taobao_xp_hl_tab_text_force_default = 2131558548;
    public static final int taobao_xp_hl_tab_text_force_tb = 2131558549;
    public static final int taobao_xp_hl_tab_text_tb = 2131558550;
    public static final int transparent = 2131558551;
    public static final int trend_line_blue = 2131558552;
    public static final int trend_line_gray = 2131558553;
    public static final int trend_line_red = 2131558554;
    public static final int trend_text_blue = 2131558555;
    public static final int trend_text_gray = 2131558556;
    public static final int trend_text_red = 2131558557;
    public static final int trend_text_separative = 2131558558;
    public static final int trend_text_temperature = 2131558559;
    public static final int trend_text_updatetime = 2131558560;
    public static final int umeng_fb_color_btn_normal = 2131558561;
    public static final int umeng_fb_color_btn_pressed = 2131558562;
    public static final int warning_icon_selected = 2131558563;
    public static final int white = 2131558564;
    public static final int white_10 = 2131558565;
    public static final int white_20 = 2131558566;
    public static final int white_5 = 2131558567;
    /**
     * Ends the ascending run at 2131558568, which is 2131558400 + 168. Every value in the class is
     * distinct, so two names cannot collide when code compares a value against these constants. A
     * value equal to another field's would make those two names indistinguishable wherever an int
     * is matched.
     */
    public static final int white_50 = 2131558568;
}

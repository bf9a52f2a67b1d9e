/*
 * Gives each dimension name a fixed int constant, which other code reads directly as R$dimen.name.
 * Like R$color, every field is a compile-time constant that Java copies into each reader, so an
 * edited value reaches a reader only after it is recompiled. The 128 values are distinct and fill
 * 2131296256 to 2131296383. The lowest value is 131072 below R$integer's lowest and 262144 below
 * R$color's, and the three ranges do not overlap, so no value here equals a value in either of
 * those classes.
 */
package com.dravinex.zqWeather;

/**
 * Final, with only static members; a field is read without creating an instance. Values are
 * grouped into three numbered blocks that do not match declaration order: thirteen abc_ fields at
 * 2131296256 to 2131296268, the other fifty-four abc_ fields at 2131296269 to 2131296322, and
 * every non-abc_ field from 2131296323 upward.
 */
public final class R$dimen {
    public static final int abc_action_bar_content_inset_material = 2131296269;
    public static final int abc_action_bar_default_height_material = 2131296257;
    public static final int abc_action_bar_default_padding_end_material = 2131296270;
    public static final int abc_action_bar_default_padding_start_material = 2131296271;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296273;
    public static final int abc_action_bar_overflow_padding_end_material = 2131296274;
    public static final int abc_action_bar_overflow_padding_start_material = 2131296275;
    public static final int abc_action_bar_progress_bar_size = 2131296258;
    public static final int abc_action_bar_stacked_max_height = 2131296276;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296277;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296278;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296279;
    public static final int abc_action_button_min_height_material = 2131296280;
    public static final int abc_action_button_min_width_material = 2131296281;
    public static final int abc_action_button_min_width_overflow_material = 2131296282;
    /**
     * Holds the lowest value in the class, 2131296256, though it is the sixteenth field declared.
     * The low block of thirteen runs from this field through abc_search_view_text_min_width at
     * 2131296268.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131296256;
    public static final int abc_button_inset_horizontal_material = 2131296283;
    public static final int abc_button_inset_vertical_material = 2131296284;
    public static final int abc_button_padding_horizontal_material = 2131296285;
    public static final int abc_button_padding_vertical_material = 2131296286;
    public static final int abc_config_prefDialogWidth = 2131296261;
    public static final int abc_control_corner_material = 2131296287;
    public static final int abc_control_inset_material = 2131296288;
    public static final int abc_control_padding_material = 2131296289;
    public static final int abc_dialog_fixed_height_major = 2131296262;
    public static final int abc_dialog_fixed_height_minor = 2131296263;
    public static final int abc_dialog_fixed_width_major = 2131296264;
    public static final int abc_dialog_fixed_width_minor = 2131296265;
    public static final int abc_dialog_list_padding_vertical_material = 2131296290;
    public static final int abc_dialog_min_width_major = 2131296266;
    public static final int abc_dialog_min_width_minor = 2131296267;
    public static final int abc_dialog_padding_material = 2131296291;
    public static final int abc_dialog_padding_top_material = 2131296292;
    public static final int abc_disabled_alpha_material_dark = 2131296293;
    public static final int abc_disabled_alpha_material_light = 2131296294;
    public static final int abc_dropdownitem_icon_width = 2131296295;
    public static final int abc_dropdownitem_text_padding_left = 2131296296;
    public static final int abc_dropdownitem_text_padding_right = 2131296297;
    public static final int abc_edit_text_inset_bottom_material = 2131296298;
    public static final int abc_edit_text_inset_horizontal_material = 2131296299;
    public static final int abc_edit_text_inset_top_material = 2131296300;
    public static final int abc_floating_window_z = 2131296301;
    public static final int abc_list_item_padding_horizontal_material = 2131296302;
    public static final int abc_panel_menu_list_width = 2131296303;
    public static final int abc_search_view_preferred_width = 2131296304;
    public static final int abc_search_view_text_min_width = 2131296268;
    public static final int abc_seekbar_track_background_height_material = 2131296305;
    public static final int abc_seekbar_track_progress_height_material = 2131296306;
    public static final int abc_select_dialog_padding_start_material = 2131296307;
    /**
     * Its value 2131296272 falls between abc_action_bar_default_padding_start_material
     * (2131296271) and abc_action_bar_icon_vertical_padding_material (2131296273), far from where
     * the field is declared.
     */
    public static final int abc_switch_padding = 2131296272;
    public static final int abc_text_size_body_1_material = 2131296308;
    public static final int abc_text_size_body_2_material = 2131296309;
    public static final int abc_text_size_button_material = 2131296310;
    public static final int abc_text_size_caption_material = 2131296311;
    public static final int abc_text_size_display_1_material = 2131296312;
    public static final int abc_text_size_display_2_material = 2131296313;
    public static final int abc_text_size_display_3_material = 2131296314;
    public static final int abc_text_size_display_4_material = 2131296315;
    public static final int abc_text_size_headline_material = 2131296316;
    public static final int abc_text_size_large_material = 2131296317;
    public static final int abc_text_size_medium_material = 2131296318;
    public static final int abc_text_size_menu_material = 2131296319;
    public static final int abc_text_size_small_material = 2131296320;
    public static final int abc_text_size_subhead_material = 2131296321;
    public static final int abc_text_size_subtitle_material_toolbar = 2131296259;
    public static final int abc_text_size_title_material = 2131296322;
    public static final int abc_text_size_title_material_toolbar = 2131296260;
    /**
     * From here to the end, each value is one more than the previous, running from 2131296323 to
     * 2131296323 + 60 = 2131296383 for um_cm_actionbar_item_width. That gives 61 consecutive
     * fields.
     */
    public static final int alphabet_size = 2131296323;
    public static final int app_defaultsize_h = 2131296324;
    public static final int app_defaultsize_w = 2131296325;
    public static final int app_minimumsize_h = 2131296326;
    public static final int app_minimumsize_w = 2131296327;
    public static final int behind_offset = 2131296328;
    public static final int behind_setting_h = 2131296329;
    public static final int corner_large = 2131296330;
    public static final int corner_small = 2131296331;
    public static final int disabled_alpha_material_dark = 2131296332;
    public static final int disabled_alpha_material_light = 2131296333;
    public static final int divider_width = 2131296334;
    public static final int font_size_10 = 2131296335;
    public static final int font_size_11 = 2131296336;
    public static final int font_size_12 = 2131296337;
    public static final int font_size_13 = 2131296338;
    public static final int font_size_14 = 2131296339;
    public static final int font_size_15 = 2131296340;
    public static final int font_size_16 = 2131296341;
    public static final int font_size_18 = 2131296342;
    public static final int font_size_19 = 2131296343;
    public static final int font_size_20 = 2131296344;
    public static final int font_size_22 = 2131296345;
    public static final int font_size_24 = 2131296346;
    public static final int font_size_25 = 2131296347;
    public static final int font_size_30 = 2131296348;
    public static final int font_size_40 = 2131296349;
    public static final int font_size_50 = 2131296350;
    public static final int font_size_54 = 2131296351;
    /**
     * Names are sorted by character, not by number. So font_size_7, font_size_8 and font_size_9
     * come after font_size_54 and take the next values, 2131296352 to 2131296354, while
     * font_size_10 holds the lower 2131296335. The number in a name does not follow the field's
     * value.
     */
    public static final int font_size_7 = 2131296352;
    public static final int font_size_8 = 2131296353;
    public static final int font_size_9 = 2131296354;
    public static final int font_size_large = 2131296355;
    public static final int font_size_medium = 2131296356;
    public static final int font_size_mirco = 2131296357;
    public static final int font_size_small = 2131296358;
    public static final int header_footer_left_right_padding = 2131296359;
    public static final int header_footer_top_bottom_padding = 2131296360;
    public static final int highlight_alpha_material_colored = 2131296361;
    public static final int highlight_alpha_material_dark = 2131296362;
    public static final int highlight_alpha_material_light = 2131296363;
    public static final int indicator_corner_radius = 2131296364;
    public static final int indicator_internal_padding = 2131296365;
    public static final int indicator_right_padding = 2131296366;
    public static final int main_forecast_h = 2131296367;
    public static final int main_title_h = 2131296368;
    public static final int main_trend_h = 2131296369;
    public static final int notification_large_icon_height = 2131296370;
    public static final int notification_large_icon_width = 2131296371;
    public static final int notification_subtext_size = 2131296372;
    public static final int settings_child_item = 2131296373;
    public static final int settings_group = 2131296374;
    public static final int settings_item = 2131296375;
    public static final int settings_title = 2131296376;
    public static final int shadow_width = 2131296377;
    public static final int storage_bottom = 2131296378;
    public static final int taobao_xp_hl_tab_width_tb = 2131296379;
    public static final int um_cm_actionbar_button_item_width = 2131296380;
    public static final int um_cm_actionbar_height = 2131296381;
    public static final int um_cm_actionbar_item_height = 2131296382;
    public static final int um_cm_actionbar_item_width = 2131296383;
}

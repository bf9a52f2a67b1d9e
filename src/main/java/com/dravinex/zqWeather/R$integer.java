/*
 * Gives 28 integer names fixed int constants, read as R$integer.name. Like the other constant
 * classes, they are compile-time constants copied into their readers. The values are distinct and
 * fill 2131427328 to 2131427355.
 */
package com.dravinex.zqWeather;

public final class R$integer {
    /**
     * abc_max_action_buttons, though declared third, holds the lowest value, 2131427328. The two
     * abc_config_ fields take 2131427329 and 2131427330, and from anim_alpha on each value rises
     * by one, up to 2131427355.
     */
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int abc_max_action_buttons = 2131427328;
    public static final int anim_alpha = 2131427331;
    public static final int anim_rotate = 2131427332;
    public static final int anim_translate = 2131427333;
    public static final int cancel_button_image_alpha = 2131427334;
    public static final int drop_null = 2131427335;
    public static final int drop_rain_hard = 2131427336;
    public static final int drop_rain_middle = 2131427337;
    public static final int drop_rain_small = 2131427338;
    public static final int drop_rain_thunder = 2131427339;
    public static final int drop_snow_hard = 2131427340;
    public static final int drop_snow_rain = 2131427341;
    public static final int drop_snow_small = 2131427342;
    public static final int interpolator_accelerate = 2131427343;
    public static final int interpolator_decelerate = 2131427344;
    public static final int interpolator_linear = 2131427345;
    public static final int interpolator_overshoot = 2131427346;
    public static final int nickname_max = 2131427347;
    public static final int status_bar_notification_info_maxnum = 2131427348;
    public static final int taobao_xp_hl_tab_text_size_force_tb = 2131427349;
    public static final int taobao_xp_hl_tab_text_size_tb = 2131427350;
    public static final int view_anim = 2131427351;
    public static final int view_base = 2131427352;
    public static final int view_main = 2131427353;
    public static final int view_rain = 2131427354;
    public static final int view_snow = 2131427355;
}

/*
 * Holds IDs for twenty XML resources, all sharing package byte 0x7f and type byte 0x05, with entry
 * indices 0x0000 to 0x0013 assigned in name order; as compile-time constants, their values are
 * copied into each class that reads them.
 */
package com.dravinex.zqWeather;

public final class R$xml {
    public static final int ani_cloudy_day=0x7f050000;
    public static final int ani_cloudy_night=0x7f050001;
    public static final int ani_fog=0x7f050002;
    public static final int ani_na=0x7f050003;
    public static final int ani_overcast=0x7f050004;
    public static final int ani_rainy_heavy=0x7f050005;
    public static final int ani_rainy_middle=0x7f050006;
    public static final int ani_rainy_small=0x7f050007;
    public static final int ani_rainy_thunder=0x7f050008;
    public static final int ani_sand_storm=0x7f050009;
    public static final int ani_snowy_heavy=0x7f05000a;
    public static final int ani_snowy_rainy=0x7f05000b;
    public static final int ani_snowy_small=0x7f05000c;
    public static final int ani_sunny_day=0x7f05000d;
    public static final int ani_sunny_night=0x7f05000e;
    public static final int provider_paths=0x7f05000f;
    /**
     * Same name as a layout constant, yet 0x7f050010 differs from 0x7f0300ca because only the type
     * byte tells the two apart.
     */
    public static final int widget_2x1=0x7f050010;
    public static final int widget_4x1=0x7f050011;
    public static final int widget_4x2=0x7f050012;
    public static final int widget_5x2=0x7f050013;
}

/*
 * Defines fifteen public static final int constants that other code reads by name instead of by
 * raw number. Each initializer is a constant expression, so the number is copied into every class
 * that reads it when that class is compiled. A changed value only reaches such a class after it is
 * recompiled.
 */
package com.lorlero.depend;

import cn.jiajixin.nuwa.Hack;

/**
 * Values run without gaps from 2130968576 to 2130968590 in listed order, so each value is
 * 2130968576 plus the entry's position from zero; dratavia_up_sharke, the fifteenth, is 2130968590.
 */
public final class R$anim {
    public static final int dratavia_accelerate_interpolator = 2130968576;
    public static final int dratavia_cylce_interpolator = 2130968577;
    public static final int dratavia_decelerate_interpolator = 2130968578;
    public static final int dratavia_dialog_enter = 2130968579;
    public static final int dratavia_dialog_exit = 2130968580;
    public static final int dratavia_grow_from_bottom = 2130968581;
    public static final int dratavia_login_left_in = 2130968582;
    public static final int dratavia_login_left_out = 2130968583;
    public static final int dratavia_push_left_in = 2130968584;
    public static final int dratavia_push_left_out = 2130968585;
    public static final int dratavia_push_right_in = 2130968586;
    public static final int dratavia_push_right_out = 2130968587;
    public static final int dratavia_screen_dialog_enter = 2130968588;
    public static final int dratavia_shrink_from_top = 2130968589;
    public static final int dratavia_up_sharke = 2130968590;

    /**
     * No instance is needed to read the static fields. The body only evaluates Hack.class, which
     * loads Hack without running its static initializer.
     */
    public R$anim() {
        Class<Hack> hackClass = Hack.class;
    }
}

/*
 * Defines twenty public static final int constants named for attributes, read by other code
 * instead of raw numbers. Fields are listed alphabetically but their values are not in that order.
 * The values form three unbroken runs: eight searchview_ names at 2130772042 to 2130772049, and
 * five drawable and interval names at 2130772114 to 2130772118.
 */
package com.lorlero.depend;

import cn.jiajixin.nuwa.Hack;

public final class R$attr {
    public static final int frameDrawable = 2130772114;
    public static final int searchview_background = 2130772042;
    public static final int searchview_drawableLeft = 2130772044;
    public static final int searchview_drawable_clear = 2130772043;
    public static final int searchview_focusable = 2130772048;
    public static final int searchview_hint = 2130772049;
    public static final int searchview_textColor = 2130772046;
    public static final int searchview_textColorHint = 2130772047;
    public static final int searchview_textSize = 2130772045;
    public static final int sliderDrawable = 2130772117;
    /**
     * The seven spinner_ names fill 2130772053 to 2130772059, from spinner_text up to
     * spinner_background. Values 2130772050 to 2130772052 belong to no field here.
     */
    public static final int spinner_background = 2130772059;
    public static final int spinner_drawableRight = 2130772057;
    public static final int spinner_drawableRight_selected = 2130772058;
    public static final int spinner_text = 2130772053;
    public static final int spinner_textColor = 2130772055;
    public static final int spinner_textColor_selected = 2130772056;
    public static final int spinner_textSize = 2130772054;
    public static final int stateDrawable = 2130772115;
    public static final int stateMaskDrawable = 2130772116;
    public static final int withTextInterval = 2130772118;

    public R$attr() {
        Class<Hack> hackClass = Hack.class;
    }
}

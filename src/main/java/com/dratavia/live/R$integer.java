/*
 * Declares one public static final int, 0x7f0c0000, which Java inlines into each class that reads
 * it.
 */
package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

public final class R$integer {
    public static final int dratavia_default_circle_indicator_orientation = 0x7f0c0000;

    public R$integer() {
        // References the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }
}

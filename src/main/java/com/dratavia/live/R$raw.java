package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

/**
 * Raw resources use type byte 0x05; this class has one entry, index 0.
 */
public final class R$raw {
    public static final int dratavia_beep = 0x7f050000;

    public R$raw() {
        // References the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }
}

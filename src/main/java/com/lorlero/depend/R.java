package com.lorlero.depend;

import cn.jiajixin.nuwa.Hack;

public final class R {
    public R() {
        Class<Hack> hackClass = Hack.class;
    }
}

/*
 * Base for one storage backend of the mid record. a(c) turns the record into JSON, passes it
 * through h.g and writes it with b(String); e() reads with b(), passes the text through h.f and
 * parses it, returning null when nothing comes back. Subclasses supply a() as an on/off switch
 * checked before every read and write.
 */
package com.tencent.a.a.a.a;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

/**
 * 定义了组件式数据仓
 */
public abstract class f
{
    protected Context e = null;

    protected f(Context context) {
        this.e = context;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 实体对象的存储
     * 
     * @param info
     *            前面定义的实体对象
     */
    public final void a(c info)
    {
        if (info != null) {
            String data = info.toString(); // JSON格式
            if (this.a()) {
                this.b(h.g(data));
            }
        }
    }

    /**
     * 数据的读取
     * 
     * @return 返回解码后的实体对象
     */
    public final c e()
    {
        String data = null;
        if (this.a()) {
            data = h.f(this.b());
        }

        return data != null ? c.c(data) : null;
    }

    /**
     * 设置支持的开关 必须由所有特有类实现
     */
    protected abstract boolean a();

    /**
     * 读取原始数据
     */
    protected abstract String b();

    /**
     * 写原始数据
     */
    protected abstract void b(String rawdata);
}

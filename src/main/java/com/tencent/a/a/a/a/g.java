/*
 * Process-wide manager of the mid record across three storage backends keyed 1, 2 and 4. f() reads
 * them in that order and returns the first record whose mid passes h.e, or a new default record.
 * b(String) takes that record, sets the new mid, fills missing fields, stamps the time and hands
 * it to every backend.
 */
package com.tencent.a.a.a.a;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责管理所有存储方式，并且管理最终的读写
 */
public final class g
{
    /**
     * Single instance created on the first a(Context) call; contexts passed in later calls are
     * ignored.
     */
    private static g i = null;
    private Map<Integer, f> f = null;
    private int g = 0;
    /**
     * Application context, so the singleton does not keep the caller's component alive.
     */
    private Context h_2 = null;

    private g(Context context)
    {
        h_2 = context.getApplicationContext();

        // 构建hash表，按类型编号管理所有存储类
        this.f = new HashMap<Integer, f>(3);
        this.f.put(1, new e(context));
        this.f.put(2, new b(context));
        this.f.put(4, new d(context));
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 按优先级依次读取
     * 
     * @param providerSearchOrder
     *            读取的优先级
     * @return 成功读取的实体对象
     */
    private c a(List<Integer> providerSearchOrder)
    {
        c info;
        if (null != providerSearchOrder && providerSearchOrder.size() >= 0) {
            // 读取逻辑的执行
            for (Integer type : providerSearchOrder) {
                f provider = this.f.get(type);
                if (null != provider) {
                    info = provider.e();
                    // A backend that is off, empty or holds a mid rejected by h.e is skipped in
                    // favour of the next one.
                    if ((null != info) && h.e(info.c)) {
                        return info;
                    }
                }
            }
        }

        // 默认值
        info = new c();
        return info;
    }

    /**
     * 单例模式，获取实例化的对象
     * 
     * @param context
     *            上下文
     */
    public static synchronized g a(Context context)
    {
        if (null == i) {
            i = new g(context);
        }

        return i;
    }

    /**
     * 更新mid并写入所有存储
     * 
     * @param mid
     *            新的mid号
     */
    public final void b(String mid)
    {
        c info = this.f();

        info.c = mid;
        // a and b are replaced only when h.d rejects the stored value, so existing ones survive a
        // mid change.
        if (!h.d(info.a)) {
            info.a = h.b(h_2);
        }

        if (!h.d(info.b)) {
            info.b = h.c(h_2);
        }
        info.d = System.currentTimeMillis();

        // Write order follows HashMap iteration, not the 1, 2, 4 read order.
        for (Map.Entry<Integer, f> entr : this.f.entrySet()) {
            entr.getValue().a(info);
        }
    }

    /**
     * 按固定顺序读取mid信息
     * 
     * @return 得到的实体对象
     */
    public final c f()
    {
        int READ_ORDER[] = new int[] { 1, 2, 4 };
        List<Integer> readingOrder = new ArrayList<Integer>(
                Arrays.asList(new Integer[] {
                        Integer.valueOf(READ_ORDER[0]),
                        Integer.valueOf(READ_ORDER[1]),
                        Integer.valueOf(READ_ORDER[2]) }));

        return a(readingOrder);
    }
}

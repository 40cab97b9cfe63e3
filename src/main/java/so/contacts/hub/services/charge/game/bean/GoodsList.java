/*
 * Pairs a list of GoodsListResp.Goods entries with the server's update time, and GoodsListResp
 * hands it out as its data. The list is stored by reference and is null until setList is called.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class GoodsList implements MarkKeepField {

    private List<GoodsListResp.Goods> list;

    private long lastTime;

    public GoodsList() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    public List<GoodsListResp.Goods> getList() {
        return list;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setList(List<GoodsListResp.Goods> list) {
        this.list = list;
    }

    /**获取服务器更新时间*/
    public long getLastTime() {
        return lastTime;
    }
}

/*
 * Pairs one RechargeTemplate with the server's update time, and TemplateResp exposes it as its
 * data. Both values are set through setters, and the template stays null until setTemplate is
 * called.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class TemplateData implements MarkKeepField {

    private RechargeTemplate template;

    private long lastTime;

    public TemplateData() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    public RechargeTemplate getTemplate() {
        return template;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setTemplate(RechargeTemplate template) {
        this.template = template;
    }

    /**获取服务器更新时间*/
    public long getLastTime() {
        return lastTime;
    }
}

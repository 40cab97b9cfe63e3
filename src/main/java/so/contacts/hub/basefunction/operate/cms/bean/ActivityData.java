/*
 * Pairs a title with the list of ActiviteBean items under it; both are public fields and stay null
 * until assigned.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 新老用户活动
 */
public class ActivityData implements MarkKeepField {
    /** 标题 */
    public String mTitle;
    /** 数据 */
    public List<ActiviteBean> mBeanList;

    public ActivityData() {
        Class<Hack> hackClass = Hack.class;
    }
}

package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

/**
 * Fields are public and read or written directly; there are no accessors.
 */
public class UrgeInfo implements Serializable {

    public int id; //催单回应的id
    public String content; //内容
    public long replyTime; //处理时间
    
    public UrgeInfo()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }
}

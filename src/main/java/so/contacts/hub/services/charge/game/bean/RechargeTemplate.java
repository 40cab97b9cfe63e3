/*
 * A bean for a recharge form layout: titles for the account input, the denomination picker and the
 * region picker, plus the unit, the column count, the region list and a provider id. Only the
 * provider id has no accessor here.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class RechargeTemplate implements MarkKeepField {

    // 模板ID
    private long id;
    // 模板编号
    private String guid;
    // 输入QQ号文字
    private String inputtitle;
    // 选择面值标题
    private String numtitle;
    // 充值单位
    private String unit;
    // 列设个数
    private String selectnum;
    // 选择区服标题
    private String regiontitle;
    // 区服列表
    private String regioncontent;
    // 供应商
    private int cpid;

    public RechargeTemplate() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return this.guid;
    }
    
    public void setInputTitle(String title) {
        this.inputtitle = title;
    }
    
    public String getInputTitle() {
        return this.inputtitle;
    }
    
    public void setNumTitle(String num) {
        this.numtitle = num;
    }
    
    public String getNumTitle() {
        return this.numtitle;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return this.unit;
    }

    /**
     * The column count is stored as text, so callers must parse it. Nothing here checks that it is
     * numeric.
     */
    public void setSelectNum(String num) {
        this.selectnum = num;
    }

    public String getSelectNum() {
        return this.selectnum;
    }

    public void setRegionTitle(String title) {
        this.regiontitle = title;
    }

    public String getRegionTitle() {
        return this.regiontitle;
    }

    /**
     * The whole region list is held as one string, and this class does not split or parse it.
     */
    public void setRegionContent(String possCode) {
        this.regioncontent = possCode;
    }

    public String getRegionContent() {
        return this.regioncontent;
    }
}

/*
 * Recharge option carrying its id, amount, title, two description texts and a support flag, and
 * recording whether a first recharge has already happened.
 */
package so.contacts.hub.services.VIP.bean;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * @category 充值信息实体
 */
public class VipRechargeInfo implements MarkKeepField{

    private static final String SUPPORT_Y = "Y";
    public long id;//充值项id
    public long money;//充值金额
    public String title;//标题
    public String descs;//描述
    public String descs_simple;//描述
    public String support;//是否支持

    public int yet_recharge;//是否已经首冲过 1:充值过 0:没有充值过

    public VipRechargeInfo() {
        // references the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public boolean isRecharged() {
        return yet_recharge == 1;
    }

    /**
     * True only for exactly "Y"; null, empty, lowercase "y" or any other text gives false.
     */
    public boolean isSupported(){
        boolean sup = false;
        if(!TextUtils.isEmpty(support)){
            if(SUPPORT_Y.equals(support)){
                sup = true;
            }
        }
        return sup;
    }
}

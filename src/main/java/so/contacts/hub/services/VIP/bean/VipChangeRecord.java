package so.contacts.hub.services.VIP.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * @category  客户余额变更流水记录
 */
public class VipChangeRecord implements MarkKeepField{

    public static final String CHANGE_TYPE_RECHARGE = "recharge";//充值
    public static final String CHANGE_TYPE_CONSUME = "consume";//消费
    public static final String CHANGE_TYPE_REFUND = "refund";//退款
    public static final String CHANGE_TYPE_EXCHARGE = "exchange";

    public long id;

    public long change_money;//变更金额
    public String order_no;//订单编号 切记是string类型
    public String order_desc;//订单描述
    public long current_money;//账户当前金额
    public int order_type;//订单类型
    public int is_package_order;//是否包车订单 0不是 1是
    public long c_time;//创建时间
    public String change_type;//变更类型

    public String order_h5_addr;

    public VipChangeRecord() {
        // references the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Only the value 1 marks a package order; 0 or any other value counts as not one.
     */
    public boolean isPackageOrder(){
        return is_package_order == 1;
    }

}

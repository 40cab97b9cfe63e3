package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/** 充值面值的返回数据 */
public class GoodsListResp extends BaseResponse {

    /**
     * There is no setter here, so getData returns null until this field is filled.
     */
    private GoodsList data;

    public GoodsListResp() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    /**获取充值面值列表*/
    public GoodsList getData() {
        return data;
    }

}

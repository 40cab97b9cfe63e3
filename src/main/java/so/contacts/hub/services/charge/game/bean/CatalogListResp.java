/*
 * Extends BaseResponse to carry a CatalogList as its payload. Nothing in this class assigns data,
 * so getData returns null until something else fills the field.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/** 充值目录的返回数据 */
public class CatalogListResp extends BaseResponse {

    private CatalogList data;

    public CatalogListResp() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    /**获取充值目录列表*/
    public CatalogList getData() {
        return data;
    }

}

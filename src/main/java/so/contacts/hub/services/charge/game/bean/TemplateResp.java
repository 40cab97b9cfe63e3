/*
 * Extends BaseResponse to carry a TemplateData as its payload. Nothing in this class assigns data,
 * so getData returns null until something else fills the field.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class TemplateResp extends BaseResponse{
    private TemplateData data;

    public TemplateResp() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

	public TemplateData getData() {
		return data;
	}
    
}

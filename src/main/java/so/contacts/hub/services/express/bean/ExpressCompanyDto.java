/*
 * Pairs an express company's code with its display name, as a plain bean with getters, setters and
 * a toString.
 */
package so.contacts.hub.services.express.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * Implements MarkKeepField, an interface that adds no members here. Both fields stay null until
 * the setters run.
 */
public class ExpressCompanyDto implements MarkKeepField{
	
	/** 公司代码 */
	private String code;
	/** 公司名称 */
	private String name;
	
	public ExpressCompanyDto() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return "ExpressCompanyDto [code=" + code + ", name=" + name + "]";
	}
	
}

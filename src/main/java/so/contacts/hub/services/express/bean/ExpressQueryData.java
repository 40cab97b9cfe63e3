/*
 * Pairs one ExpressDto with a list of ExpressCompanyDto entries. It is the payload that
 * ExpressQueryParser carries in its data field.
 */
package so.contacts.hub.services.express.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ExpressQueryData implements MarkKeepField{
	
	/**
	 * Null until setDetail is called. Nothing here creates it.
	 */
	private ExpressDto detail;
	
	/**
	 * Also null until set, so callers must check before they iterate.
	 */
	private List<ExpressCompanyDto> companies;

	public ExpressQueryData() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	public ExpressDto getDetail() {
		return detail;
	}

	public void setDetail(ExpressDto detail) {
		this.detail = detail;
	}

	public void setCompanies(List<ExpressCompanyDto> companies) {
		this.companies = companies;
	}
	
	public List<ExpressCompanyDto> getCompanies() {
		return companies;
	}

	@Override
	public String toString() {
		return "ExpressQueryData [detail=" + detail + ", companies="
				+ companies + "]";
	}

}

/*
 * Describes one shipment: the tracking number, the company name and code, a status string and a
 * list of ExpressStepDto tracking steps. It implements Serializable and MarkKeepField. The status
 * constants here are matched with equals against the status string, as ExpressAdapter does for "3"
 * and "4".
 */
package so.contacts.hub.services.express.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ExpressDto implements Serializable, MarkKeepField{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Status values are strings, not ints, so callers compare them with equals. A status of null
	 * matches none of them.
	 */
	public static final String EXPRESS_STATUS_DIFFICULT_THING = "2";
	/** 已签收 */
	public static final String EXPRESS_STATUS_RECEIVED = "3";
	/** 已退签 */
	public static final String EXPRESS_STATUS_RETURNED = "4";

	/** 运单号 */
	private String no;
	/** 公司名称 */
	private String company;
	/** 公司代码 */
	private String companyCode;
	/** 快递状态 */
	private String status;
	/** 快递详情列表 */
	private List<ExpressStepDto> data;

	public ExpressDto() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Returns the list in whatever order it was set. ExpressStepDto.genTimeComparator can sort it
	 * newest first.
	 */
	public List<ExpressStepDto> getData() {
		return data;
	}

	public String getNo() {
		return no;
	}

	public String getStatus() {
		return status;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setData(List<ExpressStepDto> data) {
		this.data = data;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ExpressDto [no=" + no + ", company=" + company
				+ ", companyCode=" + companyCode + ", status=" + status + ", data="
				+ data + "]";
	}

}

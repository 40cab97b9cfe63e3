/*
 * Extends BaseResponse with an ExpressQueryData payload held in data, which getData returns and
 * setData replaces.
 */
package so.contacts.hub.services.express.parser;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.services.express.bean.ExpressQueryData;

public class ExpressQueryParser extends BaseResponse {
	/**
	 * Null until setData is called, so callers must check getData before they read detail or
	 * companies.
	 */
	private ExpressQueryData data;

	public ExpressQueryParser() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	public ExpressQueryData getData() {
		return data;
	}

	public void setData(ExpressQueryData data) {
		this.data = data;
	}

}

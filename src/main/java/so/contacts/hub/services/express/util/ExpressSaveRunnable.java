/*
 * Builds a history row from an ExpressDto and stores it through the page DAO's
 * insertOrUpdateQueryHistory. Company name and logo come from the company table by code and stay
 * unset when no company matches.
 */
package so.contacts.hub.services.express.util;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;

final class ExpressSaveRunnable implements Runnable {
	final ExpressDto expressDto;

	ExpressSaveRunnable(ExpressDto expressDto) {
		this.expressDto = expressDto;
	}

	@Override
	public void run() {
		ExpressQueryHistoryTableBean bean = new ExpressQueryHistoryTableBean();
		ExpressCompanyTableBean c = ServiceManager.getInstance().getService().getPageDao().findCompanyByCode(expressDto.getCompanyCode());
		if (c != null) {
			bean.setLogo(c.getLogo());
			bean.setName(c.getName());
		}
		bean.setCode(expressDto.getCompanyCode());
		bean.setStatus(expressDto.getStatus());
		bean.setNo(expressDto.getNo());
		// 仅在状态为 3 或 4 时保存物流详情
		if ("3".equals(expressDto.getStatus()) || "4".equals(expressDto.getStatus())) {
			bean.setDetails(TaskRunner.GSON.toJson(expressDto.getData()));
		}

		ServiceManager.getInstance().getService().getPageDao().insertOrUpdateQueryHistory(bean);
	}
}

package so.contacts.hub.services.express.ui;

import android.view.View;

import java.util.Collections;

import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.bean.ExpressStepDto;
import so.contacts.hub.services.express.parser.ExpressQueryParser;

/**
 * debug marks the start of a query, error its end with the parsed result (or null).
 */
class QueryResultCallback implements Logger {
	final ExpressQueryReslutActivity activity;

	QueryResultCallback(ExpressQueryReslutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void debug(Object... msgObjs) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.setOnClickListener(null);
		activity.emptyText.setVisibility(View.GONE);
		activity.tipText.setVisibility(View.GONE);
	}

	@Override
	public void error(Object... msgObjs) {
		if (activity.isFinishing()) {
			return;
		}
		ExpressQueryParser result = msgObjs != null && msgObjs.length > 0 ? (ExpressQueryParser) msgObjs[0] : null;
		ExpressDto dto = result != null && result.getData() != null ? result.getData().getDetail() : null;
		activity.stepContainer.removeAllViews();
		if (dto != null && dto.getData() != null && !dto.getData().isEmpty()) {
			Collections.sort(dto.getData(), ExpressStepDto.genTimeComparator());
			activity.expressDto = dto;
			activity.showResult(dto);
		} else {
			// No steps: the tip asks to check number and company, a tap on the view retries.
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.tipText.setVisibility(View.VISIBLE);
			activity.loadingView.setOnClickListener(activity);
			activity.requeryExpress();
		}
	}
}

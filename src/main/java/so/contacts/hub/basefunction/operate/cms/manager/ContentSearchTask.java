package so.contacts.hub.basefunction.operate.cms.manager;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.basefunction.operate.cms.widget.OperatView;
import so.contacts.hub.services.groupbuy.GroupBuyManager;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;

/**
 * Searches one page of deals (and, for a first page, the ads of the listener's slot) where it
 * runs, then posts itself to the listener's handler to hand them over.
 */
class ContentSearchTask implements Runnable {

	final ContentListener listener;
	final GoodsSearchConditions conditions;
	final int type;
	private List<GroupBuyGoodsInfoBySearch> result;
	private String ads;
	private boolean searched = false;

	ContentSearchTask(ContentListener listener, GoodsSearchConditions conditions, int type) {
		this.listener = listener;
		this.conditions = conditions;
		this.type = type;
	}

	@Override
	public void run() {
		if (!searched) {
			result = conditions == null ? null : GroupBuyManager.getDataSource().searchGoodsSync(conditions);
			Integer scene = listener.getCategoryId();
			if (type == 1 && scene != null) {
				ads = ContentManager.fetchAds(scene);
			}
			searched = true;
			listener.getHandler().post(this);
		} else {
			if (ads != null && listener.getHeaderView() instanceof OperatView) {
				((OperatView) listener.getHeaderView()).setAdData(ads, false, false);
			}
			listener.onContentLoaded(result, type);
		}
	}
}

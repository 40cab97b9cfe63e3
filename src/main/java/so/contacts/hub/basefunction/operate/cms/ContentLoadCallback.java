package so.contacts.hub.basefunction.operate.cms;

import so.contacts.hub.basefunction.operate.cms.bean.ContentConfig;

/** The config-driven first page: refreshes the stored config, then loads its content stream's page 1. */
class ContentLoadCallback implements Runnable {

	final ContentListActivity activity;

	ContentLoadCallback(ContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContentConfig config = activity.contentManager.updateContentConfig(activity);
		activity.streamConfig = config == null ? null : config.getContent_sc();
		if (activity.streamConfig != null) {
			activity.streamConfig.setPage(1);
		}
		activity.contentManager.loadStream(activity, activity.streamConfig, 1);
	}
}

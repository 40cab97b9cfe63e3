/*
 * Advances the shared stream config's page before loading it as type 2, so after the first page 1
 * the next run asks for page 2.
 */
package so.contacts.hub.basefunction.operate.cms;

import so.contacts.hub.basefunction.operate.cms.bean.ContentStreamConfig;

/** The next page of the content stream. */
class ContentStreamCallback implements Runnable {

	final ContentListActivity activity;

	ContentStreamCallback(ContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContentStreamConfig stream = activity.streamConfig;
		stream.setPage(stream.getPage() + 1);
		activity.contentManager.loadStream(activity, stream, 2);
	}
}

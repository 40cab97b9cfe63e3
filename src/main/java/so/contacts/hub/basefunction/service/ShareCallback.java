/*
 * Binder handed out by PlugService.onBind. Remote share requests are forwarded to ShareHelper with
 * the service's application context and the source "H5", and cancel does nothing.
 */
package so.contacts.hub.basefunction.service;

import com.dratavia.live.aidl.LiveServiceStub;

import so.contacts.hub.basefunction.share.sharing.ShareHelper;

class ShareCallback extends LiveServiceStub {
	final PlugService service;

	private ShareCallback(
			final PlugService service) {
		this.service = service;
	}

	/**
	 * The handler argument is ignored; only the service is kept.
	 */
	@SuppressWarnings("unused")
	ShareCallback(final PlugService service, final ReportHandler handler) {
		this(service);
	}

	@Override
	public void sendEvent(String json) {
		// The whole share request arrives as one JSON string and is passed through unchanged to
		// ShareHelper.
		ShareHelper.shareFromJson(service.appContext, json, "H5");
	}

	@Override
	public void sendEventDetail(String title, String text, String url,String iconUrl, String postId) {
		ShareHelper.startShareActivity(service.appContext, title, text, url, iconUrl, postId, 0, "H5");
	}

	@Override
	public void cancelEvent(String url) {
		// 取消分享时无需处理
	}
}

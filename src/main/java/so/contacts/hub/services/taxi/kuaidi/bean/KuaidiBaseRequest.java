package so.contacts.hub.services.taxi.kuaidi.bean;

/**
 * A Kuaidi call: its url, its reply type, and as form fields its own non-null fields.
 */
public abstract class KuaidiBaseRequest<T extends KuaidiBaseResponse> {

	protected abstract T getNewInstance();

	protected abstract T fromJson(String result);

	public abstract String getApiUrl();

	public T parse(String result) {
		return fromJson(result);
	}
}

package so.contacts.hub.basefunction.service.fetch;

public interface ConfigFetchListener {

	/**
	 * 
	 * @param configApplied True if config apply to system.
	 */
	public void onFetchFinished(boolean configApplied);

}

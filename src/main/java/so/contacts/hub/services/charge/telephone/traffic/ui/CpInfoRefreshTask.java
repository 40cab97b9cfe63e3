/*
 * Calls initCpInfo on the loader's activity; CpInfoLoader posts this task to the UI thread.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

class  CpInfoRefreshTask implements Runnable
{
	
	final CpInfoLoader loader;
	
	CpInfoRefreshTask(CpInfoLoader loader)
	{
		this.loader = loader;
	}
	@Override
	public void run()
	{
		loader.activity.initCpInfo();
	}
}

/*
 * Runs the resource type dispatcher's initialization with argument 1 on a background thread, so
 * that work stays off the UI thread; the task produces no result.
 */
package so.contacts.hub.services.express.ui;

import android.os.AsyncTask;

import so.contacts.hub.basefunction.utils.resource.ResourceTypeDispatcher;

/**
 * 后台要做的一些初始化工作
 */
class BackgroundInitTask extends AsyncTask<Void, Void, Void>
{
	private final YellowPageExpressSelectHome home;
    
    BackgroundInitTask(YellowPageExpressSelectHome home){
    	this.home = home;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // 类型分派器初始化
        ResourceTypeDispatcher.dispatchType(1);

        return null;
    }
}

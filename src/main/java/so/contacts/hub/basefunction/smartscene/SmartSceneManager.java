/*
 * Lazily created singleton that holds the app context, the list of registered smart-scene tasks
 * and helpers those tasks can use. runTasks hands each eligible task the context and the manager
 * itself. Through the manager a task can reach dispatchOrderAndMessage and getPreferences.
 */
package so.contacts.hub.basefunction.smartscene;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.msgcenter.MessageHandler;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.services.trafficoffence.notify.TrafficOffenceHelper;

public class SmartSceneManager
{
    private static SmartSceneManager instance;
    private static Context  context;
    private ArrayList<SmartSceneTask> listeners = new ArrayList<SmartSceneTask>();

    private SmartSceneManager()
    {
        context = ContactsApp.getAppContext();
        registerTasks(); // 注册所有相关的任务
    }

    /**
     * synchronized so that concurrent first calls create only one instance and run registerTasks
     * only once.
     */
    public static synchronized SmartSceneManager getInstance()
    {
        if (instance == null)
        {
            instance = new SmartSceneManager();
        }
        return instance;
    }

    private void registerTasks()
    {
        listeners.add(TrafficOffenceHelper.getInstance(context));
    }

    public void dispatchOrderAndMessage(PTOrderBean ptOrderBean, PTMessageBean ptMessageBean)
    {
        OrderManager.getInstance().saveOrder(ptOrderBean);
        MsgCenter.getInstance().handleMessage(ptMessageBean);
    }

    public void runTasks()
    {
        for (SmartSceneTask listener : listeners)
        {
            // Only tasks that also implement MessageHandler run; any other registered task is
            // skipped. TrafficOffenceHelper is the single task registered.
            if (listener instanceof MessageHandler)
            {
                listener.execute(context, this);
            }
        }
    }

    public SharedPreferences getPreferences()
    {

        // Opens the "message_center" preferences with MODE_MULTI_PROCESS, which makes Android
        // reload the file when another process has changed it.
        return context.getSharedPreferences("message_center",
                Context.MODE_MULTI_PROCESS);
    }
}

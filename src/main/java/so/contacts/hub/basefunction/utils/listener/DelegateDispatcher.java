/*
 * A lazily created singleton that forwards each onDataChanged call to at most one registered
 * DataListener and drops the call when none is set. setListener replaces any earlier listener, and
 * clearListener detaches it.
 */
package so.contacts.hub.basefunction.utils.listener;

import cn.jiajixin.nuwa.Hack;

public class DelegateDispatcher implements DataListener {

    private static DelegateDispatcher delegateDispatcher;

    private DataListener listener;

    private DelegateDispatcher(){
        // Loads the hotfix library's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DelegateDispatcher getInstance(){
        if(delegateDispatcher == null){
            delegateDispatcher = new DelegateDispatcher();
        }
        return delegateDispatcher;
    }

    @Override
    public void onDataChanged(Object data, long time, int nType){
        if(listener != null)
            listener.onDataChanged(data, time, nType);
    }

    public void setListener(DataListener listener){
        this.listener = listener;
    }

    public void clearListener(){
        this.listener = null;
    }
}

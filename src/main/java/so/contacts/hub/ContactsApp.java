package so.contacts.hub;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorlero.depend.AppContextHolder;
import com.lorlero.depend.payment.PayChannels;
import com.lorlero.depend.payment.channel.WxPayChannel;

import java.util.HashSet;
import java.util.Set;

import so.contacts.hub.basefunction.msgcenter.MessageBusinessRegistry;
import so.contacts.hub.basefunction.patch.PatchManager;
import so.contacts.hub.basefunction.paycenter.WeChatPayChannel;
import so.contacts.hub.basefunction.widget.CrashHandler;

/**
 * The application: holds the process-wide context and the start-up flags.
 */
public class ContactsApp extends Application {

    public static boolean debugFlag = false;

    private static ContactsApp instance;
    private static volatile boolean initFlag = false;
    private static volatile boolean initialized = false;
    private static String currentKey;
    private static final Set<String> keySet = new HashSet<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.setAppContext(this);
        CrashHandler.getInstance().init(this);
        PatchManager.getInstance().loadPatch(this);
        MessageBusinessRegistry.registerBusinesses(this);
        ((WxPayChannel) PayChannels.getChannel(0)).setDelegate(new WeChatPayChannel());
        registerReceiver(new PushTickReceiver(new ReceiverToken()), new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public static ContactsApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** Set once start-up (patch check) is done; CrashHandler counts crashes while it is false. */
    public static void setInitFlag(boolean flag) {
        initFlag = flag;
    }

    public static boolean isInitFlag() {
        return initFlag;
    }

    /** Set by the plug service once the static and CMS data have loaded. */
    public static void setInitialized(boolean flag) {
        initialized = flag;
    }

    public static boolean isConfigEnabled() {
        return initialized;
    }

    /** The push alias and tags set for this device (see TagAliasResultHandler). */
    public static synchronized void setCurrentKey(String key) {
        currentKey = key;
    }

    public static synchronized void addToKeySet(String key) {
        keySet.add(key);
    }

    /** The alias and tags belonged to the previous account; the next config fetch sets them again. */
    public static synchronized void onAccountChanged() {
        currentKey = null;
        keySet.clear();
    }
}

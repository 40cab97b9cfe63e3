/*
 * Builds a configuration fetch request. The constructor snapshots the current hot-keyword version,
 * the recommend-word version, the op-config version, the city, the coordinates and the network
 * type into three nested objects. setParams then serializes the whole object to JSON under
 * "config" and adds three version strings. Because the values are read at construction time, a
 * reused instance sends the state as of when it was built.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.search.util.HotKeywordManager;
import so.contacts.hub.basefunction.search.util.RecommendWordManager;
import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;

public class GetRequestData extends BaseRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;

        /**
         * Initialized at declaration, which runs before the constructor body, so the constructor
         * can assign hotkey.version without creating the object. The other two nested objects are
         * created in the constructor instead.
         */
        private HotKeyWordsRequest hotkey=new HotKeyWordsRequest();
       private  RecommendSearchWordsRequest recomment;
    
         private OpConfigRequest opconfig;

    /**
     * The nested request classes are inner (non-static), so each one is tied to the enclosing
     * GetRequestData and can only be created through an instance of it.
     */
    public class HotKeyWordsRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public int version;
        public int get;

        public HotKeyWordsRequest() {
            Class<Hack> hack = Hack.class;
        }
    }   
    
    public class RecommendSearchWordsRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public int version;
        public int get;

        public RecommendSearchWordsRequest() {
            Class<Hack> hack = Hack.class;
        }
    }
    
    public class OpConfigRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public int version;
        public int get;
        public String city;
        public String latitude;//当前的经度和纬度
        public String longitude;//当前的经度和纬度
        public int netType;

        public OpConfigRequest() {
            Class<Hack> hack = Hack.class;
        }
    }
    
  /**
   * Fills every nested object with get = 1 and a version read from its manager. For example, a
   * hot-keyword version of 5 puts hotkey.version = 5 into the JSON sent by setParams.
   */
  public  GetRequestData(){
      hotkey.version=HotKeywordManager.getInstance().getVersion();
      hotkey.get=1;
      
      recomment = new RecommendSearchWordsRequest();
      recomment.version = RecommendWordManager.getInstance().getVersion();
      recomment.get = 1;
      
      opconfig = new OpConfigRequest();
      opconfig.version = RemindHelper.getConfigVersion();
      opconfig.get = 1;
      opconfig.city = AddressManager.getInstance().getCityName();
      // Longitude and latitude are stored as strings through String.valueOf of the manager's
      // numeric values, so the JSON carries them quoted.
      opconfig.longitude = String.valueOf(AddressManager.getInstance().getLongitudeOrDefault());
      opconfig.latitude = String.valueOf(AddressManager.getInstance().getLatitudeOrDefault());
      opconfig.netType = NetworkUtils.getNetworkType(ContactsApp.getAppContext());
      Class<Hack> hack = Hack.class;
    }
    @Override
    protected void setParams(Map<String, String> params) {
    	// GetRequestData.this is simply this here. The JSON includes hotkey, recomment and
    	// opconfig with the values captured at construction.
    	params.put("config", TaskRunner.GSON.toJson(GetRequestData.this));
        params.put("app_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
		params.put("new_app_version", AppInfoUtils.getNewAppVersion(ContactsApp.getAppContext()));
		// Filled from the same getAppVersion call as app_version, so the two parameters carry the
		// same value.
		params.put("baseline_version", AppInfoUtils.getAppVersion(ContactsApp.getAppContext()));
    }

}

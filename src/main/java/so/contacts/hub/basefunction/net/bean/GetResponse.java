/*
 * Reply to the configuration fetch. It holds ret_code, a time and one section per area: hot
 * keywords, recommended search words, op config, remind settings, and search and yellow-page data
 * updates. Each section is a nested public-field bean, and this class does not extend
 * BaseResponseData, so it has no isSuccess.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.push.bean.OpConfig;
import so.contacts.hub.basefunction.search.bean.UpdateSearchDataResponse;

public class GetResponse implements Serializable {
    
  private static final long serialVersionUID = 1L;
    public String ret_code;
    public long time;
  	/**
  	 * Each section field stays null when nothing assigns it, so readers should null-check a
  	 * section before using its fields.
  	 */
  	public HotKeyWordsConfig hotkey_words;
  	public RecommendSearchWordsConfig recommend_searchWords;
  	public OpConfig op_config;
    public RemindInfo remind_info; 
    public SearchDataResponse search_data;
    public YellowDataResponse yellow_data;

    public GetResponse() {
        Class<Hack> hack = Hack.class;
    }
    
   /**
    * The nested classes are inner (non-static), so creating one directly needs an enclosing
    * GetResponse instance (outer.new HotKeyWordsConfig()).
    */
   public class HotKeyWordsConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    public int version;
    /**
     * Keywords arrive as one string, not a list, so any splitting happens wherever this value is
     * consumed.
     */
    public String key_words;

    public HotKeyWordsConfig() {
        Class<Hack> hack = Hack.class;
    }

  }
   
   public class RecommendSearchWordsConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    public int version;
    public String recommend_search_words;

    public RecommendSearchWordsConfig() {
        Class<Hack> hack = Hack.class;
    }

  }

    /**
     * Plain int settings. push_m_s also appears on BaseResponseData, so the two are separate
     * copies that are not synced.
     */
    public class RemindInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public int max_remind;
        public int tab_remind;
        public int use_net_search_strategy;
        public int push_m_s;
        public int wx_open;

        public RemindInfo() {
            Class<Hack> hack = Hack.class;
        }
    }

    /**
     * SearchDataResponse and YellowDataResponse share one shape, an int update next to a typed
     * data payload, and differ only in the payload type.
     */
    public class SearchDataResponse implements Serializable {
        private static final long serialVersionUID = 1L;
        public int update;
        public UpdateSearchDataResponse data;

        public SearchDataResponse() {
            Class<Hack> hack = Hack.class;
        }
    }

    public class YellowDataResponse implements Serializable {
        private static final long serialVersionUID = 1L;
        public int update;
        public UpdateYellowPageDataResponse data;

        public YellowDataResponse() {
            Class<Hack> hack = Hack.class;
        }
    }

}

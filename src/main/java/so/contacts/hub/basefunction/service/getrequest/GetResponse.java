/*
 * Holds the reply to a GetRequest: a return code, a time value, and one field for each data kind
 * requested, plus remind info.
 */
package so.contacts.hub.basefunction.service.getrequest;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.push.bean.OpConfig;

/**
 * 获取数据结果
 * 
 */
public class GetResponse implements Serializable
{
    public String ret_code;

    public long time;

    public HotkeyWords hotkey_words;

    public RecommendSearchWords recommend_searchWords;

    public OpConfig op_config;

    public YellowDataInfo yellow_data;

    public SearchDataInfo search_data;

    public RemindInfo remind_info;
}

package so.contacts.hub.basefunction.msgcenter;

import cn.udesk.model.MsgNotice;

/**
 * 客服消息接收接口
 */
public interface UdeskMessageListener {
    public void refreshStatus();
    /**
     * Receives each MsgNotice from the Udesk client.
     */
    public void getUdeskMessage(MsgNotice mns);

}

// Stand-in for the Udesk SDK: keeps the user it is given; there is no chat connection here, so
// nothing is unread.
package cn.udesk;

import android.content.Context;
import java.util.Map;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private String userToken;
    private Map<String, String> userInfo;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(Context context, String token, Map<String, String> info) {
        userToken = token;
        userInfo = info;
    }

    public String getCurrentConnectUnReadMsgCount() {
        return "0";
    }
}

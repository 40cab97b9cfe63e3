// Stand-in for ShareSDK (Mob): a share platform. No platform client is reachable here, so a share
// ends in onError, as the SDK reports a missing client.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /**
     * Unlike ShareSDK, which hands the params to the platform client and reports onComplete on
     * success, this stub never contacts a client; with no listener set, a share does nothing at
     * all.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client not available: " + params.map));
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> map = new HashMap<String, Object>();

        public void setTitle(String s) {
            map.put("title", s);
        }

        public void setText(String s) {
            map.put("text", s);
        }

        public void setVenueDescription(String s) {
            map.put("venueDescription", s);
        }

        public void setImageUrl(String s) {
            map.put("imageUrl", s);
        }

        public void setUrl(String s) {
            map.put("url", s);
        }

        public void setTitleUrl(String s) {
            map.put("titleUrl", s);
        }

        public void setShareType(int type) {
            map.put("shareType", type);
        }
    }
}

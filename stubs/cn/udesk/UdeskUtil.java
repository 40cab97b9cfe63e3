// Stand-in for the Udesk SDK: the address the image loader reads a chat image from (the local file
// when the message has one, else its remote path).
package cn.udesk;

import java.io.File;
import udesk.core.model.ChatMessage;

public class UdeskUtil {
    public static String buildImageLoaderImgUrl(ChatMessage message) {
        String local = message.getLocalPath();
        if (local != null && new File(local).exists()) {
            return "file://" + local;
        }
        return message.getPath();
    }
}

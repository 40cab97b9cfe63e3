// Stand-in for the Udesk SDK: maps a message type name to its number (-1 if unknown).
package cn.udesk;

public class UdeskConst {
    private static final String[] TYPES = {"image", "audio", "message", "redirect", "rich"};

    public static int parseTypeForMessage(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }
}

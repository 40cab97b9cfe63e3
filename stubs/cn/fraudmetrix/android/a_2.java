// Stand-in for the TongDun (cn.fraudmetrix) device-fingerprint SDK: nothing is collected here, so the
// black box is empty, as the SDK gives before it has run.
package cn.fraudmetrix.android;

public class a_2 {
    public static String a() {
        return "";
    }
}

/*
 * Supplies the patch version sent with each query, returning an empty string on every call.
 */
package so.contacts.hub.basefunction.patch;

public class PatchVersionProvider {
    public static String getPatchVersion(){
        return "";
    }

}

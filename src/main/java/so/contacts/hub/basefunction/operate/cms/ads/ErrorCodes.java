/*
 * Holds numeric error code values and maps a code to a message string from the app's resources.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class ErrorCodes {
    /**
     * These fields are public static but not final, so any code can change them; initAdData
     * compares scene ids with ERROR_CODE_1.
     */
    public static int ERROR_CODE_9999 = 9999;
    public static int ERROR_CODE_1 = 1;
    public static int ERROR_CODE_2 = 2;
    public static int ERROR_CODE_10000 = 10000;
    public static int ERROR_CODE_10001 = 10001;
    public static int ERROR_CODE_10002 = 10002;
    public static int ERROR_CODE_10003 = 10003;
    public static int ERROR_CODE_10004 = 10004;
    public static int ERROR_CODE_10008 = 10008;
    public static int ERROR_CODE_10009 = 10009;
    public static int ERROR_CODE_10010 = 10010;
    public static int ERROR_CODE_10011 = 10011;
    public static int ERROR_CODE_10012 = 10012;
    public static int ERROR_CODE_10013 = 10013;
    public static int ERROR_CODE_10014 = 10014;
    public static int ERROR_CODE_10015 = 10015;
    public static int ERROR_CODE_10016 = 10016;
    public static int ERROR_CODE_10017 = 10017;
    public static int ERROR_CODE_10018 = 10018;
    public static int ERROR_CODE_10019 = 10019;
    public static int ERROR_CODE_10020 = 10020;
    public static int ERROR_CODE_10021 = 10021;
    public static int ERROR_CODE_10022 = 10022;

    /**
     * Every code, 0 included, maps to the error_code_9999 resource string; the call needs
     * ContactsApp's application context to be available.
     */
    public static String getErrorMessage(int errorCode) {
        String string;
        switch (errorCode) {
            case 0:
                string = ContactsApp.getAppContext().getString(R.string.error_code_9999);
                break;
            default:
                string = ContactsApp.getAppContext().getString(R.string.error_code_9999);
                break;
        }
        return string;
    }
}

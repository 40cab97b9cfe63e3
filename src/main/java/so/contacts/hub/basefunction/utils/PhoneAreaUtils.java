package so.contacts.hub.basefunction.utils;

public class PhoneAreaUtils {
}

package so.contacts.hub.services.putaocard;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

/** The stored set of cancelled orders already seen, read back to add to it. */
class CancelHashSetTypeToken extends TypeToken<HashSet<String>> {
    CancelHashSetTypeToken(DrataviaCardUseRecordActivity activity) {
    }
}

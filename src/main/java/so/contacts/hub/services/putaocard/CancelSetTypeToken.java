package so.contacts.hub.services.putaocard;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/** The stored set of cancelled orders already seen. */
class CancelSetTypeToken extends TypeToken<Set<String>> {
    CancelSetTypeToken(DrataviaCardUseRecordActivity activity) {
    }
}

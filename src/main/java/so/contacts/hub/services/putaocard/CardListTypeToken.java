package so.contacts.hub.services.putaocard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;

/** The type of the card list handed to the chooser as JSON. */
class CardListTypeToken extends TypeToken<List<DrataviaCardItemBean>> {
    CardListTypeToken(DrataviaCardChooseActivity activity) {
    }
}

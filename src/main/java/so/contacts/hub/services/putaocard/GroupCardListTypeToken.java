package so.contacts.hub.services.putaocard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;

/** The type of the card list the chooser hands back as JSON. */
class GroupCardListTypeToken extends TypeToken<List<DrataviaCardItemBean>> {
    GroupCardListTypeToken(DrataviaCardChooseGroup group) {
    }
}

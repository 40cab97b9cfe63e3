/*
 * Gson type token for a list of tag groups. As a subclass it keeps the generic element type, so
 * JSON arrays deserialize into TagGroup objects.
 */
package so.contacts.hub.services.open.core;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.TagGroup;

class ServiceListTypeToken extends TypeToken<List<TagGroup>> {

    final QuickOrderPresenter page;

    ServiceListTypeToken(QuickOrderPresenter presenter) {
        page = presenter;
        Class<Hack> hackClass = Hack.class;
    }
}

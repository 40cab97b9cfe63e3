/*
 * Gson TypeToken subclass that carries the generic type List<DateSlot>, so a JSON array can be
 * parsed into date slots. It also holds a ParentHolder reference.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.DateSlot;

class OwnerListTypeToken extends TypeToken<List<DateSlot>> {

    final ParentHolder owner;

    OwnerListTypeToken(ParentHolder owner){
        this.owner = owner;
        Class<Hack> hack = Hack.class;
    }
}

/*
 * Gson type token for List<ServiceStaffInfoDto>, keeping the generic element type at runtime for
 * parsing staff lists. It holds its owning callback.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.ServiceStaffInfoDto;

class StaffListType extends TypeToken<List<ServiceStaffInfoDto>> {
    final ServiceStaffCallback owner;

    StaffListType(ServiceStaffCallback callback) {
        super();
        this.owner = callback;
        Class<Hack> hackClass = Hack.class;
    }
}

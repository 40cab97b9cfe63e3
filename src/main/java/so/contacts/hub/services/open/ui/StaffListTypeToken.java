package so.contacts.hub.services.open.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.open.bean.GoodCommentStaff;

/** The type of the staff history handed to the good-comment staff picker as JSON. */
class StaffListTypeToken extends TypeToken<List<GoodCommentStaff>> {
    StaffListTypeToken(GoodCommentServiceStaffActivity activity) {
    }
}

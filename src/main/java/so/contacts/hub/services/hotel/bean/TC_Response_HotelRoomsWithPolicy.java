/*
 * Room-list reply whose rooms each carry a policy list. getDisplayHotelRoomList flattens these
 * into one row per room and policy pair for display.
 */
package so.contacts.hub.services.hotel.bean;

import java.util.ArrayList;
import java.util.List;

/** 房型列表, 每个房型带一组价格政策 */
public class TC_Response_HotelRoomsWithPolicy extends TC_Response_BaseData {

    private static final long serialVersionUID = 1L;

    private List<TC_HotelRoomBean> hotelRoomList;

    /** One row per room and policy, in the order of the reply; a room without policies gives none. */
    public List<TCHotelRoomWithPricePolicyBean> getDisplayHotelRoomList() {
        List<TCHotelRoomWithPricePolicyBean> list = new ArrayList<TCHotelRoomWithPricePolicyBean>();
        // An absent room list gives an empty list, never null, so callers can iterate without
        // checking.
        if (hotelRoomList != null) {
            for (TC_HotelRoomBean room : hotelRoomList) {
                // For example, a room with 2 policies followed by one with 3 gives 5 rows. A room
                // whose policy list is null is skipped instead of throwing.
                if (room.getPricePolicyList() == null) {
                    continue;
                }
                for (TC_HotelRoom_PricePolicyInfoBean policy : room.getPricePolicyList()) {
                    // Each row is a new wrapper built from the room and then given its own policy.
                    TCHotelRoomWithPricePolicyBean item = new TCHotelRoomWithPricePolicyBean(room);
                    item.setPricePolicyInfo(policy);
                    list.add(item);
                }
            }
        }
        return list;
    }
}

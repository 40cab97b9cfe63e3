/*
 * Empty Serializable root that the hotel beans extend, directly or through TC_HotelRoomBean.
 */
package so.contacts.hub.services.hotel.bean;

import java.io.Serializable;

public class TC_BaseData implements Serializable{

    private static final long serialVersionUID = 1L;

    public TC_BaseData(){
        
    }
    
}

/*
 * Callbacks through which room rows report book-button taps and row taps by position.
 */
package so.contacts.hub.services.hotel.adapter;

public interface RoomActionListener
{
    
    public void onRoomBook(int position);
    
    public void onRoomSelected(int position);
    
}

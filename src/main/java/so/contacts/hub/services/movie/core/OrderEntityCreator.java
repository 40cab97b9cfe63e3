/*
 * Parcelable creator for OrderEntity: createFromParcel rebuilds one through the
 * OrderEntity(Parcel, null) constructor, and newArray allocates a null-filled OrderEntity array of
 * the requested length.
 */
package so.contacts.hub.services.movie.core;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderEntityCreator
        implements Parcelable.Creator {

    OrderEntityCreator() {
    }

    public OrderEntity createEntity(Parcel parcel) {
        return new OrderEntity(parcel, null);
    }

    public OrderEntity[] createArray(int i) {
        return new OrderEntity[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createEntity(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}

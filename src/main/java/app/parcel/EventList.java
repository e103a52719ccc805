/*
 * Carries a batch of events with a version. Field 1 is the version and field 2 the list, so the
 * field ids, not the constructor's order, decide the layout.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A batch of events. */
public final class EventList implements Parcelable {

    public static final Parcelable.Creator<EventList> CREATOR = new ParcelCreator(17);

    public final ArrayList<Event> events;
    public final int version;

    public EventList(ArrayList<Event> events, int version) {
        this.events = events;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, version);
        // A null list becomes a size-0 field, while an empty list is still written with its length
        // of 0.
        ParcelWriter.writeTypedList(parcel, 2, events);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}

package alarm.sound;

import java.util.Comparator;

/**
 * Orders SoundRing values by atMillis, earliest first.
 */
public final class ChannelIdComparator implements Comparator<SoundRing> {
    @Override
    public final int compare(SoundRing a, SoundRing b) {
        Long al = a.atMillis;
        Long bl = b.atMillis;
        if (al == bl) {
            return 0;
        }
        return al.compareTo(bl);
    }
}

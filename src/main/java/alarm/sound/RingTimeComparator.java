/*
 * Orders sound rings by their atMillis time, earliest first.
 */
package alarm.sound;

import java.util.Comparator;

public final class RingTimeComparator implements Comparator<SoundRing> {
    @Override
    public final int compare(SoundRing a, SoundRing b) {
        // Long.compare avoids the overflow that subtracting two far-apart times could give.
        return Long.compare(a.atMillis, b.atMillis);
    }
}

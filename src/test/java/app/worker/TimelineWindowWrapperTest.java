/*
 * Checks how TimelineWindowWrapper reshapes the windows and periods of a wrapped MediaTimeline in
 * two cases: built around the timeline alone, and built with a MediaEntry as well. The inner
 * timeline writes fixed values into whatever window or period it is handed. That lets each
 * assertion tell which fields the wrapper passes through and which it overwrites.
 */
package app.worker;

import static org.junit.Assert.*;

import media.AdState;
import media.LocalConfig;
import media.MediaEntry;
import media.MediaTimeline;
import media.TimelinePeriod;
import media.TimelineWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineWindowWrapperTest {
    /** One window, live or not, tagged "inner"; its period lies in window 0. */
    private static MediaTimeline inner(boolean live) {
        return new MediaTimeline() {
            public TimelineWindow getWindow(int index, TimelineWindow window, long offsetUs) {
                window.live = live;
                window.tag = "inner";
                return window;
            }

            public TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
                period.uid = "u";
                period.durationUs = 7;
                return period;
            }
        };
    }

    @Test
    public void mode0MarksPlaceholdersAndEmptiesAdsOfLiveWindow() {
        for (boolean live : new boolean[]{false, true}) {
            // Without an entry, the inner period's uid and duration pass through but the period is
            // marked as a placeholder. Only a live inner window gives it the shared empty ad
            // state; a non-live one leaves null.
            TimelinePeriod period = new TimelineWindowWrapper(inner(live)).getPeriod(0, new TimelinePeriod(), true);
            assertTrue(period.isPlaceholder);
            assertEquals("u", period.uid);
            assertEquals(7, period.durationUs);
            assertSame(live ? AdState.EMPTY : null, period.adState);
        }
    }

    @Test
    public void mode1SetsTagFromLocalConfigAndEntryAsMediaItem() {
        MediaEntry entry = new MediaEntry(new LocalConfig("t"));
        TimelineWindow window = new TimelineWindowWrapper(inner(false), entry).getWindow(0, new TimelineWindow(), 0);
        assertEquals("t", window.tag);
        assertSame(entry, window.mediaItem);
        MediaEntry bare = new MediaEntry(null);
        // An entry without a LocalConfig gives a null tag rather than the inner "inner", and its
        // periods are not placeholders.
        assertNull(new TimelineWindowWrapper(inner(false), bare).getWindow(0, new TimelineWindow(), 0).tag);
        assertFalse(new TimelineWindowWrapper(inner(false), bare).getPeriod(0, new TimelinePeriod(), true).isPlaceholder);
        // With no entry at all, the inner window's own tag survives.
        assertEquals("inner", new TimelineWindowWrapper(inner(false)).getWindow(0, new TimelineWindow(), 0).tag);
    }
}

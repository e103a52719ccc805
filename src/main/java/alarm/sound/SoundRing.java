/*
 * Immutable value for one ring that round-trips through JSON with the keys id, at, sound, extra
 * and quietMs, the same keys RingStore.loadRings reads back. Equality and hashing cover all five
 * fields, so two rings with the same id but different times are unequal.
 */
package alarm.sound;

import org.json.JSONObject;

/**
 * One scheduled sound ring, stored as a JSON object in the ring store.
 */
public final class SoundRing {
    public final int ringId;
    public final long atMillis;
    public final String sound;
    /** An extra ring survives a merge unless the merged rings hold its id. */
    public final boolean extra;
    /** Quiet ms stored with the ring; 0 for an ordinary ring. */
    public final long quietMs;

    public SoundRing(int ringId, long atMillis, String sound, boolean extra, long quietMs) {
        this.ringId = ringId;
        this.atMillis = atMillis;
        this.sound = sound;
        this.extra = extra;
        this.quietMs = quietMs;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("id", ringId)
                    .put("at", atMillis)
                    .put("sound", sound)
                    .put("extra", extra)
                    .put("quietMs", quietMs);
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; sneakyThrow passes it on
            // unwrapped, so toJson needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SoundRing) {
                SoundRing other = (SoundRing) o;
                if (ringId == other.ringId && atMillis == other.atMillis && sound.equals(other.sound)
                        && extra == other.extra && quietMs == other.quietMs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(ringId) * 31;
        // Fields are folded in declaration order with multiplier 31, the same fields equals
        // compares, so equal rings hash equally; the sound step adds sound.hashCode().
        int withSound = ((Long.hashCode(atMillis) + result) * 31 + sound.hashCode()) * 31;
        int withExtra = (Boolean.hashCode(extra) + withSound) * 31;
        return Long.hashCode(quietMs) + withExtra;
    }

    @Override
    public String toString() {
        return "SoundRing(id=" + ringId + ", at=" + atMillis + ", sound=" + sound + ", extra=" + extra
                + ", quietMs=" + quietMs + ")";
    }

    /** Rethrows {@code thrown} unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown;
        // the RuntimeException return type lets the caller write throw so the compiler sees no
        // fall-through.
        throw (T) thrown;
    }
}

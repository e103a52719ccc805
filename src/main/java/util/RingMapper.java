package util;

import java.util.Map;

import alarm.sound.SoundRing;

/**
 * Reads a ring from a channel map with the keys that SoundRing.toJson writes: id and at are
 * required, sound falls back to "classic", extra to false and quietMs to 0. Numbers may come as
 * Integer or Long.
 */
public final class RingMapper {
    public static SoundRing fromMap(Map map) {
        Object sound = map.get("sound");
        Object extra = map.get("extra");
        Object quietMs = map.get("quietMs");
        return new SoundRing(
                ((Number) map.get("id")).intValue(),
                ((Number) map.get("at")).longValue(),
                sound != null ? (String) sound : "classic",
                extra != null && (Boolean) extra,
                quietMs != null ? ((Number) quietMs).longValue() : 0L);
    }
}

/* Stand-in for a platform-view object of the Flutter engine; d(flag) is the engine's work. */
package io.flutter.plugin.platform;

public interface r_2 {
    void d(boolean flag);
}

/*
 * Checks that both DebugAssert helpers are silent while debugEnabled is false and otherwise throw
 * DebugException, whose message is the cause's toString, prefixed by the given message and " - "
 * when one is passed.
 */
package map.config;

import static org.junit.Assert.*;

import app.worker.DebugException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugAssertTest {

    @Test
    public void throwsOnlyWhileDebugEnabled() {
        Exception cause = new IllegalStateException("bad");
        DebugAssert.throwIfDebug(cause);
        DebugAssert.throwIfDebugWithMessage("m", cause);
        DebugAssert.debugEnabled = true;
        try {
            assertEquals(cause.toString(), assertThrows(DebugException.class,
                    () -> DebugAssert.throwIfDebug(cause)).getMessage());
            assertEquals("m - " + cause, assertThrows(DebugException.class,
                    () -> DebugAssert.throwIfDebugWithMessage("m", cause)).getMessage());
        } finally {
            // debugEnabled is static, so it is reset here or it would leak into later tests.
            DebugAssert.debugEnabled = false;
        }
    }
}

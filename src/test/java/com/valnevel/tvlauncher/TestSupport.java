/*
 * Polls a condition for up to 15 seconds of real time, running the main looper's pending tasks and
 * sleeping 20 ms between checks so background threads can post their results; if the time runs out
 * it fails with an AssertionError.
 */
package com.valnevel.tvlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the app's own threads and replies run until a condition holds. */
public class TestSupport {
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds, so that work posted at that moment runs before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

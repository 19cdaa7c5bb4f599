/*
 * Robolectric tests of three helpers. SdkInitHelper.init is checked through the VendorSdk log
 * lines in order. The TaskExecutor singleton is checked with a latch that a submitted task counts
 * down on another thread. HashUtil.bytesToHex is checked on four bytes and on none.
 */
package net.welmenix.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvavia.rcqd.mju.strings.HashUtil;
import com.dorvavia.rcqd.mju.strings.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The library calls that can run: the vendor SDK init, the task pool and hex encoding. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void sdkInitStartsTheVendorSdkThenLoadsItsPlugins() {
        SdkInitHelper.init(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VendorSdk")) {
            calls.add(item.msg);
        }
        // SdkEntry.start receives both string arguments as null, and PluginLoader.init is logged
        // only after it.
        assertEquals(Arrays.asList("SdkEntry.start null null", "PluginLoader.init"), calls);
    }

    @Test
    public void taskExecutorRunsTheTaskOnItsPool() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        // A one-element array lets the lambda hand its thread back to the test.
        Thread[] runner = new Thread[1];
        TaskExecutor.getInstance().execute(() -> {
            runner[0] = Thread.currentThread();
            ran.countDown();
        });
        // Waits up to 5 s; false means the task never ran.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // countDown happens-before a successful await returns, so runner[0] is visible here. A
        // different thread shows the task did not run on the caller's thread.
        assertNotSame(Thread.currentThread(), runner[0]);
    }

    @Test
    public void bytesToHexGivesTwoDigitsEachAndNullForNoBytes() {
        // Each byte gives two lower-case digits, zero-padded (0x0f gives 0f), with no sign
        // extension for 0xa0 or 0xff.
        assertEquals("000fa0ff", HashUtil.bytesToHex(new byte[]{0, 0x0f, (byte) 0xa0, (byte) 0xff}));
        // An empty array gives null rather than an empty string.
        assertNull(HashUtil.bytesToHex(new byte[0]));
    }
}

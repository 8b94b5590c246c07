package com.bluetooth.totalstation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does: starts it, picks from its menu, waits for what the screen shows. */
final class AppDriver {

    private AppDriver() {
    }

    static RemoteBluetooth start() {
        RemoteBluetooth activity = Robolectric.buildActivity(RemoteBluetooth.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView2)).getText().toString();
    }

    /** Menu Connect: the device list that it opens. */
    static DeviceListActivity openDeviceList(RemoteBluetooth activity) {
        shadowOf(activity).clickMenuItem(R.id.scan);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DeviceListActivity.class, request).setup().get();
    }

    /** Menu Connect, then the first row of the paired devices list, then the list's result. */
    static void connectBluetooth(RemoteBluetooth activity) {
        DeviceListActivity list = openDeviceList(activity);
        ListView paired = list.findViewById(R.id.paired_devices);
        shadowOf(paired).performItemClick(0);
        shadowOf(activity).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The title and message of the dialog on screen. */
    static String dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getTitle() + "|" + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }
}

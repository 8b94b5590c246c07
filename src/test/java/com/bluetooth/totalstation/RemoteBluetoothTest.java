/*
 * Starts the main activity under Robolectric and checks its first state, the help dialog and exit,
 * and the options menu when the device reports no Bluetooth support.
 */
package com.bluetooth.totalstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteBluetoothTest {

    @Test
    public void opensWithTheSavedStationAndTheButtonsDisabled() {
        RemoteBluetooth activity = AppDriver.start();
        assertEquals("Total station: Topcon", activity.getActionBar().getSubtitle());
        // All four buttons start disabled before any connection is made.
        assertFalse(activity.findViewById(R.id.button1).isEnabled());
        assertFalse(activity.findViewById(R.id.button2).isEnabled());
        assertFalse(activity.findViewById(R.id.button3).isEnabled());
        assertFalse(activity.findViewById(R.id.button4).isEnabled());
    }

    @Test
    public void helpListsTheCommandsAndExitCloses() {
        RemoteBluetooth activity = AppDriver.start();
        shadowOf(activity).clickMenuItem(R.id.help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help 1.0 (Android 15)", shadowOf(help).getTitle().toString());
        assertEquals(9, help.getListView().getAdapter().getCount());
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutBluetoothOnlyUsbIsOffered() {
        // Support is switched off before the activity starts, so the missing adapter is already
        // seen when the activity is created.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        RemoteBluetooth activity = AppDriver.start();
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
        RoboMenu menu = new RoboMenu(activity);
        // Create and prepare are both called on a fresh menu, so the enabled states checked are
        // the ones the prepare step leaves; only USB stays available.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.scan).isEnabled());
        assertFalse(menu.findItem(R.id.disconnect).isEnabled());
        assertTrue(menu.findItem(R.id.usb).isEnabled());
    }
}

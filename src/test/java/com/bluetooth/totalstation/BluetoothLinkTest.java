package com.bluetooth.totalstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.TotalStationStandIn;
import unnamed.BluetoothStationClient;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {

    private final TotalStationStandIn station = new TotalStationStandIn(TotalStationStandIn.TOPCON);

    /**
     * Returns the text of one list row as its adapter item's toString, such as a name and address
     * on two lines.
     */
    private static String row(Activity list, int listId, int position) {
        return ((ListView) list.findViewById(listId)).getAdapter().getItem(position).toString();
    }

    /**
     * Checks all four action buttons together, which the app enables and disables as the link
     * comes and goes.
     */
    private static void assertButtonsEnabled(Activity activity, boolean enabled) {
        for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 }) {
            assertEquals(enabled, activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void deviceListShowsPairedDevicesAndScanFindsTheOthers() {
        StandInHost.pair(station);
        // A device that is not paired; it is expected only among the scan results.
        StandInHost.bringIntoRange("00:11:22:33:44:66", "Survey rover", null, false);
        DeviceListActivity list = AppDriver.openDeviceList(AppDriver.start());
        assertEquals("Topcon stand-in\n" + StandInHost.ADDRESS, row(list, R.id.paired_devices, 0));
        assertEquals(View.VISIBLE, list.findViewById(R.id.title_paired_devices).getVisibility());

        View scan = list.findViewById(R.id.button_scan);
        // Starting a scan hides its button, sets the scanning title and shows the new-devices
        // heading before any result arrives.
        scan.performClick();
        assertEquals(View.GONE, scan.getVisibility());
        assertEquals("Scanning for devices…", list.getTitle().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.title_new_devices).getVisibility());

        // Running the looper lets the scan finish: the rover is the only new row and the title
        // goes back to its prompt.
        AppDriver.idle();
        ListView found = list.findViewById(R.id.new_devices);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Survey rover\n00:11:22:33:44:66", row(list, R.id.new_devices, 0));
        assertEquals("Select a device to connect", list.getTitle().toString());
    }

    @Test
    public void emptyListsShowTheirPlaceholders() {
        // Bluetooth on but nothing paired or in range, so both lists hold just their placeholder
        // rows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceListActivity list = AppDriver.openDeviceList(AppDriver.start());
        assertEquals("No devices have been paired", row(list, R.id.paired_devices, 0));
        list.findViewById(R.id.button_scan).performClick();
        AppDriver.idle();
        assertEquals("No devices found", row(list, R.id.new_devices, 0));
        assertEquals("Select a device to connect", list.getTitle().toString());

        // A tap on a placeholder row must not end the list with a result.
        shadowOf((ListView) list.findViewById(R.id.paired_devices)).performItemClick(0);
        shadowOf((ListView) list.findViewById(R.id.new_devices)).performItemClick(0);
        assertFalse(list.isFinishing());
    }

    @Test
    public void pickingTheStationConnectsToIt() {
        StandInHost.pair(station);
        RemoteBluetooth activity = AppDriver.start();
        AppDriver.connectBluetooth(activity);
        // Runs a single main-looper task, so the status shows its transitional text before the
        // connection finishes.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        assertEquals("Connecting…", AppDriver.status(activity));

        AppDriver.waitFor(() -> AppDriver.status(activity).equals("Connected to: Topcon stand-in"));
        assertEquals("Connected to Topcon stand-in", ShadowToast.getTextOfLatestToast());
        TextView status = activity.findViewById(R.id.textView2);
        // Index 2 of the compound drawables is the one to the right of the status text.
        assertEquals(R.drawable.connected, shadowOf(status.getCompoundDrawables()[2]).getCreatedFromResId());
        assertButtonsEnabled(activity, true);
    }

    @Test
    public void aFailedConnectionSaysSoAndLeavesTheButtonsDisabled() {
        StandInHost.bringIntoRange(StandInHost.ADDRESS, "Switched off", null, true);
        RemoteBluetooth activity = AppDriver.start();
        AppDriver.connectBluetooth(activity);
        AppDriver.waitFor(() -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not connected", AppDriver.status(activity));
        assertButtonsEnabled(activity, false);
    }

    @Test
    public void aDeviceThatGivesNoSocketFailsToConnect() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RemoteBluetooth activity = AppDriver.start();
        BluetoothDevice unknown = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        RemoteBluetooth.getStationClient(activity).connect(unknown);
        AppDriver.waitFor(() -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not connected", AppDriver.status(activity));
    }

    @Test
    public void disconnectClosesTheLink() {
        StandInHost.pair(station);
        RemoteBluetooth activity = AppDriver.start();
        AppDriver.connectBluetooth(activity);
        AppDriver.waitFor(() -> activity.findViewById(R.id.button1).isEnabled());

        // Disconnecting from the menu reports a lost connection and leaves the client in its
        // listen state.
        shadowOf(activity).clickMenuItem(R.id.disconnect);
        AppDriver.waitFor(() -> "Device connection was lost".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not connected", AppDriver.status(activity));
        assertButtonsEnabled(activity, false);
        assertEquals(BluetoothStationClient.STATE_LISTEN, RemoteBluetooth.getStationClient(activity).getState());
    }

    @Test
    public void bluetoothOffAtStartIsAskedToBeTurnedOn() {
        // Bluetooth is not enabled in this test, so starting the activity asks for it to be turned
        // on.
        RemoteBluetooth activity = AppDriver.start();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        BluetoothStationClient before = RemoteBluetooth.getStationClient(activity);
        // Granting the request gives the activity a different client object.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertNotSame(before, RemoteBluetooth.getStationClient(activity));

        // A refusal only shows a toast: a client is still there and the activity keeps running.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth was not enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(RemoteBluetooth.getStationClient(activity) != null);
        assertFalse(activity.isFinishing());
    }
}

package com.bluetooth.totalstation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.TotalStationStandIn;

@RunWith(RobolectricTestRunner.class)
public class UsbAdapterTest {

    /**
     * The status line text once a Prolific adapter is linked; tests compare it with equals, so it
     * must match character for character, spacing included.
     */
    static final String USB_STATUS = "Connected to: USB serial adapter  Prolific";

    /** Menu Connect USB, then the adapter type in the dialog. */
    static void connectUsb(RemoteBluetooth activity, int type) {
        // type is the index of the item clicked in the adapter dialog, 0 for Prolific and 1 for
        // FTDI, as connectUsbLinksThroughTheChosenAdapter asserts; idle then runs the queued
        // main-thread work so the link is in place when this returns.
        shadowOf(activity).clickMenuItem(R.id.usb);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        AppDriver.idle();
    }

    /** The app started with the station's type saved and linked to it through a Prolific adapter. */
    static RemoteBluetooth linkedUsb(TotalStationStandIn station, int brand) {
        // The brand is saved and the adapter attached before AppDriver.start, so the activity is
        // created with both already in place; the adapter chosen is always Prolific.
        MeasurementTest.saveStation(brand);
        StandInHost.attachUsb(station, false);
        RemoteBluetooth activity = AppDriver.start();
        connectUsb(activity, 0);
        return activity;
    }

    @Test
    public void connectUsbLinksThroughTheChosenAdapter() {
        StandInHost.attachUsb(MeasurementTest.station(TotalStationStandIn.TOPCON), false);
        RemoteBluetooth activity = AppDriver.start();
        shadowOf(activity).clickMenuItem(R.id.usb);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("USB adapter type", dialog.getTitle().toString());
        assertEquals("Prolific", dialog.getItems()[0].toString());
        assertEquals("FTDI", dialog.getItems()[1].toString());
        dialog.clickOnItem(0);
        AppDriver.idle();

        assertEquals("USB serial adapter Prolific connected", ShadowToast.getTextOfLatestToast());
        assertEquals(USB_STATUS, AppDriver.status(activity));
        TextView status = activity.findViewById(R.id.textView2);
        // Index 2 of getCompoundDrawables is the right-hand drawable, and its shadow reports the
        // resource it was built from, here the USB-connected icon.
        assertEquals(R.drawable.connectedusb, shadowOf(status.getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.button1).isEnabled() && activity.findViewById(R.id.button4).isEnabled());
        // PL2303 line coding: 9600 baud, 1 stop bit, no parity, 8 data bits
        assertArrayEquals(new int[] { 0x21, 0x20, 0, 0, 0x80, 0x25, 0, 0, 0, 0, 8 }, StandInHost.controlTransfers.get(0));
    }

    @Test
    public void connectUsbWithNoDeviceSaysSo() {
        // No attachUsb call here, so the menu item finds no device: it only toasts, opens no
        // dialog and leaves the status at Not connected.
        RemoteBluetooth activity = AppDriver.start();
        shadowOf(activity).clickMenuItem(R.id.usb);
        AppDriver.idle();
        assertEquals("No USB device attached", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Not connected", AppDriver.status(activity));
    }

    @Test
    public void theButtonsMeasureOverUsbAsOverBluetooth() {
        // button2, the Set HA button, is not among these. Each of the five brands, 0 TOPCON to 4
        // PENTAX, gets a fresh activity linked over USB, and the shown text must equal what
        // MeasurementTest expects with USB as the link name.
        for (int button : new int[] { R.id.button1, R.id.button3, R.id.button4 }) {
            for (int brand = 0; brand < 5; brand++) {
                RemoteBluetooth activity = linkedUsb(MeasurementTest.station(brand), brand);
                assertEquals(MeasurementTest.expected(button, brand, "USB"), MeasurementTest.click(activity, button));
            }
        }
    }

    @Test
    public void setHaOverUsbChangesTheStationsHorizontalAngle() {
        for (int brand = 0; brand < 4; brand++) {
            RemoteBluetooth activity = linkedUsb(MeasurementTest.station(brand), brand);
            ((EditText) activity.findViewById(R.id.editText1)).setText("45.3");
            activity.findViewById(R.id.button2).performClick();
            String shown = MeasurementTest.click(activity, R.id.button1);
            assertTrue(shown, shown.contains("HA = 45°30'00\"\n"));
        }
    }

    @Test
    public void theUsbStatusOutlastsABluetoothDisconnectOrFailure() {
        // The Bluetooth station at StandInHost.ADDRESS is in range but connecting to it fails, as
        // the Unable to connect device toast shows; the test waits for that toast, then for the
        // status to settle back to USB_STATUS, and button1 must stay enabled.
        StandInHost.bringIntoRange(StandInHost.ADDRESS, "Switched off", null, true);
        RemoteBluetooth activity = linkedUsb(MeasurementTest.station(TotalStationStandIn.TOPCON), TotalStationStandIn.TOPCON);
        // Disconnect from the menu must leave a USB link's status in place.
        shadowOf(activity).clickMenuItem(R.id.disconnect);
        AppDriver.idle();
        assertEquals(USB_STATUS, AppDriver.status(activity));

        AppDriver.connectBluetooth(activity);
        AppDriver.waitFor(() -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.waitFor(() -> AppDriver.status(activity).equals(USB_STATUS));
        assertTrue(activity.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void withoutPermissionTheAppAsksForItFirst() throws Exception {
        // With the third argument false the adapter is attached without USB permission, so Connect
        // USB opens no dialog until answerUsbPermission is called. Denying toasts and opens none;
        // granting on the second try opens the adapter dialog, and choosing Prolific links as
        // usual.
        StandInHost.attachUsb(MeasurementTest.station(TotalStationStandIn.TOPCON), false, false);
        RemoteBluetooth activity = AppDriver.start();
        shadowOf(activity).clickMenuItem(R.id.usb);
        AppDriver.idle();
        assertNull(ShadowDialog.getLatestDialog());
        StandInHost.answerUsbPermission(false);
        AppDriver.idle();
        assertEquals("USB permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity).clickMenuItem(R.id.usb);
        StandInHost.answerUsbPermission(true);
        AppDriver.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.idle();
        assertEquals(USB_STATUS, AppDriver.status(activity));
    }
}

/*
 * Checks SettingsActivity against the shared preferences file: the values it shows at start, the
 * value each choice saves, and that its result reaches the main activity, which then shows the
 * chosen station and opens a USB adapter with the chosen line settings. The station and baud rate
 * are stored as positions: the station as its radio button's index in the order Topcon, Nikon,
 * Leica, Sokkia, Pentax, and the baud rate as an index into UsbSerialHelper.BAUD_RATES.
 */
package com.bluetooth.totalstation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TotalStationStandIn;
import unnamed.UsbSerialHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences prefs() {
        // Seeding and checks both go straight to this file, so a test can preset values before an
        // activity reads them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("USBSBTTSFile", Context.MODE_PRIVATE);
    }

    private static String selected(Activity settings, int spinner) {
        return ((Spinner) settings.findViewById(spinner)).getSelectedItem().toString();
    }

    @Test
    public void theChosenStationAndBaudRateAreSavedAndUsed() {
        StandInHost.attachUsb(MeasurementTest.station(TotalStationStandIn.LEICA), true);
        RemoteBluetooth activity = AppDriver.start();
        shadowOf(activity).clickMenuItem(R.id.settings);
        // The request the main activity started is kept so the settings result can be handed back
        // to it with the same intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        // With nothing saved in this test, the line settings show 9600, 8 data bits, no parity and
        // 1 stop bit.
        assertEquals("9600 8 None 1", selected(settings, R.id.spinnerBaud) + " " + selected(settings, R.id.spinnerData) + " "
                + selected(settings, R.id.spinnerParity) + " " + selected(settings, R.id.spinnerStop));
        assertEquals(R.id.chkTopcon, ((RadioGroup) settings.findViewById(R.id.radiots)).getCheckedRadioButtonId());

        ((RadioGroup) settings.findViewById(R.id.radiots)).check(R.id.chkLeica);
        ((Spinner) settings.findViewById(R.id.spinnerBaud)).setSelection(4);
        // A spinner selection reaches its listener through the main looper, so the looper is run
        // before the choice counts.
        AppDriver.idle();
        // Back is sent as a key down and then a key up, and the activity finishes with RESULT_OK.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The result is delivered to the main activity by hand with the request intent, and the
        // looper then runs so the activity applies it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        AppDriver.idle();

        assertEquals("Total station: Leica", activity.getActionBar().getSubtitle());
        assertEquals("Total station: Leica", ((TextView) activity.findViewById(R.id.textView22)).getText().toString());
        // Leica is stored as 2, its position among the radio buttons.
        assertEquals(2, prefs().getInt("totalstation", -1));
        assertEquals("19200", UsbSerialHelper.BAUD_RATES[prefs().getInt("baudrate", -1)]);

        UsbAdapterTest.connectUsb(activity, 1);
        // FTDI: the baud divisor for 19200, then 8 data bits, no parity, 1 stop bit
        assertArrayEquals(new int[] { 0x40, 3, 0x809C, 0 }, StandInHost.controlTransfers.get(0));
        assertArrayEquals(new int[] { 0x40, 4, 8, 0 }, StandInHost.controlTransfers.get(1));
        assertEquals(MeasurementTest.expected(R.id.button1, TotalStationStandIn.LEICA, "USB"),
                MeasurementTest.click(activity, R.id.button1));
    }

    @Test
    public void theHomeArrowReturnsToo() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void eachChoiceIsSavedUnderItsKey() {
        // Sokkia, baud index 7 and stop-bit index 1 are seeded before the activity is built, so it
        // has to show them.
        prefs().edit().putInt("totalstation", TotalStationStandIn.SOKKIA).putInt("baudrate", 7).putInt("stopbits", 1).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("115200", selected(settings, R.id.spinnerBaud));
        assertEquals("2", selected(settings, R.id.spinnerStop));
        RadioGroup brands = settings.findViewById(R.id.radiots);
        assertEquals(R.id.chkSokkia, brands.getCheckedRadioButtonId());

        int[] buttons = { R.id.chkTopcon, R.id.chkNikon, R.id.chkLeica, R.id.chkSokkia, R.id.chkPentax };
        // Checking a radio button saves its index at once, with no looper run in between.
        for (int brand = buttons.length - 1; brand >= 0; brand--) {
            brands.check(buttons[brand]);
            assertEquals(brand, prefs().getInt("totalstation", -1));
        }
        int[] spinners = { R.id.spinnerBaud, R.id.spinnerData, R.id.spinnerParity, R.id.spinnerStop };
        String[] keys = { "baudrate", "databits", "parityoptions", "stopbits" };
        // Positions to select; after each selection, the saved value under the matching key must
        // equal the position.
        int[] positions = { 0, 0, 2, 0 };
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) settings.findViewById(spinners[i])).setSelection(positions[i]);
            // As above, the looper runs after each selection before the key is read.
            AppDriver.idle();
            assertEquals(keys[i], positions[i], prefs().getInt(keys[i], -1));
        }
    }
}

package com.bluetooth.totalstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteBluetoothTest {

    @Test
    public void opensWithTheSavedStationAndTheButtonsDisabled() {
        RemoteBluetooth activity = Robolectric.buildActivity(RemoteBluetooth.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Total station: Topcon", activity.getActionBar().getSubtitle());
        assertFalse(activity.findViewById(R.id.button1).isEnabled());
        assertFalse(activity.findViewById(R.id.button2).isEnabled());
        assertFalse(activity.findViewById(R.id.button3).isEnabled());
        assertFalse(activity.findViewById(R.id.button4).isEnabled());
    }
}

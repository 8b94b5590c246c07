package com.bluetooth.totalstation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import standin.TotalStationStandIn;

/**
 * Starts the app in Robolectric, its host here, as a phone does, with the stand-in total station
 * paired over Bluetooth and a stand-in USB serial adapter attached, and prints the main screen.
 * Not a test: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StandInHost.pair(new TotalStationStandIn(TotalStationStandIn.TOPCON));
        StandInHost.attachUsb(new TotalStationStandIn(TotalStationStandIn.TOPCON), false);
        RemoteBluetooth activity = Robolectric.buildActivity(RemoteBluetooth.class).create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getTitle() + " | " + activity.getActionBar().getSubtitle());
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.textView2)).getText());
        for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 }) {
            Button button = activity.findViewById(id);
            System.out.println("[" + button.getText() + "] " + (button.isEnabled() ? "enabled" : "disabled"));
        }
        System.out.println("Footer: " + ((TextView) activity.findViewById(R.id.textView9)).getText());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println("Menu: " + item.getTitle() + (item.isEnabled() ? "" : " (disabled)"));
        }
    }
}

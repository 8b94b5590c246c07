/*
 * Turns messages posted to this Handler into UI updates on the RemoteBluetooth activity, with
 * msg.what choosing the action. Connection-state messages carry the new state in arg1 and change
 * the status text, its right-hand icon and the enabled state of the four measurement buttons as
 * one set: both connected states enable all four, while connecting and not-connected states
 * disable them. Other codes store and toast the connected device name, toast a supplied text, or
 * show the selected total station brand. All views and state are reached through RemoteBluetooth's
 * static accessors.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

public class ConnectionHandler extends Handler {

	/**
	 * Activity whose views, resources and stored state every branch reads and changes; it is set
	 * once by the constructor.
	 */
	final RemoteBluetooth bluetooth;
	
	public ConnectionHandler(RemoteBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}
	
	/**
	 * @param msg a message
	 * @summary handle a Message object sent to this Handler
	 */
	@Override
	public void handleMessage(Message msg) {
		// what picks the action; arg1 is read only by the connection-state case, and the message
		// Bundle only by the device-name and toast cases.
		switch (msg.what) {
		// The name must be stored first, because the toast reads it back through
		// getDeviceAddress.
		case 4:
			// save the connected device's name
			RemoteBluetooth.setDeviceAddress(bluetooth,msg.getData().getString("device_name"));
			Toast.makeText(bluetooth.getApplicationContext(),
							bluetooth.getResources().getString(R.string.usbconnectedto) + RemoteBluetooth.getDeviceAddress(bluetooth) ,
							Toast.LENGTH_SHORT).show();
			break;
		case 5:
			// The text comes from the Bundle under the key "toast", so the sender must put it
			// there.
			Toast.makeText(bluetooth.getApplicationContext(),
							msg.getData().getString("toast"),
							Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// connection state changed
			switch (msg.arg1) {
			// The status reads the connected title followed by the stored device name, with the
			// connected icon on the right.
			case BluetoothStationClient.STATE_CONNECTED:
				RemoteBluetooth.getStatusText(bluetooth).setText(R.string.title_connected_to);
				RemoteBluetooth.getStatusText(bluetooth).append(RemoteBluetooth.getDeviceAddress(bluetooth));
				RemoteBluetooth.getStatusText(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.connected, 0);
				RemoteBluetooth.getMeasureHaButton(bluetooth).setEnabled(true);
				RemoteBluetooth.getHaSetButton(bluetooth).setEnabled(true);
				RemoteBluetooth.getMeasureSdButton(bluetooth).setEnabled(true);
				RemoteBluetooth.getMeasureHdButton(bluetooth).setEnabled(true);
				break;
			// Passing 0 for every drawable removes any icon while the link is being made.
			case BluetoothStationClient.STATE_CONNECTING:
				RemoteBluetooth.getStatusText(bluetooth).setText(R.string.title_connecting);
				RemoteBluetooth.getStatusText(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, 0, 0);
				RemoteBluetooth.getMeasureHaButton(bluetooth).setEnabled(false);
				RemoteBluetooth.getHaSetButton(bluetooth).setEnabled(false);
				RemoteBluetooth.getMeasureSdButton(bluetooth).setEnabled(false);
				RemoteBluetooth.getMeasureHdButton(bluetooth).setEnabled(false);
				break;
			// Listening and idle share one not-connected display.
			case BluetoothStationClient.STATE_LISTEN:
			case BluetoothStationClient.STATE_NONE:
				RemoteBluetooth.getStatusText(bluetooth).setText(R.string.title_not_connected);
				RemoteBluetooth.getStatusText(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.not_connected, 0);
				RemoteBluetooth.getMeasureHaButton(bluetooth).setEnabled(false);
				RemoteBluetooth.getMeasureSdButton(bluetooth).setEnabled(false);
				RemoteBluetooth.getHaSetButton(bluetooth).setEnabled(false);
				RemoteBluetooth.getMeasureHdButton(bluetooth).setEnabled(false);
				// The null check guards getStatus when no protocol exists.
				if(RemoteBluetooth.getProtocol(bluetooth) != null  && 
								RemoteBluetooth.getProtocol(bluetooth).getStatus() == 4)
					RemoteBluetooth.getProtocol(bluetooth).setStatus(4);
				break;
			// Same as state 3, but names the USB adapter and shows the USB icon, so getUsbOutput
			// must be non-null here.
			case 4 :
				RemoteBluetooth.getStatusText(bluetooth).setText(R.string.title_connected_to);
				RemoteBluetooth.getStatusText(bluetooth).append(bluetooth.getResources().getString(
								R.string.usbserialadap) + " " + RemoteBluetooth.getUsbOutput(bluetooth).getName());
				RemoteBluetooth.getStatusText(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.connectedusb, 0);
				RemoteBluetooth.getMeasureHaButton(bluetooth).setEnabled(true);
				RemoteBluetooth.getHaSetButton(bluetooth).setEnabled(true);
				RemoteBluetooth.getMeasureSdButton(bluetooth).setEnabled(true);
				RemoteBluetooth.getMeasureHdButton(bluetooth).setEnabled(true);
				break;
			// Any other state leaves the screen as it is.
			default : break;
			}
			break;
		case 6 :
			// getTotalStation indexes BRANDS directly, so it must lie within the array or this
			// throws ArrayIndexOutOfBoundsException.
			RemoteBluetooth.getLegacyText(bluetooth).setText(R.string.tstitle);
			RemoteBluetooth.getLegacyText(bluetooth).append(bluetooth.BRANDS[RemoteBluetooth.getTotalStation(bluetooth)]);
			// set the action bar subtitle
			if (Build.VERSION.SDK_INT>11) 
				bluetooth.getActionBar().setSubtitle(bluetooth.getResources().getString(R.string.tstitle) + bluetooth.BRANDS[RemoteBluetooth.getTotalStation(bluetooth)]);
			break;
		default : break;
		}
	}
	
}

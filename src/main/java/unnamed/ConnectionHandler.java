package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

/**
 * The default Handler constructor binds to the Looper of the creating thread, so messages that
 * touch views must be handled on the UI thread.
 */
public class ConnectionHandler extends Handler {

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
		// Message kinds are told apart by what; for kind 1, arg1 carries the new connection state.
		switch (msg.what) {
		// The name must be stored first, because the toast reads it back through
		// getConnectedDeviceName.
		case 4:
			// save the connected device's name
			RemoteBluetooth.setConnectedDeviceName(bluetooth,msg.getData().getString("device_name"));
			Toast.makeText(bluetooth.getApplicationContext(),
							bluetooth.getResources().getString(R.string.usbconnectedto) + RemoteBluetooth.getConnectedDeviceName(bluetooth) ,
							Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(bluetooth.getApplicationContext(),
							msg.getData().getString("toast"),
							Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// connection state changed
			switch (msg.arg1) {
			case 3:
				RemoteBluetooth.getTitleView(bluetooth).setText(R.string.title_connected_to);
				RemoteBluetooth.getTitleView(bluetooth).append(RemoteBluetooth.getConnectedDeviceName(bluetooth));
				RemoteBluetooth.getTitleView(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.connected, 0);
				RemoteBluetooth.getFirstControl(bluetooth).setEnabled(true);
				RemoteBluetooth.getSecondControl(bluetooth).setEnabled(true);
				RemoteBluetooth.getThirdControl(bluetooth).setEnabled(true);
				RemoteBluetooth.getFourthControl(bluetooth).setEnabled(true);
				break;
			// All four controls stay disabled until arg1 is 3 or 4.
			case 2:
				RemoteBluetooth.getTitleView(bluetooth).setText(R.string.title_connecting);
				RemoteBluetooth.getTitleView(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, 0, 0);
				RemoteBluetooth.getFirstControl(bluetooth).setEnabled(false);
				RemoteBluetooth.getSecondControl(bluetooth).setEnabled(false);
				RemoteBluetooth.getThirdControl(bluetooth).setEnabled(false);
				RemoteBluetooth.getFourthControl(bluetooth).setEnabled(false);
				break;
			case 1 :
			case 0:
				RemoteBluetooth.getTitleView(bluetooth).setText(R.string.title_not_connected);
				RemoteBluetooth.getTitleView(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.not_connected, 0);
				RemoteBluetooth.getFirstControl(bluetooth).setEnabled(false);
				RemoteBluetooth.getThirdControl(bluetooth).setEnabled(false);
				RemoteBluetooth.getSecondControl(bluetooth).setEnabled(false);
				RemoteBluetooth.getFourthControl(bluetooth).setEnabled(false);
				// The null check guards getState when no service exists.
				if(RemoteBluetooth.getBluetoothService(bluetooth) != null  && 
								RemoteBluetooth.getBluetoothService(bluetooth).getState() == 4)
					RemoteBluetooth.getBluetoothService(bluetooth).setState(4);
				break;
			// Same as state 3, but names the USB adapter and shows the USB icon, so getUsbService
			// must be non-null here.
			case 4 :
				RemoteBluetooth.getTitleView(bluetooth).setText(R.string.title_connected_to);
				RemoteBluetooth.getTitleView(bluetooth).append(bluetooth.getResources().getString(
								R.string.usbserialadap) + " " + RemoteBluetooth.getUsbService(bluetooth).getAdapterName());
				RemoteBluetooth.getTitleView(bluetooth).setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.connectedusb, 0);
				RemoteBluetooth.getFirstControl(bluetooth).setEnabled(true);
				RemoteBluetooth.getSecondControl(bluetooth).setEnabled(true);
				RemoteBluetooth.getThirdControl(bluetooth).setEnabled(true);
				RemoteBluetooth.getFourthControl(bluetooth).setEnabled(true);
				break;
			default : break;
			}
			break;
		// getActionBar exists from API 11, and the check is strictly greater, so API 11 itself
		// gets no subtitle.
		case 6 :
			RemoteBluetooth.getStationTitleView(bluetooth).setText(R.string.tstitle);
			RemoteBluetooth.getStationTitleView(bluetooth).append(bluetooth.versionNames[RemoteBluetooth.getVersionIndex(bluetooth)]);
			// set the action bar subtitle
			if (Build.VERSION.SDK_INT>11) 
				bluetooth.getActionBar().setSubtitle(bluetooth.getResources().getString(R.string.tstitle) + bluetooth.versionNames[RemoteBluetooth.getVersionIndex(bluetooth)]);
			break;
		default : break;
		}
	}
	
}

/*
 * Shows a picker of Bluetooth devices. At creation it fills one list with bonded devices and
 * registers a single receiver for the device-found and discovery-finished broadcasts; it cancels
 * discovery and unregisters that receiver on destroy. The scan button's listener starts discovery
 * through the static doDiscovery bridge. The receiver and click listener reach the adapter and the
 * second list through the static getters. The result starts as canceled, so leaving without a pick
 * reports RESULT_CANCELED.
 */
package com.bluetooth.totalstation;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Iterator;
import java.util.Set;

import unnamed.DeviceSelectListener;
import unnamed.DiscoveryReceiver;
import unnamed.ScanClickListener;

/**
 * Lists any paired devices and devices detected in the area after discovery.
 * The selected device address is passed back under EXTRA_DEVICE_ADDRESS.
 */ 
public class DeviceListActivity extends Activity {
	
	/**
	 * Key the caller reads the chosen address from; RemoteBluetooth reads it in onActivityResult
	 * for its connect request.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Rows are display strings of the form name, newline, address; the paired list may instead
	 * hold one placeholder row from none_paired.
	 */
	private ArrayAdapter pairedDevicesAdapter;
	private ArrayAdapter newDevicesAdapter;

	/**
	 * One listener instance serves both lists, so a click in either list is handled the same way.
	 */
	private AdapterView.OnItemClickListener deviceClickListener = new DeviceSelectListener(this);

	/**
	 * The BroadcastReceiver for the device-found and discovery-finished broadcasts
	 */
	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list);
		// Set before anything else so that a back press or any exit without a selection returns
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);

		findViewById(R.id.button_scan).setOnClickListener(new ScanClickListener(this));

		pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
		newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);

		// Find and set up the ListView for paired devices
		ListView pairedListView = findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(deviceClickListener);

		// Find and set up the ListView for newly discovered devices
		ListView newDevicesListView = findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(newDevicesAdapter);
		newDevicesListView.setOnItemClickListener(deviceClickListener);

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// The same receiver is registered under two filters, so it gets both actions; the single
		// unregisterReceiver in onDestroy removes both registrations.
		this.registerReceiver(discoveryReceiver, filter);

		// Register for broadcasts when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(discoveryReceiver, filter);

		// Kept in a field so doDiscovery, onDestroy and the static getter all use the same
		// adapter.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set pairedDevices = bluetoothAdapter.getBondedDevices();

		// Example: two bonded devices give two rows, each "name\naddress"; with none, the title
		// stays as laid out and the list gets the one placeholder string.
		if (pairedDevices.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (Iterator device = pairedDevices.iterator(); device.hasNext();) {
				BluetoothDevice dev=(BluetoothDevice)device.next();
				pairedDevicesAdapter.add(dev.getName() + "\n" + dev.getAddress());
			}
		} else {
			String noDevices = getResources().getText(R.string.none_paired).toString();
			pairedDevicesAdapter.add(noDevices);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Discovery is cancelled before the receiver is removed, so a scan left running does not
		// continue after the picker closes.
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}

		this.unregisterReceiver(discoveryReceiver);
	}

	private void doDiscovery() {
		// Shows the spinner, the scanning title and the new-devices header first; a scan already
		// running is cancelled so each press starts discovery over.
		setProgressBarIndeterminateVisibility(true);
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * Static bridges give the listener and receiver classes access to this activity's private
	 * method and fields.
	 */
	public static void doDiscovery(DeviceListActivity target) {
		target.doDiscovery();
	}

	public static BluetoothAdapter getBluetoothAdapter(DeviceListActivity target) {
		return target.bluetoothAdapter;
	}

	public static ArrayAdapter getNewDevicesAdapter(DeviceListActivity target) {
		return target.newDevicesAdapter;
	}
}

package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bluetooth.totalstation.DeviceListActivity;
import com.bluetooth.totalstation.R;

/**
 * Handles only ACTION_FOUND and ACTION_DISCOVERY_FINISHED; any other action is ignored.
 */
public class DiscoveryReceiver extends BroadcastReceiver {

	final DeviceListActivity activity;

	public DiscoveryReceiver(DeviceListActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// When discovery finds a device
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// Get the BluetoothDevice object from the Intent
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// If it's already paired, skip it
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// The row is name, newline, address, so the address is the last 17 characters, as
				// DeviceSelectListener reads it.
				DeviceListActivity.getNewDevicesAdapter(activity).add(device.getName() + "\n" + device.getAddress());
			}
			// When discovery is finished, change the Activity title
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(R.string.select_device);
			// The placeholder is added only when discovery found nothing, so the list then holds
			// one row that is not a device.
			if (DeviceListActivity.getNewDevicesAdapter(activity).getCount() == 0) {
				String noDevices = activity.getResources().getText(R.string.none_found).toString();
				DeviceListActivity.getNewDevicesAdapter(activity).add(noDevices);
			}
		}
	}

}

package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bluetooth.totalstation.DeviceListActivity;

public class DeviceSelectListener implements AdapterView.OnItemClickListener {

	final DeviceListActivity activity;
	
	public DeviceSelectListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView av, View v, int position,
			long id) {
        // Cancel discovery
        DeviceListActivity.getBluetoothAdapter(activity).cancelDiscovery();

        // Get the device MAC address, which is the last 17 chars in the View
        String info = ((TextView) v).getText().toString();
        // Six hex pairs joined by five colons make 17 characters, e.g. 00:11:22:33:44:55.
        String address = info.substring(Math.max(info.length() - 17, 0));
        // A placeholder row such as "No devices found" holds no address and picks nothing.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return;

        // Create the result Intent and include the MAC address
        Intent intent = new Intent();
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);

        // Set result and finish this Activity
        activity.setResult(Activity.RESULT_OK, intent);
        // Finishing delivers the result and address to the activity that started this one.
        activity.finish();
	}

}

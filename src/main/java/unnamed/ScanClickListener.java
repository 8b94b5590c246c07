/*
 * Starts device discovery through DeviceListActivity when the view is clicked, then hides that
 * view with GONE so it takes no space and cannot start another scan.
 */
package unnamed;

import android.view.View;

import com.bluetooth.totalstation.DeviceListActivity;

public class ScanClickListener implements View.OnClickListener {

	final DeviceListActivity activity;
	
	public ScanClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		DeviceListActivity.doDiscovery(activity);
		v.setVisibility(View.GONE);
	}

}

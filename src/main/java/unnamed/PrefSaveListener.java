/*
 * Saves the checkbox's current state as the boolean preference "android23m01" in RemoteBluetooth's
 * shared preferences when the dialog is clicked, whichever button it was, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.bluetooth.totalstation.RemoteBluetooth;

public class PrefSaveListener implements DialogInterface.OnClickListener {

	final RemoteBluetooth bluetooth;
	final  CheckBox checkBox;
	
	public PrefSaveListener(RemoteBluetooth bluetooth, CheckBox checkBox) {
		this.bluetooth = bluetooth;
		this.checkBox = checkBox;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = RemoteBluetooth.getPrefs(bluetooth).edit();
		editor.putBoolean("android23m01", checkBox.isChecked());
		// commit writes synchronously, so the value is stored before the dialog goes away.
		editor.commit();
		dialog.dismiss();
	}

}

package unnamed;

import android.content.DialogInterface;

import com.bluetooth.totalstation.RemoteBluetooth;

/**
 * The adapter type chosen in the dialog (0 Prolific, 1 FTDI) opens the attached device as that
 * adapter and hands it to the activity.
 */
public class UsbTypeSelectListener implements DialogInterface.OnClickListener {

    final RemoteBluetooth bluetooth;

    public UsbTypeSelectListener(RemoteBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ByteOutput adapter = UsbSerialHelper.open(which);
        if (adapter != null) {
            bluetooth.onUsbAdapter(adapter);
        }
    }
}

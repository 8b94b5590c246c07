package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

/**
 * Finds the USB serial adapter through UsbManager, asks for permission to use it and opens it.
 * The option labels of the settings screen stand at the positions of their enum constants.
 */
public class UsbSerialHelper {

    public static final String[] BAUD_RATES = { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
    public static final String[] DATA_BITS = { "7", "8" };
    public static final String[] PARITY_OPTIONS = { "None", "Odd", "Even" };
    public static final String[] STOP_BITS = { "1", "2" };

    private static final String ACTION_USB_PERMISSION = "com.bluetooth.totalstation.USB_PERMISSION";

    private static Context context;
    private static UsbListener listener;
    private static UsbDevice device;

    /** The answer to a permission request: on a grant the device is ready. */
    private static final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                listener.onUsbStatus(4, device.getDeviceName());
            } else {
                listener.onUsbStatus(0, "USB permission denied");
            }
        }
    };

    public static void register(Context ctx) {
        context = ctx;
        ctx.registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED);
    }

    public static void unregister(Context ctx) {
        ctx.unregisterReceiver(permissionReceiver);
    }

    /**
     * Looks for the attached device and tells the listener: status 4 once it may be used,
     * otherwise a message.
     */
    public static void setListener(UsbListener usbListener) {
        listener = usbListener;
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        device = null;
        for (UsbDevice attached : manager.getDeviceList().values()) {
            device = attached;
        }
        if (device == null) {
            listener.onUsbStatus(0, "No USB device attached");
        } else if (manager.hasPermission(device)) {
            listener.onUsbStatus(4, device.getDeviceName());
        } else {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
        }
    }

    /**
     * Opens the device as an adapter of the given type (0 Prolific, 1 FTDI), or returns null with a
     * message to the listener.
     */
    static ByteOutput open(int type) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            listener.onUsbStatus(0, "Unable to open the USB device");
            return null;
        }
        return new UsbSerialAdapter(type, device, connection);
    }
}

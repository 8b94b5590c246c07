package unnamed;

/**
 * Told of the USB link: a status with its message (4: the adapter device is ready and its type
 * can be chosen) and the opened adapter.
 */
public interface UsbListener {
    void onUsbStatus(int status, String message);

    void onUsbAdapter(ByteOutput adapter);
}

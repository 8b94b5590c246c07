package unnamed;

/**
 * Stop bits, in the order of UsbSerialHelper.STOP_BITS. The code is what both adapter types take
 * (0 one stop bit, 2 two).
 */
public enum StopBits {
    STOP_1_BIT(0), STOP_2_BIT(2);

    final int code;

    StopBits(int code) {
        this.code = code;
    }
}

package unnamed;

/**
 * Serial baud rates. The settings store a constant's position, and UsbSerialHelper.BAUD_RATES
 * labels each at the same position.
 */
public enum BaudRate {
    BAUD_1200(1200), BAUD_2400(2400), BAUD_4800(4800), BAUD_9600(9600), BAUD_19200(19200),
    BAUD_38400(38400), BAUD_57600(57600), BAUD_115200(115200);

    final int rate;

    BaudRate(int rate) {
        this.rate = rate;
    }
}

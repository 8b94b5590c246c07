package unnamed;

/**
 * Data bits per character, in the order of UsbSerialHelper.DATA_BITS.
 */
public enum DataBits {
    DATA_7_BIT(7), DATA_8_BIT(8);

    final int bits;

    DataBits(int bits) {
        this.bits = bits;
    }
}

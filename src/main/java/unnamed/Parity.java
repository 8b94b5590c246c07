package unnamed;

/**
 * Parity, in the order of UsbSerialHelper.PARITY_OPTIONS. The position is also the parity code
 * that both adapter types take.
 */
public enum Parity {
    PARITY_NONE, PARITY_ODD, PARITY_EVEN
}

package unnamed;

/**
 * A serial line through a USB adapter: line settings, bytes out, and a listener for bytes in.
 */
public interface ByteOutput {
    void setListener(ByteListener listener);

    void configure(BaudRate baudRate, DataBits dataBits, Parity parity, StopBits stopBits);

    String getName();

    void write(byte[] data);
}

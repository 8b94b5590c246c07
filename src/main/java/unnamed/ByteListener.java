package unnamed;

/**
 * Receives the bytes of each arrival on the USB adapter; byteBuffer holds exactly nLen bytes.
 */
public interface ByteListener {
    void onData(int nLen, byte[] byteBuffer);
}

/*
 * Drives a USB serial adapter over one open connection. The constructor claims interface 0 and
 * keeps its bulk endpoints. configure sets the line by control transfer, in the form the chip type
 * takes. write sends on the bulk out endpoint. The first setListener starts the daemon thread that
 * runs run, which passes each non-empty arrival on the bulk in endpoint to the listener set at
 * that moment.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

/**
 * A Prolific or FTDI USB serial adapter over one UsbDeviceConnection: line settings by the chip's
 * control transfer, bytes out by bulk transfer, bytes in on a reader thread.
 */
class UsbSerialAdapter implements ByteOutput, Runnable {

    /**
     * Any type value other than this one is named and configured as Prolific.
     */
    static final int FTDI = 1;
    private static final int TIMEOUT = 1000;
    /** FTDI's encoding of the eighths of its baud divisor. */
    private static final int[] FTDI_FRACTION = { 0, 3, 2, 4, 1, 5, 6, 7 };

    private final int type;
    private final UsbDeviceConnection connection;
    private UsbEndpoint in;
    private UsbEndpoint out;
    private ByteListener listener;
    private Thread reader;

    UsbSerialAdapter(int type, UsbDevice device, UsbDeviceConnection connection) {
        this.type = type;
        this.connection = connection;
        UsbInterface usbInterface = device.getInterface(0);
        connection.claimInterface(usbInterface, true);
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            // Interrupt and other non-bulk endpoints are skipped; if one direction has several
            // bulk endpoints, the last one found is kept.
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) in = endpoint;
            else out = endpoint;
        }
    }

    @Override
    public String getName() {
        return type == FTDI ? "FTDI" : "Prolific";
    }

    @Override
    public void setListener(ByteListener byteListener) {
        listener = byteListener;
        // Only the first call starts the reader; later calls just replace the listener it calls.
        if (reader == null) {
            reader = new Thread(this, "UsbSerialReader");
            reader.setDaemon(true);
            reader.start();
        }
    }

    @Override
    public void configure(BaudRate baudRate, DataBits dataBits, Parity parity, StopBits stopBits) {
        int rate = baudRate.rate;
        if (type == FTDI) {
            // Example at 9600: 24000000 / 9600 = 2500, whole part 2500 >> 3 = 312, remainder 2500
            // & 7 = 4 coded as 1, so divisor = 312 | 1 << 14 = 16696, sent as value 16696 and
            // index 0.
            int eighths = 24000000 / rate;
            int divisor = (eighths >> 3) | (FTDI_FRACTION[eighths & 7] << 14);
            connection.controlTransfer(0x40, 3, divisor & 0xFFFF, divisor >> 16, null, 0, TIMEOUT);
            // Bits per character in the low byte, parity position from bit 8, stop code from bit
            // 11; 8 bits, even parity, one stop bit give 8 | 2 << 8 = 520.
            int line = dataBits.bits | (parity.ordinal() << 8) | (stopBits.code << 11);
            connection.controlTransfer(0x40, 4, line, 0, null, 0, TIMEOUT);
        } else {
            // The rate goes least significant byte first, so 9600 is sent as 0x80, 0x25, 0, 0.
            byte[] lineCoding = { (byte) rate, (byte) (rate >> 8), (byte) (rate >> 16), (byte) (rate >> 24),
                    (byte) stopBits.code, (byte) parity.ordinal(), (byte) dataBits.bits };
            connection.controlTransfer(0x21, 0x20, 0, 0, lineCoding, lineCoding.length, TIMEOUT);
        }
    }

    @Override
    public void write(byte[] data) {
        connection.bulkTransfer(out, data, data.length, TIMEOUT);
    }

    /** Hands each arrival on to the listener; an FTDI packet starts with two status bytes. */
    @Override
    public void run() {
        UsbRequest request = new UsbRequest();
        request.initialize(connection, in);
        ByteBuffer buffer = ByteBuffer.allocate(in.getMaxPacketSize());
        int skip = type == FTDI ? 2 : 0;
        // The loop ends when the request cannot be queued or the wait returns anything other than
        // this request.
        while (request.queue(buffer) && connection.requestWait() == request) {
            // A packet holding only the two FTDI status bytes gives length 0 and is not passed on.
            int length = buffer.position() - skip;
            if (length > 0) {
                byte[] data = new byte[length];
                System.arraycopy(buffer.array(), skip, data, 0, length);
                listener.onData(length, data);
            }
            buffer.clear();
        }
        request.close();
    }
}

package com.bluetooth.totalstation;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowUsbRequest;
import org.robolectric.util.ReflectionHelpers;

import standin.TotalStationStandIn;

/**
 * The host pieces that Robolectric lacks for this app, used by the tests and by StartApp: real
 * time, a Bluetooth radio whose sockets reach the stand-in total station, and a USB serial adapter
 * device with a stand-in station behind it. The shadows are named in robolectric.properties.
 */
public final class StandInHost {

    /**
     * The address pair uses; other devices can be brought into range at any address.
     */
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** What answers at each Bluetooth address in range; a device without one does not answer. */
    private static final Map<String, TotalStationStandIn> stations = new HashMap<>();
    /**
     * Discovery reports devices in this order; bringing the same address in twice lists it twice.
     */
    private static final List<BluetoothDevice> inRange = new ArrayList<>();
    /**
     * A set, so pairing a device again does not add it twice; the adapter gets a copy of it on
     * each change.
     */
    private static final Set<BluetoothDevice> bonded = new HashSet<>();
    private static TotalStationStandIn usbStation;
    /**
     * Whether the attached adapter presents FTDI IDs; this decides the status prefix on data the
     * station sends.
     */
    private static boolean usbFtdi;
    /**
     * The PendingIntent from the app's latest permission request, which answerUsbPermission fires.
     */
    private static PendingIntent permissionRequest;
    /** Each control transfer to the USB adapter: request type, request, value, index, then the data. */
    public static final List<int[]> controlTransfers = new ArrayList<>();

    /** The application whose stand-ins the statics hold; a new one starts with none. */
    private static Object application;

    /**
     * Holds only static helpers and shadows and is never instantiated.
     */
    private StandInHost() {
    }

    private static void forgetEarlierApplications() {
        // Robolectric builds a new application for each test while these statics live on, so a
        // change of application instance clears the devices, stations and recorded transfers left
        // by the test before.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            stations.clear();
            inRange.clear();
            bonded.clear();
            usbStation = null;
            controlTransfers.clear();
        }
    }

    /** Bluetooth on, with the station's device paired and in range. */
    public static BluetoothDevice pair(TotalStationStandIn station) {
        return bringIntoRange(ADDRESS, station.getName(), station, true);
    }

    /** Bluetooth on, with a device in range, paired or not; a null station leaves it unanswered. */
    public static BluetoothDevice bringIntoRange(String address, String name, TotalStationStandIn station, boolean paired) {
        forgetEarlierApplications();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on, so the app finds Bluetooth enabled.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(paired ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        // A null station is still stored under the address, so a socket can be made but its
        // connect fails.
        stations.put(address, station);
        inRange.add(device);
        if (paired) bonded.add(device);
        // The adapter receives a new set each time, holding every device paired since the
        // application changed.
        shadowOf(adapter).setBondedDevices(new HashSet<>(bonded));
        return device;
    }

    /** Attaches a USB serial adapter, with permission, and the station behind it. */
    public static UsbDevice attachUsb(TotalStationStandIn station, boolean ftdi) {
        return attachUsb(station, ftdi, true);
    }

    /** Attaches a USB serial adapter and the station behind it; without permission the app must ask for it. */
    public static UsbDevice attachUsb(TotalStationStandIn station, boolean ftdi, boolean permitted) {
        forgetEarlierApplications();
        usbStation = station;
        usbFtdi = ftdi;
        // One vendor-specific interface with a bulk IN endpoint 0x81 and a bulk OUT endpoint 0x02,
        // 64-byte packets each; the high bit of 0x81 marks the device-to-host direction.
        UsbInterface serial = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        serial.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new Parcelable[] { serial });
        // The ftdi flag picks one of two vendor and product ID pairs for the device.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", ftdi ? 0x0403 : 0x067B, ftdi ? 0x6001 : 0x2303,
                0, 0, 0, null, null, "1.0", new UsbConfiguration[] { configuration }, null,
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The device is listed with or without permission; without it, the app's request is held
        // by ShadowAskingUsbManager.
        shadowOf(manager).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    private static void start(TotalStationStandIn station, InputStream fromApp, OutputStream toApp) {
        Thread thread = new Thread(() -> station.serve(fromApp, toApp), "StandInStation");
        // A daemon thread, so a station still blocked in serve does not keep the test JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    /** The user's answer to the app's USB permission request, sent as the system sends it. */
    public static void answerUsbPermission(boolean granted) throws PendingIntent.CanceledException {
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Takes the first listed device, so a single attached adapter is assumed.
        UsbDevice device = manager.getDeviceList().values().iterator().next();
        // Permission is updated before the broadcast, so a permission check made when the answer
        // arrives agrees with it.
        shadowOf(manager).addOrUpdateUsbDevice(device, granted);
        Intent answer = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        // permissionRequest stays null until the app has asked, so this call has to follow the
        // app's requestPermission.
        permissionRequest.send(RuntimeEnvironment.getApplication(), 0, answer);
    }

    /** Keeps the app's permission request for the user's answer. */
    @Implements(UsbManager.class)
    public static class ShadowAskingUsbManager extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent answer) {
            // Nothing else happens on a request: no dialog and no answer until the test calls
            // answerUsbPermission.
            permissionRequest = answer;
        }
    }

    /** Time as a phone has it: elapsedRealtime moves with the host clock, and sleep waits. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealTimeClock extends ShadowPausedSystemClock {
        @Implementation
        protected static long elapsedRealtime() {
            // Nanoseconds become milliseconds, so timeouts the app measures pass in host time
            // rather than on Robolectric's paused clock.
            return System.nanoTime() / 1_000_000;
        }

        @Implementation
        protected static void sleep(long millis) {
            try {
                // A real wait; an interrupt ends it early and the flag is set again for the
                // caller.
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Discovery finds the devices in range, in the broadcasts that the system sends. */
    @Implements(BluetoothAdapter.class)
    public static class ShadowScanningAdapter extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean startDiscovery() {
            // The base call runs first to record the discovery state; then each device in range is
            // announced, discovery is cancelled and its end is broadcast, all before this returns
            // true.
            super.startDiscovery();
            forgetEarlierApplications();
            Context context = RuntimeEnvironment.getApplication();
            for (BluetoothDevice device : inRange) {
                context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            }
            cancelDiscovery();
            context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            return true;
        }
    }

    /** An insecure RFCOMM socket leads to whatever answers at the device's address. */
    @Implements(BluetoothDevice.class)
    public static class ShadowStationDevice extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        /** A device that was never in range gives no socket. */
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            forgetEarlierApplications();
            // Only addresses brought into range have an entry; any other gives an IOException
            // here, as a device with no service record does.
            if (!stations.containsKey(device.getAddress())) throw new IOException("no service record");
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ((ShadowStationSocket) Shadow.extract(socket)).station = stations.get(device.getAddress());
            return socket;
        }
    }

    /** A socket whose reads wait for data or the close, as a real one's do. */
    @Implements(BluetoothSocket.class)
    public static class ShadowStationSocket extends ShadowBluetoothSocket {
        private TotalStationStandIn station;
        /**
         * toApp carries station output to the app's input stream, and toStation carries the app's
         * writes to the station.
         */
        private final BytePipe toApp = new BytePipe();
        private final BytePipe toStation = new BytePipe();

        @Implementation
        protected void connect() throws IOException {
            if (station == null) throw new IOException("read failed, socket might closed or timeout");
            // Each connect starts a new station thread on this socket's pipes.
            start(station, toStation.input, toApp.output);
        }

        @Implementation
        protected InputStream getInputStream() {
            return toApp.input;
        }

        @Implementation
        protected OutputStream getOutputStream() {
            return toStation.output;
        }

        @Implementation
        protected void close() {
            // Closing both pipes wakes any blocked read on either side, which then fails with
            // IOException.
            toApp.close();
            toStation.close();
        }
    }

    /** The stand-in station answers on the adapter's data; control transfers are recorded. */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowStationUsbConnection extends ShadowUsbDeviceConnection {
        @Implementation
        protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
            // The base claim runs first and its result is returned unchanged; a station thread is
            // started on every claim.
            boolean claimed = super.claimInterface(usbInterface, force);
            forgetEarlierApplications();
            // Copied now, so this connection keeps the adapter kind it was claimed with even if a
            // later attachUsb changes it.
            boolean ftdi = usbFtdi;
            // The station reads what the app bulk-sends through the connection's outgoing stream,
            // and whatever it writes becomes incoming data.
            start(usbStation, getOutgoingDataStream(), new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[] { (byte) b }, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    ByteArrayOutputStream arrival = new ByteArrayOutputStream();
                    // Each arrival from an FTDI adapter starts with two status bytes, so the app's
                    // reader has to strip them.
                    if (ftdi) arrival.write(new byte[] { 0x01, 0x60 }, 0, 2);
                    arrival.write(b, off, len);
                    writeIncomingData(arrival.toByteArray());
                    ((ShadowArrivalUsbRequest) Shadow.extract(requestWait())).arrived();
                }
            });
            return claimed;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // The base transfer writes into the outgoing pipe and the flush wakes the station
            // reading the other end; a failed flush is reported as -1, the failure value of
            // bulkTransfer.
            int sent = super.bulkTransfer(endpoint, buffer, length, timeout);
            try {
                ((PipedOutputStream) ReflectionHelpers.getField(this, "outgoingDataPipedOutputStream")).flush();
            } catch (IOException e) {
                return -1;
            }
            return sent;
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            // Four fixed values, then one int per data byte; a transfer with no data, like the
            // FTDI setup ones, records just four values.
            int[] transfer = new int[4 + length];
            transfer[0] = requestType;
            transfer[1] = request;
            transfer[2] = value;
            transfer[3] = index;
            // Bytes are stored unsigned, so 0xFF is kept as 255, not -1.
            for (int i = 0; i < length; i++) transfer[4 + i] = buffer[i] & 0xFF;
            controlTransfers.add(transfer);
            // Recorded before the base call, so a transfer is kept even if that call fails.
            return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        }
    }

    /** A queued request completes with each arrival, as much of it as fits, as on a device. */
    @Implements(UsbRequest.class)
    public static class ShadowArrivalUsbRequest extends ShadowUsbRequest {
        @Implementation
        protected boolean queue(ByteBuffer buffer, int length) {
            byte[] bytes = new byte[length];
            try {
                // Blocks until at least one byte has arrived, then takes what is there up to
                // length, so one arrival longer than length is read over several requests.
                int read = pipe().read(bytes, 0, length);
                // End of stream, after the writer has closed, makes the queue fail.
                if (read < 0) return false;
                buffer.put(bytes, 0, read);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void arrived() {
            PipedInputStream pipe = pipe();
            // PipedInputStream waits on its own monitor, so the lock must be held to notify it.
            synchronized (pipe) {
                pipe.notifyAll();
            }
        }

        private PipedInputStream pipe() {
            // The base shadow keeps its incoming pipe in this private field, reached by
            // reflection.
            return ReflectionHelpers.getField(this, "incomingDataPipedInputStream");
        }
    }

    /** One direction of a socket: reads wait for data, or for the close, after which they fail. */
    static final class BytePipe {
        /**
         * Writes collect in pending, and reads take from data at position; pending is swapped in
         * only when data is used up.
         */
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private byte[] data = new byte[0];
        private int position;
        /**
         * Counts writes, so a zero-length read can tell a new arrival from data already there.
         */
        private int arrivals;
        private boolean closed;

        final InputStream input = new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return BytePipe.this.read(b, off, len);
            }

            @Override
            public int available() throws IOException {
                return BytePipe.this.available();
            }
        };

        final OutputStream output = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                BytePipe.this.write(b, off, len);
            }
        };

        private synchronized void write(byte[] b, int off, int len) throws IOException {
            // Writing after close fails, as it does on a closed socket.
            if (closed) throw new IOException("socket closed");
            pending.write(b, off, len);
            arrivals++;
            notifyAll();
        }

        /** A zero-length read waits for the next arrival, so that a watcher does not spin. */
        private synchronized int read(byte[] b, int off, int len) throws IOException {
            // For example, with arrivals at 3 a zero-length read waits until a write makes it 4
            // and then returns 0; any other read waits only until some byte is unread.
            int seen = arrivals;
            while (!closed && (len == 0 ? arrivals == seen : available() == 0)) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Close takes precedence: once closed, reads fail even with bytes still unread.
            if (closed) throw new IOException("socket closed");
            // Bytes written while data was being read wait in pending until data is used up, then
            // move over together with their order kept.
            if (position == data.length) {
                data = pending.toByteArray();
                pending.reset();
                position = 0;
            }
            // At most len bytes and never past the current chunk, so one read may return less than
            // is available.
            int count = Math.min(len, data.length - position);
            System.arraycopy(data, position, b, off, count);
            position += count;
            return count;
        }

        private synchronized int available() throws IOException {
            if (closed) throw new IOException("socket closed");
            // Counts both the unread part of data and everything pending.
            return data.length - position + pending.size();
        }

        synchronized void close() {
            // Wakes blocked readers, so they see closed and throw.
            closed = true;
            notifyAll();
        }
    }
}

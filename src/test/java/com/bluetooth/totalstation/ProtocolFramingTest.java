/*
 * Drives TotalStationProtocol on a scripted serial line in each station mode and checks the bytes
 * it frames, the replies it takes as acceptance or refusal, and what its readers return from
 * arriving text. Line is both the protocol's output and its input: every write is recorded and
 * answered at once, inside the same call, by the next queued reply, so a test must queue the
 * replies before the call that writes. Bytes that answer no write are pushed in with arrive, and
 * the readers are then called with a timeout in milliseconds.
 */
package com.bluetooth.totalstation;

import static com.bluetooth.totalstation.ClientFramingTest.ACK;
import static com.bluetooth.totalstation.ClientFramingTest.EOT;
import static com.bluetooth.totalstation.ClientFramingTest.ETX;
import static com.bluetooth.totalstation.ClientFramingTest.NAK;
import static com.bluetooth.totalstation.ClientFramingTest.SOH;
import static com.bluetooth.totalstation.ClientFramingTest.STX;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaudRate;
import unnamed.ByteListener;
import unnamed.ByteOutput;
import unnamed.DataBits;
import unnamed.Parity;
import unnamed.StopBits;
import unnamed.TotalStationProtocol;

/** TotalStationProtocol's framing per mode, checksums, readers and waits, on a scripted serial line. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolFramingTest {

    /** Records what the protocol writes and answers each write with the next scripted reply, as one arrival. */
    static class Line implements ByteOutput {
        final List<String> written = new ArrayList<>();
        final Deque<String> replies = new ArrayDeque<>();
        /**
         * Each Line builds its own protocol, so input queued in one Line never reaches another.
         */
        final TotalStationProtocol protocol = new TotalStationProtocol(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));

        Line(int mode) {
            protocol.setOutput(this);
            protocol.setMode(mode);
        }

        void arrive(String text) {
            // ISO-8859-1 maps each char from 0 to 255 to one byte of the same value, so control
            // characters and text pass through unchanged.
            byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
            protocol.onData(data.length, data);
        }

        boolean send(String text) {
            return protocol.sendByMode(text.getBytes(StandardCharsets.ISO_8859_1));
        }

        @Override
        public void write(byte[] data) {
            written.add(new String(data, StandardCharsets.ISO_8859_1));
            // The reply arrives while sendByMode is still inside this write, so the protocol has
            // to accept input before it starts waiting; with an empty queue nothing arrives.
            if (!replies.isEmpty()) arrive(replies.poll());
        }

        @Override
        public void setListener(ByteListener listener) {
        }

        @Override
        public void configure(BaudRate baudRate, DataBits dataBits, Parity parity, StopBits stopBits) {
        }

        @Override
        public String getName() {
            return "line";
        }
    }

    @Test
    public void ackWaitFramesCarryTheXorChecksum() {
        Line line = new Line(RemoteBluetooth.TOPCON);
        line.replies.add(ACK + "006" + ETX);
        assertTrue(line.send("Z10"));
        // The frame is the text, three decimal digits of the XOR of its bytes, then ETX: 'Z' 0x5A
        // XOR '1' 0x31 XOR '0' 0x30 is 0x5B, that is 91, written 091.
        assertEquals("Z10091" + ETX, line.written.get(0));
        line.replies.add(NAK + "021" + ETX);
        // A NAK reply makes the send report failure.
        assertFalse(line.send("C"));
        long start = System.nanoTime();
        // With a byte ahead of the NAK the reply is not taken as a refusal; the send still returns
        // true, but only after at least half a second, measured from just before the send.
        line.replies.add("x" + NAK + "021" + ETX);
        assertTrue(line.send("C"));
        assertTrue(System.nanoTime() - start >= 500_000_000L);
    }

    @Test
    public void eotWaitFramesCarryTheSum() {
        Line line = new Line(RemoteBluetooth.NIKON);
        line.replies.add(ACK + "x" + EOT);
        assertTrue(line.send("?HAN"));
        // The text is wrapped in SOH, CT, STX and ETX, followed by a one-character sum, EOT and CR
        // LF.
        assertEquals(SOH + "CT" + STX + "?HAN" + ETX + "R" + EOT + "\r\n", line.written.get(0));
        line.replies.add(NAK + EOT);
        assertFalse(line.send("?HAN"));
    }

    @Test
    public void lineBlockAndRawModesAddOnlyTheirTerminators() {
        int[] modes = { RemoteBluetooth.LEICA, RemoteBluetooth.SOKKIA, RemoteBluetooth.PENTAX };
        String[] framed = { "B\r\n", "B\r\n", "B" };
        for (int i = 0; i < modes.length; i++) {
            Line line = new Line(modes[i]);
            assertTrue(line.send("B"));
            assertEquals(framed[i], line.written.get(0));
        }
        // A mode number outside the known stations is refused before anything is written.
        Line unknown = new Line(7);
        assertFalse(unknown.send("B"));
        assertTrue(unknown.written.isEmpty());
    }

    @Test
    public void readResponseTakesTheTextAfterStxAndAcknowledgesIt() {
        Line line = new Line(RemoteBluetooth.NIKON);
        line.arrive(ETX + "HA:1" + STX + "HA:" + ACK + "12345300" + EOT + "VA");
        // Bytes before STX are skipped, the ACK inside the text is dropped and the text ends at
        // EOT.
        assertEquals("HA:12345300", line.protocol.readResponse(1000));
        // Taking a response makes the protocol write its own framed acknowledgement.
        assertEquals(SOH + "CT" + ACK + "=" + EOT + "\r\n", line.written.get(0));
        // The trailing VA has no STX frame, so this read waits out its timeout and returns empty.
        assertEquals("", line.protocol.readResponse(200));
    }

    @Test
    public void textReadersStopAtTheTerminatorAndTimeOut() {
        Line line = new Line(RemoteBluetooth.LEICA);
        line.arrive("21...4+12345300" + NAK + "rest\r\n");
        // NAK ends a line here as CR LF does, and what follows stays for the next read.
        assertEquals("21...4+12345300", line.protocol.readText(1000));
        assertEquals("rest", line.protocol.readTextOrEmpty(1000));
        line.arrive("partial");
        // Each timed-out read throws away what it gathered; if it kept it, the later reads would
        // see partial repeated.
        assertEquals("", line.protocol.readText(200));
        line.arrive("partial");
        assertEquals("", line.protocol.readTextOrEmpty(200));
        line.arrive("partial");
        // Only readTextOrPartial returns the unterminated text when the time runs out.
        assertEquals("partial", line.protocol.readTextOrPartial(200));
        line.protocol.drainInput(50);
        assertEquals("", line.protocol.readTextOrPartial(50));
        line.arrive("21...4+1234");
        // A line split over two arrivals is joined before it is returned.
        line.arrive("5300\r\n");
        assertEquals("21...4+12345300", line.protocol.readText(1000));
    }

    @Test
    public void measurementReadersStartAtTheirStartByte() {
        Line line = new Line(RemoteBluetooth.TOPCON);
        // Each acknowledgement the protocol writes is answered from this queue; the first one
        // written is ACK with checksum 006 and ETX.
        line.replies.add(ACK + "006" + ETX);
        line.arrive(ETX + "<2871210+1234530+m" + ETX);
        // The fields 2871210 and 1234530 come back divided by 1000 as 2871.21 and 1234.53, the
        // second field first.
        assertArrayEquals(new double[] { 1234.53, 2871.21, 2.001 }, line.protocol.parseMeasurement(), 1e-9);
        assertEquals(ACK + "006" + ETX, line.written.get(0));
        line.replies.add(ACK + "006" + ETX);
        line.arrive("x<0871210+1234530+d" + ETX);
        assertNull(line.protocol.parseMeasurement());

        line.replies.add(ACK + "006" + ETX);
        line.replies.add(ACK + "006" + ETX);
        line.arrive("R+0025402f0871210+1234530g0001234+0025432" + ETX);
        assertArrayEquals(new double[] { 123.453, 87.121, 25.432, 25.402, 1.001, 1.001 }, line.protocol.parseRMeasurement(), 1e-9);
        // After an R measurement the last frame written is N with its checksum, 'N' alone being
        // 0x4E, that is 78.
        assertEquals("N078" + ETX, line.written.get(line.written.size() - 1));
        line.replies.add(ACK + "006" + ETX);
        line.replies.add(ACK + "006" + ETX);
        line.arrive("?+0025432m0871210+1234530d0001234+0025402" + ETX);
        assertArrayEquals(new double[] { 123.453, 87.121, 25.432, 25.402, 0.001, 0.001 }, line.protocol.parseQMeasurement(), 1e-9);
        line.replies.add(ACK + "006" + ETX);
        line.replies.add(ACK + "006" + ETX);
        line.arrive("D+0025432m0871210+1234530d0001234+0025402" + ETX);
        // The same body behind D instead of ? is not taken as a Q measurement.
        assertNull(line.protocol.parseQMeasurement());

        // Bodies that lack a field or carry an unexpected sign or marker byte give null.
        line.replies.add(ACK + "006" + ETX);
        line.arrive("<0871210+1234530" + ETX);
        assertNull(line.protocol.parseMeasurement());
        line.replies.add(ACK + "006" + ETX);
        line.replies.add(ACK + "006" + ETX);
        line.arrive("R+0025402f0871210d1234530g0001234d0025432" + ETX);
        assertNull(line.protocol.parseRMeasurement());
        line.replies.add(ACK + "006" + ETX);
        line.replies.add(ACK + "006" + ETX);
        line.arrive("?+0025432i0871210d1234530d0001234" + ETX);
        assertNull(line.protocol.parseQMeasurement());
    }
}

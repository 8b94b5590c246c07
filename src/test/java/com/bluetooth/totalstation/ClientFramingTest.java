package com.bluetooth.totalstation;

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

import standin.TotalStationStandIn;
import unnamed.BluetoothStationClient;

/** The Bluetooth client's framing, checksums and readers, against a peer that answers as scripted. */
@RunWith(RobolectricTestRunner.class)
public class ClientFramingTest {

    static final String SOH = "\u0001", STX = "\u0002", ETX = "\u0003", EOT = "\u0004", ACK = "\u0006", NAK = "\u0015";

    /** Records each command that it reads, framed as its brand frames them, and answers the next scripted reply. */
    static class Peer extends TotalStationStandIn {
        final List<String> heard = new ArrayList<>();
        final Deque<String> replies = new ArrayDeque<>();
        final int brand;

        Peer(int brand) {
            super(brand);
            this.brand = brand;
        }

        @Override
        protected synchronized byte[] answer(byte[] command) {
            heard.add(new String(command, StandardCharsets.ISO_8859_1));
            return replies.isEmpty() ? new byte[0] : replies.poll().getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static BluetoothStationClient connect(Peer peer) {
        BluetoothStationClient client = new BluetoothStationClient(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        client.setProtocolMode(peer.brand);
        client.connect(StandInHost.bringIntoRange(StandInHost.ADDRESS, "Peer", peer, true));
        AppDriver.waitFor(() -> client.getState() == BluetoothStationClient.STATE_CONNECTED);
        return client;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static long millis(Runnable action) {
        long start = System.nanoTime();
        action.run();
        return (System.nanoTime() - start) / 1_000_000;
    }

    @Test
    public void topconFramesCarryTheXorChecksumAndWaitForTheAck() {
        Peer peer = new Peer(TotalStationStandIn.TOPCON);
        BluetoothStationClient client = connect(peer);
        peer.replies.add(ACK + "006" + ETX);
        assertTrue(client.send(bytes("Z10")));
        assertEquals("Z10091" + ETX, peer.heard.get(0));
        peer.replies.add(NAK + "021" + ETX);
        assertFalse(client.send(bytes("C")));
        peer.replies.add("x" + ACK + "006" + ETX);
        assertTrue(millis(() -> assertTrue(client.send(bytes("C")))) >= 500);
    }

    @Test
    public void nikonFramesCarryTheSumAndWaitForAckAndEot() {
        Peer peer = new Peer(TotalStationStandIn.NIKON);
        BluetoothStationClient client = connect(peer);
        peer.replies.add(ACK + EOT);
        assertTrue(client.send(bytes("?HAN")));
        assertEquals(SOH + "CT" + STX + "?HAN" + ETX + "R" + EOT + "\r\n", peer.heard.get(0));
        peer.replies.add(NAK + EOT);
        assertFalse(client.send(bytes("?HAN")));
        assertTrue(millis(() -> assertTrue(client.send(bytes("?VAN")))) >= 300);
    }

    @Test
    public void lineAndRawModesAddOnlyTheirTerminators() {
        for (int brand : new int[] { TotalStationStandIn.LEICA, TotalStationStandIn.SOKKIA, TotalStationStandIn.PENTAX }) {
            Peer peer = new Peer(brand);
            BluetoothStationClient client = connect(peer);
            assertTrue(client.send(bytes(brand == TotalStationStandIn.PENTAX ? "e" : "GET/M/WI21")));
            AppDriver.waitFor(() -> peer.heard.size() == 1);
            assertEquals(brand == TotalStationStandIn.PENTAX ? "e" : "GET/M/WI21\r\n", peer.heard.get(0));
        }
    }

    @Test
    public void readFrameTakesTheTextBetweenStxAndEtxAndAcknowledgesIt() {
        Peer peer = new Peer(TotalStationStandIn.NIKON);
        BluetoothStationClient client = connect(peer);
        peer.replies.add(ACK + EOT + "HA:1" + STX + "HA:" + ACK + "12345300" + ETX + "VA");
        client.send(bytes("?HAN"));
        assertEquals("HA:12345300", client.readFrame(1000));
        AppDriver.waitFor(() -> peer.heard.size() == 2);
        assertEquals(SOH + "CT" + ACK + "=" + EOT + "\r\n", peer.heard.get(1));
        assertEquals("", client.readFrame(200));
    }

    @Test
    public void lineReadersStopAtTheTerminatorAndTimeOut() {
        Peer peer = new Peer(TotalStationStandIn.LEICA);
        BluetoothStationClient client = connect(peer);
        peer.replies.add("21...4+12345300" + ETX + "rest\r\n");
        client.send(bytes("GET/M/WI21"));
        assertEquals("21...4+12345300", client.readLine(1000));
        assertEquals("rest", client.readBlock(1000));
        peer.replies.add("partial");
        client.send(bytes("GET/M/WI22"));
        assertEquals("", client.readLine(300));
        peer.replies.add("partial");
        client.send(bytes("GET/M/WI22"));
        assertEquals("partial", client.readRawTimeout(300));
    }

    @Test
    public void topconReadersStartAtTheirStartByte() {
        Peer peer = new Peer(TotalStationStandIn.TOPCON);
        BluetoothStationClient client = connect(peer);
        peer.replies.add(ACK + "006" + ETX + ETX + "<0871210+1234530+g" + ETX);
        client.send(bytes("C"));
        assertArrayEquals(new double[] { 123.453, 87.121, 1.001 }, client.readDistanceAngles(), 1e-9);
        peer.replies.add(ACK + "006" + ETX + "x<0871210+1234530+d" + ETX);
        client.send(bytes("C"));
        assertNull(client.readDistanceAngles());

        peer.replies.add(ACK + "006" + ETX + "R+0025402f0871210+1234530m0001234+0025432" + ETX);
        client.send(bytes("C"));
        assertArrayEquals(new double[] { 1234.53, 871.21, 25.432, 25.402, 2.001, 1.001 }, client.readCoordinatesR(), 1e-9);
        peer.replies.add(ACK + "006" + ETX + "?+0025432m0871210+1234530d0001234+0025402" + ETX);
        client.send(bytes("C"));
        assertArrayEquals(new double[] { 123.453, 87.121, 25.432, 25.402, 0.001, 0.001 }, client.readCoordinatesQ(), 1e-9);
        assertTrue(peer.heard.contains("N078" + ETX));

        peer.replies.add(ACK + "006" + ETX + "<0871210+1234530" + ETX);
        client.send(bytes("C"));
        assertNull(client.readDistanceAngles());
        peer.replies.add(ACK + "006" + ETX + "R+0025402f0871210d1234530g0001234d0025432" + ETX);
        client.send(bytes("C"));
        assertNull(client.readCoordinatesR());
        peer.replies.add(ACK + "006" + ETX + "?+0025432i0871210d1234530d0001234" + ETX);
        client.send(bytes("C"));
        assertNull(client.readCoordinatesQ());
    }
}

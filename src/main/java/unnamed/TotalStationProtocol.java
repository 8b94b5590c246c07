/*
 * Runs a byte-level request and reply exchange: bytes delivered through onData are queued in one
 * shared in-memory stream, and the reply readers poll it every 2 ms until a terminator byte
 * arrives or a timeout passes. sendByMode picks one of five send methods by the current mode, and
 * each one discards unread input before writing to the ByteOutput, so a reply is only seen if it
 * is read after its request goes out. The parse methods wait for a reply with a known first
 * character, acknowledge it through sendByMode, then split out numeric fields and scale them by
 * unit letters into a double array. setStatus forwards status values to the Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.bluetooth.totalstation.RemoteBluetooth;

import java.io.ByteArrayInputStream;

public class TotalStationProtocol implements ByteListener {

    /**
     * Set through setOutput; every send writes here directly, so it must be set before anything is
     * sent or acknowledged.
     */
    private ByteOutput output = null;

    /**
     * Control byte values, compared against the 0 to 255 int that read() returns and written as
     * frame delimiters.
     */
    private int etx = 0x03;
    private int ack = 0x06;
    private int nak = 0x15;
    private int cr = 0x0D;
    private int lf = 0x0A;
    private int stx = 0x02;
    private int soh = 0x01;
    private int eot = 0x04;

    /**
     * Set by setMode; sendByMode routes on it and addChecksum picks its checksum form from it. The
     * initial value routes sends to sendWithAckWait.
     */
    private int mode = RemoteBluetooth.TOPCON;

    private final Handler handler;

    /**
     * Volatile so a read loop sees the stream that onData last installed; it is null until the
     * first arrival, and every loop checks for that.
     */
    private volatile ByteArrayInputStream input = null;

    /**
     * Holds the last value passed to setStatus; nothing else here changes it.
     */
    private int status = 0;

    public ByteOutput getOutput() {
        return output;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onData(int nLen, byte[] byteBuffer) {
        if (input != null) {
            // Bytes of the previous arrival that no reader has taken yet come first.
            byte[] joined = new byte[input.available() + nLen];
            // With 3 unread bytes and nLen 5, joined has 8 slots: read returns 3, the new bytes go
            // to offsets 3 to 7, and the new stream covers all 8. Math.max turns a -1 from read
            // into 0.
            int rest = Math.max(input.read(joined, 0, joined.length - nLen), 0);
            System.arraycopy(byteBuffer, 0, joined, rest, nLen);
            input = new ByteArrayInputStream(joined, 0, rest + nLen);
        } else {
            input = new ByteArrayInputStream(byteBuffer);
        }
    }

    public void setOutput(ByteOutput output) {
        this.output = output;
    }

    /**
     * An unknown mode sends nothing and returns false. The Leica, Sokkia and Pentax sends always
     * return true.
     */
    public boolean sendByMode(byte[] msg) {
        // Each branch drains unread input before writing, so bytes already queued are lost; only
        // the first two read a reply, for up to 500 ms or 300 ms.
        if (mode == RemoteBluetooth.TOPCON) {
            return sendWithAckWait(msg);
        } else if (mode == RemoteBluetooth.NIKON) {
            return sendWithEotWait(msg);
        } else if (mode == RemoteBluetooth.LEICA) {
            return sendFrame(msg);
        } else if (mode == RemoteBluetooth.SOKKIA) {
            return sendBlock(msg);
        } else if (mode == RemoteBluetooth.PENTAX) {
            return sendRaw(msg);
        }
        return false;
    }

    public int getStatus() {
        return status;
    }

    public TotalStationProtocol(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * Collects bytes as chars until CR, LF, ACK, NAK or ETX, which is consumed and not returned. A
     * timeout discards the partial text, and an immediate terminator also gives "", so callers
     * cannot tell the two apart. The loop sleeps 2 ms after each byte, so a 20-character line uses
     * at least 40 ms of the timeout.
     */
    public String readText(long timeout) {
        String reply = "";
        long startTime = SystemClock.elapsedRealtime();
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    if (read == cr || read == lf || read == ack || read == nak || read == etx) {
                        break;
                    } else {
                        reply += Character.toString((char) read);
                    }
                }
            }
            if (SystemClock.elapsedRealtime() - startTime > timeout) {
                return "";
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    // Sets status
    public void setStatus(int status) {
        this.status = status;
        // Posts a message whose arg1 carries the status, so the handling code runs on the
        // handler's thread rather than the caller's.
        handler.obtainMessage(1, status, -1).sendToTarget();
    }

    /**
     * Same terminators, timeout rule and empty result as readText.
     */
    public String readTextOrEmpty(long timeout) {
        String reply = "";
        long startTime = SystemClock.elapsedRealtime();
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    if (read == cr || read == lf || read == ack || read == nak || read == etx) {
                        break;
                    } else {
                        reply += Character.toString((char) read);
                    }
                }
            }
            if (SystemClock.elapsedRealtime() - startTime > timeout) {
                return "";
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    /**
     * Skips everything before STX, then collects text until ETX or EOT, dropping CR, LF, ACK, NAK
     * and SOH. For STX, 'A', 'B', ETX it returns "AB" and sends a CT frame carrying ACK through
     * sendCtCommand, which first discards any bytes queued after the ETX. An ETX or EOT before STX
     * is ignored, and a timeout returns "".
     */
    public String readResponse(long timeout) {
        long startTime = SystemClock.elapsedRealtime();
        String reply = "";
        boolean firstIn = false;
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    if (read == stx) {
                        firstIn = true;
                        // continue goes straight to the next byte, skipping the timeout check and
                        // the 2 ms sleep; a second STX keeps the text already collected.
                        continue;
                    }
                    if (read == etx || read == eot) {
                        if (firstIn) {
                            sendCtCommand((byte) ack);
                            break;
                        }
                    } else if (read != cr && read != lf && read != ack && read != nak && read != soh) {
                        if (firstIn) {
                            reply += Character.toString((char) read);
                        }
                    }
                }
            }
            if (SystemClock.elapsedRealtime() - startTime > timeout) {
                return "";
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    public double[] parseMeasurement() {
        // Slots are [0] ha, [1] va and [2] the unit code.
        double[] measurement = new double[3];
        // readEtxReply waits a fixed 10 s. Its "" on timeout fails the length check, which needs
        // '<' plus at least four more chars.
        String reply = readEtxReply();
        if (reply.length() < 5) {
            return null;
        }
        if (reply.charAt(0) == '<') {
            double ha = 0d;
            double va = 0d;
            // After '<' the text is split on signs, which only separate fields and are not
            // applied. For "<123456+654321+g" the parts are "123456", "654321", "g", which gives
            // ha 65.4321, va 12.3456 and code 1.001.
            String[] parts = reply.substring(1).split("[+-]");
            // A field that does not parse gives null, as a reply without data does.
            try {
                ha = Double.parseDouble(parts[1]);
                va = Double.parseDouble(parts[0]);
            } catch (Exception e) {
                return null;
            }
            // At least three fields are expected, or the reply gives null. The third picks the
            // divisor and the code: 'g' gives 10000 and 1.001, 'm' gives 1000 and 2.001, and
            // anything else gives 10000 and 0.001.
            if (parts.length < 3) {
                return null;
            }
            if (parts[2].contains("g")) {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[2] = 1.001;
            } else if (parts[2].contains("m")) {
                ha = ha / 1000.d;
                va = va / 1000.d;
                measurement[2] = 2.001;
            } else if (parts[2].contains("d")) {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[2] = 0.001;
            } else {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[2] = 0.001;
            }
            measurement[0] = ha;
            measurement[1] = va;
        } else {
            return null;
        }

        return measurement;
    }

    // Like readText, but returns what was read so far when the timeout expires
    public String readTextOrPartial(long timeout) {
        String reply = "";
        long startTime = SystemClock.elapsedRealtime();
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    // The terminator is consumed and left out, so an immediate terminator returns
                    // "" just as a timeout with nothing read does.
                    if (read == cr || read == lf || read == ack || read == nak || read == etx) {
                        break;
                    } else {
                        reply += Character.toString((char) read);
                    }
                }
            }
            if (SystemClock.elapsedRealtime() - startTime > timeout) {
                return reply;
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    /**
     * Returns the kept bytes up to the ETX that follows a '<'. The ACK goes out through
     * sendByMode, so it carries the current mode's framing, and when that routes to
     * sendWithAckWait or sendWithEotWait this method also waits for the instrument's own ACK or
     * NAK.
     */
    private String readEtxReply() {
        String reply = "";
        long startTime = SystemClock.elapsedRealtime();
        byte[] ackBuffer = {(byte) ack};
        boolean firstIn = false;
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    // Bytes other than CR, LF, ACK and NAK are kept even before '<',
                    // so leading data makes parseMeasurement reject the reply. An ETX that
                    // comes before any '<' is skipped.
                    if (read == '<') {
                        reply += "<";
                        firstIn = true;
                    } else {
                        if (read == etx) {
                            if (firstIn) {
                                sendByMode(ackBuffer);
                                break;
                            }
                        } else if (read != cr && read != lf && read != ack && read != nak) {
                            reply += Character.toString((char) read);
                        }
                    }
                }
            }
            // Fixed 10 s limit, checked after each polled byte; a reply with no closing ETX blocks
            // the caller that long.
            if (SystemClock.elapsedRealtime() - startTime > 10000) {
                return "";
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    public double[] parseQMeasurement() {
        // Slots are [0] ha, [1] va, [2] dist, [3] distF, [4] the angle unit code and [5] the
        // distance unit code.
        double[] measurement = new double[6];
        // readQReply waits up to 30 s and also starts on 'D', but only a reply whose first char is
        // '?' passes the check below.
        String reply = readQReply();
        if (reply.length() < 5) {
            return null;
        }
        if (reply.charAt(0) == '?') {
            double dist = 0d;
            double distF = 0d;
            double va = 0d;
            double ha = 0d;
            // Both arrays drop the first two chars. For "?+100+200+300+400+500" both hold "100",
            // "200", "300", "400", "500"; no unit letter matches, so dist 0.1, distF 0.5, ha 0.03,
            // va 0.02 and both codes .001.
            String[] unitsStr = reply.substring(2).split("[+-]");
            // Every non-digit, including unit letters, signs and decimal points, becomes '+'
            // before splitting. So numbers holds only digit runs, and its indices count fields
            // split at any non-digit. unitsStr keeps the raw text split on signs only, so indices
            // in the two arrays need not line up.
            String[] numbers = reply.substring(2).replaceAll("[^\\d]", "+").split("[+-]");
            // Fields 2, 1, 0 and 4 are parsed, and one that is missing or does not parse gives
            // null, as does a reply without a second sign-separated part.
            try {
                ha = Double.parseDouble(numbers[2]);
                va = Double.parseDouble(numbers[1]);
                dist = Double.parseDouble(numbers[0]);
                distF = Double.parseDouble(numbers[4]);
            } catch (Exception e) {
                return null;
            }
            if (unitsStr.length < 2) {
                return null;
            }
            // unitsStr[0] sets the unit for fields 0 and 4 and the code in measurement[5]: 'f'
            // gives 1.001 with /1000, 'i' gives 2.001 with the inch formula, and anything else
            // gives .001 with /1000.
            if (unitsStr[0].contains("f")) {
                measurement[5] = 1.001;
                dist = dist / 1000.d;
                distF = distF / 1000.d;
            } else if (unitsStr[0].contains("i")) {
                // leading digits * 12 + next two digits + last digit / 8
                if (numbers[0].length() > 3) {
                    // For numbers[0] "5063" the parts are feet "5", inches "06" and eighths "3",
                    // so dist is 5 * 12 + 6 + 3 / 8 = 66.375. Three digits or fewer, or a part
                    // that fails to parse, gives 0.
                    try {
                        String feet = numbers[0].substring(0, numbers[0].length() - 3);
                        String inches = numbers[0].substring(numbers[0].length() - 3, numbers[0].length() - 1);
                        String eighths = numbers[0].substring(numbers[0].length() - 1);
                        dist = Integer.parseInt(feet) * 12d + Integer.parseInt(inches) + Integer.parseInt(eighths) / 8d;
                    } catch (Exception e) {
                        dist = 0d;
                    }
                } else {
                    dist = 0d;
                }
                // distF gets the same split from numbers[4]; inch results are not divided by 1000,
                // unlike the other distance units.
                if (numbers[4].length() > 3) {
                    try {
                        String feet = numbers[4].substring(0, numbers[4].length() - 3);
                        String inches = numbers[4].substring(numbers[4].length() - 3, numbers[4].length() - 1);
                        String eighths = numbers[4].substring(numbers[4].length() - 1);
                        distF = Integer.parseInt(feet) * 12d + Integer.parseInt(inches) + Integer.parseInt(eighths) / 8d;
                    } catch (Exception e) {
                        distF = 0d;
                    }
                } else {
                    distF = 0d;
                }
                measurement[5] = 2.001;
            } else if (unitsStr[0].contains("m")) {
                measurement[5] = .001;
                dist = dist / 1000.d;
                distF = distF / 1000.d;
            } else {
                measurement[5] = .001;
                dist = dist / 1000.d;
                distF = distF / 1000.d;
            }
            // unitsStr[1] sets the unit for fields 1 and 2 and the code in measurement[4]: 'g'
            // gives 1.001 with /10000, 'm' gives 2.001 with /1000, and anything else gives .001
            // with /10000.
            if (unitsStr[1].contains("g")) {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[4] = 1.001;
            } else if (unitsStr[1].contains("m")) {
                ha = ha / 1000.d;
                va = va / 1000.d;
                measurement[4] = 2.001;
            } else if (unitsStr[1].contains("d")) {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[4] = .001;
            } else {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[4] = .001;
            }
            measurement[0] = ha;
            measurement[1] = va;
            measurement[2] = dist;
            measurement[3] = distF;
        } else {
            return null;
        }

        return measurement;
    }

    public double[] parseRMeasurement() {
        double[] measurement = new double[6];
        // readRReply waits up to 30 s for a reply starting with 'R'; its "" on timeout fails the
        // length check.
        String reply = readRReply();
        if (reply.length() < 5) {
            return null;
        }
        if (reply.charAt(0) == 'R') {
            // Same layout as parseQMeasurement: both arrays skip 'R' and the char after it, and
            // numbers holds only digit runs.
            String unitsStr[] = reply.substring(2).split("[+-]");
            String numbers[] = reply.substring(2).replaceAll("[^\\d]", "+").split("[+-]");
            double distF = 0d, ha = 0d, dist = 0d, va = 0d;
            // As in parseQMeasurement, a missing or unparsable field gives null.
            try {
                ha = Double.parseDouble(numbers[2]);
                va = Double.parseDouble(numbers[1]);
                dist = Double.parseDouble(numbers[0]);
                distF = Double.parseDouble(numbers[4]);
            } catch (Exception e) {
                return null;
            }
            if (unitsStr.length < 2) {
                return null;
            }
            // unitsStr[0] scales fields 0 and 4 and sets [5], and unitsStr[1] scales fields 1 and
            // 2 and sets [4], with the same letters and divisors as parseQMeasurement.
            if (unitsStr[0].contains("f")) {
                dist = dist / 1000.d;
                distF = distF / 1000.d;
                measurement[5] = 1.001;
            } else if (unitsStr[0].contains("i")) {
                // leading digits * 12 + next two digits + last digit / 8
                if (numbers[0].length() > 3) {
                    try {
                        String feet = numbers[0].substring(0, numbers[0].length() - 3);
                        String inches = numbers[0].substring(numbers[0].length() - 3, numbers[0].length() - 1);
                        String eighths = numbers[0].substring(numbers[0].length() - 1);
                        dist = Integer.parseInt(feet) * 12d + Integer.parseInt(inches) + Integer.parseInt(eighths) / 8d;
                    } catch (Exception e) {
                        dist = 0d;
                    }
                } else {
                    dist = 0d;
                }
                if (numbers[4].length() > 3) {
                    try {
                        String feet = numbers[4].substring(0, numbers[4].length() - 3);
                        String inches = numbers[4].substring(numbers[4].length() - 3, numbers[4].length() - 1);
                        String eighths = numbers[4].substring(numbers[4].length() - 1);
                        distF = Integer.parseInt(feet) * 12d + Integer.parseInt(inches) + Integer.parseInt(eighths) / 8d;
                    } catch (Exception e) {
                        distF = 0d;
                    }
                } else {
                    distF = 0d;
                }
                measurement[5] = 2.001;
            } else if (unitsStr[0].contains("m")) {
                dist = dist / 1000.d;
                distF = distF / 1000.d;
                measurement[5] = .001;
            } else {
                dist = dist / 1000.d;
                distF = distF / 1000.d;
                measurement[5] = .001;
            }
            if (unitsStr[1].contains("g")) {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[4] = 1.001;
            } else if (unitsStr[1].contains("m")) {
                ha = ha / 1000.d;
                va = va / 1000.d;
                measurement[4] = 2.001;
            } else if (unitsStr[1].contains("d")) {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[4] = .001;
            } else {
                ha = ha / 10000.d;
                va = va / 10000.d;
                measurement[4] = .001;
            }

            // This parses like parseQMeasurement except for the last two slots: field 4 (distF)
            // goes to [2] and field 0 (dist) goes to [3].
            measurement[0] = ha;
            measurement[1] = va;
            measurement[2] = distF;
            measurement[3] = dist;
        } else {
            return null;
        }
        return measurement;
    }

    /**
     * Every 'R' is appended and sets firstIn, including one inside the data, while other bytes are
     * kept even before the first 'R', so leading data makes parseRMeasurement reject the reply.
     * CR, LF, ACK and NAK are dropped, an ETX before any 'R' is skipped, and after 30 s "" is
     * returned.
     */
    private String readRReply() {
        String reply = "";
        long startTime = SystemClock.elapsedRealtime();
        byte[] ackBuffer = {(byte) ack};
        byte[] letterN = {'N'};

        boolean firstIn = false;
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    if (read == 'R') {
                        reply += Character.toString((char) read);
                        firstIn = true;
                    } else {
                        if (read == etx) {
                            if (firstIn) {
                                // Sends ACK, then 'N'. Each goes through sendByMode with
                                // the current mode's framing and waits.
                                sendByMode(ackBuffer);
                                sendByMode(letterN);
                                break;
                            }
                        } else if (read != cr && read != lf && read != ack && read != nak) {
                            reply += Character.toString((char) read);
                        }
                    }
                }
            }
            if (SystemClock.elapsedRealtime() - startTime > 30000) {
                return "";
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    /**
     * Works as readRReply does, except that '?' or 'D' sets firstIn; both are appended wherever
     * they appear, so a 'D' inside the data stays in the text.
     */
    private String readQReply() {
        String reply = "";
        long startTime = SystemClock.elapsedRealtime();
        byte[] ackBuffer = {(byte) ack};
        byte[] letterN = {'N'};
        boolean firstIn = false;
        while (true) {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    if (read == '?' || read == 'D') {
                        reply += Character.toString((char) read);
                        firstIn = true;
                    } else {
                        if (read == etx) {
                            if (firstIn) {
                                sendByMode(ackBuffer);
                                sendByMode(letterN);
                                break;
                            }
                        } else if (read != cr && read != lf && read != ack && read != nak) {
                            reply += Character.toString((char) read);
                        }
                    }
                }
            }
            if (SystemClock.elapsedRealtime() - startTime > 30000) {
                return "";
            }
            SystemClock.sleep(2);
        }
        return reply;
    }

    /**
     * Discards every byte that is queued or arrives within drainMs, polling without sleeping, so
     * it keeps a thread busy for the whole window. The do-while makes one pass even for 0.
     */
    public void drainInput(long drainMs) {
        long drainStart = SystemClock.elapsedRealtime();
        do {
            if (input != null) {
                if (input.available() > 0) {
                    input.read();
                }
            }
        } while (SystemClock.elapsedRealtime() - drainStart <= drainMs);
    }

    /**
     * Pending input is dropped first. The frame is SOH, the checksummed "CT" plus b, then EOT, CR,
     * LF, which is why out is 4 bytes longer than sum. With b = ACK, the XOR form gives 67 ^ 84 ^
     * 6 = 17, so "017" plus ETX and an 11-byte frame; the summed form gives (67 + 84 + 6) % 64 +
     * 32 = 61, '=', and an 8-byte frame.
     */
    private void sendCtCommand(byte b) {
        if (input != null) {
            while (input.available() > 0) {
                input.read();
            }
        }
        byte[] cmd = {'C', 'T', b};
        byte[] sum = addChecksum(cmd);
        byte[] out = new byte[4 + sum.length];
        out[0] = (byte) soh;
        System.arraycopy(sum, 0, out, 1, sum.length);
        out[out.length - 3] = (byte) eot;
        out[out.length - 2] = (byte) cr;
        out[out.length - 1] = (byte) lf;
        output.write(out);
    }

    private boolean sendWithAckWait(byte[] bytes) {
        String reply = "";
        // The checksum is built before input is drained. Replies are rewritten as text: ACK, NAK
        // and ETX become their names, CR and LF are dropped, and other bytes are kept. Success
        // needs exactly ACK, "006", ETX and failure exactly NAK, "021", ETX, the form addChecksum
        // gives a lone ACK or NAK. Any other byte first makes neither match, so the loop runs its
        // 500 ms without sleeping.
        byte[] send = addChecksum(bytes);
        if (input != null) {
            while (input.available() > 0) {
                input.read();
            }
        }
        output.write(send);

        long startTime = SystemClock.elapsedRealtime();
        do {
            if (input != null) {
                if (input.available() > 0) {
                    int read = input.read();
                    if (read == ack) {
                        reply += "ACK";
                    } else if (read == nak) {
                        reply += "NAK";
                    } else if (read == etx) {
                        reply += "ETX";
                    } else if (read == cr || read == lf) {
                    } else {
                        reply += Character.toString((char) read);
                    }
                    if (reply.equals("ACK006ETX")) {
                        return true;
                    } else if (reply.equals("NAK021ETX")) {
                        return false;
                    }
                }
            }
        } while (SystemClock.elapsedRealtime() - startTime <= 500);
        // No reply in time, treated as success
        return true;
    }

    private boolean sendWithEotWait(byte[] bytes) {
        String reply = "";
        if (input != null) {
            while (input.available() > 0) {
                input.read();
            }
        }
        // The payload is wrapped as 'C', 'T', STX, bytes, ETX. A 1-byte payload gives 5 bytes,
        // then 6 with the checksum, then a 10-byte frame once SOH, EOT, CR and LF are added.
        byte[] msg = new byte[4 + bytes.length];
        msg[0] = 'C';
        msg[1] = 'T';
        msg[2] = (byte) stx;
        System.arraycopy(bytes, 0, msg, 3, bytes.length);
        msg[msg.length - 1] = (byte) etx;

        // This is reached only through sendByMode in Nikon mode, so a single summed character is
        // appended.
        byte[] msg_sum = addChecksum(msg);

        byte[] send = new byte[msg_sum.length + 4];
        send[0] = (byte) soh;
        System.arraycopy(msg_sum, 0, send, 1, msg_sum.length);
        send[send.length - 3] = (byte) eot;
        send[send.length - 2] = (byte) cr;
        send[send.length - 1] = (byte) lf;
        output.write(send);
        long startTime = SystemClock.elapsedRealtime();
        do {
            if (input != null) {
                if (input.available() > 0) {
                    // Only ACK, NAK and EOT are recorded and other bytes are ignored, so text
                    // between them does not stop a match. Success needs ACK then EOT, and failure
                    // NAK then EOT, within 300 ms.
                    int read = input.read();
                    if (read == ack) {
                        reply += "ACK";
                    } else if (read == nak) {
                        reply += "NAK";
                    } else if (read == cr || read == lf) {
                    } else if (read == eot) {
                        reply += "EOT";
                    }
                    if (reply.equals("ACKEOT")) {
                        return true;
                    } else if (reply.equals("NAKEOT")) {
                        return false;
                    }
                }
            }
        } while (SystemClock.elapsedRealtime() - startTime <= 300);
        // No reply in time, treated as success
        return true;
    }

    /**
     * Writes a copy of the payload with no terminator and returns without reading a reply.
     */
    private boolean sendRaw(byte[] bytes) {
        if (input != null) {
            while (input.available() > 0) {
                input.read();
            }
        }
        byte[] sum = new byte[bytes.length];
        System.arraycopy(bytes, 0, sum, 0, bytes.length);
        output.write(sum);
        return true;
    }

    /**
     * Appends CR and LF to the payload and returns without reading a reply.
     */
    private boolean sendFrame(byte[] bytes) {
        if (input != null) {
            while (input.available() > 0) {
                input.read();
            }
        }
        byte[] sum = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, sum, 0, bytes.length);
        sum[sum.length - 2] = (byte) cr;
        sum[sum.length - 1] = (byte) lf;
        output.write(sum);
        return true;
    }

    /**
     * Writes the same bytes that sendFrame does.
     */
    private boolean sendBlock(byte[] bytes) {
        if (input != null) {
            while (input.available() > 0) {
                input.read();
            }
        }
        byte[] sum = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, sum, 0, bytes.length);
        sum[sum.length - 2] = (byte) cr;
        sum[sum.length - 1] = (byte) lf;
        output.write(sum);
        return true;
    }

    private byte[] addChecksum(final byte[] cmd) {
        byte[] msg_sum = null;
        // The checksum form follows the current mode, not the caller. Only Nikon mode gets a
        // single summed character; every other mode gets three digits plus ETX. So sendCtCommand
        // frames differ by mode.
        if (mode == RemoteBluetooth.NIKON) {
            int crc = 0;
            for (byte b : cmd) {
                crc += b;
            }
            msg_sum = new byte[cmd.length + 1];
            System.arraycopy(cmd, 0, msg_sum, 0, cmd.length);
            // For ASCII input the sum mod 64 is 0 to 63, so the added char lies between 32 and 95
            // and is printable. For "CT" plus ACK the sum 157 gives 29 + 32 = 61, '='.
            msg_sum[cmd.length] = (byte) ((crc % 0x40) + 32);
        } else {
            int crc = 0;
            for (byte b : cmd) {
                crc ^= b;
            }
            // XOR of ASCII bytes stays within 0 to 127, so %03d gives exactly three digits; 17
            // becomes "017".
            byte[] crcB = String.format("%03d", crc).getBytes();
            msg_sum = new byte[cmd.length + 4]; // ETX + 3 bytes
            System.arraycopy(cmd, 0, msg_sum, 0, cmd.length);
            System.arraycopy(crcB, 0, msg_sum, cmd.length, 3);
            msg_sum[cmd.length + 3] = (byte) etx;
        }
        return msg_sum;
    }
}

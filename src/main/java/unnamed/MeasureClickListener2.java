/*
 * Runs one total-station measurement for each tap on the Measure button. It uses the Bluetooth
 * station client when that client reports STATE_CONNECTED, and otherwise uses the USB protocol
 * object when its status is 4. It writes the command bytes for the station type held by
 * RemoteBluetooth, reads each reply with a timeout, and passes the text to SurveyMath parsers. A
 * second dispatch on the same station type turns the parsed numbers into a labelled report and
 * shows it through RemoteBluetooth.showAlert. Both links send the same commands in the same order
 * for each type and differ only in which read method they call. The worker thread locks the
 * activity for the whole measurement.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

/*Once the Measure button in the Remote Bluetooth activity is clicked, this determines which total station type is connected, and 
based on which total station is connected, runs the correct protocol to get angle or distance readings and display those values on
the screen.*/
public class MeasureClickListener2 implements View.OnClickListener {
    /**
     * The activity whose links, station type, unit tables and brand names every click reads.
     */
    final RemoteBluetooth remoteBluetooth;

    /**
     * Only stores the activity; no link is touched until a click arrives.
     */
    public MeasureClickListener2(RemoteBluetooth remoteBluetoothClicked) {
        this.remoteBluetooth = remoteBluetoothClicked;
    }

    /**
     * Sends the request for the connected station type over one link, reads and parses the
     * replies, then shows a report. Each read is given a limit of 10000L to 30000L, and the
     * station type is read again before display. A tap runs this on a thread of its own, one
     * measurement at a time, so that the screen stays free while the station answers.
     */
    @Override
    public void onClick(View v) {
        // A newly started Thread has no Looper, so the inner onClick call fails this test and runs
        // the measurement itself. The outer call on the UI thread returns at once with the same
        // View.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Taps made while a measurement is still running each start a thread, and those
            // threads wait on the activity's lock, so the measurements run one after another.
            new Thread(() -> { synchronized (remoteBluetooth) { onClick(v); } }).start();
            return;
        }
        // The command arrays are rebuilt on every call and hold the ASCII codes of the characters
        // shown. Nothing here appends a terminator to them.
        final byte CMD_Z44[] = {'Z', '4', '4'};
        final byte CMD_C[] = {'C'};
        final byte CMD_HDS[] = {'?', 'H', 'D', 'S'};
        final byte CMD_VDS[] = {'?', 'V', 'D', 'S'};
        final byte CMD_MSR[] = {'$', 'M', 'S', 'R'};
        final byte CMD_CND[] = {'?', 'C', 'N', 'D'};
        final byte CMD_W21[] = {'G', 'E', 'T', '/', 'M', '/', 'W', 'I', '2', '1'};
        final byte CMD_W22[] = {'G', 'E', 'T', '/', 'M', '/', 'W', 'I', '2', '2'};
        final byte CMD_W32[] = {'G', 'E', 'T', '/', 'M', '/', 'W', 'I', '3', '2'};

        // These two single-byte commands are written only in the SOKKIA branches, around the read
        // of the data block.
        final byte CMD_saveData[] = {0x11};
        final byte CMD_exitData[] = {0x12};

        // Upper-case B goes only to SOKKIA and lower-case b only to PENTAX, so the case of these
        // two letters must not change.
        final byte CMD_B[] = {'B'};

        final byte CMD_b[] = {'b'};

        // These start values are replaced only by the branch for the current station type.
        // measVals takes the Topcon reply, where [4] and [5] index the angle and distance unit
        // tables.
        double measVals[] = new double[6];
        // Each pair is [value, unit-table index] once the LEICA parser fills it. A field the
        // parser never finds is set to null and is fixed up before display.
        double horiz_angle21b[] = new double[2], vert_angle22b[] = new double[2], slope_dis32a[] = new double[2], vert_dis31a[] = new double[2];
        // distUnits starts as two nulls. NIKON, SOKKIA and PENTAX replace it with parsed unit
        // strings, while TOPCON and LEICA use numeric indexes into the activity's tables instead.
        String distUnits[] = new String[2];   //first string is angle units, second is distance units
        double xyz[] = new double[3];
        double angles[] = new double[3];

        // Each link gets the current station type before any command is written to it.
        if (RemoteBluetooth.getStationClient(remoteBluetooth) != null)
            RemoteBluetooth.getStationClient(remoteBluetooth).setProtocolMode(RemoteBluetooth.getTotalStation(remoteBluetooth));
        if (RemoteBluetooth.getProtocol(remoteBluetooth) != null)
            RemoteBluetooth.getProtocol(remoteBluetooth).setMode(RemoteBluetooth.getTotalStation(remoteBluetooth));

        // topconReply stays null for every type except TOPCON, and the TOPCON display branch tests
        // it to choose between values and the nodatats message.
        double topconReply[] = null;
        double hd_dist = 0, vd_dist = 0;
        String packet1 = null, packet2 = null, packet3 = null;
        String interfaceName;

        // the Bluetooth link is used when ready, otherwise the USB link; with neither nothing is measured
        if (RemoteBluetooth.getStationClient(remoteBluetooth) != null && RemoteBluetooth.getStationClient(remoteBluetooth).getState() == BluetoothStationClient.STATE_CONNECTED) {
            // interfaceName becomes the last segment of the report title for every type except
            // TOPCON, whose title is the fixed meashd string.
            interfaceName = "BT";
            // Topcon takes two commands, then one parsed reply. If the reply is null, the
            // nodatats message is shown instead of values.
            if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.TOPCON) {
                // Both commands are written before any reply is read, so the single
                // readCoordinatesR call takes whatever the station sends after the C command.
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_Z44);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_C);
                topconReply = RemoteBluetooth.getStationClient(remoteBluetooth).readCoordinatesR();
                // Every branch calls drainInput(200L) only after its last read. Bytes it takes
                // therefore never reach this click's packets.
                RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200L);
                measVals = topconReply;
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.NIKON) {
                // The measure request goes first, then the unit query, then the HD and VD queries.
                // Each reply is read before the next command is written.
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_MSR);
                packet3 = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(15000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_CND);
                String unitsPacket = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(10000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_HDS);
                packet1 = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(30000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_VDS);
                packet2 = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(30000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200L);
                // The units must be parsed before HD and VD, because parseMeasurement takes
                // distUnits. The report later formats both distances with distUnits[1].
                distUnits = SurveyMath.parseUnitCodes("CND", unitsPacket);
                hd_dist = SurveyMath.parseMeasurement("HD", packet1, distUnits);
                vd_dist = SurveyMath.parseMeasurement("VD", packet2, distUnits);
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.LEICA) {
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_W21);
                // The three line reads allow 15, 15 and 30 seconds, so a silent station can hold
                // this thread for about a minute before parsing starts.
                packet1=RemoteBluetooth.getStationClient(remoteBluetooth).readLine(15000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_W22);
                packet2=RemoteBluetooth.getStationClient(remoteBluetooth).readLine(15000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_W32);
                packet3=RemoteBluetooth.getStationClient(remoteBluetooth).readLine(30000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200L);

                // The first packet that yields a non-null result wins. Index [1] of the result is
                // used as an ANGLE_UNITS or DISTANCE_UNITS index. A field found in no packet stays
                // null and is filled below.
                horiz_angle21b = SurveyMath.parseTokens("21.", packet1);
                // For example, if packet1 has no "21." field but packet2 does, the packet2 result
                // is kept and packet3 is never searched for it.
                if (horiz_angle21b == null)
                    horiz_angle21b = SurveyMath.parseTokens("21.", packet2);
                if (horiz_angle21b == null)
                    horiz_angle21b = SurveyMath.parseTokens("21.", packet3);

                vert_angle22b = SurveyMath.parseTokens("22.", packet1);
                if (vert_angle22b == null)
                    vert_angle22b = SurveyMath.parseTokens("22.", packet2);
                if (vert_angle22b == null)
                    vert_angle22b = SurveyMath.parseTokens("22.", packet3);

                slope_dis32a = SurveyMath.parseTokens("32.", packet1);
                if (slope_dis32a == null)
                    slope_dis32a = SurveyMath.parseTokens("32.", packet2);
                if (slope_dis32a == null)
                    slope_dis32a = SurveyMath.parseTokens("32.", packet3);

                vert_dis31a = SurveyMath.parseTokens("31.", packet1);
                if (vert_dis31a == null)
                    vert_dis31a = SurveyMath.parseTokens("31.", packet2);
                if (vert_dis31a == null)
                    vert_dis31a = SurveyMath.parseTokens("31.", packet3);
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.SOKKIA) {
                // The CMD_B reply (packet3) gives the units and the CMD_saveData reply
                // (packet1) gives the values. CMD_exitData is written with no reply read.
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_B);
                // The unit reply is read before CMD_saveData is written, so units and values come
                // from separate replies.
                packet3=RemoteBluetooth.getStationClient(remoteBluetooth).readBlock(10000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_saveData);
                packet1=RemoteBluetooth.getStationClient(remoteBluetooth).readBlock(20000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_exitData);
                RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200L);
                // The SOKKIA display reads xyz[2] as HA, xyz[1] as VA and xyz[0] as SD.
                xyz = SurveyMath.parseXyz(packet1);
                distUnits = SurveyMath.parseCsvUnits("B",packet3);
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.PENTAX) {
                // A single reply carries both units and values. angles is read as [0] HA,
                // [1] HD and [2] VD.
                RemoteBluetooth.getStationClient(remoteBluetooth).send(CMD_b);
                // This single read, with a 25 second limit, is the only reply PENTAX gets, and
                // both parsers below read the same packet1.
                packet1=RemoteBluetooth.getStationClient(remoteBluetooth).readRawTimeout(25000L);
                RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200L);
                distUnits = SurveyMath.parseUnitsByCode(packet1);
                angles = SurveyMath.parseHoCode(packet1);
            }
        } else {
            // With no protocol object, or with any status other than 4, the click ends here with
            // no alert at all. By contrast, a Bluetooth failure mid-exchange still reaches the
            // display code.
            if (RemoteBluetooth.getProtocol(remoteBluetooth) == null || RemoteBluetooth.getProtocol(remoteBluetooth).getStatus() != 4) {
                return;
            }
            interfaceName = "USB";
            if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.TOPCON) {
                // sendByMode takes the same command arrays as the Bluetooth send calls, and the
                // mode set earlier from the station type is already in place.
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_Z44);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_C);
                // parseRMeasurement fills the same role as readCoordinatesR on Bluetooth, and the
                // TOPCON display expects the same slot layout from it.
                topconReply = RemoteBluetooth.getProtocol(remoteBluetooth).parseRMeasurement();
                RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200L);
                measVals = topconReply;
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.NIKON) {
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_MSR);
                // The USB order and timeouts match the Bluetooth NIKON branch exactly, so the same
                // parsing and display code serves both links.
                packet3 = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(15000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_CND);
                String unitsPacket = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(10000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_HDS);
                packet1 = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(30000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_VDS);
                packet2 = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(30000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200L);
                distUnits = SurveyMath.parseUnitCodes("CND", unitsPacket);
                hd_dist = SurveyMath.parseMeasurement("HD", packet1, distUnits);
                vd_dist = SurveyMath.parseMeasurement("VD", packet2, distUnits);
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.LEICA) {
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_W21);
                // readText stands in for readLine here. The later fallback search treats the three
                // packets the same way whichever link produced them.
                packet1=RemoteBluetooth.getProtocol(remoteBluetooth).readText(15000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_W22);
                packet2=RemoteBluetooth.getProtocol(remoteBluetooth).readText(15000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_W32);
                packet3=RemoteBluetooth.getProtocol(remoteBluetooth).readText(30000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200L);

                horiz_angle21b = SurveyMath.parseTokens("21.", packet1);
                if (horiz_angle21b == null)
                    horiz_angle21b = SurveyMath.parseTokens("21.", packet2);
                if (horiz_angle21b == null)
                    horiz_angle21b = SurveyMath.parseTokens("21.", packet3);

                vert_angle22b = SurveyMath.parseTokens("22.", packet1);
                if (vert_angle22b == null)
                    vert_angle22b = SurveyMath.parseTokens("22.", packet2);
                if (vert_angle22b == null)
                    vert_angle22b = SurveyMath.parseTokens("22.", packet3);

                slope_dis32a = SurveyMath.parseTokens("32.", packet1);
                if (slope_dis32a == null)
                    slope_dis32a = SurveyMath.parseTokens("32.", packet2);
                if (slope_dis32a == null)
                    slope_dis32a = SurveyMath.parseTokens("32.", packet3);

                vert_dis31a = SurveyMath.parseTokens("31.", packet1);
                if (vert_dis31a == null)
                    vert_dis31a = SurveyMath.parseTokens("31.", packet2);
                if (vert_dis31a == null)
                    vert_dis31a = SurveyMath.parseTokens("31.", packet3);
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.SOKKIA) {
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_B);
                // Both SOKKIA reads use readTextOrEmpty with the same 10 and 20 second limits as
                // readBlock on Bluetooth.
                packet3=RemoteBluetooth.getProtocol(remoteBluetooth).readTextOrEmpty(10000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_saveData);
                packet1=RemoteBluetooth.getProtocol(remoteBluetooth).readTextOrEmpty(20000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_exitData);
                RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200L);
                xyz = SurveyMath.parseXyz(packet1);
                distUnits = SurveyMath.parseCsvUnits("B",packet3);
            } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.PENTAX) {
                RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CMD_b);
                // The USB PENTAX branch reads with readTextOrPartial where Bluetooth uses
                // readRawTimeout, and then parses exactly as the Bluetooth branch does.
                packet1=RemoteBluetooth.getProtocol(remoteBluetooth).readTextOrPartial(25000L);
                RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200L);
                distUnits = SurveyMath.parseUnitsByCode(packet1);
                angles = SurveyMath.parseHoCode(packet1);
            }
        }

        // A station type that matches none of these branches shows no report.
        if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.TOPCON){
            // A null reply uses the nodatats string. A reply that is present but short is not
            // checked here.
            if (topconReply == null){
                String report = String.format(remoteBluetooth.getResources().getString(R.string.nodatats));
                RemoteBluetooth.showAlert(remoteBluetooth, report, remoteBluetooth.getResources().getString(R.string.meashd));
            }
            else {
                // measVals slots are [0] HA, [1] VA, [3] HD, [4] angle-unit index and [5]
                // distance-unit index, with slot [2] not shown. For example, {12.5, 90.0, x, 25.3,
                // 1.0, 0.0} formats 12.5 and 90.0 with ANGLE_UNITS[1] and 25.3 with
                // DISTANCE_UNITS[0].
                String measAngle = String.format("%s = %s\n%s = %s\n%s = %s\n",
                        remoteBluetooth.getResources().getString(R.string.dsp_ha), SurveyMath.formatAngle(measVals[0], remoteBluetooth.ANGLE_UNITS[(int) measVals[4]]),
                        remoteBluetooth.getResources().getString(R.string.dsp_va), SurveyMath.formatAngle(measVals[1], remoteBluetooth.ANGLE_UNITS[(int) measVals[4]]),
                        remoteBluetooth.getResources().getString(R.string.dsp_hd), SurveyMath.formatDistance(measVals[3], remoteBluetooth.DISTANCE_UNITS[(int) measVals[5]]));
                RemoteBluetooth.showAlert(remoteBluetooth, measAngle, remoteBluetooth.getResources().getString(R.string.meashd));
            }
        } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.NIKON){
            String report;
            // Both replies need at least five characters. A 4-character HD reply shows the nodata
            // string even if the VD reply is complete.
            if (packet1.length() < 5 || packet2.length() < 5) {
                report = remoteBluetooth.getResources().getString(R.string.nodata);
            } else {
                report = String.format("%s = %s\n%s = %s\n",
                        remoteBluetooth.getResources().getString(R.string.dsp_hd), SurveyMath.formatDistance(hd_dist, distUnits[1]),
                        remoteBluetooth.getResources().getString(R.string.dsp_vd), SurveyMath.formatDistance(vd_dist, distUnits[1]));
            }
            // BRANDS is indexed by station type, so every station type must be a valid index.
            // Example title: "MeasHD/<version>/<brand>/BT".
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.versionName, remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], interfaceName);
            RemoteBluetooth.showAlert(remoteBluetooth, report, title);
        } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.LEICA){
            // A field missing from all three packets shows as 0 with unit index 0. The matching
            // raw-packet line of the report is replaced by the nodata string.
            if (horiz_angle21b == null) {
                horiz_angle21b = new double[2];
                horiz_angle21b[0] = 0;
                horiz_angle21b[1] = 0;
                packet1 = remoteBluetooth.getResources().getString(R.string.nodata);
            }

            if (vert_angle22b == null) {
                vert_angle22b = new double[2];
                vert_angle22b[0] = 0;
                vert_angle22b[1] = 0;
                packet2 = remoteBluetooth.getResources().getString(R.string.nodata);
            }

            if (slope_dis32a == null) {
                slope_dis32a = new double[2];
                slope_dis32a[0] = 0;
                slope_dis32a[1] = 0;
                packet3 = remoteBluetooth.getResources().getString(R.string.nodata);

                // By this point vert_angle22b has been replaced with a non-null array, so whether
                // a substitute value is derived depends only on vert_dis31a.
                if (vert_dis31a != null && vert_angle22b != null) {
                    // verticalComponent takes the vertical angle, the "31." distance and the angle
                    // unit. Its result becomes the displayed HD value, and the unit index is
                    // copied from vert_dis31a[1].
                    slope_dis32a[0] = SurveyMath.verticalComponent(vert_angle22b[0], vert_dis31a[0], remoteBluetooth.ANGLE_UNITS[(int) vert_angle22b[1]]);
                    slope_dis32a[1] = vert_dis31a[1];
                }
            }
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.versionName, remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], interfaceName);

            // The report lists the raw packets in reverse order (packet3, packet2, packet1), then
            // HA, VA and the slope_dis32a value under the dsp_hd label, then the testing string.
            String report = String.format("%s\n%s\n%s\n\n%s = %s\n%s = %s\n%s = %s\n\n%s",
                    packet3,
                    packet2,
                    packet1,
                    remoteBluetooth.getResources().getString(R.string.dsp_ha), SurveyMath.formatAngle(horiz_angle21b[0], remoteBluetooth.ANGLE_UNITS[(int) horiz_angle21b[1]]),
                    remoteBluetooth.getResources().getString(R.string.dsp_va), SurveyMath.formatAngle(vert_angle22b[0], remoteBluetooth.ANGLE_UNITS[(int) vert_angle22b[1]]),
                    remoteBluetooth.getResources().getString(R.string.dsp_hd), SurveyMath.formatDistance(slope_dis32a[0], remoteBluetooth.DISTANCE_UNITS[(int) slope_dis32a[1]]),
                    remoteBluetooth.getResources().getString(R.string.testing));
            RemoteBluetooth.showAlert(remoteBluetooth, report, title);
        } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.SOKKIA){
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.versionName, remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], interfaceName);
            String report;
            // SOKKIA formats with the parsed distUnits strings directly, using [0] for angles and
            // [1] for distance, rather than indexing the activity's unit tables.
            if (packet1.length() < 5) {
                report = remoteBluetooth.getResources().getString(R.string.nodata);
            } else {
                report = String.format("%s = %s\n%s = %s\n%s = %s\n",
                        remoteBluetooth.getResources().getString(R.string.dsp_ha), SurveyMath.formatAngle(xyz[2], distUnits[0]),
                        remoteBluetooth.getResources().getString(R.string.dsp_va), SurveyMath.formatAngle(xyz[1], distUnits[0]),
                        remoteBluetooth.getResources().getString(R.string.dsp_sd), SurveyMath.formatDistance(xyz[0], distUnits[1]));
            }
            RemoteBluetooth.showAlert(remoteBluetooth, report, title);
        } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.PENTAX){
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.versionName, remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], interfaceName);
            String report;
            // PENTAX accepts a shorter reply than NIKON or SOKKIA. A packet of three or more
            // characters is formatted even if the parsers found fewer fields.
            if (packet1.length() < 3) {
                report = remoteBluetooth.getResources().getString(R.string.nodata);
            } else {
                // angles[1] and angles[2] are both formatted as distances with distUnits[1], while
                // angles[0] uses the angle unit in distUnits[0].
                report = String.format("%s = %s\n%s = %s\n%s = %s\n\n%s",
                        remoteBluetooth.getResources().getString(R.string.dsp_ha), SurveyMath.formatAngle(angles[0], distUnits[0]),
                        remoteBluetooth.getResources().getString(R.string.dsp_hd), SurveyMath.formatDistance(angles[1], distUnits[1]),
                        remoteBluetooth.getResources().getString(R.string.dsp_vd), SurveyMath.formatDistance(angles[2], distUnits[1]),
                        remoteBluetooth.getResources().getString(R.string.testing));
            }
            RemoteBluetooth.showAlert(remoteBluetooth, report, title);
        }
    }
}

package unnamed;

import android.view.View;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

/*Once the Measure button in the Remote Bluetooth activity is clicked, this determines which total station type is connected, and 
based on which total station is connected, runs the correct protocol to get angle or distance readings and display those values on
the screen.*/
public class MeasureClickListener2 implements View.OnClickListener {
    /**
     * The activity whose devices, comm status, unit tables and station names every click reads.
     */
    final RemoteBluetooth remoteBluetooth;

    public MeasureClickListener2(RemoteBluetooth remoteBluetoothClicked) {
        this.remoteBluetooth = remoteBluetoothClicked;
    }

    /**
     * Sends the request for the connected station type over one link, reads and parses the
     * replies, then shows a report. Each read is given a limit of 10000L to 30000L, and comm
     * status is read again before display.
     */
    @Override
    public void onClick(View v) {
        final byte CMD_14i[] = {0x5a, 0x34, 0x34};
        final byte CMD_4i[] = {0x43};
        final byte CMD_get_i14[] = {0x3f, 0x48, 0x44, 0x53};
        final byte CMD_get_i14a[] = {0x3f, 0x56, 0x44, 0x53};
        final byte CMD_i14dist[] = {0x24, 0x4d, 0x53, 0x52};
        final byte CMD_62i[] = {0x3F,0x43,0x4E,0x44};
        final byte CMD_63i[] = {0x47,0x45,0x54,0x2F,0x4D,0x2F,0x57,0x49,0x32,0x31};
        final byte CMD_63ia[] = {0x47,0x45,0x54,0x2F,0x4D,0x2F,0x57,0x49,0x32,0x32};
        final byte CMD_63ib[] = {0x47,0x45,0x54,0x2F,0x4D,0x2F,0x57,0x49,0x33,0x32};

        final byte CMD_saveData[] = {0x11};
        final byte CMD_exitData[] = {0x12};

        final byte CMD_i55data[] = {0x42};

        final byte CMD_sokia[] = {0x62};

        // These start values are replaced only by the branch for the current station type.
        // measVals takes the keli14 reply, where [4] and [5] index the angle and distance unit
        // tables.
        double measVals[] = new double[6];
        double horiz_angle21b[] = new double[2], vert_angle22b[] = new double[2], slope_dis32a[] = new double[2], vert_dis31a[] = new double[2];
        String distUnits[] = new String[2];   //first string is angle units, second is distance units
        double hz_angle21a[] = new double[3];
        double hz_angleCode[] = new double[3];

        // Each connected device gets the current comm status before any command is written to it.
        if (RemoteBluetooth.getBtDevice(remoteBluetooth) != null)
            RemoteBluetooth.getBtDevice(remoteBluetooth).setCommStatus(RemoteBluetooth.getCommStatus(remoteBluetooth));
        if (RemoteBluetooth.getUsbDevice(remoteBluetooth) != null)
            RemoteBluetooth.getUsbDevice(remoteBluetooth).setCommStatus(RemoteBluetooth.getCommStatus(remoteBluetooth));

        double i14_reply[] = null;
        double hd_dist = 0, vd_dist = 0;
        String packet1 = null, packet2 = null, packet3 = null;
        String interfaceName;

        // the Bluetooth link is used when ready, otherwise the USB link; with neither nothing is measured
        if (RemoteBluetooth.getBtDevice(remoteBluetooth) != null && RemoteBluetooth.getBtDevice(remoteBluetooth).getState() == 3) {
            interfaceName = "BT";
            // keli14 writes two commands, then takes one parsed reply. If the reply is null, the
            // nodatats message is shown instead of values.
            if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.keli14) {
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_14i);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_4i);
                i14_reply = RemoteBluetooth.getBtDevice(remoteBluetooth).readMeasurement();
                RemoteBluetooth.getBtDevice(remoteBluetooth).pause(200L);
                measVals = i14_reply;
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.hdVdStation) {
                // The distance request goes first. Its reply is kept in packet3, while the HD and
                // VD values are read later through separate requests.
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_i14dist);
                packet3 = RemoteBluetooth.getBtDevice(remoteBluetooth).readHdVdReply(15000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_62i);
                String unitsPacket = RemoteBluetooth.getBtDevice(remoteBluetooth).readHdVdReply(10000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_get_i14);
                packet1 = RemoteBluetooth.getBtDevice(remoteBluetooth).readHdVdReply(30000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_get_i14a);
                packet2 = RemoteBluetooth.getBtDevice(remoteBluetooth).readHdVdReply(30000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).pause(200L);
                // Units must be parsed before HD and VD, because parseValue takes distUnits. Only
                // distUnits[1] is used for the distances shown.
                distUnits = StationUtil.parseUnits("CND", unitsPacket);
                hd_dist = StationUtil.parseValue("HD", packet1, distUnits);
                vd_dist = StationUtil.parseValue("VD", packet2, distUnits);
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.wit) {
                // Three requests are sent. Their replies are packet1, packet2 and packet3, in that
                // order, and each field is then searched in that same order.
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_63i);
                packet1=RemoteBluetooth.getBtDevice(remoteBluetooth).readWitReply(15000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_63ia);
                packet2=RemoteBluetooth.getBtDevice(remoteBluetooth).readWitReply(15000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_63ib);
                packet3=RemoteBluetooth.getBtDevice(remoteBluetooth).readWitReply(30000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).pause(200L);

                // The first packet that yields a non-null result wins. Index [1] of the result is
                // used as an angleUnits or distanceUnits index. A field found in no packet stays
                // null and is filled below.
                horiz_angle21b = StationUtil.parseTokens("21.", packet1);
                if (horiz_angle21b == null)
                    horiz_angle21b = StationUtil.parseTokens("21.", packet2);
                if (horiz_angle21b == null)
                    horiz_angle21b = StationUtil.parseTokens("21.", packet3);

                vert_angle22b = StationUtil.parseTokens("22.", packet1);
                if (vert_angle22b == null)
                    vert_angle22b = StationUtil.parseTokens("22.", packet2);
                if (vert_angle22b == null)
                    vert_angle22b = StationUtil.parseTokens("22.", packet3);

                slope_dis32a = StationUtil.parseTokens("32.", packet1);
                if (slope_dis32a == null)
                    slope_dis32a = StationUtil.parseTokens("32.", packet2);
                if (slope_dis32a == null)
                    slope_dis32a = StationUtil.parseTokens("32.", packet3);

                vert_dis31a = StationUtil.parseTokens("31.", packet1);
                if (vert_dis31a == null)
                    vert_dis31a = StationUtil.parseTokens("31.", packet2);
                if (vert_dis31a == null)
                    vert_dis31a = StationUtil.parseTokens("31.", packet3);
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.digitech) {
                // The CMD_i55data reply (packet3) gives the units and the CMD_saveData reply
                // (packet1) gives the values. CMD_exitData is written with no reply read.
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_i55data);
                packet3=RemoteBluetooth.getBtDevice(remoteBluetooth).readDigitechReply(10000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_saveData);
                packet1=RemoteBluetooth.getBtDevice(remoteBluetooth).readDigitechReply(20000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_exitData);
                RemoteBluetooth.getBtDevice(remoteBluetooth).pause(200L);
                // Later use takes [2] as HA, [1] as VA and [0] as slope distance.
                hz_angle21a = StationUtil.parseXyz(packet1);
                distUnits = StationUtil.parseCsvUnits("B",packet3);
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.keli55) {
                // A single reply carries both units and values. hz_angleCode is read as [0] HA,
                // [1] HD and [2] VD.
                RemoteBluetooth.getBtDevice(remoteBluetooth).write(CMD_sokia);
                packet1=RemoteBluetooth.getBtDevice(remoteBluetooth).readKeli55Reply(25000L);
                RemoteBluetooth.getBtDevice(remoteBluetooth).pause(200L);
                distUnits = StationUtil.parseUnitStrings(packet1);
                hz_angleCode = StationUtil.parseUnitsByCode(packet1);
            }
        } else {
            // The USB link must report state 4, not 3 as on Bluetooth. Otherwise the click returns
            // with nothing sent or shown.
            if (RemoteBluetooth.getUsbDevice(remoteBluetooth) == null || RemoteBluetooth.getUsbDevice(remoteBluetooth).getState() != 4) {
                return;
            }
            interfaceName = "USB";
            // These USB branches repeat the Bluetooth ones step for step, so a change to one must
            // be made in both.
            if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.keli14) {
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_14i);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_4i);
                i14_reply = RemoteBluetooth.getUsbDevice(remoteBluetooth).readMeasurement();
                RemoteBluetooth.getUsbDevice(remoteBluetooth).pause(200L);
                measVals = i14_reply;
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.hdVdStation) {
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_i14dist);
                packet3 = RemoteBluetooth.getUsbDevice(remoteBluetooth).readHdVdReply(15000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_62i);
                String unitsPacket = RemoteBluetooth.getUsbDevice(remoteBluetooth).readHdVdReply(10000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_get_i14);
                packet1 = RemoteBluetooth.getUsbDevice(remoteBluetooth).readHdVdReply(30000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_get_i14a);
                packet2 = RemoteBluetooth.getUsbDevice(remoteBluetooth).readHdVdReply(30000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).pause(200L);
                distUnits = StationUtil.parseUnits("CND", unitsPacket);
                hd_dist = StationUtil.parseValue("HD", packet1, distUnits);
                vd_dist = StationUtil.parseValue("VD", packet2, distUnits);
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.wit) {
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_63i);
                packet1=RemoteBluetooth.getUsbDevice(remoteBluetooth).readWitReply(15000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_63ia);
                packet2=RemoteBluetooth.getUsbDevice(remoteBluetooth).readWitReply(15000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_63ib);
                packet3=RemoteBluetooth.getUsbDevice(remoteBluetooth).readWitReply(30000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).pause(200L);

                horiz_angle21b = StationUtil.parseTokens("21.", packet1);
                if (horiz_angle21b == null)
                    horiz_angle21b = StationUtil.parseTokens("21.", packet2);
                if (horiz_angle21b == null)
                    horiz_angle21b = StationUtil.parseTokens("21.", packet3);

                vert_angle22b = StationUtil.parseTokens("22.", packet1);
                if (vert_angle22b == null)
                    vert_angle22b = StationUtil.parseTokens("22.", packet2);
                if (vert_angle22b == null)
                    vert_angle22b = StationUtil.parseTokens("22.", packet3);

                slope_dis32a = StationUtil.parseTokens("32.", packet1);
                if (slope_dis32a == null)
                    slope_dis32a = StationUtil.parseTokens("32.", packet2);
                if (slope_dis32a == null)
                    slope_dis32a = StationUtil.parseTokens("32.", packet3);

                vert_dis31a = StationUtil.parseTokens("31.", packet1);
                if (vert_dis31a == null)
                    vert_dis31a = StationUtil.parseTokens("31.", packet2);
                if (vert_dis31a == null)
                    vert_dis31a = StationUtil.parseTokens("31.", packet3);
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.digitech) {
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_i55data);
                packet3=RemoteBluetooth.getUsbDevice(remoteBluetooth).readDigitechReply(10000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_saveData);
                packet1=RemoteBluetooth.getUsbDevice(remoteBluetooth).readDigitechReply(20000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_exitData);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).pause(200L);
                hz_angle21a = StationUtil.parseXyz(packet1);
                distUnits = StationUtil.parseCsvUnits("B",packet3);
            } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.keli55) {
                RemoteBluetooth.getUsbDevice(remoteBluetooth).write(CMD_sokia);
                packet1=RemoteBluetooth.getUsbDevice(remoteBluetooth).readKeli55Reply(25000L);
                RemoteBluetooth.getUsbDevice(remoteBluetooth).pause(200L);
                distUnits = StationUtil.parseUnitStrings(packet1);
                hz_angleCode = StationUtil.parseUnitsByCode(packet1);
            }
        }

        // A comm status that matches none of these branches shows no report.
        if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.keli14){
            if (i14_reply == null){
                String report = String.format(remoteBluetooth.getResources().getString(R.string.nodatats));
                RemoteBluetooth.displayReportMsg(remoteBluetooth, report, remoteBluetooth.getResources().getString(R.string.meashd));
            }
            else {
                // HA and VA both use the unit at measVals[4], and HD shows measVals[3].
                // measVals[2] is not shown.
                String measAngle = String.format("%s = %s\n%s = %s\n%s = %s\n",
                        remoteBluetooth.getResources().getString(R.string.dsp_ha), StationUtil.formatAngle(measVals[0], remoteBluetooth.angleUnits[(int) measVals[4]]),
                        remoteBluetooth.getResources().getString(R.string.dsp_va), StationUtil.formatAngle(measVals[1], remoteBluetooth.angleUnits[(int) measVals[4]]),
                        remoteBluetooth.getResources().getString(R.string.dsp_hd), StationUtil.formatDistance(measVals[3], remoteBluetooth.distanceUnits[(int) measVals[5]]));
                RemoteBluetooth.displayReportMsg(remoteBluetooth, measAngle, remoteBluetooth.getResources().getString(R.string.meashd));
            }
        } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.hdVdStation){
            if (packet1.length() < 5) {
                remoteBluetooth.getResources().getString(R.string.nodata);
            }
            if (packet2.length() < 5) {
                remoteBluetooth.getResources().getString(R.string.nodata);
            }
            String report = String.format("%s = %s\n%s = %s\n",
                    remoteBluetooth.getResources().getString(R.string.dsp_hd), StationUtil.formatDistance(hd_dist, distUnits[1]),
                    remoteBluetooth.getResources().getString(R.string.dsp_vd), StationUtil.formatDistance(vd_dist, distUnits[1]));
            // stationTypes is indexed by comm status, so every comm status value must be a valid
            // index. Example title: "MeasHD/<deviceName>/<stationTypes entry>/BT".
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.deviceName, remoteBluetooth.stationTypes[RemoteBluetooth.getCommStatus(remoteBluetooth)], interfaceName);
            RemoteBluetooth.displayReportMsg(remoteBluetooth, report, title);
        } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.wit){
            // A missing field becomes value 0 with unit index 0. The raw packet text shown for it
            // is replaced by the nodata string: packet1 for HA, packet2 for VA and packet3 for
            // slope distance.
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

                // vert_angle22b is never null here because it was filled above. So HD is derived
                // whenever the 31 field was found, using the unit index of vert_dis31a. If the
                // vertical angle was missing, its zero value is used.
                if (vert_dis31a != null && vert_angle22b != null) {
                    slope_dis32a[0] = StationUtil.verticalComponent(vert_angle22b[0], vert_dis31a[0], remoteBluetooth.angleUnits[(int) vert_angle22b[1]]);
                    slope_dis32a[1] = vert_dis31a[1];
                }
            }
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.deviceName, remoteBluetooth.stationTypes[RemoteBluetooth.getCommStatus(remoteBluetooth)], interfaceName);

            // The raw packets are shown newest first (3, 2, 1), then the values, then the testing
            // string. The slope distance is labelled HD.
            String report = String.format("%s\n%s\n%s\n\n%s = %s\n%s = %s\n%s = %s\n\n%s",
                    packet3,
                    packet2,
                    packet1,
                    remoteBluetooth.getResources().getString(R.string.dsp_ha), StationUtil.formatAngle(horiz_angle21b[0], remoteBluetooth.angleUnits[(int) horiz_angle21b[1]]),
                    remoteBluetooth.getResources().getString(R.string.dsp_va), StationUtil.formatAngle(vert_angle22b[0], remoteBluetooth.angleUnits[(int) vert_angle22b[1]]),
                    remoteBluetooth.getResources().getString(R.string.dsp_hd), StationUtil.formatDistance(slope_dis32a[0], remoteBluetooth.distanceUnits[(int) slope_dis32a[1]]),
                    remoteBluetooth.getResources().getString(R.string.testing));
            RemoteBluetooth.displayReportMsg(remoteBluetooth, report, title);
        } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.digitech){
            if (packet1.length() < 5) {
                remoteBluetooth.getResources().getString(R.string.nodata);
            }
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.deviceName, remoteBluetooth.stationTypes[RemoteBluetooth.getCommStatus(remoteBluetooth)], interfaceName);
            // Both angles use distUnits[0] and the distance uses distUnits[1].
            String report = String.format("%s = %s\n%s = %s\n%s = %s\n",
                    remoteBluetooth.getResources().getString(R.string.dsp_ha), StationUtil.formatAngle(hz_angle21a[2], distUnits[0]),
                    remoteBluetooth.getResources().getString(R.string.dsp_va), StationUtil.formatAngle(hz_angle21a[1], distUnits[0]),
                    remoteBluetooth.getResources().getString(R.string.dsp_sd), StationUtil.formatDistance(hz_angle21a[0], distUnits[1]));
            RemoteBluetooth.displayReportMsg(remoteBluetooth, report, title);
        } else if (RemoteBluetooth.getCommStatus(remoteBluetooth) == RemoteBluetooth.keli55){
            if (packet1.length() < 3) {
                remoteBluetooth.getResources().getString(R.string.nodata);
            }
            String title = String.format("MeasHD/%s/%s/%s\n", remoteBluetooth.deviceName, remoteBluetooth.stationTypes[RemoteBluetooth.getCommStatus(remoteBluetooth)], interfaceName);
            // HA uses the angle unit distUnits[0], while HD and VD share distUnits[1].
            String report = String.format("%s = %s\n%s = %s\n%s = %s\n\n%s",
                    remoteBluetooth.getResources().getString(R.string.dsp_ha), StationUtil.formatAngle(hz_angleCode[0], distUnits[0]),
                    remoteBluetooth.getResources().getString(R.string.dsp_hd), StationUtil.formatDistance(hz_angleCode[1], distUnits[1]),
                    remoteBluetooth.getResources().getString(R.string.dsp_vd), StationUtil.formatDistance(hz_angleCode[2], distUnits[1]),
                    remoteBluetooth.getResources().getString(R.string.testing));
            RemoteBluetooth.displayReportMsg(remoteBluetooth, report, title);
        }
    }
}

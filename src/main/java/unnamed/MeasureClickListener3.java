/*
 * Takes one reading from the selected total station and reports it in an alert. A tap on the main
 * thread restarts onClick on a new thread that holds the RemoteBluetooth monitor, so a running
 * reading and the send in HaSetClickListener wait for each other. The worker picks the connected
 * link, sends that station's fixed query sequence, waits for each reply and parses it through
 * SurveyMath into values and unit labels. A second chain of station checks turns those locals into
 * a title and report for showAlert, so both chains must agree on which locals each station fills.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

// total station and contral methods
public class MeasureClickListener3 implements View.OnClickListener {

    final RemoteBluetooth bluetooth;

    public MeasureClickListener3(RemoteBluetooth bt) {
        bluetooth = bt;
    }

    /**
     * Takes one reading from the current station over one link, then shows the result in a
     * message. The serial service is tried first, and USB is used only when serial is null or
     * not in state 3. If neither service is in its state, the method returns with nothing sent or
     * shown. A tap runs this on a thread of its own, one measurement at a time, so that the
     * screen stays free while the station answers.
     */
    @Override
    public void onClick(View v) {
        // A thread made with new Thread has no Looper, so Looper.myLooper() is null there and the
        // nested onClick(v) skips this block. The lock is taken before that call, so the thread of
        // a later tap blocks until the current reading ends.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> { synchronized (bluetooth) { onClick(v); } }).start();
            return;
        }
        // hd and sd stay 0 unless the $MSR branch runs; besides csvunit they are its only parsed
        // outputs.
        double hd, sd;
        hd = sd = 0;
        // Each branch fills only the holders its station uses, and the report step reads only
        // those, so the zero defaults of the rest never reach the alert.
        double[] xyz = new double[3];
        double[] ha21 = new double[2];
        double[] va22 = new double[2];
        double[] sd31 = new double[2];
        double[] angles = new double[3];
        // Null here is the no-data signal of the Z34/C branch; the report step tests it before
        // indexing.
        double[] rawdata = null;
        String reply1 = null, reply2 = null, reply3 = null, reply4 = null;
        // Index 0 is passed as the angle unit and index 1 as the distance unit wherever csvunit is
        // formatted below.
        String[] csvunit = new String[2];
        // Stays "USB" unless the serial branch is taken. It ends up in the "MeasSD/..." title.
        String connection = "USB";

        // commands
        byte[] bCmdZ34 = { 'Z', '3', '4' };
        byte[] bCmdC = { 'C' };
        byte[] bCmdSDS = { '?', 'S', 'D', 'S' };
        byte[] bCmdHDS = { '?', 'H', 'D', 'S' };
        byte[] bCmdMSR = { '$', 'M', 'S', 'R' };
        byte[] bCmdCND = { '?', 'C', 'N', 'D' };
        byte[] bCmdW21 = { 'G', 'E', 'T', '/', 'M', '/', 'W', 'I', '2', '1' };
        byte[] bCmdW22 = { 'G', 'E', 'T', '/', 'M', '/', 'W', 'I', '2', '2' };
        byte[] bCmdW31 = { 'G', 'E', 'T', '/', 'M', '/', 'W', 'I', '3', '1' };
        byte[] bCmdB = { 'B' };
        // The names carry the decimal values: 0x11 is 17 and 0x12 is 18.
        byte[] bCmd17 = { 0x11 };
        byte[] bCmd18 = { 0x12 };
        byte[] bCmdA = { 'a' };

        // Both links get the current station's mode before one is chosen, the same order as in
        // HaSetClickListener.
        if (RemoteBluetooth.getStationClient(bluetooth) != null) {
            RemoteBluetooth.getStationClient(bluetooth).setProtocolMode(RemoteBluetooth.getTotalStation(bluetooth));
        }
        if (RemoteBluetooth.getProtocol(bluetooth) != null) {
            RemoteBluetooth.getProtocol(bluetooth).setMode(RemoteBluetooth.getTotalStation(bluetooth));
        }
        if (RemoteBluetooth.getStationClient(bluetooth) != null
                && RemoteBluetooth.getStationClient(bluetooth).getState() == BluetoothStationClient.STATE_CONNECTED) {
            connection = "BT";
            // A station value matching none of the five constants sends nothing here and also
            // matches nothing in the report step, so no alert appears.
            if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.TOPCON) {
                // The report reads rawdata[0] to [2] as values and [4] and [5] as unit indices, so
                // readCoordinatesQ must return null or at least six entries.
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdZ34);
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdC);
                rawdata = RemoteBluetooth.getStationClient(bluetooth).readCoordinatesQ(); // wait and get data
                RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
            } else

            if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.NIKON) {
                // Four request-reply pairs: each read waits out its own timeout before the next
                // command goes out, so a silent station holds the lock for up to 85000, the sum of
                // 15000, 10000, 30000 and 30000.
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdMSR);
                reply1 = RemoteBluetooth.getStationClient(bluetooth).readFrame(15000L); // wait and get data
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdCND);
                reply2 = RemoteBluetooth.getStationClient(bluetooth).readFrame(10000L); // wait and get data
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdSDS);
                reply3 = RemoteBluetooth.getStationClient(bluetooth).readFrame(30000L); // wait and get data
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdHDS);
                reply4 = RemoteBluetooth.getStationClient(bluetooth).readFrame(30000L); // wait and get data
                RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                // The CND reply is parsed first because both distance parses take its unit result;
                // csvunit[1] then labels both distances in the report.
                csvunit = SurveyMath.parseUnitCodes("CND", reply2);
                sd = SurveyMath.parseMeasurement("SD", reply3, csvunit);
                hd = SurveyMath.parseMeasurement("HD", reply4, csvunit);
            } else

            if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.LEICA) {
                // Three GET requests, each followed by one line read with waits of 15000, 15000
                // and 30000. The parses below search every reply, so the order in which the fields
                // arrive does not matter.
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdW21);
                reply1 = RemoteBluetooth.getStationClient(bluetooth).readLine(15000L);
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdW22);
                reply2 = RemoteBluetooth.getStationClient(bluetooth).readLine(15000L);
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdW31);
                reply3 = RemoteBluetooth.getStationClient(bluetooth).readLine(30000L);
                RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                // Each result is {value, unit index}, and the index is later used against
                // ANGLE_UNITS or DISTANCE_UNITS. Null moves the search on to the next reply.
                ha21 = SurveyMath.parseTokens("21.", reply1);
                if (ha21 == null) {
                    ha21 = SurveyMath.parseTokens("21.", reply2);
                    if (ha21 == null) {
                        ha21 = SurveyMath.parseTokens("21.", reply3);
                    }
                }
                va22 = SurveyMath.parseTokens("22.", reply1);
                if (va22 == null) {
                    va22 = SurveyMath.parseTokens("22.", reply2);
                    if (va22 == null) {
                        va22 = SurveyMath.parseTokens("22.", reply3);
                    }
                }
                // A field found in no reply stays null; the report step turns it into {0, 0} and
                // shows the nodata text in place of the matching raw reply.
                sd31 = SurveyMath.parseTokens("31.", reply1);
                if (sd31 == null) {
                    sd31 = SurveyMath.parseTokens("31.", reply2);
                    if (sd31 == null) {
                        sd31 = SurveyMath.parseTokens("31.", reply3);
                    }
                }
            }else

            if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.SOKKIA) { // Sokkia
                // The B reply only supplies units; the 0x11 reply, read with the longer wait,
                // carries the values; 0x12 is sent with no read of its own, only the drain.
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdB);
                reply1 = RemoteBluetooth.getStationClient(bluetooth).readBlock(10000L);
                RemoteBluetooth.getStationClient(bluetooth).send(bCmd17);
                reply2 = RemoteBluetooth.getStationClient(bluetooth).readBlock(20000L);
                RemoteBluetooth.getStationClient(bluetooth).send(bCmd18);
                RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                // The report reads this array reversed: xyz[2] appears under dsp_ha, xyz[1] under
                // dsp_va and xyz[0] under dsp_sd.
                xyz = SurveyMath.parseXyz(reply2);
                csvunit = SurveyMath.parseCsvUnits("B", reply1);
            }
            else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.PENTAX) { // Pentax
                RemoteBluetooth.getStationClient(bluetooth).send(bCmdA); // distance and angle
                // One command and one read of up to 25000; the same reply feeds both the unit
                // parse and the value parse, and the report later checks only its length.
                reply1 = RemoteBluetooth.getStationClient(bluetooth).readRawTimeout(25000L);
                RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                csvunit = SurveyMath.parseUnitsByCode(reply1);
                angles = SurveyMath.parseAnglesCode(reply1); // Hangle,vangle,slopedist 
            }

        } else if (RemoteBluetooth.getProtocol(bluetooth) != null
                && RemoteBluetooth.getProtocol(bluetooth).getStatus() == 4) {
            if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.TOPCON) {
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdZ34);
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdC);
                // Unlike every other read here, parseQMeasurement takes no timeout argument; its
                // result feeds the same report code, so it needs the same six-entry layout as
                // readCoordinatesQ.
                rawdata = RemoteBluetooth.getProtocol(bluetooth).parseQMeasurement(); // wait and get data
                RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
            } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.NIKON) {
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdMSR);
                reply1 = RemoteBluetooth.getProtocol(bluetooth).readResponse(15000L); // wait and get data
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdCND);
                reply2 = RemoteBluetooth.getProtocol(bluetooth).readResponse(10000L); // wait and get data
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdSDS);
                reply3 = RemoteBluetooth.getProtocol(bluetooth).readResponse(30000L); // wait and get data
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdHDS);
                reply4 = RemoteBluetooth.getProtocol(bluetooth).readResponse(30000L); // wait and get data
                RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                csvunit = SurveyMath.parseUnitCodes("CND", reply2);
                sd = SurveyMath.parseMeasurement("SD", reply3, csvunit);
                hd = SurveyMath.parseMeasurement("HD", reply4, csvunit);
            } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.LEICA) {
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdW21);
                reply1 = RemoteBluetooth.getProtocol(bluetooth).readText(15000L);
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdW22);
                reply2 = RemoteBluetooth.getProtocol(bluetooth).readText(15000L);
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdW31);
                reply3 = RemoteBluetooth.getProtocol(bluetooth).readText(30000L);
                RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                ha21 = SurveyMath.parseTokens("21.", reply1);
                if (ha21 == null) {
                    ha21 = SurveyMath.parseTokens("21.", reply2);
                    if (ha21 == null) {
                        ha21 = SurveyMath.parseTokens("21.", reply3);
                    }
                }
                va22 = SurveyMath.parseTokens("22.", reply1);
                if (va22 == null) {
                    va22 = SurveyMath.parseTokens("22.", reply2);
                    if (va22 == null) {
                        va22 = SurveyMath.parseTokens("22.", reply3);
                    }
                }
                sd31 = SurveyMath.parseTokens("31.", reply1);
                if (sd31 == null) {
                    sd31 = SurveyMath.parseTokens("31.", reply2);
                    if (sd31 == null) {
                        sd31 = SurveyMath.parseTokens("31.", reply3);
                    }
                }
            } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.SOKKIA) { // Sokkia
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdB);
                reply1 = RemoteBluetooth.getProtocol(bluetooth).readTextOrEmpty(10000L);
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmd17);
                reply2 = RemoteBluetooth.getProtocol(bluetooth).readTextOrEmpty(20000L);
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmd18);
                RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                xyz = SurveyMath.parseXyz(reply2);
                csvunit = SurveyMath.parseCsvUnits("B", reply1);
            }  else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.PENTAX) { // Pentax
                RemoteBluetooth.getProtocol(bluetooth).sendByMode(bCmdA); // distance and angle
                reply1 = RemoteBluetooth.getProtocol(bluetooth).readTextOrPartial(25000L);
                RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                csvunit = SurveyMath.parseUnitsByCode(reply1);
                angles = SurveyMath.parseAnglesCode(reply1); // Hangle,vangle,slopedist 
            }

        } else
            return;

        String title = null, report = null;

        // TOPCON uses the plain meassd string as title. Every other station uses
        // "MeasSD/version/brand/connection".
        if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.TOPCON) { // Topcon
            // The resource text goes through String.format with no arguments, so a literal percent
            // sign in it has to be written %%.
            if (rawdata == null) {
                report = String.format(bluetooth.getResources().getString(R.string.nodatats));
                title = bluetooth.getResources().getString(R.string.meassd);
                RemoteBluetooth.showAlert(bluetooth, report, title);
            } else {
                // Casting a unit entry to int truncates, e.g. 2.0 selects ANGLE_UNITS[2]. Both
                // angles share rawdata[4] while the distance uses rawdata[5], and each must be a
                // valid index into its array.
                double ha = rawdata[0];
                double va = rawdata[1];
                double dd = rawdata[2];
                // display it
                report = String.format("%s = %s\n%s = %s\n%s = %s\n", 
                        bluetooth.getResources().getString(R.string.dsp_ha),
                        SurveyMath.formatAngle(ha, bluetooth.ANGLE_UNITS[(int) rawdata[4]]),
                        bluetooth.getResources().getString(R.string.dsp_va),
                        SurveyMath.formatAngle(va, bluetooth.ANGLE_UNITS[(int) rawdata[4]]),
                        bluetooth.getResources().getString(R.string.dsp_sd),
                        SurveyMath.formatDistance(dd, bluetooth.DISTANCE_UNITS[(int) rawdata[5]]));
                title = bluetooth.getResources().getString(R.string.meassd);
                RemoteBluetooth.showAlert(bluetooth, report, title);
            }
        } else 

        if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.NIKON) { // Nikon
            // A reply shorter than 5 characters in either distance read, e.g. "" or "1234",
            // replaces the whole report with the nodata text; the title is built either way.
            if (reply3.length() < 5 || reply4.length() < 5) {
                report = bluetooth.getResources().getString(R.string.nodata);
            } else {
                report = String.format("%s = %s\n%s = %s\n",
                        bluetooth.getResources().getString(R.string.dsp_sd),
                        SurveyMath.formatDistance(sd, csvunit[1]),
                        bluetooth.getResources().getString(R.string.dsp_hd),
                        SurveyMath.formatDistance(hd, csvunit[1]));
            }
            // E.g. version "12" over Bluetooth gives "MeasSD/12/<brand>/BT\n". The station
            // constant is used as an index into BRANDS.
            RemoteBluetooth.showAlert(bluetooth, report, String.format("MeasSD/%s/%s/%s\n",
                    bluetooth.versionName, bluetooth.BRANDS[RemoteBluetooth.getTotalStation(bluetooth)], connection));
        } else

        if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.LEICA) { // Leica
            // A null field becomes {0, 0}, so it is shown as 0 in unit index 0 of its array, and
            // its raw-reply slot shows the nodata text instead.
            if (ha21 == null) {
                ha21 = new double[] { 0, 0 };
                reply1 = bluetooth.getResources().getString(R.string.nodata);
            }
            if (va22 == null) {
                va22 = new double[] { 0, 0 };
                reply2 = bluetooth.getResources().getString(R.string.nodata);
            }
            if (sd31 == null) {
                sd31 = new double[] { 0, 0 };
                reply3 = bluetooth.getResources().getString(R.string.nodata);
            }
            title = String.format("MeasSD/%s/%s/%s\n",
                    bluetooth.versionName, bluetooth.BRANDS[RemoteBluetooth.getTotalStation(bluetooth)], connection);
            // The raw replies are listed as reply3, reply2, reply1, above the three formatted
            // values and the testing text.
            report = String.format(
                    "%s\n%s\n%s\n\n%s = %s\n%s = %s\n%s = %s\n\n%s",
                    reply3, reply2, reply1,
                    bluetooth.getResources().getString(R.string.dsp_ha),
                    SurveyMath.formatAngle(ha21[0], bluetooth.ANGLE_UNITS[(int) ha21[1]]),
                    bluetooth.getResources().getString(R.string.dsp_va),
                    SurveyMath.formatAngle(va22[0], bluetooth.ANGLE_UNITS[(int) va22[1]]),
                    bluetooth.getResources().getString(R.string.dsp_sd),
                    SurveyMath.formatDistance(sd31[0],
                    bluetooth.DISTANCE_UNITS[(int) sd31[1]]),
                    bluetooth.getResources().getString(R.string.testing));
            RemoteBluetooth.showAlert(bluetooth, report, title);
        } else

        if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.SOKKIA) { // Sokkia                                                               
            title = String.format("MeasSD/%s/%s/%s\n",
                    bluetooth.versionName, bluetooth.BRANDS[RemoteBluetooth.getTotalStation(bluetooth)], connection);
            // Only reply2 is length-checked: under 5 characters gives nodata, even though xyz and
            // csvunit were already parsed from it and from reply1.
            if (reply2.length() < 5) {
                report = bluetooth.getResources().getString(R.string.nodata);
            } else {
                report = String.format("%s = %s\n%s = %s\n%s = %s\n",
                        bluetooth.getResources().getString(R.string.dsp_ha),
                        SurveyMath.formatAngle(xyz[2], csvunit[0]),
                        bluetooth.getResources().getString(R.string.dsp_va),
                        SurveyMath.formatAngle(xyz[1], csvunit[0]),
                        bluetooth.getResources().getString(R.string.dsp_sd),
                        SurveyMath.formatDistance(xyz[0], csvunit[1]));
            }
            RemoteBluetooth.showAlert(bluetooth, report, title);
        } else

        if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.PENTAX) { // Pentax                                                               
            title = String.format("MeasSD/%s/%s/%s\n", bluetooth.versionName, bluetooth.BRANDS[RemoteBluetooth.getTotalStation(bluetooth)], connection);
            // This station's threshold is 3 characters rather than 5, e.g. a 2-character reply1
            // gives nodata.
            if (reply1.length() < 3) {
                report = bluetooth.getResources().getString(R.string.nodata);
            } else {
                report = String.format("%s = %s\n%s = %s\n%s = %s\n\n%s",
                        bluetooth.getResources().getString(R.string.dsp_ha),
                        SurveyMath.formatAngle(angles[0], csvunit[0]), 
                        bluetooth.getResources().getString(R.string.dsp_va),
                        SurveyMath.formatAngle(angles[1], csvunit[0]), 
                        bluetooth.getResources().getString(R.string.dsp_sd),
                        SurveyMath.formatDistance(angles[2], csvunit[1]),
                        bluetooth.getResources().getString(R.string.testing));
            }
            RemoteBluetooth.showAlert(bluetooth, report, title);
        }
    }
}

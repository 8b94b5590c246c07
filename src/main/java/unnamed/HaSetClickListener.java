/*
 * Sends a value typed into the input field to the selected total station as a setting command when
 * the view is clicked. The text is validated and formatted through SurveyMath, shown in a toast,
 * and reshaped for the station type that RemoteBluetooth reports. It is then written while holding
 * the RemoteBluetooth monitor, the same lock MeasureClickListener3 holds for a whole reading. The
 * Bluetooth station client is used when it is connected, otherwise the protocol object when its
 * status is 4; with neither, nothing is sent after the toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

public class HaSetClickListener implements View.OnClickListener {

    final RemoteBluetooth bluetooth;

    public HaSetClickListener(RemoteBluetooth bt) {
        bluetooth = bt;
    }

    @Override
    public void onClick(View v) {
        String meastext;
        String orig;
        String cmd;

        // Trimmed before the check, so spaces around the number are not counted against it.
        meastext = RemoteBluetooth.getInputField(bluetooth).getText().toString().trim();
        // validate number
        if (!SurveyMath.isNumber(meastext)) {
            // An invalid entry ends the click here, before the toast and before either link is
            // touched.
            RemoteBluetooth.showAlert(bluetooth, bluetooth.getResources()
                    .getString(R.string.invalidha), bluetooth.getResources()
                    .getString(R.string.error));
            return;
        }
        orig = SurveyMath.formatNumber(meastext);
        // setup command here
        String smeas = String.format("%s = %s",
                bluetooth.getResources().getString(R.string.settingha),
                orig);
        // The toast appears before the station and link checks, so it shows even when a check
        // below returns or no link is connected.
        Toast.makeText(bluetooth, smeas, Toast.LENGTH_LONG).show();

        // Every station except the one tested here gets the value without its decimal point; the
        // one tested here keeps orig exactly as formatted.
        if (RemoteBluetooth.getTotalStation(bluetooth) != RemoteBluetooth.SOKKIA) {
            // This station gets an alert and the click ends, after the toast has already shown; no
            // command is sent.
            if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.PENTAX) {
                RemoteBluetooth.showAlert(bluetooth, bluetooth.getResources()
                        .getString(R.string.pentax_setha_msg), bluetooth
                        .getResources().getString(R.string.startup_title));
                return;
            }
            // replace removes every '.', so if orig were "123.4500" it becomes "1234500", the
            // plain digit string the parseInt calls below expect.
            orig = orig.replace(".", ""); // drop the decimal point
        }
        // With orig "1234500" this gives "J+1234500d". Only the first station branch sends it,
        // right after the single byte 'J'; the other branches build their own bytes.
        cmd = String.format("J+%sd", orig);
        // send
        byte[] bJ = { 'J' };
        byte[] bcmd = cmd.getBytes();

        // A measurement still running on its own thread keeps the link until it ends.
        synchronized (bluetooth) {
            // The mode is set on both links before either state is checked, so whichever link is
            // chosen formats for the current station.
            if (RemoteBluetooth.getStationClient(bluetooth) != null) {
                RemoteBluetooth.getStationClient(bluetooth).setProtocolMode(RemoteBluetooth.getTotalStation(bluetooth));
            }
            if (RemoteBluetooth.getProtocol(bluetooth) != null) {
                RemoteBluetooth.getProtocol(bluetooth).setMode(RemoteBluetooth.getTotalStation(bluetooth));
            }

            // The station client is used whenever it is connected; the protocol branch is reached
            // only when the client is null or not in STATE_CONNECTED, and only with status 4.
            if (RemoteBluetooth.getStationClient(bluetooth) != null
                    && RemoteBluetooth.getStationClient(bluetooth).getState() == BluetoothStationClient.STATE_CONNECTED) {
                if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.TOPCON) {
                    RemoteBluetooth.getStationClient(bluetooth).send(bJ);
                    RemoteBluetooth.getStationClient(bluetooth).send(bcmd);
                    RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.NIKON) {
                    try {
                        String cmdText;
                        // %07d zero-pads to seven digits, e.g. 1234500 gives "!HAN1234500" and
                        // 90000 gives "!HAN0090000". A value outside int range throws into the
                        // empty catch, so nothing is sent for this click.
                        int val = Integer.parseInt(orig) ;
                        cmdText = String.format("!HAN%07d",val);
                        bcmd = cmdText.getBytes();
                        RemoteBluetooth.getStationClient(bluetooth).send(bcmd);
                        RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                    } catch (Exception e) {
                    }
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.LEICA) {
                    try {
                        String cmdText;
                        int val = Integer.parseInt(orig) ;
                        // With val 1234500 this is "PUT/21...4+12345000 ": seven padded digits, a
                        // literal 0 and a trailing space, all of it sent.
                        cmdText = String.format("PUT/21...4+%07d0 ",val);
                        bcmd = cmdText.getBytes();
                        RemoteBluetooth.getStationClient(bluetooth).send(bcmd);
                        RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                    } catch (Exception e) {
                    }
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.SOKKIA) {
                    // This station keeps the decimal point, e.g. "123.4500" is sent as "/Dc
                    // 123.4500,".
                    String cmdText = String.format("/Dc %s,",orig);
                    bcmd = cmdText.getBytes();
                    RemoteBluetooth.getStationClient(bluetooth).send(bcmd);
                    RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.PENTAX) {
                    String cmdText = String.format("HHD +0%s",orig);
                    bcmd = cmdText.getBytes();
                    RemoteBluetooth.getStationClient(bluetooth).send(bcmd);
                    RemoteBluetooth.getStationClient(bluetooth).drainInput(200L);
                }

            } else if (RemoteBluetooth.getProtocol(bluetooth) != null
                    && RemoteBluetooth.getProtocol(bluetooth).getStatus() == 4) {
                if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.TOPCON) {
                    RemoteBluetooth.getProtocol(bluetooth).sendByMode(bJ);
                    RemoteBluetooth.getProtocol(bluetooth).sendByMode(bcmd);
                    RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.NIKON) {
                    try {
                        String cmdText;
                        int val = Integer.parseInt(orig) ;
                        cmdText = String.format("!HAN%07d",val);
                        bcmd = cmdText.getBytes();
                        RemoteBluetooth.getProtocol(bluetooth).sendByMode(bcmd);
                        RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                    } catch (Exception e) {
                    }
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.LEICA) {
                    try {
                        String cmdText;
                        int val = Integer.parseInt(orig) ;
                        cmdText = String.format("PUT/21...4+%07d0 ",val);
                        bcmd = cmdText.getBytes();
                        RemoteBluetooth.getProtocol(bluetooth).sendByMode(bcmd);
                        RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                    } catch (Exception e) {
                    }
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.SOKKIA) {
                    String cmdText = String.format("/Dc %s,",orig);
                    bcmd = cmdText.getBytes();
                    RemoteBluetooth.getProtocol(bluetooth).sendByMode(bcmd);
                    RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                } else if (RemoteBluetooth.getTotalStation(bluetooth) == RemoteBluetooth.PENTAX) {
                    String cmdText = String.format("HHD +0%s",orig);
                    bcmd = new byte[cmdText.getBytes().length+1];
                    System.arraycopy(cmdText.getBytes(), 0, bcmd, 0, bcmd.length-1);
                    bcmd[bcmd.length-1] = (byte) RemoteBluetooth.getProtocolMode(bluetooth);
                    RemoteBluetooth.getProtocol(bluetooth).sendByMode(bcmd);
                    RemoteBluetooth.getProtocol(bluetooth).drainInput(200L);
                }
            }
        }
    }
}

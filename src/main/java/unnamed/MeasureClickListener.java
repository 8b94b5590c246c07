/*
 * Handles a tap on a measure button by asking a connected total station for its current horizontal
 * and vertical angles and showing them in an alert. The handler uses the Bluetooth station client
 * if its state is connected. Otherwise it uses the protocol object when that object reports status
 * 4, and it returns with no alert if neither holds. On the chosen link, the station type selects a
 * fixed request sequence and reader, and SurveyMath turns the replies into angles and unit names.
 * A second chain on the same station type formats the values with SurveyMath.formatAngle and
 * passes message and title to RemoteBluetooth.showAlert.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;

/**
 * Holds one RemoteBluetooth activity and uses it for the links, the resources, the lock and the
 * alert on each tap.
 */
public class MeasureClickListener implements View.OnClickListener {
    
    /**
     * Set once in the constructor. The worker thread locks on it, so exchanges started by two
     * quick taps run one after the other rather than interleaving on the same link.
     */
    final RemoteBluetooth remoteBluetooth;

    public MeasureClickListener(RemoteBluetooth rb) {
        remoteBluetooth = rb;
    }

    @Override
    public void onClick(View view) {
        // The exchanges below wait on the station for seconds, so a tap runs them on a thread of
        // their own, one measurement at a time; showAlert brings the result to the screen.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The new thread calls onClick again. A plain Thread has no looper, so
            // Looper.myLooper() no longer equals the main looper and the call falls through to the
            // exchanges while holding the lock on remoteBluetooth.
            new Thread(() -> { synchronized (remoteBluetooth) { onClick(view); } }).start();
            return;
        }

	    // Z10 and C are sent back to back in the first station branch, and only one reply is read
	    // after both.
	    final byte Z10[] = {'Z', '1', '0'};
	    final byte C[] = {'C'};

	    // Each request is plain ASCII with no terminator added here; the link's send adds the
	    // framing of the station's protocol.
	    final byte HAN[] = new byte[4];  // request HA only
	    HAN[0] = '?'; HAN[1] = 'H'; HAN[2] = 'A'; HAN[3] = 'N';

	    final byte VAN[] = new byte[4];  // request VA only
	    VAN[0] = '?'; VAN[1] = 'V'; VAN[2] = 'A'; VAN[3] = 'N';
	
	    final byte CND[] = new byte[4];  // request unit code
	    CND[0] = '?'; CND[1] = 'C'; CND[2] = 'N'; CND[3] = 'D';

	    final byte GETMW21[] = new byte[10]; // Get request of Measured Angle 21.x
	    GETMW21[0] = 'G'; GETMW21[1] = 'E'; GETMW21[2] = 'T';
	    GETMW21[3] = '/'; GETMW21[4] = 'M'; GETMW21[5] = '/';
	    GETMW21[6] = 'W'; GETMW21[7] = 'I'; GETMW21[8] = '2';
	    GETMW21[9] = '1';

	    final byte GETMW22[] = new byte[10]; // Get request of Measured Angle 22.x
	    GETMW22[0] = 'G'; GETMW22[1] = 'E'; GETMW22[2] = 'T';
	    GETMW22[3] = '/'; GETMW22[4] = 'M'; GETMW22[5] = '/';
	    GETMW22[6] = 'W'; GETMW22[7] = 'I'; GETMW22[8] = '2';
	    GETMW22[9] = '2';
	
	    // Sent as the second request of the B exchange, only after the reply to B has been read.
	    final byte zeroByte[]= new byte[1];  // zero byte
	    zeroByte[0] = 0;
	
	    final byte B[] = new byte[1];  // B request
	    B[0] = 'B';

	    final byte E[]= new byte[1];  // e request for horizontal and vertical angle
	    E[0] = 'e';
	    
        // In the Z10 branch this is replaced by readDistanceAngles(), which may yield null; the display
        // step reports no data in that case. Index 2 holds a unit code that is used as an index
        // into ANGLE_UNITS.
        double dblArray0[];
        // Filled only in the ?HAN/?VAN/?CND branch; every other branch leaves them at 0.
        double dblMAHA, dblMAVA;
		dblArray0 = new double[3];
		dblMAHA = 0.;
		dblMAVA = 0.;

        // Each holds {angle, unit index}. The unit index is cast to int and used on ANGLE_UNITS.
        double dblArrayHA_MWA21[], dblArrayVA_MWA22[];
        dblArrayHA_MWA21 = new double[2];
        dblArrayVA_MWA22 = new double[2];

        // Filled by parseXyz from the second B reply; the display takes index 2 as HA and index 1
        // as VA.
        double dblArrayB[] = new double[3];
        double dblArrayE[] = new double[2];
        // Set by the ?CND, B and e branches; the display uses only element 0 as the unit name
        // passed to formatAngle.
        String strAngleUnit[] = new String[2];
        String strBphi, strBtheta = null;
        String strEvertAngl = null;
		
		String strCND,
		       strHAN = null, strVAN = null, strTitle,
		       strMW22 = null, strMW21 = null,
		       strMess1;

		String strUsbBt;

		// Both links are given the current station type before anything is sent, so whichever link
		// is then chosen acts for that type; each call is skipped when its object is null.
		if (RemoteBluetooth.getStationClient(remoteBluetooth) != null) {
		     RemoteBluetooth.getStationClient(remoteBluetooth).setProtocolMode(RemoteBluetooth.getTotalStation(remoteBluetooth));
		}
		if (RemoteBluetooth.getProtocol(remoteBluetooth) != null) {
		     RemoteBluetooth.getProtocol(remoteBluetooth).setMode(RemoteBluetooth.getTotalStation(remoteBluetooth));
		}

	   // Bluetooth is tried first: when the client is connected and the protocol object is also at
	   // status 4, only Bluetooth is used.
	   if (RemoteBluetooth.getStationClient(remoteBluetooth) != null &&
	       RemoteBluetooth.getStationClient(remoteBluetooth).getState() == BluetoothStationClient.STATE_CONNECTED) {
			strUsbBt = "BT";
	       if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.TOPCON) {
				// Parsing of this reply is done by readDistanceAngles itself, so no SurveyMath
				// call follows; drainInput(200) ends this and every other branch after the last
				// read.
				RemoteBluetooth.getStationClient(remoteBluetooth).send(Z10);
				RemoteBluetooth.getStationClient(remoteBluetooth).send(C);
				dblArray0 = RemoteBluetooth.getStationClient(remoteBluetooth).readDistanceAngles();
				RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200);
	       } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.NIKON) {
				// Each request gets its own read with a 15000 timeout, so a silent station can
				// hold this thread for three such waits. The unit reply is read last but parsed
				// first, because both angle parses take strAngleUnit.
				RemoteBluetooth.getStationClient(remoteBluetooth).send(HAN);
				strHAN = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(15000);
				RemoteBluetooth.getStationClient(remoteBluetooth).send(VAN);
				strVAN = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(15000);
				RemoteBluetooth.getStationClient(remoteBluetooth).send(CND);
				strCND = RemoteBluetooth.getStationClient(remoteBluetooth).readFrame(15000);
				RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200);
				strAngleUnit = SurveyMath.parseUnitCodes("CND", strCND);
				dblMAHA = SurveyMath.parseMeasurement("HA", strHAN, strAngleUnit);
				dblMAVA = SurveyMath.parseMeasurement("VA", strVAN, strAngleUnit);

		    } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.LEICA) {
		    	// Both replies are read before either is parsed, so each angle can then be looked
		    	// for in both strings.
		    	RemoteBluetooth.getStationClient(remoteBluetooth).send(GETMW21);
		    	strMW21 = RemoteBluetooth.getStationClient(remoteBluetooth).readLine(15000);
		    	RemoteBluetooth.getStationClient(remoteBluetooth).send(GETMW22);
		    	strMW22 = RemoteBluetooth.getStationClient(remoteBluetooth).readLine(15000);
				RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200);

				// look for each word in the first response, then in the second
				dblArrayHA_MWA21 = SurveyMath.parseTokens("21.", strMW21);
                // Example: if the first reply has no 21. word and the second does, HA comes from
                // the second; if neither has it, the array stays null for the display step.
                if (dblArrayHA_MWA21 == null) {
                	dblArrayHA_MWA21 = SurveyMath.parseTokens("21.", strMW22);
                }
                        
				dblArrayVA_MWA22 = SurveyMath.parseTokens("22.", strMW21);
				if (dblArrayVA_MWA22 == null) {
					dblArrayVA_MWA22 = SurveyMath.parseTokens("22.", strMW22);
				}
		    } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.SOKKIA) {
		    	// The first reply, strBphi, yields only the unit names; the angles come from the
		    	// second reply, read after the zero byte with a longer wait of 15000 against
		    	// 10000.
		    	RemoteBluetooth.getStationClient(remoteBluetooth).send(B);
		    	strBphi = RemoteBluetooth.getStationClient(remoteBluetooth).readBlock(10000);
		    	RemoteBluetooth.getStationClient(remoteBluetooth).send(zeroByte );
		    	strBtheta = RemoteBluetooth.getStationClient(remoteBluetooth).readBlock(15000);
				RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200);
				dblArrayB = SurveyMath.parseXyz(strBtheta);
				strAngleUnit = SurveyMath.parseCsvUnits("B", strBphi);
				
			} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.PENTAX) {
				// One reply carries both the unit code and the angle pair, so the same string
				// feeds both parsers.
				RemoteBluetooth.getStationClient(remoteBluetooth).send(E);
				strEvertAngl  = RemoteBluetooth.getStationClient(remoteBluetooth).readRawTimeout(10000);
				RemoteBluetooth.getStationClient(remoteBluetooth).drainInput(200);
				strAngleUnit = SurveyMath.parseUnitsByCode(strEvertAngl);
				dblArrayE = SurveyMath.parseHvPair(strEvertAngl);
			}
		}else if(RemoteBluetooth.getProtocol(remoteBluetooth) != null &&
		          RemoteBluetooth.getProtocol(remoteBluetooth).getStatus() == 4) {
			// Taken only when Bluetooth is not connected and the protocol reports status 4; its
			// branches send the same requests in the same order through sendByMode, with the
			// protocol's own readers.
			strUsbBt = "USB";
		    if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.TOPCON) {
				RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(Z10);
				RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(C);
				dblArray0 = RemoteBluetooth.getProtocol(remoteBluetooth).parseMeasurement();
				RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200);
		    } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.NIKON) {
				RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(HAN);
				strHAN = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(15000);
				RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(VAN);
				strVAN = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(15000);
				RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(CND);
				strCND = RemoteBluetooth.getProtocol(remoteBluetooth).readResponse(15000);
				RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200);
				strAngleUnit = SurveyMath.parseUnitCodes("CND", strCND);
				dblMAHA = SurveyMath.parseMeasurement("HA", strHAN, strAngleUnit);
				dblMAVA = SurveyMath.parseMeasurement("VA", strVAN, strAngleUnit);

			} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.LEICA) {
		    	RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(GETMW21);
		    	strMW21 = RemoteBluetooth.getProtocol(remoteBluetooth).readText(15000);
		    	RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(GETMW22);
		    	strMW22 = RemoteBluetooth.getProtocol(remoteBluetooth).readText(15000);
				RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200);

				// look for each word in the first response, then in the second
				dblArrayHA_MWA21 = SurveyMath.parseTokens("21.", strMW21);
                if (dblArrayHA_MWA21 == null) {
                	dblArrayHA_MWA21 = SurveyMath.parseTokens("21.", strMW22);
                }
                        
				dblArrayVA_MWA22 = SurveyMath.parseTokens("22.", strMW21);
				if (dblArrayVA_MWA22 == null) {
					dblArrayVA_MWA22 = SurveyMath.parseTokens("22.", strMW22);
				}
		    } else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.SOKKIA) {
		    	RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(B);
		    	strBphi = RemoteBluetooth.getProtocol(remoteBluetooth).readTextOrEmpty(10000);
		    	RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(zeroByte );
		    	strBtheta = RemoteBluetooth.getProtocol(remoteBluetooth).readTextOrEmpty(15000);
				RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200);
				dblArrayB = SurveyMath.parseXyz(strBtheta);
				strAngleUnit = SurveyMath.parseCsvUnits("B", strBphi);

			} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.PENTAX) {
				RemoteBluetooth.getProtocol(remoteBluetooth).sendByMode(E);
				strEvertAngl  = RemoteBluetooth.getProtocol(remoteBluetooth).readTextOrPartial(10000);
				RemoteBluetooth.getProtocol(remoteBluetooth).drainInput(200);
				strAngleUnit = SurveyMath.parseUnitsByCode(strEvertAngl);
				dblArrayE = SurveyMath.parseHvPair(strEvertAngl);
			}
		} else {
			// No link is ready: nothing is sent and no alert appears, so the tap has no visible
			// effect.
			return;
		}
	
		// Display branches on the station type again. The Z10 branch uses the fixed measha title,
		// while the others build a MeasHA/version/brand/link title.
		if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.TOPCON ) {
			if (dblArray0 == null) {
				strMess1 = String.format(remoteBluetooth.getResources().getString(R.string.nodatats) );
				RemoteBluetooth.showAlert(remoteBluetooth, strMess1, remoteBluetooth.getResources().getString(R.string.measha ));
			} else {
				// Both angles use the unit code at index 2: for example, a value of 1.0 there
				// selects ANGLE_UNITS[1] for both HA and VA.
				strMess1 = String.format("%s = %s\n%s = %s\n",
					remoteBluetooth.getResources().getString(R.string.dsp_ha),
				    SurveyMath.formatAngle(dblArray0[0], remoteBluetooth.ANGLE_UNITS[(int)dblArray0[2]] ),
					remoteBluetooth.getResources().getString(R.string.dsp_va),
				    SurveyMath.formatAngle(dblArray0[1], remoteBluetooth.ANGLE_UNITS[(int)dblArray0[2]] ) );
				RemoteBluetooth.showAlert(remoteBluetooth, strMess1, remoteBluetooth.getResources().getString(R.string.measha ));
			}
		} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.NIKON ) {
			// A short reply, as a silent station gives, has no angle to show.
			if (strHAN.length() < 5 || strVAN.length() < 5) {
				strMess1 = remoteBluetooth.getResources().getString(R.string.nodata);
			} else {
				strMess1 = String.format("%s = %s\n%s = %s\n",
						remoteBluetooth.getResources().getString(R.string.dsp_ha),
						SurveyMath.formatAngle(dblMAHA, strAngleUnit[0] ),
						remoteBluetooth.getResources().getString(R.string.dsp_va),
						SurveyMath.formatAngle(dblMAVA, strAngleUnit[0] ));
			}
			// Message title has the form MeasHA/version/brand/link, where link is "BT" or
			// "USB"; the brand name is looked up by station type.
			strTitle = String.format("MeasHA/%s/%s/%s\n", remoteBluetooth.versionName,
			        remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], strUsbBt);
			RemoteBluetooth.showAlert(remoteBluetooth, strMess1, strTitle);
		} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.LEICA ) {
			// A null result from both searches becomes {0, 0}, so the angle shows as 0 in
			// ANGLE_UNITS[0], and the raw reply line in the message is replaced by the nodata
			// text.
			if (dblArrayHA_MWA21 == null) {
				 dblArrayHA_MWA21 = new double[2];
				 dblArrayHA_MWA21[0] = 0.;
				 dblArrayHA_MWA21[1] = 0.;
				strMW21 = remoteBluetooth.getResources().getString(R.string.nodata);
			}
			if (dblArrayVA_MWA22 == null) {
				 dblArrayVA_MWA22 = new double[2];
				 dblArrayVA_MWA22[0] = 0.;
				 dblArrayVA_MWA22[1] = 0.;
				strMW22 = remoteBluetooth.getResources().getString(R.string.nodata);
			}
			strTitle = String.format("MeasHA/%s/%s/%s\n", remoteBluetooth.versionName,
				    remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], strUsbBt);
			// The message lists the raw 22. reply first, then the 21. reply, then the formatted HA
			// and VA, and ends with the testing text.
			strMess1 = String.format("%s\n%s\n\n%s = %s\n%s = %s\n\n%s",
					strMW22, strMW21,
					remoteBluetooth.getResources().getString(R.string.dsp_ha),
					SurveyMath.formatAngle(dblArrayHA_MWA21[0], remoteBluetooth.ANGLE_UNITS[(int)dblArrayHA_MWA21[1]] ),
					remoteBluetooth.getResources().getString(R.string.dsp_va),
					SurveyMath.formatAngle(dblArrayVA_MWA22[0], remoteBluetooth.ANGLE_UNITS[(int)dblArrayVA_MWA22[1]] ),
				    remoteBluetooth.getResources().getString(R.string.testing ));
				RemoteBluetooth.showAlert(remoteBluetooth, strMess1, strTitle );
		} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.SOKKIA ) {
			strTitle = String.format("MeasHA/%s/%s/%s\n", remoteBluetooth.versionName,
			        remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], strUsbBt);
			// Only the second reply's length is checked; for example, a 4-character reply shows
			// nodata, while 5 or more shows the parsed angles.
			if (strBtheta.length() < 5) {
				strMess1 = remoteBluetooth.getResources().getString(R.string.nodata);
			} else {
				strMess1 = String.format("%s = %s\n%s = %s\n",
						remoteBluetooth.getResources().getString(R.string.dsp_ha),
						SurveyMath.formatAngle(dblArrayB[2], strAngleUnit[0] ),
						remoteBluetooth.getResources().getString(R.string.dsp_va),
						SurveyMath.formatAngle(dblArrayB[1], strAngleUnit[0] ));
			}
			RemoteBluetooth.showAlert(remoteBluetooth, strMess1, strTitle );
		} else if (RemoteBluetooth.getTotalStation(remoteBluetooth) == RemoteBluetooth.PENTAX ) {
				strTitle = String.format("MeasHA/%s/%s/%s\n", remoteBluetooth.versionName, remoteBluetooth.BRANDS[RemoteBluetooth.getTotalStation(remoteBluetooth)], strUsbBt );
				// The e reply has a lower limit than the others: 3 characters or more counts as
				// data, so a 2-character reply shows nodata.
				if (strEvertAngl.length() < 3) {
					strMess1 = remoteBluetooth.getResources().getString(R.string.nodata);
				} else {
					strMess1 = String.format("%s = %s\n%s = %s\n\n%s",
							remoteBluetooth.getResources().getString(R.string.dsp_ha),
						    SurveyMath.formatAngle(dblArrayE[0], strAngleUnit[0] ),
							remoteBluetooth.getResources().getString(R.string.dsp_va),
						    SurveyMath.formatAngle(dblArrayE[1], strAngleUnit[0] ),
						    remoteBluetooth.getResources().getString(R.string.testing ));
				}
					// Reached on both paths, so an alert appears whether or not angles were
					// parsed.
					RemoteBluetooth.showAlert(remoteBluetooth, strMess1, strTitle );
		}
	}  // onClick()
}

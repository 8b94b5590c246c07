/*
 * Edits the serial-port settings and the station type kept in the USBSBTTSFile preferences.
 * onCreate reads the stored indexes, fills four spinners from UsbSerialHelper's option arrays with
 * those selections, and checks the radio button for the stored type. Only after that does it
 * attach the listeners, which receive this activity and reach the spinners and preferences through
 * static getters. Leaving by the back key or the action-bar up arrow sets RESULT_OK, which makes
 * RemoteBluetooth reload the station type.
 */
package com.bluetooth.totalstation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import unnamed.BaudRate;
import unnamed.DataBits;
import unnamed.Parity;
import unnamed.SerialSettingsItemListener;
import unnamed.StopBits;
import unnamed.TotalStationCheckedListener;
import unnamed.UsbSerialHelper;

/**
 * The settings activity that lets the user configure the serial settings and the total station type
 */
public class SettingsActivity extends Activity {
	private SharedPreferences prefs;

	private Spinner baudSpinner,dataSpinner,paritySpinner,stopSpinner;
	private RadioGroup brandGroup;

	/**
	 * These defaults match the ones RemoteBluetooth.onUsbAdapter uses, so both screens agree when
	 * nothing has been saved.
	 */
	private int baudIndex = BaudRate.BAUD_9600.ordinal();
	private int dataIndex = DataBits.DATA_8_BIT.ordinal();
	private int parityIndex = Parity.PARITY_NONE.ordinal();
	private int stopIndex = StopBits.STOP_1_BIT.ordinal();
	private int totalStation = RemoteBluetooth.TOPCON;

	private RadioGroup.OnCheckedChangeListener brandListener = new TotalStationCheckedListener(this);
	private AdapterView.OnItemSelectedListener spinnerListener = new SerialSettingsItemListener(this);

	public static SharedPreferences getPrefs(SettingsActivity target) {
		return target.prefs;
	}

	/**
	 * Options are added in array order, so position i shows options[i] and a stored index selects
	 * its entry by position; the selection is set only after the options exist.
	 */
	private Spinner setupSpinner(int id, String[] options, int selected) {
		Spinner re=findViewById(id);
		ArrayAdapter adapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		re.setAdapter(adapter);
		for(int i=0;i<options.length;i++) {
			adapter.add(options[i]);
		}
		re.setSelection(selected);
		return re;
	}

	public static Spinner getBaudSpinner(SettingsActivity target) { return target.baudSpinner; }
	public static Spinner getDataSpinner(SettingsActivity target) { return target.dataSpinner; }
	public static Spinner getParitySpinner(SettingsActivity target) { return target.paritySpinner; }
	public static Spinner getStopSpinner(SettingsActivity target) { return target.stopSpinner; }

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serialsettings);
		if(Build.VERSION.SDK_INT>11) getActionBar().setDisplayHomeAsUpEnabled(true);
		// The theme's pressed-highlight colour is used for the separators; 0xFF00FF has a zero
		// alpha byte, so an unresolved attribute leaves them transparent, and recycle releases the
		// TypedArray.
		TypedArray a = this.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorPressedHighlight,android.R.attr.colorLongPressedHighlight});
		int colorVal = a.getColor(0, 0xFF00FF);
		a.recycle();
		findViewById(R.id.viewseparator1).setBackgroundColor(colorVal);
		findViewById(R.id.viewseparator2).setBackgroundColor(colorVal);
		prefs = this.getSharedPreferences("USBSBTTSFile",Context.MODE_PRIVATE);
		totalStation = prefs.getInt("totalstation",RemoteBluetooth.TOPCON);
		baudIndex = prefs.getInt("baudrate",BaudRate.BAUD_9600.ordinal());
		dataIndex = prefs.getInt("databits",DataBits.DATA_8_BIT.ordinal());
		parityIndex = prefs.getInt("parityoptions",Parity.PARITY_NONE.ordinal());
		stopIndex = prefs.getInt("stopbits",StopBits.STOP_1_BIT.ordinal());
		baudSpinner=setupSpinner(R.id.spinnerBaud,UsbSerialHelper.BAUD_RATES,baudIndex);
		dataSpinner=setupSpinner(R.id.spinnerData,UsbSerialHelper.DATA_BITS,dataIndex);
		paritySpinner=setupSpinner(R.id.spinnerParity,UsbSerialHelper.PARITY_OPTIONS,parityIndex);
		stopSpinner=setupSpinner(R.id.spinnerStop,UsbSerialHelper.STOP_BITS,stopIndex);
		// Attached only after the initial selections are set.
		baudSpinner.setOnItemSelectedListener(spinnerListener);
		dataSpinner.setOnItemSelectedListener(spinnerListener);
		paritySpinner.setOnItemSelectedListener(spinnerListener);
		stopSpinner.setOnItemSelectedListener(spinnerListener);
		brandGroup = findViewById(R.id.radiots);
		// Any stored value other than the four listed, TOPCON included, falls through to the last
		// branch.
		if(totalStation==RemoteBluetooth.NIKON) {
			brandGroup.check(R.id.chkNikon);
		} else if(totalStation==RemoteBluetooth.LEICA) {
			brandGroup.check(R.id.chkLeica);
		} else if(totalStation==RemoteBluetooth.SOKKIA) {
			brandGroup.check(R.id.chkSokkia);
		} else if(totalStation==RemoteBluetooth.PENTAX) {
			brandGroup.check(R.id.chkPentax);
		} else {
			brandGroup.check(R.id.chkTopcon);
		}
		// Attached after check(), because RadioGroup calls an attached listener when check()
		// changes the selection.
		brandGroup.setOnCheckedChangeListener(brandListener);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets OK with an empty intent; the default handling that follows finishes
		// the activity, and RemoteBluetooth reads only the result code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data=new Intent();
			setResult(Activity.RESULT_OK,data);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean re;
		switch (item.getItemId()) {
		// The up arrow, enabled in onCreate above API level 11, returns OK and closes like the
		// back key.
		case android.R.id.home:
			Intent data=new Intent();
			setResult(Activity.RESULT_OK,data);
			finish();
			re=true;
			break;
		default:
			re= super.onOptionsItemSelected(item);
		}
		return re;
	}
}

/*
 * Runs the main measuring screen. It builds a Bluetooth client and a protocol object that share
 * one Handler, and it wires four buttons to listener objects, which reach the activity's private
 * state through the static getters. The options menu drives connections: scan opens
 * DeviceListActivity and the picked address is connected in onActivityResult, while USB mode drops
 * any Bluetooth link and registers this activity as the UsbListener. onUsbAdapter then routes the
 * adapter to the protocol and applies the stored serial settings. The USBSBTTSFile preferences
 * carry the station type and serial settings between this activity and SettingsActivity.
 */
package com.bluetooth.totalstation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaudRate;
import unnamed.BluetoothStationClient;
import unnamed.ByteOutput;
import unnamed.ConnectionHandler;
import unnamed.DataBits;
import unnamed.HaSetClickListener;
import unnamed.MeasureClickListener;
import unnamed.MeasureClickListener2;
import unnamed.MeasureClickListener3;
import unnamed.Parity;
import unnamed.PrefSaveListener;
import unnamed.StopBits;
import unnamed.TotalStationProtocol;
import unnamed.UsbListener;
import unnamed.UsbSerialHelper;
import unnamed.UsbTypeSelectListener;

/**
 * Main activity that talks to a total station over Bluetooth or a USB serial adapter.
 */

public class RemoteBluetooth extends Activity implements UsbListener {
	/** Intent request codes */
	private static final int REQUEST_CONNECT_DEVICE = 1;
	/**
	 * Request codes are matched in onActivityResult to tell which started activity has returned.
	 */
	private static final int REQUEST_ENABLE_BT = 2;
	private static final int REQUEST_SETTINGS = 3;

	private TextView statusText;
	private TextView legacyText;
	private TextView footerText;

	private EditText inputField;
	private Button measureHaButton;
	private Button haSetButton;
	private Button measureSdButton;
	private Button measureHdButton;
	/** Shared preferences */
	private SharedPreferences prefs;
	/** Stores the devices bluetooth address  */
	private String deviceAddress = null;
	/** Stores the Bluetooth adapter */
	private BluetoothAdapter bluetoothAdapter = null;
	/** Stores the remote connection (client)  */
	private BluetoothStationClient stationClient = null;
	/** Protocol manager */
	private TotalStationProtocol protocol = null;
	/**
	 * Set when a USB serial adapter arrives in onUsbAdapter; the protocol is given the same object
	 * as its output.
	 */
	private ByteOutput usbOutput = null;

	/**
	 * Holds one of the station constants below; it is loaded from the "totalstation" preference in
	 * onCreate and again when settings return OK. The values 0 to 4 line up with the positions in
	 * BRANDS.
	 */
	private int totalStation = TOPCON;
	public static int TOPCON = 0;
	public static int NIKON = 1;
	public static int LEICA = 2;
	public static int SOKKIA = 3;
	public static int PENTAX = 4;

	public String[] BRANDS = { "Topcon", "Nikon", "Leica", "Sokkia", "Pentax" };
	public String[] ANGLE_UNITS = { "degree", "grad", "mils" };
	public String[] DISTANCE_UNITS = { "meter", "feet", "inch" };

	public String versionName = "";
	private int char_return = 13;
	private int char_newline = 10;

	private int protocolMode = 3;

	private String pending_message = null;
	/**
	 * Records the id of the menu item most recently passed to onOptionsItemSelected, including ids
	 * that are not handled.
	 */
	private int lastMenuItemId = 0;

	/**
	 * Each listener is built with this activity, and the static getters below give it access to
	 * the buttons, input field, protocol and outputs.
	 */
	private View.OnClickListener measureHaListener = new MeasureClickListener(this);
	private View.OnClickListener measureHdListener = new MeasureClickListener2(this);
	private View.OnClickListener measureSdListener = new MeasureClickListener3(this);
	private View.OnClickListener haSetListener = new HaSetClickListener(this);

	/**
	 * Handler shared with the Bluetooth client and the protocol
	 */
	private final Handler handler = new ConnectionHandler(this);

	public static SharedPreferences getPrefs(RemoteBluetooth target) {
		return target.prefs;
	}

	/**
	 * Returns the address it stores, so a caller can assign and use it in one expression.
	 */
	public static String setDeviceAddress(RemoteBluetooth target, String address) {
		target.deviceAddress = address;
		return address;
	}

	/**
	 * The keys line1, line2 and img must match the from-array of the SimpleAdapter in
	 * showHelpDialog.
	 */
	private Map createRow(String title, String detail, Object imageId) {
		Map item = new HashMap();
		item.put("line1", title);
		item.put("line2", detail);
		item.put("img", imageId);
		return item;
	}

	// Forces the overflow menu to show even on devices with a hardware menu key
	private void hideMenuKey() {
		// Any failure of the reflective lookup or write is caught and only printed, leaving the
		// menu behaviour as the platform set it.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Because it posts to the UI thread, any thread can call this; the finishing and destroyed
	 * checks run when the posted code runs, not at the call.
	 */
	public static void showAlert(RemoteBluetooth target, String message, String title) {
		// Measurements report from their own thread; one that ends after the screen has closed
		// has nowhere to show.
		target.runOnUiThread(() -> {
			if (!target.isFinishing() && !target.isDestroyed()) target.showAlertDialog(message, title);
		});
	}

	private void showStartupDialog(String message, String header) {
		SharedPreferences prefs = RemoteBluetooth.getPrefs(this);
		// The flag defaults to false, so the dialog appears until something stores true; both
		// buttons get a PrefSaveListener that holds the checkbox.
		boolean ShouldShowAgain = prefs.getBoolean("android23m01", false);
		if(!ShouldShowAgain) {
			View body = this.getLayoutInflater().inflate(R.layout.dialog_content,null);
			final CheckBox chkbox_dialog = body.findViewById(R.id.check_box1);
			TextView msgbox_dialog = body.findViewById(R.id.textMessage1);
			msgbox_dialog.setText(message);
			(new AlertDialog.Builder(this))
			.setTitle(header)
			.setView(body)
			.setPositiveButton(
					getResources().getString(R.string.okstr),
					new PrefSaveListener(this, chkbox_dialog))
					.setNegativeButton(
							getResources().getString(R.string.cancelstr),
							new PrefSaveListener(this, chkbox_dialog))
							.show();
		}

	}
	public static BluetoothStationClient getStationClient(RemoteBluetooth target) {
		return target.stationClient;
	}

	private void createStationClient() {
		stationClient = new BluetoothStationClient(this, handler);
	}

	/**
	 * The message TextView only exists once the dialog is shown, so the centering has to come
	 * after adb.show().
	 */
	private void showAlertDialog(String message, String title) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(title);
		adb.setMessage(message);
		adb.setPositiveButton(getResources().getString(R.string.okstr), null);
		AlertDialog alert = adb.show();
		TextView textView = alert.findViewById(android.R.id.message);
		textView.setGravity(Gravity.CENTER);
	}

	public static int getTotalStation(RemoteBluetooth target) {
		return target.totalStation;
	}

	private void createProtocol() {
		protocol = new TotalStationProtocol(this, handler);
	}	

	public static TotalStationProtocol getProtocol(RemoteBluetooth target) {
		return target.protocol;
	}

	private void showHelpDialog() {

		// Rows follow the menu's order; the three measuring and set rows are passed no icon.
		List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();
		list.add(createRow(getResources().getString(R.string.connect), getResources().getString(R.string.help_connect), R.drawable.bt32));
		list.add(createRow(getResources().getString(R.string.setha), getResources().getString(R.string.help_setha), null));
		list.add(createRow(getResources().getString(R.string.measha), getResources().getString(R.string.help_measha), null));
		list.add(createRow(getResources().getString(R.string.meashd), getResources().getString(R.string.help_meashd), null));
		list.add(createRow(getResources().getString(R.string.meassd), getResources().getString(R.string.help_meassd), null));
		list.add(createRow(getResources().getString(R.string.disconnect), getResources().getString(R.string.help_disconnect), R.drawable.disbt32));
		list.add(createRow(getResources().getString(R.string.connectusb), getResources().getString(R.string.help_connectusb), R.drawable.usb));
		list.add(createRow(getResources().getString(R.string.settings), getResources().getString(R.string.help_settings), R.drawable.settings));
		list.add(createRow(getResources().getString(R.string.exit), getResources().getString(R.string.help_exit), R.drawable.close));
		SimpleAdapter sadapt = new SimpleAdapter(this, list, R.layout.list_row, new String[] { "line1", "line2", "img" }, new int[] { R.id.text1, R.id.text2, R.id.img });
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// The title joins the help label, the app version from getVersionName and the Android
		// release string.
		String description = String.format("%s %s (Android %s)", getResources().getString(R.string.help), versionName, Build.VERSION.RELEASE);
		adb.setTitle(description);
		adb.setIcon(R.drawable.help);
		// No click listener, so tapping a row does nothing and only the OK button closes the
		// dialog.
		adb.setAdapter(sadapt, null);
		adb.setPositiveButton(getResources().getString(R.string.okstr), null);
		adb.create().show();
	}

	public static EditText getInputField(RemoteBluetooth target) {
		return target.inputField;
	}

	/**
	 * Returns null if the package lookup throws; String.format then prints "null" in the footer
	 * and the help title.
	 */
	private String getVersionName() {
		String versionName = null;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static int getProtocolMode(RemoteBluetooth target) {
		return target.protocolMode;
	}

	public static TextView getStatusText(RemoteBluetooth target) {
		return target.statusText;
	}
	public static String getDeviceAddress(RemoteBluetooth target) { return target.deviceAddress; }
	public static Button getMeasureHaButton(RemoteBluetooth target) { return target.measureHaButton; }
	public static Button getMeasureSdButton(RemoteBluetooth target) { return target.measureSdButton; }
	public static Button getMeasureHdButton(RemoteBluetooth target) { return target.measureHdButton; }
	public static Button getHaSetButton(RemoteBluetooth target) { return target.haSetButton; }
	public static ByteOutput getUsbOutput(RemoteBluetooth target) { return target.usbOutput; }
	public static TextView getLegacyText(RemoteBluetooth target) { return target.legacyText; }
	@SuppressLint("InlinedApi")
	@Override
	public void onUsbStatus(int status, String message) {
		// Status 4 opens a chooser between two adapter types, whose choice goes to
		// UsbTypeSelectListener; any other status just shows its message as a toast.
		if(status == 4) {

			new AlertDialog.Builder(this).setIcon(0)
			.setTitle(getResources().getString(R.string.usbadaptype))
			.setItems(new String[] { "Prolific", "FTDI" },new UsbTypeSelectListener(this))
			.create()
			.show();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();		
		}
	}

	@Override
	public void onUsbAdapter(ByteOutput adapter) {
		// The adapter's listener is set to the protocol before the protocol takes it as output, so
		// incoming data and outgoing writes both go through the protocol.
		adapter.setListener(protocol);
		usbOutput=adapter;
		protocol.setOutput(adapter);
		if (protocol.getOutput() != null){
			// Each preference stores an enum ordinal, the same index SettingsActivity uses as its
			// spinner selection; values()[i] turns it back into the constant, and the defaults are
			// the ordinals of 9600 baud, 8 data bits, no parity and 1 stop bit.
			int baud = prefs.getInt("baudrate",BaudRate.BAUD_9600.ordinal());
			int datab = prefs.getInt("databits",DataBits.DATA_8_BIT.ordinal());
			int par = prefs.getInt("parityoptions",Parity.PARITY_NONE.ordinal());
			int sbit = prefs.getInt("stopbits",StopBits.STOP_1_BIT.ordinal());

			protocol.getOutput().configure(
					BaudRate.values()[baud],
					DataBits.values()[datab],
					Parity.values()[par],
					StopBits.values()[sbit]);
			// The disconnect menu item sets the same status again when a USB output is still
			// attached.
			protocol.setStatus(4);
		}
		// The toast text is built as prefix string, adapter name, suffix string.
		Toast.makeText(this, getResources().getString(R.string.usbserialadap)+ adapter.getName()
				+getResources().getString(R.string.usbconnected), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			// A pick arrives only with RESULT_OK; the address is the string DeviceListActivity put
			// under EXTRA_DEVICE_ADDRESS.
			if (resultCode == Activity.RESULT_OK) {
				// Get the device MAC address
				String address =
						data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				// Get the Bluetooth device object
				BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(address);
				// Attempt to connect to the device
				stationClient.connect(btDevice);
			}
			break;
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// A fresh client is built once Bluetooth is on; onStart also builds one whenever
				// none exists.
				createStationClient();
			} else {
				// User did not enable Bluetooth or an error occured
				Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
			}
			break;
		case REQUEST_SETTINGS:
			if (resultCode == Activity.RESULT_OK) {
				// The station type is reloaded, and message 6, the same one onStart posts, is sent
				// to the handler.
				totalStation = prefs.getInt("totalstation",TOPCON);
				Message msgti = handler.obtainMessage(6);
				handler.sendMessage(msgti);
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		hideMenuKey();
		// The ads SDK is initialized before the banner in the layout is asked to load.
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		// Initialize view variables.
		statusText = findViewById(R.id.textView2);
		legacyText = findViewById(R.id.textView22);
		footerText = findViewById(R.id.textView9);
		inputField = findViewById(R.id.editText1);
		// The split is the same one used by the startup dialog and the USB menu item: above level
		// 11 the legacy text is hidden, and at 11 or below the dialog is shown and USB is
		// disabled.
		if(Build.VERSION.SDK_INT>11) legacyText.setVisibility(View.GONE); 
		measureHaButton = findViewById(R.id.button1);
		measureHaButton.setOnClickListener(measureHaListener);
		haSetButton = findViewById(R.id.button2);
		haSetButton.setOnClickListener(haSetListener);
		measureSdButton = findViewById(R.id.button3);
		measureSdButton.setOnClickListener(measureSdListener);
		measureHdButton = findViewById(R.id.button4);
		measureHdButton.setOnClickListener(measureHdListener);

		versionName = getVersionName();
		String description = String.format("Examplesoft Apps %s, Android %s", versionName, Build.VERSION.RELEASE);
		footerText.setText(description);

		// Same file name and keys that SettingsActivity uses, so both screens read one store.
		prefs = this.getSharedPreferences("USBSBTTSFile",Context.MODE_PRIVATE);

		// TOPCON is the fallback when no station type has been saved yet.
		totalStation = prefs.getInt("totalstation",TOPCON);

		// Get local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (bluetoothAdapter == null) {
			Toast.makeText(this, getResources().getString(R.string.nobluetooth), Toast.LENGTH_LONG).show();
		}

		// Registered here and unregistered as the first step of onDestroy.
		UsbSerialHelper.register(this);
		String startMessage = String.format(getResources().getString(R.string.startup_message), Build.VERSION.RELEASE);
		if(Build.VERSION.SDK_INT<=11) showStartupDialog(startMessage,getResources().getString(R.string.startup_title));
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.option_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		UsbSerialHelper.unregister(this);

		super.onDestroy();

		// Stop the Bluetooth client
		if (stationClient != null) stationClient.stop();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = true;
		// Stored before the switch, so unhandled ids are recorded too.
		lastMenuItemId = item.getItemId();
		switch (item.getItemId()) {
		case R.id.scan:
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
			break;
		case R.id.disconnect:
			// Drops the Bluetooth link; if a USB output is attached, the protocol's status is set
			// to 4 again.
			if (stationClient != null) stationClient.dropConnectionWithToast();
			if (protocol != null && protocol.getOutput() != null) protocol.setStatus(4);
			break;
		case R.id.usb:
			// The Bluetooth link is dropped first, then this activity becomes the helper's
			// listener, so USB events reach onUsbStatus and onUsbAdapter.
			if (stationClient != null) stationClient.dropConnectionWithToast();
			UsbSerialHelper.setListener(this);
			break;
		case R.id.settings:
			Intent intent = new Intent(this, SettingsActivity.class);
			// CLEAR_TOP brings back a settings screen already in the task instead of stacking a
			// second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUEST_SETTINGS);
			break;
		case R.id.help:
			showHelpDialog();
			break;
		case R.id.exit:
			finish();
			break;
		// Unhandled ids return false so the framework can still handle them.
		default: success = false;
		}
		return success;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This method only disables items; it never enables them.
		if (stationClient == null || bluetoothAdapter == null) {
			menu.findItem(R.id.scan).setEnabled(false);
			menu.findItem(R.id.disconnect).setEnabled(false);
		}
		if(Build.VERSION.SDK_INT<=11) menu.findItem(R.id.usb).setEnabled(false);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (stationClient != null) {
			// A client whose state is STATE_NONE gets disconnect() each time the activity resumes.
			if (stationClient.getState() == BluetoothStationClient.STATE_NONE) {
				stationClient.disconnect();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Message 6 is posted on every start, before the Bluetooth check below.
		Message m = handler.obtainMessage(6);
		handler.sendMessage(m);

		// If Bluetooth is not on, request that it be enabled.
		if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		}

		// The client and protocol are built on the first start and kept across later stops and
		// starts.
		if (stationClient == null) {
			createStationClient();
		}

		if (protocol == null) {
			createProtocol();
		}
	}
}

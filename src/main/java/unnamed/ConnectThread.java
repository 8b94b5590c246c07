package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * This thread runs while attempting to make an outgoing connection
 * with a device. It runs straight through; the connection either
 * succeeds or fails.
 */
class ConnectThread extends Thread
{
	private final BluetoothSocket socket;
	private final BluetoothDevice device;
	final BluetoothStationClient controller;

	/**
	 * If creating the socket throws, socket stays null and run() reports a failed connection.
	 */
	public ConnectThread(BluetoothStationClient controller, BluetoothDevice device)
	{
		BluetoothSocket tmp = null;
		this.controller = controller;
		this.device = device;

		//Get a BluetoothSocket for a connection with the given BluetoothDevice
		try
		{
			tmp = device.createInsecureRfcommSocketToServiceRecord(BluetoothStationClient.sppUuid);
		}
		catch (IOException e)
		{
		}
		socket = tmp;
	}

	public void cancel()
	{
		try
		{
			if (socket != null) socket.close();
		}
		catch (IOException e)
		{
		}
	}

	@Override
    public void run()
	{
		setName("ConnectThread");

		//Always cancel discovery because it will slow down a connection
		controller.adapter.cancelDiscovery();

		//Make a connection to the BluetoothSocket
		try
		{
			if (socket == null) throw new IOException("No socket for " + device.getAddress());
			//This is a blocking call and will only return on a successful connection or an exception
			socket.connect();
		}
		catch (IOException e)
		{
			// After the failure notice, disconnect() sets LISTEN again and clears connectThread.
			controller.notifyConnectFailed();

			try
			{
				if (socket != null) socket.close();
			}
			catch (IOException e2)
			{
			}

			controller.disconnect();
			return;
		}

		//Reset the ConnectThread because we're done
		synchronized (controller)
		{
			// This must be cleared before connected(). Otherwise connected() would cancel this
			// thread and close the socket that just connected.
			controller.connectThread = null;
		}

		//Start the connected thread
		controller.connected(socket, device);
	}
}

package unnamed;

import android.bluetooth.BluetoothSocket;

import com.bluetooth.totalstation.RemoteBluetooth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This thread runs during a connection with a remote device.
 * It handles all incoming and outgoing transmissions.
 */
class ConnectedThread extends Thread
{
	private final BluetoothSocket socket;
	private final InputStream inStream;
    private final OutputStream outStream;
    final BluetoothStationClient controller;
    private final byte etx = 3;

	public ConnectedThread(BluetoothStationClient controller, BluetoothSocket socket)
	{
		this.controller = controller;
        this.socket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        //Get the BluetoothSocket input and output streams
        try
        {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        }
        catch (IOException e)
        {
        }

        inStream = tmpIn;
        outStream = tmpOut;
	}
	
	/**
	 * In Nikon mode, the bytes are summed as signed values and (sum % 64) + 32 is appended as one
	 * byte. "CT" STX 'A' ETX gives 221 % 64 + 32 = 61. Other modes append the XOR of the bytes as
	 * three decimal digits, then ETX. Bytes below 0x80 keep the XOR within 0..127.
	 */
	final byte[] addChecksum(byte[] buffer)
	{
		if (controller.protocolMode == RemoteBluetooth.NIKON)
		{
			int checksum = 0;

			//Calculate the checksum
			for (byte b : buffer)
			{
				checksum += b;
			}

			checksum = (checksum % 64) + 32;
			
			byte[] result = new byte[buffer.length+1];
			System.arraycopy(buffer, 0, result, 0, buffer.length);
			result[buffer.length] = (byte)checksum;
			return result;
		}
		else
		{
			int checksum = 0;

			//Calculate the checksum
			for (byte b : buffer)
			{
				checksum ^= b;
			}

			byte[] stringCheckSum = String.format("%03d", checksum).getBytes();
			
			byte[] result = new byte[buffer.length+4];
			System.arraycopy(buffer, 0, result, 0, buffer.length);
			System.arraycopy(stringCheckSum, 0, result, buffer.length, 3);
			result[buffer.length+3] = etx;
			return result;
		}
	}
	
	public void cancel()
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * I/O errors are swallowed, so the caller is not told.
	 */
	public void write(byte[] buffer)
	{
		try
		{
			outStream.write(buffer);
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Returns 0 on error, so polling loops simply run to their timeouts.
	 */
	public int bytesAvailable()
	{
		int result = 0;
		try
		{
			result = inStream.available();
		}
		catch(IOException e)
		{
		}
		return result;
	}
	
	public int read()
	{
		int result = -1;
		try
		{
			result = inStream.read();
		}
		catch(IOException e)
		{
		}
		return result;
	}
	
	/**
	 * If writing the 255 byte throws, the socket is not closed here.
	 */
	public void sendDisconnectAndClose()
	{
		try
		{
			outStream.write(255);
			socket.close();
		}
		catch(IOException e)
		{
		}
	}
	
	@Override
	public void run()
	{
		byte[] buffer = new byte[1];

		//Keep polling the InputStream until it fails, i.e. the socket was closed
        while (true)
        {
            try
            {
            	// A zero-length read consumes no data, so it never competes with the client's
            	// reads. Only an exception ends the loop.
            	inStream.read(buffer, 0, 0);
            }
            catch (IOException e)
            {
                controller.notifyConnectionLost();
                break;
            }
        }
	}

}

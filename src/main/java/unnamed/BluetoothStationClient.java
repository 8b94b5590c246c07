package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bluetooth.totalstation.RemoteBluetooth;

import java.util.UUID;

/**
 * This class does all the work for setting up and managing Bluetooth
 * connections with other devices. It has a thread for connecting with
 * a device, and a thread that watches the connection while connected.
 */
public class BluetoothStationClient
{
	final static UUID sppUuid = UUID .fromString("00001101-0000-1000-8000-00805f9b34fb"); // This is the standard UUID for the Serial Port Profile
	ConnectThread connectThread;
	private ConnectedThread connectedThread;
	int protocolMode = RemoteBluetooth.TOPCON;
	private int ETX = 0x03, ACK = 0x06, NAK = 0x15, CR = 0x0D, LF = 0x0A, STX = 0x02, SOH = 0x01, EOT = 0x04;
	
	// Member fields
	final BluetoothAdapter adapter = BluetoothAdapter .getDefaultAdapter();
	private final Handler handler;
	private int state;

	/**
	 * Constructor. @param context The UI Activity Context (unused)
	 * @param handler A Handler to send messages back to the UI Activity
	 */
	public BluetoothStationClient(Context context, Handler handler)
	{
		state = STATE_NONE;
		this.handler = handler;
	}

	/**
	 * Sends "CT"+cmd framed as SOH, checksummed body, EOT, CR, LF. Outside Nikon mode, cmd 0x06 gives
	 * XOR 0x43^0x54^0x06 = 17, so the bytes are SOH 'C' 'T' 0x06 '0' '1' '7' ETX EOT CR LF, 11 in
	 * all. It returns silently when not connected.
	 */
	private void sendCommand(byte cmd)
	{
		ConnectedThread r;
		
		// Only state and the thread reference are read under the lock. The I/O runs outside it, so
		// a slow read never blocks connect(), disconnect() or stop(), which need the same monitor.
		synchronized (this)
		{
			if (state != STATE_CONNECTED) return;
			r = connectedThread;
		}
		
		byte[] command = {'C', 'T', cmd};
		byte[] endCommand = r.addChecksum(command);
		
		byte[] sendCommand = new byte[endCommand.length+4];
		sendCommand[0] = (byte)SOH;
		System.arraycopy(endCommand, 0, sendCommand, 1, endCommand.length);
		sendCommand[endCommand.length+1] = (byte)EOT;
		sendCommand[endCommand.length+2] = (byte)CR;
		sendCommand[endCommand.length+3] = (byte)LF;
		
		// Stale input is discarded first so it cannot be mistaken for the reply to this command.
		while(r.bytesAvailable() > 0)
        	r.read();
		
		r.write(sendCommand);
	}
	
	/**
	 * Returns false when not connected or on the exact reply ACK "006" ETX. Returns true on ACK
	 * "006" ETX, and also when neither reply arrives within 500 ms.
	 */
	private boolean sendAndAwaitAck(byte[] buffer)
	{
		String reply = "";   //place to store the reply
        ConnectedThread r;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED)
			{
				return false;
			}
			
			r = connectedThread;
		}
		
		//Add framing
		byte[] sendCommand = r.addChecksum(buffer);
		
		//Flush input
		while(r.bytesAvailable() > 0)
			r.read();
		
		//Send bytes
       	r.write(sendCommand);
        
		long start = SystemClock.elapsedRealtime();
		//Read reply
		while(true)
        {
			// This loop does not sleep, so it spins for the whole wait.
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if (c == ACK)
					reply += "ACK";
				else if (c == NAK)
					reply += "NAK";
				else if (c == ETX)
					reply += "ETX";
				else if (c == CR || c == LF);
				else
					reply += Character.toString((char)c);

				// The whole accumulated reply must match. Any stray byte before ACK or NAK
				// prevents a match, and the 500 ms timeout then returns true.
				if (reply.equals("ACK006ETX"))
				{ 
					return true;
				}
				else if (reply.equals("NAK021ETX"))
				{
					return false;
				}
			}

			//Wait for an answer for 500 ms
			if (SystemClock.elapsedRealtime() - start > 500)
				break;
		}

		//Couldn't check
		return true;
	}
	
	/**
	 * The payload is wrapped as "CT" STX payload ETX, checksummed, then framed as SOH ... EOT CR
	 * LF. In Nikon mode a payload of n bytes becomes n+9 bytes on the wire. Returns true on ACK then
	 * EOT, false on NAK then EOT, and true after 300 ms with neither.
	 */
	private boolean sendAndAwaitEot(byte[] buffer)
	{
		String reply = "";   //place to store the reply
        ConnectedThread r;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED)
			{
				return false;
			}
			
			r = connectedThread;
		}
		
		byte[] procBuffer = new byte[buffer.length+4];
		procBuffer[0] = 'C'; procBuffer[1] = 'T'; procBuffer[2] = (byte)STX;
		System.arraycopy(buffer, 0, procBuffer, 3, buffer.length);
		procBuffer[buffer.length+3] = (byte)ETX;
		
		//Add framing
		byte[] procComm = r.addChecksum(procBuffer);
		
		byte[] sendCommand = new byte[procComm.length+4];
		sendCommand[0] = (byte)SOH;
		System.arraycopy(procComm, 0, sendCommand, 1, procComm.length);
		sendCommand[procComm.length+1] = (byte)EOT;
		sendCommand[procComm.length+2] = (byte)CR;
		sendCommand[procComm.length+3] = (byte)LF;
		
		//Flush input
		while(r.bytesAvailable() > 0)
			r.read();
		
		//Send bytes
       	r.write(sendCommand);
        
		long start = SystemClock.elapsedRealtime();
		//Read reply
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				//Any other byte is ignored
				if (c == ACK)
					reply += "ACK";
				else if (c == NAK)
					reply += "NAK";
				else if (c == EOT)
					reply += "EOT";

				if (reply.equals("ACKEOT"))
				{
					return true;
				}
				else if (reply.equals("NAKEOT"))
				{
					return false;
				}
			}

			//Wait for an answer for 300 ms
			if (SystemClock.elapsedRealtime() - start > 300)
				break;
		}

		//Couldn't check
		return true;
	}
	
	/**
	 * Appends CR LF and returns true once written. write() swallows I/O errors, so failures are
	 * not reported here.
	 */
	private boolean sendWithCrLf(byte[] buffer)
	{
		ConnectedThread r;

		synchronized (this)
		{
			if (state != STATE_CONNECTED) return false;
			r = connectedThread;
		}

		//Flush input
		while (r.bytesAvailable() > 0)
			r.read();

		//Send bytes
		byte[] bufferCrLf = new byte[buffer.length+2];
		System.arraycopy(buffer, 0, bufferCrLf, 0, buffer.length);
		bufferCrLf[buffer.length] = (byte)CR;
		bufferCrLf[buffer.length+1] = (byte)LF;
        r.write(bufferCrLf);

		return true;
	}

	/**
	 * Produces the same bytes as sendWithCrLf.
	 */
	private boolean sendWithCrLfAlt(byte[] buffer)
	{
		ConnectedThread r;

		synchronized (this)
		{
			if (state != STATE_CONNECTED) return false;
			r = connectedThread;
		}

		//Flush input
		while (r.bytesAvailable() > 0)
			r.read();

		//Send bytes
		byte[] bufferCrLf = new byte[buffer.length+2];
		System.arraycopy(buffer, 0, bufferCrLf, 0, buffer.length);
		bufferCrLf[buffer.length] = (byte)CR;
		bufferCrLf[buffer.length+1] = (byte)LF;
        r.write(bufferCrLf);

		return true;
	}

	/**
	 * Writes a copy of the buffer with no framing added.
	 */
	private boolean sendRawBytes(byte[] buffer)
	{
		ConnectedThread r;

		synchronized (this)
		{
			if (state != STATE_CONNECTED) return false;
			r = connectedThread;
		}

		//Flush input
		while (r.bytesAvailable() > 0)
			r.read();

		//Send bytes
		byte[] bufferRaw = new byte[buffer.length];
		System.arraycopy(buffer, 0, bufferRaw, 0, buffer.length);
        r.write(bufferRaw);

		return true;
	}
	
	/**
	 * Collects a reply that starts at '<' and ends at the first ETX after it. Bytes before '<' are
	 * still appended, so the result may not begin with '<'. An ETX before any '<' is ignored.
	 * After 10 s the result is an empty string.
	 */
	private String readReply()
	{
		String reply = "";   //place to store the reply
        ConnectedThread r = null;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}
		
		boolean firstIn = false;
		long start = SystemClock.elapsedRealtime();
		//Read reply
		byte[] sendBuffer = { (byte)ACK };
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if(c == '<')
				{
					reply += "<";
					firstIn = true;
				}
				else if (c == ETX)
				{
					// send() frames the ACK in the current mode and flushes pending input first,
					// so any bytes after this ETX are discarded.
					if (firstIn)
						{ send(sendBuffer); break; }
				}
				else if (c == CR || c == LF || c == ACK || c == NAK);
				else
					reply += Character.toString((char)c);
			}

			if (SystemClock.elapsedRealtime() - start > 10000)	//Wait for an answer for 10 sec
			{
				reply = "";
				break;
			}
			SystemClock.sleep(2);
		}

		return reply;
	}
	
	/**
	 * Like readReply, but the start byte is 'R' and the wait is 30 s. On ETX it sends ACK and then
	 * 'N', each through send().
	 */
	private String readRReply()
	{
		String reply = "";   //place to store the reply
        ConnectedThread r = null;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}

		boolean firstIn = false;
		long start = SystemClock.elapsedRealtime();
		//Read reply
		byte[] sendBuffer = { (byte)ACK };
		byte[] letterN = { 'N' };
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if(c == 'R')
				{
					reply += Character.toString((char)c);
					firstIn = true;
				}
				else if (c == ETX)
				{
					if (firstIn)
						{ send(sendBuffer); send(letterN); break; }
				}
				else if (c == CR || c == LF || c == ACK || c == NAK);
				else
					reply += Character.toString((char)c);
			}

			if (SystemClock.elapsedRealtime() - start > 30000)	//Wait for an answer for 30 sec
			{
				reply = "";
				break;
			}
			SystemClock.sleep(2);
		}

		return reply;
	}

	/**
	 * Like readRReply, but both '?' and 'D' count as start bytes and are kept in the reply.
	 */
	private String readQReply()
	{
		String reply = "";   //place to store the reply
        ConnectedThread r = null;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}

		boolean firstIn = false;
		long start = SystemClock.elapsedRealtime();
		//Read reply
		byte[] sendBuffer = { (byte)ACK };
		byte[] letterN = { 'N' };
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if(c == '?' || c == 'D')
				{
					reply += Character.toString((char)c);
					firstIn = true;
				}
				else if (c == ETX)
				{
					if (firstIn)
						{ send(sendBuffer); send(letterN); break; }
				}
				else if (c == CR || c == LF || c == ACK || c == NAK);
				else
					reply += Character.toString((char)c);
			}

			if (SystemClock.elapsedRealtime() - start > 30000)	//Wait for an answer for 30 sec
			{
				reply = "";
				break;
			}
			SystemClock.sleep(2);
		}

		return reply;
	}
	
	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0;			// stopped
	public static final int STATE_LISTEN = 1;		// not connected, set after a failure or disconnect
	public static final int STATE_CONNECTING = 2;	// now initiating an outgoing connection
	public static final int STATE_CONNECTED = 3;	// now connected to a remote device

	/**
	 * Return the current connection state.
	 */
	synchronized public int getState()
	{
		return state;
	}

	/**
	 * Remember the currently used protocol mode.
	 */
	public void setProtocolMode(int mode)
	{
		protocolMode = mode;
	}
	
	/**
	 * Drain the input queue for some milliseconds.
	 */
	public void drainInput(long timeout)
	{
		ConnectedThread r;
		synchronized (this)
		{
			if (state != STATE_CONNECTED) return;
			r = connectedThread;
		}

		long start = SystemClock.elapsedRealtime();
		while (true)
		{
			if(r.bytesAvailable() > 0)
				r.read();
			if (SystemClock.elapsedRealtime() - start > timeout)
				break;
		}
	}

	/**
	 * Start the ConnectThread to initiate a connection to a remote device.
	 * @param device The BluetoothDevice to connect
	 */
	public synchronized void connect(BluetoothDevice device)
	{
		// Cancel any thread attempting to make a connection
		if (state == STATE_CONNECTING)
		{
			if (connectThread != null)
			{
				connectThread.cancel(); connectThread = null;
			}
		}

		// Cancel any thread currently running a connection
		if (connectedThread != null)
		{
			connectedThread.sendDisconnectAndClose();
			connectedThread = null;
		}

		// Start the thread to connect with the given device
		connectThread = new ConnectThread(this, device);
		connectThread.start();
		
		setState(STATE_CONNECTING);
	}

	/**
	 * Start the ConnectedThread to begin managing a Bluetooth connection
	 * @param socket The BluetoothSocket on which the connection was made
	 * @param device The BluetoothDevice that has been connected
	 */
	public synchronized void connected(BluetoothSocket socket, BluetoothDevice device)
	{
		//Cancel the thread that completed the connection
		if (connectThread != null)
		{
			connectThread.cancel();
			connectThread = null;
		}

		//Cancel any thread currently running a connection
		if (connectedThread != null)
		{
			connectedThread.sendDisconnectAndClose();
			connectedThread = null;
		}

		//Start the thread to manage the connection and perform transmissions
		connectedThread = new ConnectedThread(this, socket);
		connectedThread.start();

		//Send the name of the connected device back to UI Activity
		Message msg = handler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", device.getName());
		msg.setData(bundle);
		handler.sendMessage(msg);

		setState(STATE_CONNECTED);
	}

	/**
	 * Send the bytes using the framing of the current protocol mode.
	 * @param buffer The bytes to write
	 */
	public boolean send(byte[] buffer)
	{	
		if (protocolMode == RemoteBluetooth.TOPCON)
			return sendAndAwaitAck(buffer);
		else if (protocolMode == RemoteBluetooth.NIKON)
			return sendAndAwaitEot(buffer);
		else if (protocolMode == RemoteBluetooth.LEICA)
			return sendWithCrLf(buffer);
		else if (protocolMode == RemoteBluetooth.SOKKIA)
			return sendWithCrLfAlt(buffer);
		else if (protocolMode == RemoteBluetooth.PENTAX)
			return sendRawBytes(buffer);
		return false;
	}

	/**
	 * Returns the bytes between STX and the next ETX or EOT, and answers with a framed ACK via
	 * sendCommand. Bytes before STX are dropped. A later STX does not clear text already
	 * collected. On timeout the result is an empty string.
	 */
	public String readFrame(long timeout)
	{
		String reply = "";   //place to store the reply
		ConnectedThread r = null;

		synchronized (this)
		{
			if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}
		
		long start = SystemClock.elapsedRealtime();
		boolean firstIn = false;
		//Read reply
		while(true)
		{
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if(c == STX)
				{
					firstIn = true;
					continue;
				}
				else if (c == ETX || c == EOT)
				{
					if (firstIn)
					{
						sendCommand((byte)ACK);
						break;
					}
				}
				else if (c == CR || c == LF || c == ACK || c == NAK || c == SOH);
				else if (firstIn)
					reply += Character.toString((char)c);
			}

			// Check timeout
			if (SystemClock.elapsedRealtime() - start > timeout)
			{
				reply = "";
				break;
			}
			SystemClock.sleep(2);
		}

		return reply;
	}

	/**
	 * Stop all threads.
	 */
	public synchronized void disconnect()
	{
		if (connectThread != null)
		{
			connectThread.cancel();
			connectThread = null;
		}

		if (connectedThread != null)
		{
			connectedThread.sendDisconnectAndClose();
			connectedThread = null;
		}
		
		setState(STATE_LISTEN);
	}

	/**
	 * Stop all threads and reset the state to none.
	 */
	public synchronized void stop()
	{
		if (connectThread != null)
		{
			connectThread.cancel();
			connectThread = null;
		}

		if (connectedThread != null)
		{
			connectedThread.sendDisconnectAndClose();
			connectedThread = null;
		}
		
		setState(STATE_NONE);
	}

	/**
	 * Set the current state of the connection
	 * @param state An integer defining the current connection state
	 */
	synchronized public void setState(int state)
	{
		this.state = state;

		//Give the new state to the Handler so the UI Activity can update
		handler.obtainMessage(1, state, -1)
			   .sendToTarget();
	}

	/**
	 * Indicate that the connection was lost and notify the UI Activity.
	 */
	final void notifyConnectionLost()
	{
		setState(STATE_LISTEN);

		//Send a failure message back to the Activity
		Message msg = handler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast", "Device connection was lost");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Indicate that the connection attempt failed and notify the UI Activity.
	 */
	final void notifyConnectFailed()
	{
		setState(STATE_LISTEN);

		//Send a failure message back to the Activity
		Message msg = handler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast", "Unable to connect device");
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Stops at the first CR, LF, ACK, NAK or ETX, so a terminator arriving first yields an empty
	 * string. A timeout discards any partial text.
	 */
	public String readLine(long timeout)
	{
		String reply = "";   //place to store the reply
        ConnectedThread r = null;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}
		
		long start = SystemClock.elapsedRealtime();
		//Read reply
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if (c == CR || c == LF || c == ACK || c == NAK || c == ETX)
					break;
				else
					reply += Character.toString((char)c);
			}

			if (SystemClock.elapsedRealtime() - start > timeout)
			{
				reply = "";
				break;
			}
			SystemClock.sleep(2);
		}

		return reply;
	}
	
	/**
	 * Same behaviour as readLine.
	 */
	public String readBlock(long timeout)
	{
		String reply = "";   //place to store the reply
        ConnectedThread r = null;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}
		
		long start = SystemClock.elapsedRealtime();
		//Read reply
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if (c == CR || c == LF || c == ACK || c == NAK || c == ETX)
					break;
				else
					reply += Character.toString((char)c);
			}

			if (SystemClock.elapsedRealtime() - start > timeout)
			{
				reply = "";
				break;
			}
			SystemClock.sleep(2);
		}

		return reply;
	}
	
	/**
	 * Parses a readReply result of the form '<' field '+' or '-' field '+' or '-' units. Example:
	 * "<900000+1234567+d" gives {123.4567, 90.0, 0.001}. Index 0 is numbers[1]/1e4, index 1 is
	 * numbers[0]/1e4, and index 2 is the unit code. Fewer than 5 characters, or no leading '<',
	 * gives null.
	 */
	public double[] readDistanceAngles()
	{		
		double[] result = new double[3];
		String line = readReply();
		if (line.length() < 5)
			result = null;
		else if(line.charAt(0) == '<')
		{
			String[] numbers = line.substring(1).split("[+-]");
			double va = 0, ha = 0;
			
			try
			{
				// A field that does not parse gives null, as a reply without data does.
				ha = Double.parseDouble( numbers[1] );
				va = Double.parseDouble( numbers[0] );
			}
			catch(Exception e)
			{
				return null;
			}
			
			// At least three sign-separated fields are needed, or the reply gives null. 'g' is
			// tested before 'm' and 'd', and only mils divide by 1e3.
			if(numbers.length < 3)
				return null;
			if(numbers[2].contains("g"))
			{	//In grades
				result[0] = ha / 1e4;
				result[1] = va / 1e4;
				result[2] = 1.001;
			}
			else if(numbers[2].contains("m"))
			{	//In mils
				result[0] = ha / 1e3;
				result[1] = va / 1e3;
				result[2] = 2.001;
			}
			else if(numbers[2].contains("d"))
			{	//In degrees
				result[0] = ha / 1e4;
				result[1] = va / 1e4;
				result[2] = 0.001;
			}
			else
			{	//Default, degrees
				result[0] = ha / 1e4;
				result[1] = va / 1e4;
				result[2] = 0.001;
			}		
		}
		else
			result = null;
		
		return result;
	}
	
	/**
	 * Like readLine, but on timeout it returns whatever was collected.
	 */
	public String readRawTimeout(long timeout)
	{
		String reply = "";   //place to store the reply
        ConnectedThread r = null;
        
        synchronized (this)
        {
            if (state != STATE_CONNECTED) return reply;
			r = connectedThread;
		}
		
		long start = SystemClock.elapsedRealtime();
		//Read reply
		while(true)
        {
			if (r.bytesAvailable() > 0)
			{
				int c = r.read();

				if (c == CR || c == LF || c == ACK || c == NAK || c == ETX)
					break;
				else
					reply += Character.toString((char)c);
			}

			if (SystemClock.elapsedRealtime() - start > timeout)
				break;
			
			SystemClock.sleep(2);
		}

		return reply;
	}
	
	/**
	 * Returns {ha, va, distF, dist, angle unit code, distance unit code}. Indices
	 * 2 and 3 are the reverse of readCoordinatesQ. A reply not starting with 'R', or shorter than
	 * 5 characters, gives null.
	 */
	public double[] readCoordinatesR()
	{
		double[] result = new double[6];
		
		String line = readRReply();
		if (line.length() < 5)
			result = null;
		else if(line.charAt(0) == 'R')
		{
			// Drops 'R' and the character after it.
			line = line.substring(2);
			
			String[] unitsStr = line.split("[+-]");
			// Every non-digit becomes '+', so two adjacent non-digits leave an empty entry.
			// "123m+456" gives {"123", "", "456"}, which shifts every later index.
			String temp = line.replaceAll("[^\\d]", "+");
			String[] numbers = temp.split("[+-]");
			
			double rawVa = 0, rawDist = 0, rawHa = 0, rawDistF = 0;
			
			try
			{
				// A missing or unparsable field gives null, as does a reply without a second
				// sign-separated part.
				rawHa = Double.parseDouble( numbers[2] );
				rawVa = Double.parseDouble( numbers[1] );
				rawDist = Double.parseDouble( numbers[0] );
				rawDistF = Double.parseDouble( numbers[4] );
			}
			catch(Exception e){ return null; }
			if(unitsStr.length < 2)
				return null;
			
			double dist, distF;
			// Checks 'f', then 'i', then 'm'. The units come from the first sign-separated field,
			// the angle units from the second.
			if(unitsStr[0].contains("f"))
			{ //In feet
				dist = rawDist / 1e3;
				distF = rawDistF / 1e3;
				result[5] = 1.001;
			}
			else if(unitsStr[0].contains("i"))
			{
				dist = 0;
				//Feet, inches and eighths
				if( numbers[0].length() > 3 )
				{
					try
					{
						String feet = numbers[0].substring(0, numbers[0].length()-3);
						String inches = numbers[0].substring(numbers[0].length()-3, numbers[0].length()-1);
						String eighths = numbers[0].substring(numbers[0].length()-1);

						dist = Integer.parseInt(feet)*12.0 + Integer.parseInt(inches) + Integer.parseInt(eighths)/8.0;	
					}
					catch(Exception e)
					{
					}
				}
				
				distF = 0;
				//Feet, inches and eighths
				if( numbers[4].length() > 3 )
				{
					try
					{
						String feet = numbers[4].substring(0, numbers[4].length()-3);
						String inches = numbers[4].substring(numbers[4].length()-3, numbers[4].length()-1);
						String eighths = numbers[4].substring(numbers[4].length()-1);

						distF = Integer.parseInt(feet)*12.0 + Integer.parseInt(inches) + Integer.parseInt(eighths)/8.0;	
					}
					catch(Exception e)
					{
					}
				}
				
				result[5] = 2.001;
			}
			else if(unitsStr[0].contains("m"))
			{ //In m
				dist = rawDist / 1e3;
				distF = rawDistF / 1e3;
				result[5] = 0.001;
			}
			else
			{	//Default, m
				dist = rawDist / 1e3;
				distF = rawDistF / 1e3;	
				result[5] = 0.001;
			}
			
			double va, ha;
			if(unitsStr[1].contains("g"))
			{	//In grades
				va = rawVa / 1e4;
				ha = rawHa / 1e4;
				result[4] = 1.001;
			}
			else if(unitsStr[1].contains("m"))
			{	//In mils
				va = rawVa / 1e3;
				ha = rawHa / 1e3;
				result[4] = 2.001;
			}
			else if(unitsStr[1].contains("d"))
			{	//In decimal degrees
				va = rawVa / 1e4;
				ha = rawHa / 1e4;
				result[4] = 0.001;
			}
			else
			{ //Default, decimal degrees
				va = rawVa / 1e4;
				ha = rawHa / 1e4;
				result[4] = 0.001;
			}
					
			result[0] = ha;
			result[1] = va;
			result[2] = distF;
			result[3] = dist;
		}
		else
			result = null;
		
		return result;
	}
	
	/**
	 * Same parsing as readCoordinatesR, but index 2 is dist and index 3 is distF. readQReply also
	 * accepts a 'D' start, yet such a reply returns null here.
	 */
	public double[] readCoordinatesQ()
	{
		double[] result = new double[6];
		
		String line = readQReply();
		if (line.length() < 5)
			result = null;
		else if(line.charAt(0) == '?')
		{
			line = line.substring(2);
			
			String[] unitsStr = line.split("[+-]");
			String temp = line.replaceAll("[^\\d]", "+");
			String[] numbers = temp.split("[+-]");
			
			double rawVa = 0, rawDist = 0, rawHa = 0, rawDistF = 0;
			
			try
			{
				rawHa = Double.parseDouble( numbers[2] );
				rawVa = Double.parseDouble( numbers[1] );
				rawDist = Double.parseDouble( numbers[0] );
				rawDistF = Double.parseDouble( numbers[4] );
			}
			catch(Exception e){ return null; }
			if(unitsStr.length < 2)
				return null;
			
			double distF, dist;
			if(unitsStr[0].contains("f"))
			{ //In feet
				distF = rawDistF / 1e3;
				dist = rawDist / 1e3;
				result[5] = 1.001;
			}
			else if(unitsStr[0].contains("i"))
			{
				distF = 0;
				if(numbers[4].length() > 3)
				{
					try
					{
						String feet = numbers[4].substring(0, numbers[4].length() - 3);
						String inches = numbers[4].substring(numbers[4].length()-3, numbers[4].length()-1);
						String eighths = numbers[4].substring(numbers[4].length()-1);

						distF = Integer.parseInt(feet)*12.0 + Integer.parseInt(inches) + Integer.parseInt(eighths)/8.0;
					}
					catch(Exception e)
					{
					}
				}
				
				dist = 0;
				if( numbers[0].length() > 3 )
				{
					try
					{
						String feet = numbers[0].substring(0, numbers[0].length() - 3);
						String inches = numbers[0].substring(numbers[0].length() - 3, numbers[0].length() - 1);
						String eighths = numbers[0].substring(numbers[0].length()-1);

						dist = Integer.parseInt(feet)*12.0 + Integer.parseInt(inches) + Integer.parseInt(eighths)/8.0;	
					}
					catch(Exception e)
					{
					}
				}
				
				result[5] = 2.001;
			}
			else if(unitsStr[0].contains("m"))
			{ //In m
				distF = rawDistF / 1e3;
				dist = rawDist / 1e3;
				result[5] = 0.001;
			}
			else
			{	//Default, m
				distF = rawDistF / 1e3;
				dist = rawDist / 1e3;	
				result[5] = 0.001;
			}
			
			double va, ha;
			if(unitsStr[1].contains("g"))
			{	//In grades
				va = rawVa / 1e4;
				ha = rawHa / 1e4;
				result[4] = 1.001;
			}
			else if(unitsStr[1].contains("m"))
			{	//In mils
				va = rawVa / 1e3;
				ha = rawHa / 1e3;
				result[4] = 2.001;
			}
			else if(unitsStr[1].contains("d"))
			{	//In decimal degrees
				va = rawVa / 1e4;
				ha = rawHa / 1e4;
				result[4] = 0.001;
			}
			else
			{ //Default, decimal degrees
				va = rawVa / 1e4;
				ha = rawHa / 1e4;
				result[4] = 0.001;
			}
					
			result[0] = ha;
			result[1] = va;
			result[2] = dist;
			result[3] = distF;
		}
		else
			result = null;
		
		return result;
	}	
	
	/**
	 * Closes the socket without writing the 255 byte that disconnect() sends. connectedThread
	 * stays assigned, but the state becomes LISTEN, so later sends return false.
	 */
	public void dropConnectionWithToast()
	{
		ConnectedThread r;

		synchronized (this)
		{
			if (state != STATE_CONNECTED) return;
			r = connectedThread;
		}
	
		r.cancel();

        setState(STATE_LISTEN);

        //Send a failure message back to the Activity
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Device connection was lost");
        msg.setData(bundle);
        handler.sendMessage(msg);
	}
}

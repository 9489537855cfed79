package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.BluetoothDeviceEvent;
import app.events.types.DataEvent;
import app.events.types.EmptyEvent;
import app.events.types.MeasurementEvent;
import app.events.types.RawFrameEvent;
import app.events.types.StatusEvent;
import app.events.types.StopEvent;
import app.protocol.frame.Frame;
import app.protocol.frame.SignFrame;
import app.ui.Settings;
import app.device.codes.Command;
import app.device.codes.SignType;

import java.io.IOException;
import java.util.UUID;

/**
 * Táto trieda riadi spojenie a správu so zariadením.
 * singleton
 */

public class ConnectionManager implements Subscriber {
    /**
     * The well-known Serial Port Profile UUID. The device must offer an RFCOMM service under it.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Serial port base uuid
    public final String TAG = ConnectionManager.class.getSimpleName();

    public static ConnectionManager instance;  // instancia samotna
    public Context context;  // context, pouziti sa pri spojeni
    public BluetoothAdapter bluetoothAdapter;  // sluzba pre komunikaciu
    public BluetoothDevice device;  // spárované bluetooth zariadenie
    public ConnectedThread connectedThread;  // thread, ktorý začne po úspešnom spojeni so zariadenim
    public ConnectThread connectThread;  // thread, ktorý sa využíva pri naviazovaní spojenia
    public ConnectCallback socketWrapper;  // socket služby, ktorý je zabalený vo wrapri
    public boolean secure = true;  // ci sa pouzije zabezpeceny RFCOMM socket
    public ConnectionState state;

    /**
     * Lazy singleton. The context from the first call is kept, and contexts passed later are
     * ignored.
     */
    static synchronized public ConnectionManager getInstance(Context context){
        if(instance == null){
            instance = new ConnectionManager(context);
        }
        return instance;
    }

    public synchronized ConnectionState getState(){
        return state;
    }

    /**
     * Both sockets are closed before the state returns to NONE. The threads are not joined; only
     * their references are dropped.
     */
    public synchronized void stop(){
        Log.d(TAG, "stop");



        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (connectThread != null) {
            try {
                if (connectThread.socket != null) {
                    try {
                        if (connectThread.socket.socket != null) {
                            connectThread.socket.socket.close();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                Log.e(connectThread.service.TAG, "close() of connect socket failed", e);
            }
            connectThread = null;
        }
        setState(ConnectionState.NONE);
    }


    public ConnectionManager(Context context){
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        state = ConnectionState.NONE;
        device =  null;

        //Subscribe for receive something
        register();
    }


    /**
     * @param device je zariadenie so ktorym sa chceme spojit
     * @return wrapper so spojenym socketom
     */
    public ConnectCallback connect(BluetoothDevice device) throws IOException {
        // Blocks until the socket connects or every attempt fails, so call it off the main thread.
        socketWrapper = new ConnectCallback(null);

        BluetoothSocket ts;
        boolean success = false;

        Log.i("BT", "Attempting to connect to Protocol: " + SPP_UUID);
        // The insecure variant does not require an authenticated link key.
        if (secure) {
            ts = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } else {
            ts = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
        }

        socketWrapper = new ConnectCallback(ts);
        // Discovery is cancelled before connecting because an active discovery slows connections
        // down.
        bluetoothAdapter.cancelDiscovery();

        // nadviazanie spojenia
        try {
            socketWrapper.socket.connect();
            success = true;  // potom nastavi ze sa spojenie podarilo nadviazat
        } catch (IOException e1) {
            e1.printStackTrace();

            // na viacerych chipsetoch to skonci chybou, takze aplikacia musi
            // ostat tichu. Skusame ziskat socket tymto hackom.
            try {

                // Fallback: a new socket to the same device on RFCOMM channel 1, tried after a 4 s
                // pause. If creating it throws, the old wrapper is kept.
                socketWrapper = new FallbackBluetoothSocket(socketWrapper.socket);
                Thread.sleep(4000L);
                socketWrapper.socket.connect();
                success = true;
            } catch (FallbackException e) {
                // Logs the original connect failure, not the reflection error.
                Log.w("BT", "Could not initialize FallbackBluetoothSocket classes.", e1);
            } catch (InterruptedException e) {
                Log.w("BT", e.getMessage(), e);
            } catch (IOException e) {
                Log.w("BT", "Fallback failed. Cancelling.", e);
            }
        }

        // Vyhodime exception ak by sa nepodarilo spojenie s BluetoothSocketom
        if (!success) {
            // Every failed path, including an interrupted pause, ends here with the device address
            // in the message, after both sockets tried are closed.
            ts.close();
            socketWrapper.socket.close();
            throw new IOException("Could not connect to device: "+ device.getAddress());
        }

        ConnectCallback connectedSocket = socketWrapper;
        // Held so that write() and stop(), which lock the same manager, see connectedThread and
        // the state change together.
        synchronized (this) {
            Log.d(TAG, "connected to " + device.getName());  // logne sa ze zariadenie bolo pripojene

            // budeme komunikovat s connectedThreadom
            connectedThread = new ConnectedThread(connectedSocket, this.context);
            connectedThread.start();

            setState(ConnectionState.CONNECTED);

            new BluetoothDeviceEvent(this.device).post();
            // The first frame sent. ConnectedThread identifies the model from the first complete
            // packet it receives.
            write(new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, Command.CMD_CPR_SEND_HOST_MODEL_NR));
        }
        return socketWrapper;
    }


    /**
     * zmeni stav
     * @param state je novy stav
     */
    public final synchronized void setState(ConnectionState state){
        Log.d(TAG, "setState() " + this.state + " -> " + state);
        this.state = state;
    }

    @Subscribe
    public void onMessage(MeasurementEvent measurementEvent){
       Settings.getInstance().setUnits(measurementEvent.unit);
    }

    /**
     * Posielaj requested message
     *
     * @param frame frame, ktory sa ma odoslat
     */
    public synchronized void write(Frame frame) {
        // Frames are dropped without notice unless the state is CONNECTED. Sent frames are posted
        // with false to mark them outgoing.
        if (state != ConnectionState.CONNECTED){
            return;
        }
        byte[] buffer = frame.toBytes();
        new RawFrameEvent(buffer, false).post();
        new DataEvent(buffer, false).post();
        try{
            // A write error is only printed. The caller is not told.
            connectedThread.outputStream.write(buffer);
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onConfigure(EmptyEvent emptyEvent){
        // EmptyEvent is posted by ConnectedThread once the model number has been parsed.
        write(new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, Command.CMD_CPR_SEND_CONFIGURE));
    }

    @Subscribe
    public void onNoticeReceived(StatusEvent statusEvent){
        write(new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, Command.CMD_CPR_NOTICE_SEND_REC_1));
    }

    @Subscribe
    public void onStartMeasuring(StopEvent stopEvent){
        write(new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, Command.CMD_CPR_NOTICE_START_MEASURING));
    }

}

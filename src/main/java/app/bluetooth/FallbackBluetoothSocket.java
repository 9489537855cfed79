package app.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.lang.reflect.Method;

/**
 * Vyuziva sa ak zlyha spojenie cez standardny socket.
 * Socket sa vytvori reflexiou cez metodu createRfcommSocket na kanale 1.
 */
public class FallbackBluetoothSocket extends ConnectCallback {

    /**
     *
     * @param socket je povodny socket, z ktoreho sa zoberie vzdialene zariadenie
     * @throws FallbackException ak by sa nepodarilo vytvorit socket
     */
    public FallbackBluetoothSocket(BluetoothSocket socket) throws FallbackException {
        // Stores the original socket first. The reflected socket replaces it below.
        super(socket);
        try{
            Class<?> clazz = socket.getRemoteDevice().getClass();
            Class<?>[] paramTypes = new Class<?>[] {Integer.TYPE};

            // createRfcommSocket(int) is reached by reflection. The fixed channel 1 bypasses the
            // service record lookup done by the UUID-based socket.
            Method m = clazz.getMethod("createRfcommSocket", paramTypes);
            Object[] params = new Object[] {Integer.valueOf(1)};

            this.socket = (BluetoothSocket) m.invoke(socket.getRemoteDevice(), params);
        }catch (Exception e){
            throw new FallbackException(e);
        }
    }
}

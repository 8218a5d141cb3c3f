package com.talratix.anvayaacaremanager.Dashbord.Constants;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * All I/O in this class goes through the socket field, not through the inherited Socket.
 */
public class Client extends Socket {
    private String ip;

    private Socket socket;
    private BufferedReader socketInput;
    private OutputStream socketOutput;
    private int port;
    private ClientCallback listener = null;


    /**
     * Initialize a client
     *
     * @param ip   ip address of the server
     * @param port port number the server is listening on
     */
    public Client(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * connect to the server
     */
    public void connect() {
        // Runs on a new thread because Android rejects network calls on the main thread. All
        // callbacks are raised on background threads, so listeners must switch to the UI thread
        // before touching views.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                socket = new Socket();
                InetSocketAddress addr = new InetSocketAddress(ip, port);
                try {
                    // No timeout is given, so this blocks until the connection succeeds or the
                    // system gives up.
                    socket.connect(addr);
                    socketOutput = socket.getOutputStream();
                    socketInput = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // The reader starts before onConnect, so onMessage can fire before onConnect
                    // has returned.
                    ReceiveThread rt = new ReceiveThread();
                    rt.start();
                    if (listener != null) {
                        listener.onConnect(socket);
                    }
                } catch (IOException ioe) {
                    if (listener != null) {
                        listener.onConnectError(socket, ioe.getMessage());
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Disconnect the socket
     */
    public void disconnect() {
        // socket is null until the connect thread has run, so calling this earlier throws
        // NullPointerException. A successful close raises no callback here. A blocked readLine in
        // ReceiveThread then usually fails, and that raises onDisconnect.
        try {
            socket.close();
        } catch (IOException e) {
            if (listener != null) {
                listener.onDisconnect(socket, e.getMessage());
            }
        }
    }

    /**
     * Sends a single 0x01 byte over the given socket; the payload itself is not written.
     *
     * @param payload unused
     * @param socket  socket to write to
     */
    public void send_data(String payload, Socket socket) {

        try{
            OutputStream out = socket.getOutputStream();
            byte[] bt = new byte[1];
            bt[ 0 ] = (byte) 0x01;
            out.write(bt);
            out.flush();
        }catch (IOException e){
            // A write failure is reported as a disconnect, but the socket is not closed here.
            if (listener != null) {
                listener.onDisconnect(socket, e.getMessage());
            }
        }

    }

    /**
     * Sets the client as a listener to this object to allow for callbacks
     *
     * @param listener reference to the callback watching this object
     */
    public void setClientCallback(ClientCallback listener) {
        this.listener = listener;
    }

    /**
     * Removes the listener from this class
     */
    public void removeClientCallback() {
        this.listener = null;
    }

    public interface ClientCallback {
        /**
         * Raised after a successful connect
         *
         * @param mSock Socket that received the connect
         */
        void onConnect(Socket mSock);

        /**
         * Raised when a socket is disconnected
         *
         * @param mSock Socket that disconnected
         * @param err   String representation of the error
         */
        void onDisconnect(Socket mSock, String err);

        /**
         * Raised when connecting fails
         *
         * @param mSock Socket that caused the error
         * @param err   String representation of the error
         */
        void onConnectError(Socket mSock, String err);

        /**
         * Raised after a socket gets a message
         *
         * @param data data received
         */
        void onMessage(String data);
    }


    /**
     * Reads newline-terminated lines until end of stream and passes each line, without its
     * terminator, to onMessage.
     */
    private class ReceiveThread extends Thread implements Runnable {

        @Override
        public void run() {
            try {
                String line;
                while (true) {
                    line = socketInput.readLine();
                    // A null line means the peer closed the stream normally, so the socket is
                    // closed, onDisconnect is raised and the loop ends.
                    if (line == null) {
                        socket.close();
                        if (listener != null) {
                            listener.onDisconnect(socket, "Connection closed by peer");
                        }
                        break;
                    }
                    if(listener!=null){
                        listener.onMessage(line);
                    }
                    Log.e("Sockets", "Return Message" + line);
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onDisconnect(socket, e.getMessage());
                }
            }
        }    // end of run()
    }
}

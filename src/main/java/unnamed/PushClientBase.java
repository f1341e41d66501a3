package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The push channel's UDP client. After {@link #start()} a worker thread sends a heartbeat to the
 * push server every heartbeat interval while the network is up, and hands each valid packet the
 * server sends to {@link #onPushMessage(Packet)} after acknowledging it. Whenever it has nothing
 * left to do until the next heartbeat it calls {@link #onIdle()}.
 * <p>
 * What the client sends: version (1 byte, {@link Packet#version}), app id (1 byte), command
 * (1 byte: 0 for a heartbeat; an acknowledgement repeats the command of the packet it
 * answers), the 16-byte client id, then the body length (2 bytes, big-endian) and the body,
 * which is always empty here. What the server sends is described in {@link Packet}.
 */
public abstract class PushClientBase {

    private static final int MAX_PACKET = 65535;

    private final byte[] uuid;
    private final int appId;
    private final String serverAddr;
    private final int serverPort;

    private volatile int heartbeatSeconds = 50;
    private volatile boolean running;
    private volatile DatagramSocket socket;
    private Thread worker;

    public PushClientBase(byte[] uuid, int appId, String serverAddr, int serverPort) throws Exception {
        this.uuid = uuid;
        this.appId = appId;
        this.serverAddr = serverAddr;
        this.serverPort = serverPort;
    }

    /**
     * Seconds between two heartbeats.
     */
    public void setHeartbeatInterval(int seconds) {
        heartbeatSeconds = seconds;
    }

    public synchronized void start() throws Exception {
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                work();
            }
        }, "push-client");
        worker.start();
    }

    public synchronized void stop() throws Exception {
        running = false;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
        if (worker != null) {
            worker.interrupt();
        }
    }

    public abstract boolean isNetworkAvailable();

    public abstract void onIdle();

    public abstract void onPushMessage(Packet message);

    private void work() {
        try {
            DatagramSocket s = new DatagramSocket();
            s.connect(new InetSocketAddress(serverAddr, serverPort));
            socket = s;
        } catch (IOException e) {
            PushLog.error("push", "opening the push socket failed: " + e.getMessage());
            running = false;
            onIdle();
            return;
        }
        byte[] buffer = new byte[MAX_PACKET];
        long nextBeat = 0;
        while (running) {
            long now = System.currentTimeMillis();
            try {
                if (now >= nextBeat) {
                    nextBeat = now + heartbeatSeconds * 1000L;
                    if (isNetworkAvailable()) {
                        send(0);
                    }
                }
                socket.setSoTimeout((int) Math.max(1, nextBeat - System.currentTimeMillis()));
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                socket.receive(datagram);
                Packet packet = new Packet(datagram.getSocketAddress(),
                        Arrays.copyOf(datagram.getData(), datagram.getLength()));
                if (packet.isValid()) {
                    if (packet.getCommand() != 0) {
                        send(packet.getCommand());
                    }
                    onPushMessage(packet);
                }
            } catch (SocketTimeoutException e) {
                onIdle();
            } catch (IOException e) {
                if (!running) {
                    break;
                }
                // The server could not be reached; waits for the next heartbeat before trying
                // again.
                onIdle();
                try {
                    Thread.sleep(Math.max(1, nextBeat - System.currentTimeMillis()));
                } catch (InterruptedException interrupted) {
                    break;
                }
            }
        }
        onIdle();
    }

    private void send(int command) throws IOException {
        ByteBuffer data = ByteBuffer.allocate(3 + uuid.length + 2);
        data.put((byte) Packet.version);
        data.put((byte) appId);
        data.put((byte) command);
        data.put(uuid);
        data.putChar((char) 0);
        byte[] bytes = data.array();
        socket.send(new DatagramPacket(bytes, bytes.length));
    }
}

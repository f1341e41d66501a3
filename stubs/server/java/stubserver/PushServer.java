// Push server stand-in used by the tests: the DDPush server that the app's DdpushService talks to, on 127.0.0.1.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the project's DDPush server: UDP on 127.0.0.1. A client tells where it is with each
 * packet it sends (version, app id, command, its 16-byte id, body length in 2 bytes; command 0 is
 * a heartbeat). A message is sent as version, app id, command 32, body length (2 bytes,
 * big-endian) and body, at once when the client is known and again on each later heartbeat until
 * the client acknowledges it (a packet of command 32). The body is framed as the app reads it:
 * 0x12345678 and the body's offset (4 bytes each, little-endian), the title JSON {"title":...},
 * then the JSON message. A client is named by the id the app reports as its ddPush cid; its
 * 16-byte id is the MD5 digest of that id's UTF-8 bytes. {@link #start} writes the port into the
 * backend stand-in's app configuration ("appConfig".push.ddPush), where the app reads where to
 * connect.
 */
public class PushServer {
    private final DatagramSocket socket;
    private final Map<String, SocketAddress> clients = new HashMap<>();
    private final Map<String, Integer> appIds = new HashMap<>();
    private final Map<String, Deque<byte[]>> pending = new HashMap<>();

    private PushServer() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread worker = new Thread(this::receive, "push-server");
        worker.setDaemon(true);
        worker.start();
    }

    public static PushServer start(StubServer server) throws IOException {
        PushServer push = new PushServer();
        synchronized (server.store()) {
            JsonObject ddPush = server.store().getAsJsonObject("appConfig").getAsJsonObject("push").getAsJsonObject("ddPush");
            ddPush.addProperty("domain", "127.0.0.1");
            ddPush.addProperty("clientPort", push.socket.getLocalPort());
        }
        return push;
    }

    /** Sends the message with its title to the client of that id. */
    public synchronized void send(String clientId, String title, String json) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("title", title);
        byte[] titleBytes = head.toString().getBytes(StandardCharsets.UTF_8);
        byte[] bodyBytes = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + titleBytes.length + bodyBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(0x12345678).putInt(8 + titleBytes.length).put(titleBytes).put(bodyBytes);
        String key = key(clientId);
        pending.computeIfAbsent(key, k -> new ArrayDeque<>()).add(frame.array());
        sendFirst(key);
    }

    /** Whether the client of that id has been heard from. */
    public synchronized boolean knows(String clientId) {
        return clients.containsKey(key(clientId));
    }

    public void stop() {
        socket.close();
    }

    private void receive() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(datagram);
            } catch (IOException e) {
                return;
            }
            if (datagram.getLength() < 21) {
                continue;
            }
            byte[] data = Arrays.copyOf(datagram.getData(), datagram.getLength());
            String key = new BigInteger(1, Arrays.copyOfRange(data, 3, 19)).toString(16);
            synchronized (this) {
                clients.put(key, datagram.getSocketAddress());
                appIds.put(key, data[1] & 0xff);
                Deque<byte[]> queue = pending.get(key);
                if (data[2] == 32 && queue != null) {
                    queue.poll();
                }
                try {
                    sendFirst(key);
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    private void sendFirst(String key) throws IOException {
        Deque<byte[]> queue = pending.get(key);
        SocketAddress address = clients.get(key);
        if (address == null || queue == null || queue.isEmpty()) {
            return;
        }
        byte[] body = queue.peek();
        ByteBuffer packet = ByteBuffer.allocate(5 + body.length);
        packet.put((byte) 2).put((byte) (int) appIds.get(key)).put((byte) 32).putChar((char) body.length).put(body);
        socket.send(new DatagramPacket(packet.array(), packet.capacity(), address));
    }

    private static String key(String clientId) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(clientId.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for a TV with a Cast receiver (a device: not rebuilt). It listens with TLS on loopback,
 * reads and writes the Cast v2 framing (a 4-byte length, then the message's fields: 1 protocol
 * version, 2 source, 3 destination, 4 namespace, 5 payload type, 6 payload text) and answers the
 * connection, heartbeat, receiver and media messages that the app's cast client sends with the
 * state a receiver has for the media it was given. Its public fields are that state, as the TV
 * reports it; a test names the message at which the TV drops the connection in dropOn.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CastReceiver {
    static final String CONNECTION = "urn:x-cast:com.google.cast.tp.connection";
    static final String HEARTBEAT = "urn:x-cast:com.google.cast.tp.heartbeat";
    static final String RECEIVER = "urn:x-cast:com.google.cast.receiver";
    static final String MEDIA = "urn:x-cast:com.google.cast.media";
    /** The one app this TV can open: the default media receiver. */
    static final String MEDIA_APP = "CC1AD845";

    private final ServerSocket server;
    /** The setting: the message type at which the TV drops the connection unanswered (null: never). */
    public volatile String dropOn;
    /** The running app, its session and transport (null when none runs). */
    public volatile String appId, sessionId, transportId;
    /** The media it was given and its player's state. */
    public volatile String contentId, streamType, contentType, title, playerState = "IDLE";
    public volatile int mediaSessionId;

    public CastReceiver() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server = tls.sslContext().getServerSocketFactory().createServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "cast-receiver");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Switches the TV off: nothing listens any more. */
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> session(socket), "cast-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void session(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                String[] message = decode(frame);
                JSONObject request = new JSONObject(message[3]);
                String type = request.optString("type");
                if (type.equals(dropOn) || message[2].equals(CONNECTION) && type.equals("CLOSE")) {
                    return;
                }
                JSONObject answer = answer(message[2], message[1], request);
                if (answer != null) {
                    // Status goes only to the sender that asked; a real receiver also sends status
                    // changes unasked to its senders, with requestId 0.
                    out.write(encode(message[1], message[0], message[2], answer.put("requestId", request.optInt("requestId")).toString()));
                    out.flush();
                }
            }
        } catch (IOException | JSONException ended) {
            // The sender went away or sent what isn't a message: the connection ends.
        }
    }

    /** What a receiver answers to one request (null: no answer), changing its state as it does. */
    private synchronized JSONObject answer(String namespace, String destination, JSONObject request) throws JSONException {
        String type = request.optString("type");
        switch (namespace) {
            case HEARTBEAT:
                return type.equals("PING") ? new JSONObject().put("type", "PONG") : null;
            case RECEIVER:
                if (type.equals("LAUNCH")) {
                    if (!MEDIA_APP.equals(request.optString("appId"))) {
                        return new JSONObject().put("type", "LAUNCH_ERROR").put("reason", "NOT_FOUND");
                    }
                    appId = MEDIA_APP;
                    sessionId = UUID.randomUUID().toString();
                    transportId = "web-" + sessionId.substring(0, 8);
                } else if (type.equals("STOP") && request.optString("sessionId").equals(sessionId)) {
                    appId = sessionId = transportId = contentId = null;
                    playerState = "IDLE";
                } else {
                    // GET_STATUS, SET_VOLUME and other receiver requests besides LAUNCH and a
                    // matching STOP get INVALID_COMMAND here; a real receiver answers GET_STATUS
                    // with RECEIVER_STATUS.
                    return invalid("INVALID_COMMAND");
                }
                JSONArray applications = new JSONArray();
                if (appId != null) {
                    applications.put(new JSONObject().put("appId", appId).put("sessionId", sessionId).put("transportId", transportId).put("displayName", "Default Media Receiver"));
                }
                return new JSONObject().put("type", "RECEIVER_STATUS").put("status", new JSONObject().put("applications", applications));
            case MEDIA:
                if (transportId == null || !transportId.equals(destination)) {
                    return invalid("INVALID_PLAYER_STATE");
                }
                if (type.equals("LOAD")) {
                    JSONObject media = request.getJSONObject("media");
                    contentId = media.getString("contentId");
                    streamType = media.optString("streamType");
                    contentType = media.optString("contentType");
                    title = media.getJSONObject("metadata").optString("title");
                    mediaSessionId++;
                    playerState = request.optBoolean("autoplay") ? "PLAYING" : "PAUSED";
                } else if ((type.equals("PLAY") || type.equals("PAUSE")) && contentId != null) {
                    if (request.optInt("mediaSessionId") != mediaSessionId) {
                        return invalid("INVALID_MEDIA_SESSION_ID");
                    }
                    playerState = type.equals("PLAY") ? "PLAYING" : "PAUSED";
                } else {
                    // A media GET_STATUS, SEEK or STOP gets INVALID_COMMAND here, where a real
                    // receiver answers with MEDIA_STATUS.
                    return invalid("INVALID_COMMAND");
                }
                // currentTime stays 0 here even while PLAYING; a real receiver reports the
                // position as it advances.
                JSONObject status = new JSONObject().put("mediaSessionId", mediaSessionId).put("playerState", playerState).put("currentTime", 0)
                        .put("media", new JSONObject().put("contentId", contentId).put("streamType", streamType).put("contentType", contentType));
                return new JSONObject().put("type", "MEDIA_STATUS").put("status", new JSONArray().put(status));
            default:
                return null;
        }
    }

    private static JSONObject invalid(String reason) throws JSONException {
        return new JSONObject().put("type", "INVALID_REQUEST").put("reason", reason);
    }

    /** The frame's source, destination, namespace and payload text. */
    static String[] decode(byte[] frame) {
        String[] fields = new String[4];
        int i = 0;
        while (i < frame.length) {
            long[] key = varint(frame, i);
            i = (int) key[1];
            if ((key[0] & 7) == 0) {
                i = (int) varint(frame, i)[1];
                continue;
            }
            long[] length = varint(frame, i);
            int start = (int) length[1];
            int field = (int) (key[0] >>> 3);
            if (field >= 2 && field <= 4 || field == 6) {
                fields[field == 6 ? 3 : field - 2] = new String(frame, start, (int) length[0], StandardCharsets.UTF_8);
            }
            i = start + (int) length[0];
        }
        return fields;
    }

    /** The varint at i and the index after it. */
    private static long[] varint(byte[] data, int i) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = data[i++] & 0xFF;
            value |= (long) (b & 0x7F) << shift;
            if (b < 0x80) {
                return new long[] {value, i};
            }
        }
    }

    /** A string message framed with its length: version 0, payload type 0 (text). */
    static byte[] encode(String source, String destination, String namespace, String payload) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(1 << 3);
        message.write(0);
        text(message, 2, source);
        text(message, 3, destination);
        text(message, 4, namespace);
        message.write(5 << 3);
        message.write(0);
        text(message, 6, payload);
        int n = message.size();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(n >>> 24);
        frame.write(n >>> 16);
        frame.write(n >>> 8);
        frame.write(n);
        frame.writeBytes(message.toByteArray());
        return frame.toByteArray();
    }

    private static void text(ByteArrayOutputStream message, int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        message.write(field << 3 | 2);
        for (long v = bytes.length; ; v >>>= 7) {
            if (v < 0x80) {
                message.write((int) v);
                break;
            }
            message.write((int) (v & 0x7F) | 0x80);
        }
        message.writeBytes(bytes);
    }
}

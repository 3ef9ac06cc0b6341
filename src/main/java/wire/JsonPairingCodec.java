/*
 * Frames pairing messages as length-prefixed JSON text over a pair of byte streams. write turns a
 * PairingMessage into a JSONObject through the toJson overloads, encodes it as UTF-8, and sends
 * the byte count and then the bytes. read takes the count, checks it against MAX_LENGTH, reads
 * exactly that many bytes, and rebuilds the message with fromJson and its encoding helpers. JSON,
 * enum-name and Base64 failures all surface as IOException, and the only state is the two wrapped
 * streams.
 */
package wire;

import android.util.Base64;

import com.google.protobuf.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import wire.PairingProto.Configuration;
import wire.PairingProto.ConfigurationAck;
import wire.PairingProto.Encoding;
import wire.PairingProto.Options;
import wire.PairingProto.PairingMessage;
import wire.PairingProto.PairingRequest;
import wire.PairingProto.PairingRequestAck;
import wire.PairingProto.Role;
import wire.PairingProto.Secret;
import wire.PairingProto.SecretAck;

/**
 * MessageFormat.JSON: each message a JSON object with the fields of PairingMessage under their
 * schema names (enums by name, bytes in Base64), preceded by its length in UTF-8 bytes as a
 * 4-byte big-endian int. E.g. {"protocol_version":1,"status":"STATUS_OK","secret":{"secret":"..."}}.
 */
final class JsonPairingCodec implements PairingCodec {

    /**
     * This caps, at 65,536 bytes, the buffer read() allocates from a length taken off the wire.
     */
    private static final int MAX_LENGTH = 64 * 1024;

    private final DataInputStream in;
    private final DataOutputStream out;

    /**
     * DataInputStream and DataOutputStream read and write ints big-endian, which sets the byte
     * order of the 4-byte header.
     */
    JsonPairingCodec(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = new DataOutputStream(out);
    }

    @Override
    public void write(PairingMessage message) throws IOException {
        byte[] bytes;
        try {
            // The header counts UTF-8 bytes, not characters, so a non-ASCII character can add more
            // than one to the length.
            bytes = toJson(message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // JSONException is rethrown as IOException, the only checked exception write declares.
            throw new IOException(e);
        }
        out.writeInt(bytes.length);
        out.write(bytes);
        // Flushing sends the whole frame now, so a peer waiting to read it is not left blocked.
        out.flush();
    }

    @Override
    public PairingMessage read() throws IOException {
        // readInt blocks for four bytes and throws EOFException if the stream ends first;
        // readFully behaves the same for the body.
        int length = in.readInt();
        // A negative or oversized header, such as 70,000, is rejected before any array is
        // allocated.
        if (length < 0 || length > MAX_LENGTH) {
            throw new IOException("bad message length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        try {
            return fromJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (JSONException | IllegalArgumentException e) {
            throw new IOException("bad pairing message", e);
        }
    }

    private static JSONObject toJson(PairingMessage message) throws JSONException {
        JSONObject json = new JSONObject()
                .put("protocol_version", message.getProtocolVersion())
                .put("status", message.getStatus().name());
        // Only the field set in the message's oneof is written, under the key fromJson looks for.
        switch (message.getMessageCase()) {
            case REQUEST:
                json.put("request", new JSONObject()
                        .put("service_name", message.getRequest().getServiceName())
                        .put("client_name", message.getRequest().getClientName()));
                break;
            case REQUEST_ACK:
                json.put("request_ack", new JSONObject().put("server_name", message.getRequestAck().getServerName()));
                break;
            case OPTIONS:
                Options options = message.getOptions();
                json.put("options", new JSONObject()
                        .put("input_encodings", toJson(options.getInputEncodingsList()))
                        .put("output_encodings", toJson(options.getOutputEncodingsList()))
                        .put("preferred_role", options.getPreferredRole().name()));
                break;
            case CONFIGURATION:
                json.put("configuration", new JSONObject()
                        .put("encoding", toJson(message.getConfiguration().getEncoding()))
                        .put("client_role", message.getConfiguration().getClientRole().name()));
                break;
            case CONFIGURATION_ACK:
                // An ack has no fields but is still written as an empty object, because fromJson
                // detects the message kind by the key's presence.
                json.put("configuration_ack", new JSONObject());
                break;
            case SECRET:
                json.put("secret", new JSONObject().put("secret",
                        Base64.encodeToString(message.getSecret().getSecret().toByteArray(), Base64.NO_WRAP)));
                break;
            case SECRET_ACK:
                json.put("secret_ack", new JSONObject());
                break;
            // With no message set, the object holds only protocol_version and status.
            default:
                break;
        }
        return json;
    }

    private static JSONArray toJson(List<Encoding> encodings) throws JSONException {
        JSONArray array = new JSONArray();
        for (Encoding encoding : encodings) {
            array.put(toJson(encoding));
        }
        return array;
    }

    /**
     * The type is written by its enum constant name, which encodingFromJson reads back with
     * valueOf.
     */
    private static JSONObject toJson(Encoding encoding) throws JSONException {
        return new JSONObject().put("type", encoding.getType().name()).put("symbol_length", encoding.getSymbolLength());
    }

    private static PairingMessage fromJson(JSONObject json) throws JSONException {
        PairingMessage.Builder message = PairingMessage.newBuilder()
                .setProtocolVersion(json.optInt("protocol_version"))
                .setStatus(PairingMessage.Status.valueOf(json.getString("status")));
        JSONObject part;
        // Keys are tried in this fixed order and the first object found wins. JSON with none of
        // them yields a message with only version and status.
        if ((part = json.optJSONObject("request")) != null) {
            message.setRequest(PairingRequest.newBuilder()
                    .setServiceName(part.optString("service_name"))
                    .setClientName(part.optString("client_name")));
        } else if ((part = json.optJSONObject("request_ack")) != null) {
            message.setRequestAck(PairingRequestAck.newBuilder().setServerName(part.optString("server_name")));
        } else if ((part = json.optJSONObject("options")) != null) {
            // Absent encoding arrays become empty lists, but preferred_role must be present.
            message.setOptions(Options.newBuilder()
                    .addAllInputEncodings(encodingsFromJson(part.optJSONArray("input_encodings")))
                    .addAllOutputEncodings(encodingsFromJson(part.optJSONArray("output_encodings")))
                    .setPreferredRole(Role.valueOf(part.getString("preferred_role"))));
        } else if ((part = json.optJSONObject("configuration")) != null) {
            // Unlike options, a configuration requires both its encoding object and client_role.
            message.setConfiguration(Configuration.newBuilder()
                    .setEncoding(encodingFromJson(part.getJSONObject("encoding")))
                    .setClientRole(Role.valueOf(part.getString("client_role"))));
        } else if (json.optJSONObject("configuration_ack") != null) {
            message.setConfigurationAck(ConfigurationAck.getDefaultInstance());
        } else if ((part = json.optJSONObject("secret")) != null) {
            // NO_WRAP matches the encoding used in toJson, and the decoded bytes are copied into
            // the ByteString.
            message.setSecret(Secret.newBuilder().setSecret(
                    ByteString.copyFrom(Base64.decode(part.getString("secret"), Base64.NO_WRAP))));
        } else if (json.optJSONObject("secret_ack") != null) {
            message.setSecretAck(SecretAck.getDefaultInstance());
        }
        return message.build();
    }

    private static List<Encoding> encodingsFromJson(JSONArray array) throws JSONException {
        List<Encoding> encodings = new ArrayList<>();
        // The null check sits in the loop condition, so a null array runs zero iterations.
        for (int i = 0; array != null && i < array.length(); i++) {
            encodings.add(encodingFromJson(array.getJSONObject(i)));
        }
        return encodings;
    }

    private static Encoding encodingFromJson(JSONObject json) throws JSONException {
        // Both fields are required: getString and getInt throw JSONException when a key is absent.
        return Encoding.newBuilder()
                .setType(Encoding.Type.valueOf(json.getString("type")))
                .setSymbolLength(json.getInt("symbol_length"))
                .build();
    }
}

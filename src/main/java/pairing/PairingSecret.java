package pairing;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import encoding.PairingEncoding;

/**
 * The secret both sides derive from the code the TV shows. The code's first byte is a check byte,
 * the rest its nonce; the secret is SHA-256 over the client key's modulus and exponent, the server
 * key's modulus and exponent (each big-endian, without a sign byte) and the nonce. The TV makes its
 * code so that the secret's first byte is the check byte: a typo is caught before anything is sent,
 * and a man in the middle, whose keys differ, can't produce the secret the TV expects.
 */
public final class PairingSecret {

    private final RSAPublicKey clientKey;
    private final RSAPublicKey serverKey;
    private final PairingEncoding encoding;

    public PairingSecret(RSAPublicKey clientKey, RSAPublicKey serverKey, PairingEncoding encoding) {
        this.clientKey = clientKey;
        this.serverKey = serverKey;
        this.encoding = encoding;
    }

    /**
     * The secret for the code the user typed, to send with PairingSession.sendResult.
     *
     * @throws IllegalArgumentException if the code doesn't fit the encoding or its check byte is wrong
     */
    public byte[] hash(String code) {
        byte[] bytes = encoding.decode(code);
        byte[] secret = digest(Arrays.copyOfRange(bytes, 1, bytes.length));
        if (secret[0] != bytes[0]) {
            throw new IllegalArgumentException("wrong code");
        }
        return secret;
    }

    private byte[] digest(byte[] nonce) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(unsigned(clientKey.getModulus()));
            sha256.update(unsigned(clientKey.getPublicExponent()));
            sha256.update(unsigned(serverKey.getModulus()));
            sha256.update(unsigned(serverKey.getPublicExponent()));
            sha256.update(nonce);
            return sha256.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes.length > 1 && bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }
}

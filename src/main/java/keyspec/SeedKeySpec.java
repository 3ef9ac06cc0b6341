package keyspec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import net.i2p.crypto.eddsa.math.GroupElement;

public class SeedKeySpec implements KeySpec {
    private final byte[] seed;
    private final byte[] digest;
    private final byte[] truncatedDigest;
    private final HashParamSpec params;
    private final GroupElement publicKey;

    /**
     * Constructs a private key spec from a seed. The seed is hashed and clamped, and the public key is derived from the truncated digest.
     *
     * @param seed   the seed of the private key (must be b-bits long to match the security level).
     * @param params params of the key
     * @throws IllegalArgumentException if the seed length does not match the parameters or the hash algorithm is unsupported.
     */
    public SeedKeySpec(byte[] seed, HashParamSpec params) {
        // The seed must be exactly getb() / 8 bytes; with getb() = 256 that is 32 bytes.
        if (seed.length != params.getParams().getField().getb() / 8) {
            throw new IllegalArgumentException("seed length is wrong");
        }
        this.params = params;
        this.seed = seed;
        try {
            MessageDigest digest = MessageDigest.getInstance(params.getHashName());
            int bitLength = params.getParams().getField().getb();
            //Clamping the value
            this.digest = digest.digest(seed);
            // Clears the low three bits of byte 0, clears the top two bits of byte getb()/8 - 1 and
            // sets its bit 6. The digest has getb()/4 bytes, so that byte lies in the first half.
            this.digest[0] &= 0b11111000;
            this.digest[bitLength / 8 - 1] &= 0b00111111;
            this.digest[bitLength / 8 - 1] |= 0b01000000;

            // Only the clamped first half, e.g. bytes 0 to 31 of a 64-byte digest, goes to the
            // seed source's scalarMultiply, whose result becomes publicKey.
            this.truncatedDigest = Arrays.copyOfRange(this.digest, 0, bitLength / 8);
            this.publicKey = params.getSeedSource().scalarMultiply(this.truncatedDigest);

        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("Unsupported hash algorithm");
        }
    }

    public GroupElement getPublicKey() {
        return publicKey;
    }

    /**
     * Returns the stored array itself, as getSeed and getTruncatedDigest do; caller changes alter
     * this spec.
     */
    public byte[] getDigest() {
        return digest;
    }

    public HashParamSpec getParams() {
        return params;
    }

    public byte[] getSeed() {
        return seed;
    }

    public byte[] getTruncatedDigest() {
        return truncatedDigest;
    }
}

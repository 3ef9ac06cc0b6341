package keyspec;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import net.i2p.crypto.eddsa.math.Curve;
import net.i2p.crypto.eddsa.math.GroupElement;
import net.i2p.crypto.eddsa.math.ScalarOps;

/**
 * equals and hashCode use hashName, params and seedSource only; sizeParams is ignored, so specs
 * differing only there compare equal.
 */
public abstract class HashParamSpec implements AlgorithmParameterSpec, Serializable {

    private final GroupElement seedSource;
    private final Curve params;
    private final String hashName;
    private final ScalarOps sizeParams;

    public HashParamSpec(Curve params, String hashName, ScalarOps sizeParams, GroupElement seedSource) {
        try {
            MessageDigest digest = MessageDigest.getInstance(hashName);
            // The digest must be 2b bits for b = params.getField().getb(), i.e. getb() / 4 bytes. Example: getb()
            // = 256 needs a 64-byte digest, as SHA-512 gives. SeedKeySpec indexes into this digest
            // relying on it.
            if (params.getField().getb() / 4 != digest.getDigestLength()) {
                throw new IllegalArgumentException("Hash output is not 2b-bit");
            }
        } catch (NoSuchAlgorithmException e) {
            // An unknown hash name surfaces as IllegalArgumentException, like a length mismatch.
            throw new IllegalArgumentException("Unsupported hash algorithm");
        }
        this.params = params;
        this.hashName = hashName;
        this.sizeParams = sizeParams;
        this.seedSource = seedSource;
    }

    public GroupElement getSeedSource() {
        return seedSource;
    }

    public Curve getParams() {
        return params;
    }

    public String getHashName() {
        return hashName;
    }

    public ScalarOps getSizeParams() {
        return sizeParams;
    }

    @Override
    public boolean equals(Object obj) {
        // Check if the object has the same reference
        if (obj == this) {
            return true;
        }

        // Check if the object is the same type
        if (!(obj instanceof HashParamSpec)) {
            return false;
        }

        // Check if th param sets are the same
        HashParamSpec other = (HashParamSpec) obj;
        if (!hashName.equals(other.getHashName()) || !params.equals(other.getParams()) || !seedSource.equals(other.getSeedSource())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // seedSource is stored without a null check; if it is null, this and equals throw
        // NullPointerException.
        return hashName.hashCode() ^ params.hashCode() ^ seedSource.hashCode();
    }
}

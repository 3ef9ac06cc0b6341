package keyspec;

import java.security.spec.KeySpec;

import net.i2p.crypto.eddsa.math.GroupElement;

public class PublicKeySpec implements KeySpec {

    private final GroupElement key;
    private final HashParamSpec params;
    private GroupElement cachedKey = null;

    /**
     * Constructs the key from its encoded public-key bytes and the algorithm params
     *
     * @param key    the encoded public-key bytes
     * @param params params of the key
     * @throws IllegalArgumentException if the key byte length does not match the parameters
     */
    public PublicKeySpec(byte[] key, HashParamSpec params) {
        // The encoded key must be getb() / 8 bytes, e.g. 32 bytes for getb() = 256, before it is wrapped
        // in GroupElement.
        if (key.length != params.getParams().getField().getb() / 8) {
            throw new IllegalArgumentException("public-key length is wrong");
        }
        this.key = new GroupElement(params.getParams(), key);
        this.params = params;
    }

    public GroupElement getKey() {
        return key;
    }

    public HashParamSpec getParams() {
        return params;
    }

    /**
     * Takes an already built key and performs no length check, unlike the byte-array constructor.
     */
    public PublicKeySpec(GroupElement key, HashParamSpec params) {
        this.key = key;
        this.params = params;
    }
}

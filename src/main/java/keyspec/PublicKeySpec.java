package keyspec;

import java.security.spec.KeySpec;

import jb.f_2;

public class PublicKeySpec implements KeySpec {

    private final f_2 key;
    private final HashParamSpec params;
    private f_2 cachedKey = null;

    /**
     * Constructs the key from its encoded public-key bytes and the algorithm params
     *
     * @param key    the encoded public-key bytes
     * @param params params of the key
     * @throws IllegalArgumentException if the key byte length does not match the parameters
     */
    public PublicKeySpec(byte[] key, HashParamSpec params) {
        // The encoded key must be c() / 8 bytes, e.g. 32 bytes for c() = 256, before it is wrapped
        // in f_2.
        if (key.length != params.getParams().d().c() / 8) {
            throw new IllegalArgumentException("public-key length is wrong");
        }
        this.key = new f_2(params.getParams(), key);
        this.params = params;
    }

    public f_2 getKey() {
        return key;
    }

    public HashParamSpec getParams() {
        return params;
    }

    /**
     * Takes an already built key and performs no length check, unlike the byte-array constructor.
     */
    public PublicKeySpec(f_2 key, HashParamSpec params) {
        this.key = key;
        this.params = params;
    }
}

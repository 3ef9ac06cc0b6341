package keyspec;

import net.i2p.crypto.eddsa.math.Curve;
import net.i2p.crypto.eddsa.math.GroupElement;
import net.i2p.crypto.eddsa.math.ScalarOps;

/**
 * Adds a name to HashParamSpec. All checks run in the superclass constructor, which throws before
 * the name is stored. equals and hashCode are inherited, so specs differing only by name compare
 * equal.
 */
public class NamedHashSpec extends HashParamSpec {
    private final String name;

    /**
     * Constructs a named hash parameter specification
     *
     * @param name       the name of the parameter spec
     * @param params     the parameters of the spec
     * @param hashName   the name of the hash algorithm, supported by JCA.
     * @param sizeParams the size parameters
     * @param seedSource the seed source
     * @throws IllegalArgumentException if the hash algorithm is unsupported or its output size does not match the params
     */
    public NamedHashSpec(String name, Curve params, String hashName, ScalarOps sizeParams, GroupElement seedSource) {
        super(params, hashName, sizeParams, seedSource);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package keyspec;

import jb.b_2;
import jb.f_2;
import jb.g_2;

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
    public NamedHashSpec(String name, b_2 params, String hashName, g_2 sizeParams, f_2 seedSource) {
        super(params, hashName, sizeParams, seedSource);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

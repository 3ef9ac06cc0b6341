/*
 * Holds one label string as an AlgorithmParameterSpec, fixed at construction and returned by
 * getLabel.
 */
package keyspec;

import java.security.spec.AlgorithmParameterSpec;

public class StringParamSpec implements AlgorithmParameterSpec {

    private final String label;

    public StringParamSpec(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

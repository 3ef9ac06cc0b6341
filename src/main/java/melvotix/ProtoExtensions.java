package melvotix;

import ka.b_2;
import ka.c_2;
import ka.d_2;
import ka.g_2;
import ka.l_2;
import ka.n_2;
import ka.q_2;
import ka.s_2;
import ka.u_2;

import ra.i_2;
import ra.y_2;

/**
 * Holds the extension descriptors and registers them together. Each pairs an extended type, the
 * first argument, with a field number; numbers only need to be unique per extended type, so 150
 * recurs across different first arguments.
 */
public abstract class ProtoExtensions {
    /**
     * The only INT32 extension here, with Integer as its value class; the others carry messages.
     */
    public static final i_2.f_2
            remoteExtension = i_2.i(
            l_2.S(),
            0,
            null,
            null,
            151,
            y_2.b_2.INT32,
            Integer.class
                                );

    public static final i_2.f_2
            deviceExtension = i_2.h(
            c_2.H0(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            irRemoteExtension = i_2.h(
            d_2.O(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            sessionExtension = i_2.h(
            ka.i_2.j0(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    /**
     * bindingExtension, statusExtension, mapExtension and deviceInfoExtension all extend n_2.h0()
     * with 150, 152, 153 and 151, one each; another extension on that type needs an unused number.
     */
    public static final i_2.f_2
            bindingExtension = i_2.h(
            n_2.h0(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            statusExtension = i_2.h(
            n_2.h0(),
            b_2.z(),
            null,
            152,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            mapExtension = i_2.h(
            n_2.h0(),
            b_2.z(),
            null,
            153,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            deviceInfoExtension = i_2.i(
            n_2.h0(),
            b_2.b_3.c_2.T(),
            b_2.b_3.c_2.T(),
            null,
            151,
            y_2.b_2.MESSAGE,
            b_2.b_3.c_2.class
                                );

    public static final i_2.f_2
            profileExtension = i_2.h(
            g_2.K(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            stateExtension = i_2.h(
            u_2.P(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            configExtension = i_2.h(
            q_2.g0(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    public static final i_2.f_2
            indexExtension = i_2.h(
            s_2.S(),
            b_2.z(),
            null,
            150,
            y_2.b_2.MESSAGE,
            false,
            b_2.class
                                );

    /**
     * Every descriptor declared above is passed to registry.a once; a descriptor added to this
     * class reaches the registry only if a call is added here too.
     */
    public static void registerAll(ra.g_2 registry) {
        registry.a(remoteExtension);
        registry.a(deviceExtension);
        registry.a(irRemoteExtension);
        registry.a(sessionExtension);
        registry.a(bindingExtension);
        registry.a(statusExtension);
        registry.a(mapExtension);
        registry.a(deviceInfoExtension);
        registry.a(profileExtension);
        registry.a(stateExtension);
        registry.a(configExtension);
        registry.a(indexExtension);
    }
}

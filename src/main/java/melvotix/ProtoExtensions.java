/*
 * Declares protobuf-lite extension descriptors that attach extra fields to the ExtendedMessages
 * types, and registers them on a caller's ExtensionRegistryLite. Each descriptor names the
 * containing message, the field number and the wire type; most are repeated, unpacked
 * ExtensionValue message fields numbered 150 on their own containing type. A parser treats these
 * fields as extensions only if registerAll has first run on the registry it is given; otherwise
 * they stay unknown fields. Field numbers only have to differ within one containing type, so
 * reusing 150 across Device, Session, Profile and the others does not clash.
 */
package melvotix;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.WireFormat;

import melvotix.ExtendedMessages.Binding;
import melvotix.ExtendedMessages.Config;
import melvotix.ExtendedMessages.Device;
import melvotix.ExtendedMessages.ExtensionValue;
import melvotix.ExtendedMessages.Index;
import melvotix.ExtendedMessages.IrRemote;
import melvotix.ExtendedMessages.Profile;
import melvotix.ExtendedMessages.Remote;
import melvotix.ExtendedMessages.Session;
import melvotix.ExtendedMessages.State;

public abstract class ProtoExtensions {
    /**
     * Singular int32 extension on Remote at field 151; the 0 argument is the value read when the
     * field is absent, and the two nulls mean no message default and no enum map, since an INT32
     * field needs neither.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            remoteExtension = GeneratedMessageLite.newSingularGeneratedExtension(
            Remote.getDefaultInstance(),
            0,
            null,
            null,
            151,
            WireFormat.FieldType.INT32,
            Integer.class
                                );

    /**
     * Repeated ExtensionValue field 150 on Device; the null slot is the enum value map, unused for
     * a MESSAGE field, and false turns off packed encoding, which message fields cannot use
     * anyway.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            deviceExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Device.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * Same shape as deviceExtension but on IrRemote; sharing 150 is allowed because extension
     * numbers are scoped to their containing type.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            irRemoteExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            IrRemote.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * Session gets the same repeated ExtensionValue field 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            sessionExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Session.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * bindingExtension, statusExtension, mapExtension and deviceInfoExtension all extend Binding
     * with 150, 152, 153 and 151, one each; another extension on that type needs an unused number.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            bindingExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Binding.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * Second Binding extension at 152 with the same shape as bindingExtension, so one parsed
     * Binding can carry separate lists under 150 and 152.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            statusExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Binding.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            152,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * A third repeated ExtensionValue list on Binding, at 153.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            mapExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Binding.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            153,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * Unlike the other Binding fields this one is singular: field 151 holds at most one
     * ExtensionValue.Group.Info, and reading it while unset yields that type's default instance,
     * passed here as both the default value and the message prototype.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            deviceInfoExtension = GeneratedMessageLite.newSingularGeneratedExtension(
            Binding.getDefaultInstance(),
            ExtensionValue.Group.Info.getDefaultInstance(),
            ExtensionValue.Group.Info.getDefaultInstance(),
            null,
            151,
            WireFormat.FieldType.MESSAGE,
            ExtensionValue.Group.Info.class
                                );

    /**
     * Profile here and State, Config and Index below each get the same repeated ExtensionValue
     * field 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension
            profileExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Profile.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    public static final GeneratedMessageLite.GeneratedExtension
            stateExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            State.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    public static final GeneratedMessageLite.GeneratedExtension
            configExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Config.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    public static final GeneratedMessageLite.GeneratedExtension
            indexExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Index.getDefaultInstance(),
            ExtensionValue.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ExtensionValue.class
                                );

    /**
     * Every descriptor declared above is passed to registry.add once; a descriptor added to this
     * class reaches the registry only if a call is added here too.
     */
    public static void registerAll(ExtensionRegistryLite registry) {
        // The registry keys each descriptor by containing type and field number; all twelve pairs
        // here differ, so these calls can run in any order without one replacing another.
        registry.add(remoteExtension);
        registry.add(deviceExtension);
        registry.add(irRemoteExtension);
        registry.add(sessionExtension);
        registry.add(bindingExtension);
        registry.add(statusExtension);
        registry.add(mapExtension);
        registry.add(deviceInfoExtension);
        registry.add(profileExtension);
        registry.add(stateExtension);
        registry.add(configExtension);
        registry.add(indexExtension);
    }
}

/*
 * Lists three fragment kinds; entries holds a Registry built from values() in declaration order.
 */
package app.features;

import app.enums.EnumEntriesKt;
import app.enums.Registry;

public enum FragmentType {
    RemoteFragment,
    CastFragment,
    SettingsFragment;
    private static final Registry entries = EnumEntriesKt.enumEntriesOf(values());

}

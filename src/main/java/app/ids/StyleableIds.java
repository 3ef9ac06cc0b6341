/*
 * Groups fixed integer id arrays with named int constants that each give a position inside one of
 * those arrays, so code can read a single entry by name instead of by a bare index. Each array
 * lists its values in ascending order. Because every position constant is tied to where a value
 * sits, inserting or removing a value shifts the later positions, and the matching constants must
 * change together with the array.
 */
package app.ids;

// Attribute id sets and the positions of single attributes inside them.
public abstract class StyleableIds {
    public static final int[] twoAttrs = {16843534, 2130969802};
    /**
     * Shares its first three values with tenAttrs and its last three with tenAttrs positions 5 to
     * 7, so a shared value sits at different positions: 2130969037 is index 3 here but index 5 in
     * tenAttrs, which is why each array has its own position constants.
     */
    public static final int[] sixAttrs = {16843247, 16843248, 16843249, 2130969037, 2130969963, 2130969964};
    /**
     * Holds the first four values of fiveAttrs in the same order, so fiveAttrsPrefixIndex0 to 3
     * and fiveAttrsIndex0 to 3 select equal values.
     */
    public static final int[] fiveAttrsPrefix = {16842930, 16843256, 2130969105, 2130969106};
    /**
     * Ten entries, matched by tenAttrsIndex0 through tenAttrsIndex9; tenAttrsCopy holds the same
     * values in the same order.
     */
    public static final int[] tenAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969037, 2130969963, 2130969964, 2130969972, 2130969973};
    /**
     * Position 2 of fiveAttrs, which holds 2130969105; the same value sits at
     * fiveAttrsPrefixIndex2.
     */
    public static final int fiveAttrsIndex2 = 2;
    /**
     * Position 3 is the last of the four entries in twoAndTwoAttrs; this and twoAndTwoAttrsIndex2
     * are its only named positions.
     */
    public static final int twoAndTwoAttrsIndex3 = 3;
    public static final int fiveAttrsIndex3 = 3;
    public static final int fiveAttrsIndex4 = 4;
    /**
     * Names sevenAttrs positions 1 to 6; the highest, 6, is the last of its seven entries.
     */
    public static final int sevenAttrsIndex1 = 1;
    public static final int fiveAttrsPrefixIndex0 = 0;
    public static final int sevenAttrsIndex2 = 2;
    public static final int fiveAttrsPrefixIndex1 = 1;
    public static final int sevenAttrsIndex3 = 3;
    public static final int fiveAttrsPrefixIndex2 = 2;
    public static final int sevenAttrsIndex4 = 4;
    public static final int fiveAttrsPrefixIndex3 = 3;
    public static final int sevenAttrsIndex5 = 5;
    public static final int sevenAttrsIndex6 = 6;
    /**
     * thirtySixAttrsIndex0 to thirtySixAttrsIndex35 name each of the 36 positions of
     * thirtySixAttrs, one constant per entry.
     */
    public static final int thirtySixAttrsIndex0 = 0;
    public static final int thirtySixAttrsIndex1 = 1;
    public static final int tenAttrsIndex0 = 0;
    public static final int thirtySixAttrsIndex2 = 2;
    public static final int tenAttrsIndex1 = 1;
    public static final int thirtySixAttrsIndex3 = 3;
    public static final int tenAttrsIndex2 = 2;
    public static final int thirtySixAttrsIndex4 = 4;
    public static final int tenAttrsIndex3 = 3;
    public static final int thirtySixAttrsIndex5 = 5;
    public static final int tenAttrsIndex4 = 4;
    public static final int thirtySixAttrsIndex6 = 6;
    public static final int tenAttrsIndex5 = 5;
    public static final int thirtySixAttrsIndex7 = 7;
    public static final int tenAttrsIndex6 = 6;
    public static final int thirtySixAttrsIndex8 = 8;
    public static final int tenAttrsIndex7 = 7;
    public static final int thirtySixAttrsIndex9 = 9;
    public static final int tenAttrsIndex8 = 8;
    public static final int thirtySixAttrsIndex10 = 10;
    public static final int tenAttrsIndex9 = 9;
    public static final int thirtySixAttrsIndex11 = 11;
    public static final int thirtySixAttrsIndex12 = 12;
    /**
     * tenAttrsCopy has its own position constants, but its values equal those of tenAttrs, so
     * either set reads the same value for a given index.
     */
    public static final int tenAttrsCopyIndex0 = 0;
    public static final int thirtySixAttrsIndex13 = 13;
    public static final int tenAttrsCopyIndex1 = 1;
    public static final int thirtySixAttrsIndex14 = 14;
    public static final int tenAttrsCopyIndex2 = 2;
    public static final int thirtySixAttrsIndex15 = 15;
    public static final int tenAttrsCopyIndex3 = 3;
    public static final int thirtySixAttrsIndex16 = 16;
    public static final int tenAttrsCopyIndex4 = 4;
    /**
     * Twelve entries, six smaller values followed by six larger ones, addressed by
     * twelveAttrsIndex0 through twelveAttrsIndex11.
     */
    public static final int[] twelveAttrs = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969029, 2130969030, 2130969031, 2130969035, 2130969637, 2130969704};
    public static final int thirtySixAttrsIndex17 = 17;
    public static final int tenAttrsCopyIndex5 = 5;
    public static final int thirtySixAttrsIndex18 = 18;
    public static final int tenAttrsCopyIndex6 = 6;
    /**
     * sixAttrsIndex0 to sixAttrsIndex5 cover all six entries of sixAttrs.
     */
    public static final int sixAttrsIndex0 = 0;
    public static final int thirtySixAttrsIndex19 = 19;
    public static final int tenAttrsCopyIndex7 = 7;
    public static final int sixAttrsIndex1 = 1;
    public static final int thirtySixAttrsIndex20 = 20;
    public static final int tenAttrsCopyIndex8 = 8;
    public static final int sixAttrsIndex2 = 2;
    public static final int thirtySixAttrsIndex21 = 21;
    public static final int tenAttrsCopyIndex9 = 9;
    public static final int sixAttrsIndex3 = 3;
    public static final int thirtySixAttrsIndex22 = 22;
    public static final int sixAttrsIndex4 = 4;
    public static final int thirtySixAttrsIndex23 = 23;
    public static final int sixAttrsIndex5 = 5;
    public static final int thirtySixAttrsIndex24 = 24;
    public static final int thirtySixAttrsIndex25 = 25;
    public static final int twelveAttrsIndex0 = 0;
    public static final int thirtySixAttrsIndex26 = 26;
    public static final int twelveAttrsIndex1 = 1;
    public static final int thirtySixAttrsIndex27 = 27;
    public static final int twelveAttrsIndex2 = 2;
    public static final int thirtySixAttrsIndex28 = 28;
    public static final int twelveAttrsIndex3 = 3;
    public static final int thirtySixAttrsIndex29 = 29;
    public static final int twelveAttrsIndex4 = 4;
    public static final int thirtySixAttrsIndex30 = 30;
    public static final int twelveAttrsIndex5 = 5;
    public static final int thirtySixAttrsIndex31 = 31;
    public static final int twelveAttrsIndex6 = 6;
    public static final int thirtySixAttrsIndex32 = 32;
    public static final int twelveAttrsIndex7 = 7;
    public static final int thirtySixAttrsIndex33 = 33;
    public static final int twelveAttrsIndex8 = 8;
    public static final int thirtySixAttrsIndex34 = 34;
    public static final int twelveAttrsIndex9 = 9;
    public static final int thirtySixAttrsIndex35 = 35;
    public static final int twelveAttrsIndex10 = 10;
    public static final int twelveAttrsIndex11 = 11;
    /**
     * The only position of oneAttr, whose single value also ends fiveAttrs at fiveAttrsIndex4.
     */
    public static final int oneAttrIndex0 = 0;
    /**
     * threeAttrs has three entries, so indices 1 and 2 stay within range.
     */
    public static final int threeAttrsIndex1 = 1;
    public static final int threeAttrsIndex2 = 2;
    public static final int fiveAttrsIndex0 = 0;
    public static final int fiveAttrsIndex1 = 1;
    public static final int twoAndTwoAttrsIndex2 = 2;
    /**
     * Thirty-six ids in ascending order; the thirtySixAttrsIndex constants give the position of
     * each one.
     */
    public static final int[] thirtySixAttrs = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968629, 2130968631, 2130969022, 2130969026, 2130969088, 2130969090, 2130969217, 2130969253, 2130969258, 2130969294, 2130969335, 2130969346, 2130969652, 2130969689, 2130969801, 2130969841, 2130969874, 2130969962, 2130970114, 2130970203};
    /**
     * fourAttrs and fourAttrsCopy hold equal values in the same order but are separate array
     * objects, so writing an element of one does not change the other.
     */
    public static final int[] fourAttrs = {16842994, 16843049, 16843050, 2130968630};
    public static final int[] fourAttrsCopy = {16842994, 16843049, 16843050, 2130968630};
    public static final int[] tenAttrsCopy = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969037, 2130969963, 2130969964, 2130969972, 2130969973};
    public static final int[] threeAttrs = {16843239, 2130969286, 2130969653};
    public static final int[] oneAttr = {2130970174};
    /**
     * fiveAttrsPrefix followed by the single value of oneAttr.
     */
    public static final int[] fiveAttrs = {16842930, 16843256, 2130969105, 2130969106, 2130970174};
    public static final int[] twoAndTwoAttrs = {16843039, 16843040, 2130969527, 2130969533};
    /**
     * Seventeen ids in ascending order, including a run of ten consecutive values from 2130969705
     * to 2130969714.
     */
    public static final int[] seventeenAttrs = {2130968811, 2130969032, 2130969075, 2130969080, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969799, 2130969968, 2130969969};
    /**
     * Begins with 16842994, the same value that opens fourAttrs and sits at thirtySixAttrs
     * position 3.
     */
    public static final int[] sevenAttrs = {16842994, 16843062, 2130968624, 2130969562, 2130969798, 2130969852, 2130970170};
}

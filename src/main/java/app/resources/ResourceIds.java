/*
 * Holds two kinds of static data: int arrays that each list a fixed set of identifier values, and
 * int constants that each name a position inside one of those arrays. A caller reads a value by
 * pairing an array with one of its constants, as in STYLEABLE_26[STYLEABLE_26_INDEX_9], which
 * yields 2130968776. There are no methods, so all sharing goes through static fields that other
 * code reads. The arrays are built once when the class is initialized, while each int constant is
 * a compile-time constant that javac copies into every class that reads it. Every position
 * constant declared here is below the length of its array, and that stays true only if array order
 * and constants change together.
 */
package app.resources;

/**
 * Styleable attribute sets and the positions of single attributes within them.
 * Each {@code STYLEABLE_n_INDEX_k} constant is the index of an attribute in the
 * array {@code STYLEABLE_n}.
 */
public final class ResourceIds
{
    /**
     * The value of each position constant equals the number after INDEX in its name, and it is
     * meaningful only for the array whose number follows STYLEABLE. Counting from 16842804 at
     * position 0, STYLEABLE_26[9] is 2130968776. The 42 elements of STYLEABLE_26 make 0 to 41 its
     * valid range.
     */
    public static final int STYLEABLE_26_INDEX_9 = 9;
    /**
     * STYLEABLE_31 holds 23 elements, so its constants can run only from 0 to 22. Position 3 reads
     * 2130968909, the first value after the three consecutive values 2130968825 to 2130968827 at
     * positions 0 to 2.
     */
    public static final int STYLEABLE_31_INDEX_3 = 3;
    /**
     * STYLEABLE_46 has 37 elements. Position 35 is 2130969781 and position 36, the last, is
     * 2130970043. Its constants cover 0 to 7, 28 to 32, and 35 to 36. The positions between them
     * still count, so removing any element from 8 to 27 would move what 28 and later point at.
     */
    public static final int STYLEABLE_46_INDEX_35 = 35;
    /**
     * Declarations for different arrays are interleaved rather than grouped. The compiler does not
     * care about this order, because each initializer is a literal that depends on no other field.
     * STYLEABLE_70 has three elements, each with a constant, and position 0 reads 2130968770.
     */
    public static final int STYLEABLE_70_INDEX_0 = 0;
    /**
     * STYLEABLE_121 has 16 elements, and position 4 is 16842906. Its constants stop at 14 and skip
     * 11 and 13, though those slots and slot 15 are still filled in the array and keep later
     * positions where they are.
     */
    public static final int STYLEABLE_121_INDEX_4 = 4;
    /**
     * STYLEABLE_123 has 65 elements, so valid positions are 0 to 64, and position 40 reads
     * 2130969209. Positions 55 and 56, which hold 2130969766 and 2130969769, get no constant, yet
     * they sit between 54 and 57.
     */
    public static final int STYLEABLE_123_INDEX_40 = 40;
    /**
     * A constant like this is inlined where it is read. Changing the literal here changes nothing
     * in callers until they are recompiled, while the array contents they index do change at the
     * next class load.
     */
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_31_INDEX_4 = 4;
    public static final int STYLEABLE_46_INDEX_36 = 36;
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_41 = 41;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_31_INDEX_5 = 5;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_42 = 42;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_31_INDEX_6 = 6;
    /**
     * STYLEABLE_47 has a single element, so 0 is its only valid position. A larger index compiles
     * fine and fails only at run time with ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_43 = 43;
    /**
     * STYLEABLE_19 has 12 elements, and its constants cover every position from 0 to 11. This is
     * one of the arrays whose constant count matches its length.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    public static final int STYLEABLE_31_INDEX_7 = 7;
    /**
     * STYLEABLE_71 has 10 elements, and its constants start at 1 and skip 5. Position 0 (16843277)
     * and position 5 (2130969600) can therefore be reached only through a bare number.
     */
    public static final int STYLEABLE_71_INDEX_1 = 1;
    /**
     * STYLEABLE_111 holds 8 elements, one constant each from 0 to 7. Its position 6 holds
     * 2130969065, the same value found at position 1 of STYLEABLE_92, position 3 of STYLEABLE_11,
     * position 4 of STYLEABLE_46 and position 9 of STYLEABLE_69. A position constant is therefore
     * tied to one array and must not be reused with another that shares values.
     */
    public static final int STYLEABLE_111_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_44 = 44;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    public static final int STYLEABLE_31_INDEX_8 = 8;
    /**
     * STYLEABLE_48 has two elements, and its constants 0 and 1 cover both.
     */
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    /**
     * STYLEABLE_91 has 5 elements, covered by constants 0 to 4. Position 4 reads 2130969766.
     */
    public static final int STYLEABLE_91_INDEX_0 = 0;
    public static final int STYLEABLE_111_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_45 = 45;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_31_INDEX_9 = 9;
    public static final int STYLEABLE_48_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_91_INDEX_1 = 1;
    public static final int STYLEABLE_111_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_10 = 10;
    public static final int STYLEABLE_123_INDEX_46 = 46;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    public static final int STYLEABLE_31_INDEX_10 = 10;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_91_INDEX_2 = 2;
    public static final int STYLEABLE_111_INDEX_3 = 3;
    public static final int STYLEABLE_121_INDEX_12 = 12;
    public static final int STYLEABLE_123_INDEX_47 = 47;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_31_INDEX_11 = 11;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_91_INDEX_3 = 3;
    public static final int STYLEABLE_111_INDEX_4 = 4;
    public static final int STYLEABLE_121_INDEX_14 = 14;
    public static final int STYLEABLE_123_INDEX_48 = 48;
    public static final int STYLEABLE_19_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_18 = 18;
    public static final int STYLEABLE_31_INDEX_12 = 12;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_91_INDEX_4 = 4;
    public static final int STYLEABLE_111_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_49 = 49;
    public static final int STYLEABLE_19_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    public static final int STYLEABLE_31_INDEX_13 = 13;
    /**
     * STYLEABLE_51 has three elements. Positions 0 and 1 hold the two smaller values and position
     * 2 holds 2130969187.
     */
    public static final int STYLEABLE_51_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_111_INDEX_6 = 6;
    /**
     * STYLEABLE_122 holds one value, 2130969949, so this constant is the only position in it.
     */
    public static final int STYLEABLE_122_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_50 = 50;
    public static final int STYLEABLE_19_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    public static final int STYLEABLE_31_INDEX_14 = 14;
    public static final int STYLEABLE_51_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    /**
     * STYLEABLE_92 has 14 elements with constants 0 to 13. The eight on its first initializer row
     * are positions 0 to 7, and the six on the second row are 8 to 13.
     */
    public static final int STYLEABLE_92_INDEX_0 = 0;
    public static final int STYLEABLE_111_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_51 = 51;
    public static final int STYLEABLE_19_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    public static final int STYLEABLE_31_INDEX_15 = 15;
    public static final int STYLEABLE_51_INDEX_2 = 2;
    public static final int STYLEABLE_92_INDEX_1 = 1;
    /**
     * STYLEABLE_123 positions from 0 upward are declared after positions 35 to 52. Because every
     * value is a literal, the order of declaration has no effect on the value.
     */
    public static final int STYLEABLE_123_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_52 = 52;
    public static final int STYLEABLE_19_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    public static final int STYLEABLE_31_INDEX_16 = 16;
    /**
     * STYLEABLE_72 has 10 elements, covered by constants 0 to 9. Position 4 is 2130969292, the
     * first value after the four smaller ones at 0 to 3.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_92_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_53 = 53;
    public static final int STYLEABLE_19_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    public static final int STYLEABLE_31_INDEX_17 = 17;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_92_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_54 = 54;
    public static final int STYLEABLE_19_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_31_INDEX_18 = 18;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_92_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_57 = 57;
    public static final int STYLEABLE_26_INDEX_25 = 25;
    public static final int STYLEABLE_31_INDEX_19 = 19;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    public static final int STYLEABLE_92_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_58 = 58;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_31_INDEX_20 = 20;
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_92_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_59 = 59;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_31_INDEX_21 = 21;
    public static final int STYLEABLE_72_INDEX_5 = 5;
    public static final int STYLEABLE_92_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_60 = 60;
    /**
     * STYLEABLE_22 has two elements: 16843072 at 0 and 2130969294 at 1.
     */
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    public static final int STYLEABLE_31_INDEX_22 = 22;
    public static final int STYLEABLE_72_INDEX_6 = 6;
    public static final int STYLEABLE_92_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_61 = 61;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_72_INDEX_7 = 7;
    public static final int STYLEABLE_92_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_62 = 62;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    /**
     * STYLEABLE_32 has two elements, 2130969343 and 2130969344, at positions 0 and 1.
     */
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_8 = 8;
    public static final int STYLEABLE_92_INDEX_10 = 10;
    /**
     * STYLEABLE_120 has 26 elements, and its constants run without a gap from 0 to 25. Its values
     * climb in ones at first but skip 2130969888 and 2130969890, so neighbouring positions do not
     * always differ by one.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_63 = 63;
    /**
     * STYLEABLE_23 has 19 elements, and its constants reach 17. Position 18 holds 2130969769 and
     * has no constant here.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_9 = 9;
    public static final int STYLEABLE_92_INDEX_11 = 11;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_10 = 10;
    public static final int STYLEABLE_123_INDEX_64 = 64;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_92_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_11 = 11;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_92_INDEX_13 = 13;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_12 = 12;
    /**
     * STYLEABLE_124 has three elements, covered by constants 0 to 2.
     */
    public static final int STYLEABLE_124_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    /**
     * STYLEABLE_74 and STYLEABLE_76 hold the same two values in the same order, so their 0 and 1
     * constants read equal values. They are still two separate array objects.
     */
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_13 = 13;
    public static final int STYLEABLE_124_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_14 = 14;
    public static final int STYLEABLE_124_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_15 = 15;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_16 = 16;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_17 = 17;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    /**
     * STYLEABLE_68 holds the single value 16843296. The same value is position 2 of STYLEABLE_106,
     * so this 0 does not carry over to that array.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_18 = 18;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_41 = 41;
    public static final int STYLEABLE_120_INDEX_10 = 10;
    public static final int STYLEABLE_123_INDEX_19 = 19;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    /**
     * STYLEABLE_69 has 21 elements. Its constants cover 0 to 16 plus 19 and 20, and positions 17
     * and 18 (2130969766 and 2130969769) have none.
     */
    public static final int STYLEABLE_69_INDEX_0 = 0;
    /**
     * STYLEABLE_77 holds exactly 2130969766 and 2130969769, at positions 0 and 1.
     */
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_11 = 11;
    public static final int STYLEABLE_123_INDEX_20 = 20;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    /**
     * STYLEABLE_27 has seven elements, covered by constants 0 to 6. Position 4 is 2130969763, a
     * value that sits at position 1 of STYLEABLE_70.
     */
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    /**
     * STYLEABLE_100 has one element, 2130969473. The same value is position 1 of STYLEABLE_30.
     */
    public static final int STYLEABLE_100_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_12 = 12;
    public static final int STYLEABLE_123_INDEX_21 = 21;
    public static final int STYLEABLE_23_INDEX_12 = 12;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_13 = 13;
    public static final int STYLEABLE_123_INDEX_22 = 22;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    public static final int STYLEABLE_69_INDEX_3 = 3;
    /**
     * STYLEABLE_78 and STYLEABLE_79 share their values at positions 1 and 2 but differ at position
     * 0. A constant for position 0 therefore reads different values from the two arrays.
     */
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_14 = 14;
    public static final int STYLEABLE_123_INDEX_23 = 23;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    /**
     * STYLEABLE_45 has two elements. Its position 0 value, 2130968689, is also the only element of
     * STYLEABLE_47.
     */
    public static final int STYLEABLE_45_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_15 = 15;
    public static final int STYLEABLE_123_INDEX_24 = 24;
    /**
     * STYLEABLE_11 has 8 elements with constants 0 to 7. Positions 0 to 2 hold the three smaller
     * values and 3 to 7 hold the larger ones.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    public static final int STYLEABLE_45_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_16 = 16;
    public static final int STYLEABLE_123_INDEX_25 = 25;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_16 = 16;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_17 = 17;
    public static final int STYLEABLE_123_INDEX_26 = 26;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_17 = 17;
    public static final int STYLEABLE_27_INDEX_6 = 6;
    public static final int STYLEABLE_46_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_7 = 7;
    /**
     * STYLEABLE_79 has three elements. Its position 0 value, 16842804, also opens STYLEABLE_16,
     * STYLEABLE_17, STYLEABLE_26, STYLEABLE_124 and STYLEABLE_126.
     */
    public static final int STYLEABLE_79_INDEX_0 = 0;
    /**
     * STYLEABLE_105 holds the single value 2130968696.
     */
    public static final int STYLEABLE_105_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_18 = 18;
    public static final int STYLEABLE_123_INDEX_27 = 27;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_46_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_8 = 8;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_19 = 19;
    public static final int STYLEABLE_123_INDEX_28 = 28;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_46_INDEX_2 = 2;
    public static final int STYLEABLE_69_INDEX_9 = 9;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_20 = 20;
    public static final int STYLEABLE_123_INDEX_29 = 29;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    /**
     * STYLEABLE_29 has two elements, 2130968810 and 2130968813.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_46_INDEX_3 = 3;
    public static final int STYLEABLE_69_INDEX_10 = 10;
    /**
     * STYLEABLE_107 has 10 elements, covered by constants 0 to 9. Between positions 4 and 5 its
     * values skip 2130968919, which is position 8 of STYLEABLE_69.
     */
    public static final int STYLEABLE_107_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_21 = 21;
    public static final int STYLEABLE_123_INDEX_30 = 30;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    /**
     * STYLEABLE_26 positions 0 to 8 are declared after its higher positions. Java initializes
     * these constants at compile time, so the order has no effect.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_46_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_11 = 11;
    public static final int STYLEABLE_107_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_22 = 22;
    public static final int STYLEABLE_123_INDEX_31 = 31;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_46_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_12 = 12;
    /**
     * STYLEABLE_81 has three elements, covered by constants 0 to 2.
     */
    public static final int STYLEABLE_81_INDEX_0 = 0;
    public static final int STYLEABLE_107_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_23 = 23;
    public static final int STYLEABLE_123_INDEX_32 = 32;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    /**
     * STYLEABLE_30 has three elements. Position 1 here and position 0 of STYLEABLE_100 read the
     * same value.
     */
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_46_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_13 = 13;
    public static final int STYLEABLE_81_INDEX_1 = 1;
    public static final int STYLEABLE_107_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_24 = 24;
    public static final int STYLEABLE_123_INDEX_33 = 33;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_46_INDEX_7 = 7;
    public static final int STYLEABLE_69_INDEX_14 = 14;
    public static final int STYLEABLE_81_INDEX_2 = 2;
    public static final int STYLEABLE_107_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_25 = 25;
    public static final int STYLEABLE_123_INDEX_34 = 34;
    /**
     * STYLEABLE_13 has three consecutive values, 2130969413 to 2130969415, at positions 0 to 2.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_46_INDEX_28 = 28;
    public static final int STYLEABLE_69_INDEX_15 = 15;
    public static final int STYLEABLE_107_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_35 = 35;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_46_INDEX_29 = 29;
    public static final int STYLEABLE_69_INDEX_16 = 16;
    public static final int STYLEABLE_107_INDEX_6 = 6;
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_36 = 36;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_31_INDEX_0 = 0;
    public static final int STYLEABLE_46_INDEX_30 = 30;
    public static final int STYLEABLE_69_INDEX_19 = 19;
    public static final int STYLEABLE_107_INDEX_7 = 7;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_37 = 37;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_46_INDEX_31 = 31;
    public static final int STYLEABLE_69_INDEX_20 = 20;
    public static final int STYLEABLE_107_INDEX_8 = 8;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_38 = 38;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_46_INDEX_32 = 32;
    public static final int STYLEABLE_107_INDEX_9 = 9;
    public static final int STYLEABLE_121_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_39 = 39;

    /**
     * Each array initializer builds a new array once, when the class is initialized. Reading an
     * array field, unlike reading an int constant above, triggers that initialization. The final
     * modifier fixes only the reference, so every reader shares this one instance. STYLEABLE_1 has
     * 29 elements in ascending order.
     */
    public static final int[] STYLEABLE_1 = {2130968665, 2130968673, 2130968674, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
            2130968901, 2130968972, 2130969030, 2130969031, 2130969065, 2130969197, 2130969205, 2130969213,
            2130969214, 2130969218, 2130969260, 2130969300, 2130969440, 2130969595, 2130969688, 2130969699,
            2130969700, 2130969852, 2130969856, 2130969985, 2130969998};

    /**
     * STYLEABLE_2 holds one value. The same value, 16842931, is also at position 0 of
     * STYLEABLE_40, STYLEABLE_63 and STYLEABLE_94.
     */
    public static final int[] STYLEABLE_2 = {16842931};

    public static final int[] STYLEABLE_3 = {16843071};

    /**
     * new int[0] has length 0, so no position is valid. A loop over it runs zero times, while any
     * index access throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_4 = new int[0];

    public static final int[] STYLEABLE_5 = {2130968665, 2130968673, 2130968821, 2130969197, 2130969856, 2130969998};

    public static final int[] STYLEABLE_6 = {2130969087, 2130969266};

    public static final int[] STYLEABLE_7 = {16842994, 2130968733, 2130968734, 2130969428, 2130969429, 2130969591, 2130969784, 2130969799};

    /**
     * STYLEABLE_8 and STYLEABLE_114 hold the same six values in the same order. Arrays.equals
     * reports them equal, while == compares two different objects.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] STYLEABLE_9 = {16842960, 16843161};

    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};

    /**
     * STYLEABLE_11 values ascend: three values below 16844100 come first, then five above
     * 2130969000, so positions 0 to 2 and 3 to 7 keep that split.
     */
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130969065, 2130969088, 2130969418, 2130969419, 2130969842};

    public static final int[] STYLEABLE_12 = {2130969836, 2130969837, 2130969839, 2130969840};

    public static final int[] STYLEABLE_13 = {2130969413, 2130969414, 2130969415};

    public static final int[] STYLEABLE_14 = {16843033, 2130969827, 2130969983, 2130969984};

    public static final int[] STYLEABLE_15 = {16843074, 2130969978, 2130969979, 2130969980};

    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static final int[] STYLEABLE_17 = {16842804, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130969046, 2130969047,
            2130969048, 2130969049, 2130969051, 2130969052, 2130969053, 2130969054, 2130969069, 2130969142,
            2130969175, 2130969184, 2130969330, 2130969421, 2130969898, 2130969954};

    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
            2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968656,
            2130968707, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968736, 2130968737,
            2130968769, 2130968778, 2130968834, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840,
            2130968841, 2130968858, 2130968860, 2130968871, 2130968911, 2130968998, 2130969013, 2130969014,
            2130969036, 2130969041, 2130969058, 2130969059, 2130969062, 2130969063, 2130969064, 2130969213,
            2130969231, 2130969424, 2130969425, 2130969426, 2130969427, 2130969430, 2130969431, 2130969432,
            2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969642, 2130969643,
            2130969644, 2130969687, 2130969689, 2130969707, 2130969709, 2130969710, 2130969711, 2130969759,
            2130969760, 2130969761, 2130969762, 2130969818, 2130969819, 2130969864, 2130969921, 2130969923,
            2130969924, 2130969925, 2130969927, 2130969928, 2130969929, 2130969930, 2130969942, 2130969943,
            2130970000, 2130970001, 2130970003, 2130970004, 2130970053, 2130970067, 2130970068, 2130970069,
            2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076};

    /**
     * STYLEABLE_19 has 12 values in ascending order, and each of its positions has a constant
     * above.
     */
    public static final int[] STYLEABLE_19 = {2130968666, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969215, 2130969216,
            2130969485, 2130969601, 2130970050, 2130970051};

    public static final int[] STYLEABLE_20 = {16843065, 2130969203, 2130969261, 2130969552, 2130969773, 2130969776, 2130970013, 2130970016,
            2130970018};

    public static final int[] STYLEABLE_21 = {2130968675, 2130969065, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969206,
            2130969594, 2130969635, 2130969637, 2130969638};

    /**
     * STYLEABLE_22 pairs one smaller value with one larger one, which places them at positions 0
     * and 1.
     */
    public static final int[] STYLEABLE_22 = {16843072, 2130969294};

    /**
     * STYLEABLE_23 has 19 ascending values. Inserting a value anywhere before position 17 would
     * shift that value and make STYLEABLE_23_INDEX_17 read a different one.
     */
    public static final int[] STYLEABLE_23 = {16843039, 16843040, 16843840, 2130968675, 2130968691, 2130968692, 2130968693, 2130968694,
            2130968695, 2130968697, 2130968698, 2130968699, 2130969190, 2130969635, 2130969637, 2130969638,
            2130969641, 2130969766, 2130969769};

    public static final int[] STYLEABLE_24 = {2130968629};

    public static final int[] STYLEABLE_25 = {16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753,
            2130968902, 2130968903, 2130968905, 2130968906, 2130968908};

    /**
     * STYLEABLE_26 has 42 ascending values: 0 to 6 are the seven smaller ones, and 7 to 41 are the
     * rest. Its constants depend on this exact order. Adding a value while keeping the order moves
     * every later element up by one, and every constant past the insertion point would then need
     * to grow by one to keep reading the same value.
     */
    public static final int[] STYLEABLE_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772, 2130968773,
            2130968776, 2130968777, 2130968779, 2130968780, 2130968781, 2130968783, 2130968784, 2130968785,
            2130968786, 2130968787, 2130968788, 2130968789, 2130968794, 2130968795, 2130968796, 2130968798,
            2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130969079,
            2130969204, 2130969219, 2130969223, 2130969727, 2130969766, 2130969769, 2130969781, 2130969944,
            2130969959};

    /**
     * STYLEABLE_27 has seven values in ascending order, each with a constant.
     */
    public static final int[] STYLEABLE_27 = {2130968771, 2130968790, 2130968791, 2130968792, 2130969763, 2130969800, 2130969801};

    public static final int[] STYLEABLE_28 = {2130969262, 2130969264, 2130969265};

    public static final int[] STYLEABLE_29 = {2130968810, 2130968813};

    public static final int[] STYLEABLE_30 = {2130968811, 2130969473, 2130969764};

    /**
     * STYLEABLE_31 has 23 ascending values, and each of its positions 0 to 22 has a constant
     * above.
     */
    public static final int[] STYLEABLE_31 = {2130968825, 2130968826, 2130968827, 2130968909, 2130969090, 2130969091, 2130969092, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969104, 2130969186, 2130969488, 2130969749,
            2130969751, 2130969843, 2130969985, 2130969987, 2130969988, 2130969995, 2130969999};

    public static final int[] STYLEABLE_32 = {2130969343, 2130969344};

    public static final int[] STYLEABLE_33 = {16843173, 16843551, 16844359, 2130968630, 2130969324};

    public static final int[] STYLEABLE_34 = {16843015, 2130968731, 2130968738, 2130968739};

    public static final int[] STYLEABLE_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968635,
            2130968686, 2130968687, 2130968688, 2130968765, 2130968891, 2130968892, 2130969045, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969165, 2130969166, 2130969167, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969192, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
            2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
            2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
            2130969392, 2130969393, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
            2130969403, 2130969406, 2130969417, 2130969585, 2130969586, 2130969650, 2130969675, 2130969685,
            2130969701, 2130969702, 2130969703, 2130970021, 2130970023, 2130970025, 2130970058};

    public static final int[] STYLEABLE_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968686, 2130968687, 2130968688,
            2130968765, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968888, 2130968891,
            2130968892, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
            2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969192, 2130969336, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
            2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
            2130969388, 2130969389, 2130969390, 2130969392, 2130969393, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969406, 2130969411, 2130969417};

    public static final int[] STYLEABLE_37 = {2130968894, 2130969681};

    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968634, 2130968635, 2130968686, 2130968687, 2130968688, 2130968765, 2130968887, 2130968891,
            2130968892, 2130968995, 2130969045, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969192, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388,
            2130969389, 2130969390, 2130969392, 2130969393, 2130969397, 2130969398, 2130969399, 2130969400,
            2130969401, 2130969402, 2130969403, 2130969406, 2130969417, 2130969585, 2130969586, 2130969650,
            2130969675, 2130969685, 2130969703, 2130970023, 2130970025};

    public static final int[] STYLEABLE_39 = {2130969323, 2130969841};

    public static final int[] STYLEABLE_40 = {16842931, 2130969340, 2130969341, 2130969342, 2130969391, 2130969404, 2130969405};

    public static final int[] STYLEABLE_41 = {2130968654, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973,
            2130968974, 2130968975, 2130969550};

    public static final int[] STYLEABLE_42 = {2130968641, 2130968642, 2130968683, 2130968833, 2130969050, 2130969189, 2130969817, 2130969966};

    public static final int[] STYLEABLE_43 = {2130969065};

    public static final int[] STYLEABLE_44 = {2130968824, 2130969065, 2130969098, 2130969204, 2130969781, 2130969794};

    public static final int[] STYLEABLE_45 = {2130968689, 2130968690};

    /**
     * STYLEABLE_46 has 37 values: 16842766 at position 0, then 36 larger ones. Positions 6 to 27
     * hold the consecutive run 2130969110 to 2130969131, none of which has a constant.
     */
    public static final int[] STYLEABLE_46 = {16842766, 2130968675, 2130968676, 2130968706, 2130969065, 2130969079, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
            2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
            2130969128, 2130969129, 2130969130, 2130969131, 2130969204, 2130969217, 2130969487, 2130969695,
            2130969727, 2130969766, 2130969769, 2130969781, 2130970043};

    /**
     * STYLEABLE_47 repeats position 0 of STYLEABLE_45 as a separate one-element array.
     */
    public static final int[] STYLEABLE_47 = {2130968689};

    public static final int[] STYLEABLE_48 = {2130969311, 2130969422};

    public static final int[] STYLEABLE_49 = {2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182};

    public static final int[] STYLEABLE_50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969174, 2130969183, 2130969184, 2130969185,
            2130970031};

    public static final int[] STYLEABLE_51 = {16843017, 16843264, 2130969187};

    public static final int[] STYLEABLE_52 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static final int[] STYLEABLE_53 = {16843173, 16844052};

    public static final int[] STYLEABLE_54 = {2130968632, 2130968700, 2130968724, 2130968910, 2130968963, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969632, 2130969729, 2130969735, 2130969746, 2130970060};

    public static final int[] STYLEABLE_55 = {2130969635, 2130969637, 2130969638, 2130969641};

    public static final int[] STYLEABLE_56 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968965, 2130969188, 2130969585, 2130969587, 2130970021, 2130970023,
            2130970025};

    public static final int[] STYLEABLE_57 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968965, 2130969188, 2130969585, 2130969587, 2130970023, 2130970025, 2130970062,
            2130970063, 2130970064, 2130970065, 2130970066};

    public static final int[] STYLEABLE_58 = {2130968965, 2130969045, 2130969188, 2130969321, 2130969587, 2130969650, 2130969652, 2130969653,
            2130969654, 2130969655, 2130969802, 2130970023};

    public static final int[] STYLEABLE_59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968965, 2130969188, 2130969585, 2130969587, 2130970023, 2130970025, 2130970061,
            2130970062, 2130970063, 2130970064, 2130970065};

    public static final int[] STYLEABLE_60 = {2130969188, 2130969587, 2130969588, 2130969589, 2130969603, 2130969605, 2130969606, 2130970028,
            2130970029, 2130970030, 2130970055, 2130970056, 2130970057};

    public static final int[] STYLEABLE_61 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968686, 2130968687, 2130968688, 2130968765, 2130968891, 2130968892, 2130969192, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361,
            2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
            2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969390, 2130969392, 2130969393, 2130969397, 2130969398,
            2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969406, 2130969417, 2130969486,
            2130969490, 2130969551, 2130969555};

    public static final int[] STYLEABLE_62 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969031, 2130969039, 2130969508, 2130969780};

    public static final int[] STYLEABLE_63 = {16842931, 16842996, 16842997, 16843137};

    public static final int[] STYLEABLE_64 = {2130969259, 2130969263};

    public static final int[] STYLEABLE_65 = {16843436, 16843437};

    public static final int[] STYLEABLE_66 = {2130968668, 2130968669, 2130968670, 2130968671};

    public static final int[] STYLEABLE_67 = {2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450};

    public static final int[] STYLEABLE_68 = {16843296};

    /**
     * STYLEABLE_69 has 21 ascending values. Six come before 2130968000, so the larger ones start
     * at position 6.
     */
    public static final int[] STYLEABLE_69 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968919,
            2130969065, 2130969218, 2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969727,
            2130969766, 2130969769, 2130969844, 2130969845};

    /**
     * STYLEABLE_70 has three elements. Its positions 1 and 2 read the same values as positions 4
     * and 6 of STYLEABLE_27.
     */
    public static final int[] STYLEABLE_70 = {2130968770, 2130969763, 2130969801};

    /**
     * STYLEABLE_71 has 10 ascending values, with one smaller value at position 0 followed by nine
     * larger ones.
     */
    public static final int[] STYLEABLE_71 = {16843277, 2130968981, 2130968982, 2130968983, 2130968984, 2130969600, 2130969708, 2130970077,
            2130970078, 2130970079};

    /**
     * STYLEABLE_72 has 10 values. Positions 0 to 3 are 16843191 to 16843194, which also appear at
     * positions 1 to 4 of STYLEABLE_69, so the two arrays' indices for these values differ by one.
     */
    public static final int[] STYLEABLE_72 = {16843191, 16843192, 16843193, 16843194, 2130969292, 2130969304, 2130969305, 2130969312,
            2130969313, 2130969317};

    public static final int[] STYLEABLE_73 = {16843237, 2130968750, 2130968772, 2130968774, 2130968775, 2130968776, 2130969727, 2130969766,
            2130969769, 2130969838, 2130969844, 2130969845};

    /**
     * STYLEABLE_74 holds the same two values as STYLEABLE_76, and its second value is the only
     * element of STYLEABLE_118.
     */
    public static final int[] STYLEABLE_74 = {2130968738, 2130970045};

    public static final int[] STYLEABLE_75 = {2130969032, 2130969037, 2130969038, 2130969040};

    public static final int[] STYLEABLE_76 = {2130968738, 2130970045};

    public static final int[] STYLEABLE_77 = {2130969766, 2130969769};

    /**
     * STYLEABLE_78 and STYLEABLE_79 are each three long, so positions 0 to 2 are valid in both.
     */
    public static final int[] STYLEABLE_78 = {16843958, 16844159, 2130969421};

    public static final int[] STYLEABLE_79 = {16842804, 16844159, 2130969421};

    public static final int[] STYLEABLE_80 = {2130968812, 2130969322};

    public static final int[] STYLEABLE_81 = {2130969594, 2130969853, 2130969986};

    public static final int[] STYLEABLE_82 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] STYLEABLE_83 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968631, 2130968895,
            2130969224, 2130969225, 2130969602, 2130969774, 2130970006};

    public static final int[] STYLEABLE_84 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969693, 2130969846};

    public static final int[] STYLEABLE_85 = {2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561};

    public static final int[] STYLEABLE_86 = {2130968634, 2130968635, 2130969045, 2130969584, 2130969586, 2130969650, 2130969701, 2130969702,
            2130969703, 2130970023};

    public static final int[] STYLEABLE_87 = {2130969604, 2130969607};

    public static final int[] STYLEABLE_88 = {2130968639, 2130968964, 2130969336, 2130969562, 2130969585, 2130969782};

    public static final int[] STYLEABLE_89 = {2130968985, 2130969337};

    public static final int[] STYLEABLE_90 = {2130969895, 2130969896, 2130969897};

    /**
     * STYLEABLE_91 has five ascending values: three smaller ones at 0 to 2, then 2130969443 and
     * 2130969766.
     */
    public static final int[] STYLEABLE_91 = {16843093, 16843097, 16843173, 2130969443, 2130969766};

    /**
     * STYLEABLE_92 has 14 ascending values, and each position has a constant above.
     */
    public static final int[] STYLEABLE_92 = {2130968675, 2130969065, 2130969290, 2130969291, 2130969296, 2130969297, 2130969301, 2130969302,
            2130969303, 2130969315, 2130969316, 2130969317, 2130969327, 2130969509};

    public static final int[] STYLEABLE_93 = {2130969195, 2130969299, 2130969510};

    public static final int[] STYLEABLE_94 = {16842931, 16842964, 16842973, 16843039, 2130968709, 2130969037, 2130969038, 2130969056,
            2130969065, 2130969195, 2130969291, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969314,
            2130969317, 2130969318, 2130969509, 2130969766, 2130969769, 2130969847, 2130969848, 2130969849,
            2130969850, 2130970007};

    public static final int[] STYLEABLE_95 = {2130968809, 2130969894};

    public static final int[] STYLEABLE_96 = {2130968655, 2130969042, 2130969043, 2130969044, 2130969420, 2130969482, 2130969489, 2130969590,
            2130969598, 2130969609, 2130969728, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825,
            2130970008, 2130970009, 2130970010};

    public static final int[] STYLEABLE_97 = {16843126, 16843465, 2130969631};

    public static final int[] STYLEABLE_98 = {2130969835};

    public static final int[] STYLEABLE_99 = {16842972, 16843551, 2130969379, 2130969585, 2130970058};

    public static final int[] STYLEABLE_100 = {2130969473};

    public static final int[] STYLEABLE_101 = {2130969553, 2130970049};

    public static final int[] STYLEABLE_102 = {2130969634, 2130969640};

    public static final int[] STYLEABLE_103 = {16842948, 16842987, 16842993, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
            2130969338, 2130969726, 2130969807, 2130969828};

    public static final int[] STYLEABLE_104 = {2130969286};

    public static final int[] STYLEABLE_105 = {2130968696};

    public static final int[] STYLEABLE_106 = {16842970, 16843039, 16843296, 16843364, 2130968814, 2130968886, 2130968986, 2130969191,
            2130969226, 2130969335, 2130969704, 2130969705, 2130969757, 2130969758, 2130969851, 2130969860,
            2130970059};

    /**
     * STYLEABLE_107 holds 10 ascending values that sit close together, from 2130968914 to
     * 2130968924.
     */
    public static final int[] STYLEABLE_107 = {2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922,
            2130968923, 2130968924};

    public static final int[] STYLEABLE_108 = {2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969766,
            2130969769, 2130969844, 2130969845};

    public static final int[] STYLEABLE_109 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969193, 2130969194, 2130969325, 2130969326,
            2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969975, 2130969976, 2130969977,
            2130969981, 2130970013, 2130970014, 2130970015, 2130970017};

    public static final int[] STYLEABLE_110 = {2130969804, 2130969805, 2130969806};

    /**
     * STYLEABLE_111 has 8 ascending values, with 16843039 first.
     */
    public static final int[] STYLEABLE_111 = {16843039, 2130968615, 2130968636, 2130968672, 2130968675, 2130968676, 2130969065, 2130969483};

    public static final int[] STYLEABLE_112 = {16842930, 16843126, 16843131, 16843362, 2130969688};

    public static final int[] STYLEABLE_113 = {16842960, 2130968893};

    /**
     * STYLEABLE_114 matches STYLEABLE_8 value for value but is a separate object, so a position
     * valid in one is valid in the other.
     */
    public static final int[] STYLEABLE_114 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] STYLEABLE_115 = {16843161};

    public static final int[] STYLEABLE_116 = {2130968991};

    public static final int[] STYLEABLE_117 = {16843044, 16843045, 16843074, 2130969783, 2130969820, 2130969862, 2130969863, 2130969865,
            2130969972, 2130969973, 2130969974, 2130970012, 2130970019, 2130970020};

    public static final int[] STYLEABLE_118 = {2130970045};

    public static final int[] STYLEABLE_119 = {16842754, 16842994, 16843087};

    /**
     * STYLEABLE_120 has 26 values, all between 2130969866 and 2130969893.
     */
    public static final int[] STYLEABLE_120 = {2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873,
            2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881,
            2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969889, 2130969891,
            2130969892, 2130969893};

    /**
     * STYLEABLE_121 has 16 values: 12 smaller ones at positions 0 to 11, then four larger ones at
     * 12 to 15. Its last four values also end STYLEABLE_17 in the same order.
     */
    public static final int[] STYLEABLE_121 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969175, 2130969184, 2130969898, 2130969954};

    public static final int[] STYLEABLE_122 = {2130969949};

    /**
     * STYLEABLE_123 has 65 ascending values, five smaller ones at 0 to 4, then 60 larger ones. The
     * largest, 2130969859, is at position 64, and every value stays below Integer.MAX_VALUE
     * (2147483647), so each literal fits an int without a cast.
     */
    public static final int[] STYLEABLE_123 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968713, 2130968714, 2130968715, 2130968716,
            2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968925,
            2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969071, 2130969072, 2130969073,
            2130969074, 2130969075, 2130969076, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969089, 2130969198, 2130969200, 2130969201, 2130969202, 2130969209,
            2130969210, 2130969211, 2130969212, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649,
            2130969678, 2130969679, 2130969680, 2130969690, 2130969691, 2130969692, 2130969766, 2130969769,
            2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969857, 2130969858, 2130969859};

    /**
     * STYLEABLE_124 has three values, 16842804 followed by two larger ones.
     */
    public static final int[] STYLEABLE_124 = {16842804, 2130969077, 2130969078};

    public static final int[] STYLEABLE_125 = {16842927, 16843072, 2130968732, 2130968822, 2130968823, 2130968896, 2130968897, 2130968898,
            2130968899, 2130968900, 2130968901, 2130969440, 2130969441, 2130969484, 2130969509, 2130969592,
            2130969593, 2130969688, 2130969852, 2130969854, 2130969855, 2130969985, 2130969989, 2130969990,
            2130969991, 2130969992, 2130969993, 2130969994, 2130969996, 2130969997};

    public static final int[] STYLEABLE_126 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968675};

    public static final int[] STYLEABLE_127 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970021};

    public static final int[] STYLEABLE_128 = {16842960, 2130968663, 2130968889, 2130968890, 2130969060, 2130969337, 2130969582, 2130969650,
            2130969829, 2130970022, 2130970024};

    public static final int[] STYLEABLE_129 = {2130968893, 2130969718, 2130969719, 2130969720, 2130969721};

    public static final int[] STYLEABLE_130 = {16842752, 16842970, 2130969636, 2130969639, 2130969964};

    public static final int[] STYLEABLE_131 = {16842964, 2130968675, 2130968676};

    public static final int[] STYLEABLE_132 = {16842948};

    /**
     * STYLEABLE_133 is the last array, with three values. Its position 0 value, 16842960, is
     * shared with several other arrays at differing positions.
     */
    public static final int[] STYLEABLE_133 = {16842960, 16842994, 16842995};
}

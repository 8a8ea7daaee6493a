/*
 * Publishes named int arrays and named int scalars as public static finals, all filled by one
 * static initializer that runs when the class is first initialized, such as on the first read of
 * any field. Each array holds distinct values in ascending order, with any values starting 0x0101
 * placed before those starting 0x7F04, and several values recur across arrays. The scalars are
 * small values from 0 to 0x3D that repeat across many names, so two equal scalars need not come
 * from the same name.
 */
package app.ui.resources;

/**
 * Being abstract, the class cannot be instantiated directly; every member is static and is read
 * through the class name.
 */
public abstract class StyleableIds {
    
    /**
     * The final modifier fixes only each array reference, not its elements. Every reader gets the
     * same array object, so a write to an element through one reader is visible to all.
     */
    public static final int[] attrIdsArrSmallA;
    public static final int[] attrIdsArrA1;
    public static final int[] attrIdsArrSmallC0;
    public static final int[] attrIdsArrSmallI1;
    public static final int[] attrIdsArrSmallI2;
    public static final int[] attrIdsArrL1;
    public static final int[] attrIdsArrSmallL1;
    public static final int[] attrIdsArrM0;
    /**
     * At 41 entries this is the second largest array, after attrIdsArrSmallK2 with 62.
     */
    public static final int[] attrIdsArrSmallN;
    public static final int[] attrIdsArrSmallN0;
    public static final int[] attrIdsArrSmallO1;
    public static final int[] attrIdsArrO0;
    public static final int[] attrIdsArrF0;
    public static final int[] attrIdsArrSmallR1;
    public static final int[] attrIdsArrSmallK0;
    public static final int[] attrIdsArrSmallK2;
    public static final int[] attrIdsArrD0;
    public static final int[] attrIdsArrI0;
    public static final int[] attrIdsArrSmallT3;
    public static final int[] attrIdsArrSmallU1;
    public static final int[] attrIdsArrU1;
    public static final int[] attrIdsArrSmallY1;
    /**
     * These scalars are blank finals assigned in the static block, so they are not constant
     * variables. They cannot serve as switch case labels, and other classes read them at run time
     * instead of inlining the number.
     */
    public static final int attrA;
    public static final int attrA0;
    public static final int attrA2;
    public static final int attrB;
    public static final int attrB0;
    public static final int attrB1;
    public static final int attrB2;
    public static final int attrC;
    public static final int attrC0;
    public static final int attrC1;
    public static final int attrC2;
    public static final int attrD;
    public static final int attrD1;
    public static final int attrD2;
    public static final int attrE;
    public static final int attrE0;
    public static final int attrE1;
    public static final int attrE2;
    public static final int attrF;
    public static final int attrF1;
    public static final int attrF2;
    public static final int attrG;
    public static final int attrG0;
    public static final int attrG1;
    public static final int attrG2;
    public static final int attrH;
    public static final int attrH0;
    public static final int attrH1;
    public static final int attrH2;
    public static final int attrI;
    public static final int attrI1;
    public static final int attrI2;
    public static final int attrJ;
    public static final int attrJ0;
    public static final int attrJ1;
    public static final int attrJ2;
    public static final int attrK;
    public static final int attrK0;
    public static final int attrK1;
    public static final int attrK2;
    public static final int attrL;
    public static final int attrL0;
    public static final int attrL2;
    public static final int attrM;
    public static final int attrM1;
    public static final int attrM2;
    public static final int attrN;
    public static final int attrN0;
    public static final int attrN1;
    public static final int attrN2;
    public static final int attrO;
    public static final int attrO1;
    public static final int attrO2;
    public static final int attrP;
    public static final int attrP0;
    public static final int attrP1;
    public static final int attrP2;
    public static final int attrQ;
    public static final int attrQ0;
    public static final int attrQ1;
    public static final int attrQ2;
    public static final int attrR;
    public static final int attrR0;
    public static final int attrR1;
    public static final int attrR2;
    public static final int attrS;
    public static final int attrS0;
    public static final int attrS1;
    public static final int attrS2;
    public static final int attrT;
    public static final int attrT0;
    public static final int attrT1;
    public static final int attrT2;
    public static final int attrU;
    public static final int attrU0;
    public static final int attrU2;
    public static final int attrV;
    public static final int attrV0;
    public static final int attrV1;
    public static final int attrV2;
    public static final int attrW;
    public static final int attrW0;
    public static final int attrW1;
    public static final int attrW2;
    public static final int attrX;
    public static final int attrX0;
    public static final int attrX1;
    public static final int attrX2;
    public static final int attrY;
    public static final int attrY0;
    public static final int attrY1;
    public static final int attrY2;
    public static final int attrZ;
    public static final int attrZ0;
    public static final int attrZ1;
    public static final int attrZ2;
    public static final int attrSmallA0;
    public static final int attrSmallA1;
    public static final int attrSmallA2;
    public static final int attrSmallA3;
    public static final int attrSmallB;
    public static final int attrSmallB0;
    public static final int attrSmallB1;
    public static final int attrSmallB2;
    public static final int attrSmallB3;
    public static final int attrSmallC;
    public static final int attrSmallC1;
    public static final int attrSmallC2;
    public static final int attrSmallC3;
    public static final int attrSmallD;
    public static final int attrSmallD0;
    public static final int attrSmallD1;
    public static final int attrSmallD2;
    public static final int attrSmallD3;
    public static final int attrSmallE;
    public static final int attrSmallE0;
    public static final int attrSmallE1;
    public static final int attrSmallE2;
    public static final int attrSmallE3;
    public static final int attrSmallF;
    public static final int attrSmallF0;
    public static final int attrSmallF1;
    public static final int attrSmallF2;
    public static final int attrSmallF3;
    public static final int attrSmallG;
    public static final int attrSmallG0;
    public static final int attrSmallG1;
    public static final int attrSmallG2;
    public static final int attrSmallG3;
    public static final int attrSmallH;
    public static final int attrSmallH0;
    public static final int attrSmallH1;
    public static final int attrSmallH2;
    public static final int attrSmallH3;
    public static final int attrSmallI;
    public static final int attrSmallI0;
    public static final int attrSmallI3;
    public static final int attrSmallJ;
    public static final int attrSmallJ0;
    public static final int attrSmallJ1;
    public static final int attrSmallJ2;
    public static final int attrSmallJ3;
    public static final int attrSmallK;
    public static final int attrSmallK1;
    public static final int attrSmallK3;
    public static final int attrSmallL;
    public static final int attrSmallL0;
    public static final int attrSmallL2;
    public static final int attrSmallL3;
    public static final int attrSmallM;
    public static final int attrSmallM0;
    public static final int attrSmallM1;
    public static final int attrSmallM2;
    public static final int attrSmallM3;
    public static final int attrSmallN1;
    public static final int attrSmallN2;
    public static final int attrSmallN3;
    public static final int attrSmallO;
    public static final int attrSmallO0;
    public static final int attrSmallO2;
    public static final int attrSmallO3;
    public static final int attrSmallP;
    public static final int attrSmallP0;
    public static final int attrSmallP1;
    public static final int attrSmallP2;
    public static final int attrSmallP3;
    public static final int attrSmallQ;
    public static final int attrSmallQ0;
    public static final int attrSmallQ1;
    public static final int attrSmallQ2;
    public static final int attrSmallQ3;
    public static final int attrSmallR;
    public static final int attrSmallR0;
    public static final int attrSmallR2;
    public static final int attrSmallR3;
    public static final int attrSmallS;
    public static final int attrSmallS0;
    public static final int attrSmallS1;
    public static final int attrSmallS2;
    public static final int attrSmallS3;
    public static final int attrSmallT;
    public static final int attrSmallT0;
    public static final int attrSmallT1;
    public static final int attrSmallT2;
    public static final int attrSmallU;
    public static final int attrSmallU0;
    public static final int attrSmallU2;
    public static final int attrSmallU3;
    public static final int attrSmallV;
    public static final int attrSmallV0;
    public static final int attrSmallV1;
    public static final int attrSmallV2;
    public static final int attrSmallV3;
    public static final int attrSmallW;
    public static final int attrSmallW0;
    public static final int attrSmallW1;
    public static final int attrSmallW2;
    public static final int attrSmallW3;
    public static final int attrSmallX;
    public static final int attrSmallX0;
    public static final int attrSmallX1;
    public static final int attrSmallX2;
    public static final int attrSmallY;
    public static final int attrSmallY0;
    public static final int attrSmallY2;
    public static final int attrSmallZ;
    public static final int attrSmallZ0;
    public static final int attrSmallZ1;
    public static final int attrSmallZ2;
    
    static {
        // Every blank final declared above must be assigned exactly once in this block; the
        // compiler rejects a missing or repeated assignment, so a new field needs its assignment
        // here too. Assignments may follow any order because none reads another field. This array
        // has 13 entries: one starting 0x0101, then twelve starting 0x7F04, ending with the pair
        // 0x7F040374 and 0x7F040377.
        attrIdsArrSmallA = new int[] {
            0x01010440,
            0x7F040049,
            0x7F040057,
            0x7F040058,
            0x7F040059,
            0x7F04005A,
            0x7F04005B,
            0x7F04005D,
            0x7F04005E,
            0x7F04005F,
            0x7F0401BC,
            0x7F040374,
            0x7F040377,
        };
        // 41 entries: six starting 0x0101, then 35 starting 0x7F04. Its first value, 0x01010034,
        // is also the first entry of attrIdsArrSmallU1 and attrIdsArrSmallT3.
        attrIdsArrSmallN = new int[] {
            0x01010034,
            0x01010098,
            0x010100AB,
            0x0101011F,
            0x0101014F,
            0x010101E5,
            0x7F0400AF,
            0x7F0400B0,
            0x7F0400B1,
            0x7F0400B2,
            0x7F0400B4,
            0x7F0400B5,
            0x7F0400B6,
            0x7F0400B8,
            0x7F0400B9,
            0x7F0400BA,
            0x7F0400BB,
            0x7F0400BC,
            0x7F0400BD,
            0x7F0400BE,
            0x7F0400C3,
            0x7F0400C4,
            0x7F0400C5,
            0x7F0400C7,
            0x7F0400CF,
            0x7F0400D0,
            0x7F0400D1,
            0x7F0400D2,
            0x7F0400D3,
            0x7F0400D4,
            0x7F0400D5,
            0x7F040163,
            0x7F0401C7,
            0x7F0401E8,
            0x7F0401EC,
            0x7F040349,
            0x7F040374,
            0x7F040377,
            0x7F040380,
            0x7F040409,
            0x7F04040D,
        };
        // Seven entries, all starting 0x7F04. None of them appears in any other array here.
        attrIdsArrSmallC0 = new int[] {
            0x7F0400AE,
            0x7F0400BF,
            0x7F0400C0,
            0x7F0400C1,
            0x7F04036A,
            0x7F040387,
            0x7F040388,
        };
        // Two consecutive values. The first, 0x7F040055, is also the only entry of attrIdsArrD0.
        attrIdsArrSmallK0 = new int[] {
            0x7F040055,
            0x7F040056,
        };
        // 37 entries, including a run of 22 consecutive values from 0x7F04017B through 0x7F040190.
        // Its first value, 0x0101000E, also opens attrIdsArrSmallK2.
        attrIdsArrSmallN0 = new int[] {
            0x0101000E,
            0x7F040049,
            0x7F04004A,
            0x7F040061,
            0x7F040158,
            0x7F040163,
            0x7F04017B,
            0x7F04017C,
            0x7F04017D,
            0x7F04017E,
            0x7F04017F,
            0x7F040180,
            0x7F040181,
            0x7F040182,
            0x7F040183,
            0x7F040184,
            0x7F040185,
            0x7F040186,
            0x7F040187,
            0x7F040188,
            0x7F040189,
            0x7F04018A,
            0x7F04018B,
            0x7F04018C,
            0x7F04018D,
            0x7F04018E,
            0x7F04018F,
            0x7F040190,
            0x7F0401C7,
            0x7F0401E6,
            0x7F0402BC,
            0x7F040330,
            0x7F040349,
            0x7F040374,
            0x7F040377,
            0x7F040380,
            0x7F040445,
        };
        // A single-element array: index 0 is the only valid position, and any other index throws
        // ArrayIndexOutOfBoundsException.
        attrIdsArrD0 = new int[] {
            0x7F040055,
        };
        // Two entries that no other array repeats.
        attrIdsArrF0 = new int[] {
            0x7F040231,
            0x7F04028F,
        };
        // Three entries: two starting 0x0101, then one starting 0x7F04, keeping the ascending
        // order.
        attrIdsArrI0 = new int[] {
            0x01010109,
            0x01010200,
            0x7F0401B9,
        };
        // The only array whose entries all start with 0x0101, and it has just one.
        attrIdsArrM0 = new int[] {
            0x01010220,
        };
        // 21 entries: six starting 0x0101, then fifteen starting 0x7F04. Like attrIdsArrSmallN0
        // and attrIdsArrL1, it contains 0x7F040049, 0x7F04004A and 0x7F040158.
        attrIdsArrO0 = new int[] {
            0x010100D4,
            0x010101B7,
            0x010101B8,
            0x010101B9,
            0x010101BA,
            0x010101E5,
            0x7F040049,
            0x7F04004A,
            0x7F040111,
            0x7F040158,
            0x7F0401E7,
            0x7F0401E9,
            0x7F0401EA,
            0x7F0401EB,
            0x7F0401ED,
            0x7F0401EE,
            0x7F040349,
            0x7F040374,
            0x7F040377,
            0x7F0403C1,
            0x7F0403C2,
        };
        // Same contents as attrIdsArrSmallL1 but a separate array object, so Arrays.equals on the
        // two is true while == is false, and writing to one leaves the other unchanged.
        attrIdsArrSmallI1 = new int[] {
            0x7F0400A1,
            0x7F040446,
        };
        attrIdsArrSmallL1 = new int[] {
            0x7F0400A1,
            0x7F040446,
        };
        // Holds only the pair 0x7F040374 and 0x7F040377. The same pair also appears in
        // attrIdsArrSmallA, attrIdsArrSmallN, attrIdsArrSmallN0, attrIdsArrO0 and
        // attrIdsArrSmallK2.
        attrIdsArrSmallO1 = new int[] {
            0x7F040374,
            0x7F040377,
        };
        // Equals attrIdsArrSmallU1 without that array's leading 0x01010034; both stay ascending.
        attrIdsArrSmallR1 = new int[] {
            0x0101057F,
            0x7F04028E,
        };
        attrIdsArrSmallU1 = new int[] {
            0x01010034,
            0x0101057F,
            0x7F04028E,
        };
        // One entry, 0x7F04005C, the value that attrIdsArrSmallA skips between 0x7F04005B and
        // 0x7F04005D.
        attrIdsArrSmallY1 = new int[] {
            0x7F04005C,
        };
        // Ten entries in two runs of five consecutive values, 0x7F04010C to 0x7F040110 and
        // 0x7F040116 to 0x7F04011A.
        attrIdsArrA1 = new int[] {
            0x7F04010C,
            0x7F04010D,
            0x7F04010E,
            0x7F04010F,
            0x7F040110,
            0x7F040116,
            0x7F040117,
            0x7F040118,
            0x7F040119,
            0x7F04011A,
        };
        // Eight entries: one starting 0x0101, then seven starting 0x7F04. The 0x0101 entry,
        // 0x0101011F, also appears in attrIdsArrSmallN.
        attrIdsArrL1 = new int[] {
            0x0101011F,
            0x7F040020,
            0x7F040032,
            0x7F040046,
            0x7F040049,
            0x7F04004A,
            0x7F040158,
            0x7F0402B8,
        };
        // 16 entries, twelve of them starting 0x0101, which is more such values than any other
        // array here.
        attrIdsArrU1 = new int[] {
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x0101009A,
            0x0101009B,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x010103AC,
            0x01010585,
            0x7F0401AE,
            0x7F0401B6,
            0x7F0403F0,
            0x7F04040C,
        };
        // Another single-element array, so only index 0 is valid.
        attrIdsArrSmallI2 = new int[] {
            0x7F04040A,
        };
        // The largest array, with 62 entries: three starting 0x0101, then 59 starting 0x7F04,
        // mostly in short runs of consecutive values such as 0x7F040067 through 0x7F040071.
        attrIdsArrSmallK2 = new int[] {
            0x0101000E,
            0x0101009A,
            0x01010150,
            0x7F040067,
            0x7F040068,
            0x7F040069,
            0x7F04006A,
            0x7F04006B,
            0x7F04006C,
            0x7F04006D,
            0x7F04006E,
            0x7F04006F,
            0x7F040070,
            0x7F040071,
            0x7F04011B,
            0x7F04011C,
            0x7F04011D,
            0x7F04011E,
            0x7F04011F,
            0x7F040120,
            0x7F04015B,
            0x7F04015C,
            0x7F04015D,
            0x7F04015E,
            0x7F04015F,
            0x7F040160,
            0x7F040164,
            0x7F040165,
            0x7F040166,
            0x7F040167,
            0x7F040168,
            0x7F040169,
            0x7F04016A,
            0x7F0401C3,
            0x7F0401C4,
            0x7F0401C5,
            0x7F0401C6,
            0x7F0401CA,
            0x7F0401CB,
            0x7F0401CC,
            0x7F0401CD,
            0x7F040317,
            0x7F040318,
            0x7F040319,
            0x7F04031A,
            0x7F04031B,
            0x7F040324,
            0x7F040325,
            0x7F040326,
            0x7F04032C,
            0x7F04032D,
            0x7F04032E,
            0x7F040374,
            0x7F040377,
            0x7F040396,
            0x7F040397,
            0x7F040398,
            0x7F040399,
            0x7F04039A,
            0x7F0403CA,
            0x7F0403CB,
            0x7F0403CC,
        };
        // Three entries, opening with the same 0x01010034 as attrIdsArrSmallN and
        // attrIdsArrSmallU1.
        attrIdsArrSmallT3 = new int[] {
            0x01010034,
            0x7F040161,
            0x7F040162,
        };
        // The unsuffixed names attrA through attrY take 0x0C through 0x24 in steps of one, but
        // attrZ jumps to 0x26. For example, attrY is 0x24 (36) and attrZ is 0x26 (38), so no
        // unsuffixed name holds 0x25.
        attrA = 0x0000000C;
        attrA0 = 0x00000020;
        // attrA2 through attrZ2 form an unbroken run from 0x0F to 0x28 (15 to 40). Their values
        // overlap the unsuffixed names, so attrA2 and attrD are both 0x0F.
        attrA2 = 0x0000000F;
        attrB = 0x0000000D;
        attrB0 = 0x00000023;
        // The names ending in 1 restart several times: attrB1 through attrK1 run 0 to 9, attrM1
        // through attrT1 run 0 to 7, and attrV1 through attrZ1 run 0 to 4.
        attrB1 = 0x00000000;
        attrB2 = 0x00000010;
        attrC = 0x0000000E;
        attrC0 = 0x00000024;
        attrC1 = 0x00000001;
        attrC2 = 0x00000011;
        attrD = 0x0000000F;
        attrD1 = 0x00000002;
        attrD2 = 0x00000012;
        attrE = 0x00000010;
        // Zero is shared by attrB1, attrE0, attrG0, attrJ0, attrM1, attrN0, attrP0 and attrV1,
        // among others, so a value alone cannot tell which name supplied it.
        attrE0 = 0x00000000;
        attrE1 = 0x00000003;
        attrE2 = 0x00000013;
        attrF = 0x00000011;
        attrF1 = 0x00000004;
        attrF2 = 0x00000014;
        attrG = 0x00000012;
        attrG0 = 0x00000000;
        attrG1 = 0x00000005;
        attrG2 = 0x00000015;
        attrH = 0x00000013;
        attrH0 = 0x00000001;
        attrH1 = 0x00000006;
        attrH2 = 0x00000016;
        attrI = 0x00000014;
        attrI1 = 0x00000007;
        attrI2 = 0x00000017;
        attrJ = 0x00000015;
        attrJ0 = 0x00000000;
        attrJ1 = 0x00000008;
        attrJ2 = 0x00000018;
        attrK = 0x00000016;
        attrK0 = 0x00000001;
        attrK1 = 0x00000009;
        attrK2 = 0x00000019;
        attrL = 0x00000017;
        attrL0 = 0x00000002;
        attrL2 = 0x0000001A;
        attrM = 0x00000018;
        attrM1 = 0x00000000;
        attrM2 = 0x0000001B;
        attrN = 0x00000019;
        attrN0 = 0x00000000;
        attrN1 = 0x00000001;
        attrN2 = 0x0000001C;
        attrO = 0x0000001A;
        attrO1 = 0x00000002;
        attrO2 = 0x0000001D;
        attrP = 0x0000001B;
        // attrP0 through attrZ0 run 0 to 10 without gaps, one per letter.
        attrP0 = 0x00000000;
        attrP1 = 0x00000003;
        attrP2 = 0x0000001E;
        attrQ = 0x0000001C;
        attrQ0 = 0x00000001;
        attrQ1 = 0x00000004;
        attrQ2 = 0x0000001F;
        attrR = 0x0000001D;
        attrR0 = 0x00000002;
        attrR1 = 0x00000005;
        attrR2 = 0x00000020;
        attrS = 0x0000001E;
        attrS0 = 0x00000003;
        attrS1 = 0x00000006;
        attrS2 = 0x00000021;
        attrT = 0x0000001F;
        attrT0 = 0x00000004;
        attrT1 = 0x00000007;
        attrT2 = 0x00000022;
        attrU = 0x00000020;
        attrU0 = 0x00000005;
        attrU2 = 0x00000023;
        attrV = 0x00000021;
        attrV0 = 0x00000006;
        attrV1 = 0x00000000;
        attrV2 = 0x00000024;
        attrW = 0x00000022;
        attrW0 = 0x00000007;
        attrW1 = 0x00000001;
        attrW2 = 0x00000025;
        attrX = 0x00000023;
        attrX0 = 0x00000008;
        attrX1 = 0x00000002;
        attrX2 = 0x00000026;
        attrY = 0x00000024;
        attrY0 = 0x00000009;
        attrY1 = 0x00000003;
        attrY2 = 0x00000027;
        attrZ = 0x00000026;
        attrZ0 = 0x0000000A;
        attrZ1 = 0x00000004;
        attrZ2 = 0x00000028;
        attrSmallA0 = 0x00000027;
        attrSmallA1 = 0x0000000B;
        attrSmallA2 = 0x00000005;
        // attrSmallA3 through attrSmallK3 run 0x29 to 0x33. attrSmallL3 then skips 0x34 and 0x35
        // to reach 0x36, and the run climbs to attrSmallS3 at 0x3D (61), the largest scalar here.
        attrSmallA3 = 0x00000029;
        // attrSmallB through attrSmallM run 0 to 11, and attrSmallO through attrSmallZ repeat the
        // same 0 to 11, so attrSmallB equals attrSmallO.
        attrSmallB = 0x00000000;
        attrSmallB0 = 0x00000028;
        attrSmallB1 = 0x0000000C;
        attrSmallB2 = 0x00000006;
        attrSmallB3 = 0x0000002A;
        attrSmallC = 0x00000001;
        attrSmallC1 = 0x0000000D;
        attrSmallC2 = 0x00000007;
        attrSmallC3 = 0x0000002B;
        attrSmallD = 0x00000002;
        // attrSmallD0 through attrSmallJ0 run 0 to 6.
        attrSmallD0 = 0x00000000;
        attrSmallD1 = 0x0000000E;
        attrSmallD2 = 0x00000008;
        attrSmallD3 = 0x0000002C;
        attrSmallE = 0x00000003;
        attrSmallE0 = 0x00000001;
        attrSmallE1 = 0x0000000F;
        attrSmallE2 = 0x00000009;
        attrSmallE3 = 0x0000002D;
        attrSmallF = 0x00000004;
        attrSmallF0 = 0x00000002;
        attrSmallF1 = 0x00000010;
        attrSmallF2 = 0x0000000A;
        attrSmallF3 = 0x0000002E;
        attrSmallG = 0x00000005;
        attrSmallG0 = 0x00000003;
        // attrSmallA1 through attrSmallF1 run 0x0B to 0x10 (11 to 16). attrSmallG1 then jumps to
        // 0x13 and attrSmallH1 follows at 0x14, leaving 0x11 and 0x12 unused in this series.
        attrSmallG1 = 0x00000013;
        // attrSmallA2 through attrSmallF2 run 5 to 10, then attrSmallG2 and attrSmallH2 step by
        // two to 12 and 14.
        attrSmallG2 = 0x0000000C;
        attrSmallG3 = 0x0000002F;
        attrSmallH = 0x00000006;
        attrSmallH0 = 0x00000004;
        attrSmallH1 = 0x00000014;
        attrSmallH2 = 0x0000000E;
        attrSmallH3 = 0x00000030;
        attrSmallI = 0x00000007;
        attrSmallI0 = 0x00000005;
        attrSmallI3 = 0x00000031;
        attrSmallJ = 0x00000008;
        attrSmallJ0 = 0x00000006;
        attrSmallJ1 = 0x00000000;
        // Both attrSmallJ2 and attrSmallL2 are 0. From attrSmallM2 to attrSmallZ2 the values run 1
        // to 14.
        attrSmallJ2 = 0x00000000;
        attrSmallJ3 = 0x00000032;
        attrSmallK = 0x00000009;
        attrSmallK1 = 0x00000001;
        attrSmallK3 = 0x00000033;
        attrSmallL = 0x0000000A;
        attrSmallL0 = 0x00000000;
        attrSmallL2 = 0x00000000;
        attrSmallL3 = 0x00000036;
        attrSmallM = 0x0000000B;
        attrSmallM0 = 0x00000001;
        attrSmallM1 = 0x00000000;
        attrSmallM2 = 0x00000001;
        attrSmallM3 = 0x00000037;
        attrSmallN1 = 0x00000001;
        attrSmallN2 = 0x00000002;
        attrSmallN3 = 0x00000038;
        // From attrSmallO to attrSmallV, each plain name equals its 0-suffixed partner; for
        // example, attrSmallR and attrSmallR0 are both 3.
        attrSmallO = 0x00000000;
        attrSmallO0 = 0x00000000;
        attrSmallO2 = 0x00000003;
        attrSmallO3 = 0x00000039;
        attrSmallP = 0x00000001;
        attrSmallP0 = 0x00000001;
        attrSmallP1 = 0x00000000;
        attrSmallP2 = 0x00000004;
        attrSmallP3 = 0x0000003A;
        attrSmallQ = 0x00000002;
        attrSmallQ0 = 0x00000002;
        attrSmallQ1 = 0x00000001;
        attrSmallQ2 = 0x00000005;
        attrSmallQ3 = 0x0000003B;
        attrSmallR = 0x00000003;
        attrSmallR0 = 0x00000003;
        attrSmallR2 = 0x00000006;
        attrSmallR3 = 0x0000003C;
        attrSmallS = 0x00000004;
        attrSmallS0 = 0x00000004;
        attrSmallS1 = 0x00000000;
        attrSmallS2 = 0x00000007;
        attrSmallS3 = 0x0000003D;
        attrSmallT = 0x00000005;
        attrSmallT0 = 0x00000005;
        attrSmallT1 = 0x00000001;
        attrSmallT2 = 0x00000008;
        attrSmallU = 0x00000006;
        attrSmallU0 = 0x00000006;
        attrSmallU2 = 0x00000009;
        // After attrSmallS3 reaches 0x3D, the series ending in 3 restarts: attrSmallU3,
        // attrSmallV3 and attrSmallW3 are 0, 1 and 2.
        attrSmallU3 = 0x00000000;
        attrSmallV = 0x00000007;
        attrSmallV0 = 0x00000007;
        attrSmallV1 = 0x00000000;
        attrSmallV2 = 0x0000000A;
        attrSmallV3 = 0x00000001;
        attrSmallW = 0x00000008;
        // Here the plain and 0-suffixed names part ways: attrSmallW0 through attrSmallZ0 run 0x1C
        // to 0x1F (28 to 31), while attrSmallW through attrSmallZ continue 8 to 11.
        attrSmallW0 = 0x0000001C;
        attrSmallW1 = 0x00000001;
        attrSmallW2 = 0x0000000B;
        attrSmallW3 = 0x00000002;
        attrSmallX = 0x00000009;
        attrSmallX0 = 0x0000001D;
        attrSmallX1 = 0x00000002;
        attrSmallX2 = 0x0000000C;
        attrSmallY = 0x0000000A;
        attrSmallY0 = 0x0000001E;
        attrSmallY2 = 0x0000000D;
        attrSmallZ = 0x0000000B;
        attrSmallZ0 = 0x0000001F;
        attrSmallZ1 = 0x00000000;
        // Last assignment. When the block completes, class initialization finishes and these
        // values hold for as long as the class stays loaded.
        attrSmallZ2 = 0x0000000E;
    }
}

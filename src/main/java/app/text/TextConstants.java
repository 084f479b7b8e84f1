/*
 * Holds two string constants, each built once during class initialisation by an anonymous object
 * whose toString fills a 64-byte array and converts it to a String. Only the returned String is
 * kept, and the anonymous instance is discarded.
 */
package app.text;

public final class TextConstants {

    // Both strings are assembled from shifted integer values when the class loads.
    public static final String TEXT_PRIMARY = new Object() {
        // A scratch field that is overwritten before each byte is taken. It is only touched inside
        // the single toString call made during initialisation.
        int y;

        @Override
        public String toString() {
            // The array has a fixed length of 64, and each index from 0 to 63 is assigned exactly
            // once below.
            byte[] z = new byte[64];
            // Each step shifts with >>>, which fills from the left with zeros so negative
            // constants are not sign-extended, and the byte cast then keeps only the low 8 bits.
            // For example, 0x12345678 >>> 8 is 0x123456, and the cast keeps 0x56.
            y = 476335688; z[0] = (byte) (y >>> 16);
            y = -1737607948; z[1] = (byte) (y >>> 8);
            y = 1765028020; z[2] = (byte) (y >>> 7);
            y = -1087350383; z[3] = (byte) (y >>> 2);
            y = 871767512; z[4] = (byte) (y >>> 12);
            y = 342031132; z[5] = (byte) (y >>> 16);
            y = 433023444; z[6] = (byte) (y >>> 19);
            y = 909865740; z[7] = (byte) (y >>> 20);
            y = -1637533325; z[8] = (byte) (y >>> 17);
            y = 236172905; z[9] = (byte) (y >>> 22);
            y = -154838000; z[10] = (byte) (y >>> 17);
            y = 1042071239; z[11] = (byte) (y >>> 15);
            y = 962716342; z[12] = (byte) (y >>> 16);
            y = 114867794; z[13] = (byte) (y >>> 14);
            y = 1127575814; z[14] = (byte) (y >>> 19);
            y = 1814291803; z[15] = (byte) (y >>> 21);
            y = 1993138269; z[16] = (byte) (y >>> 10);
            y = -1707361261; z[17] = (byte) (y >>> 23);
            y = 875197237; z[18] = (byte) (y >>> 9);
            y = 918181013; z[19] = (byte) (y >>> 24);
            y = 1840878355; z[20] = (byte) (y >>> 3);
            y = 535323945; z[21] = (byte) (y >>> 9);
            y = 1936140546; z[22] = (byte) (y >>> 20);
            y = -1550992698; z[23] = (byte) (y >>> 14);
            y = -2079035769; z[24] = (byte) (y >>> 9);
            y = 1545211224; z[25] = (byte) (y >>> 6);
            y = -1081302731; z[26] = (byte) (y >>> 14);
            y = 1738085188; z[27] = (byte) (y >>> 15);
            y = 803459945; z[28] = (byte) (y >>> 4);
            y = 183108024; z[29] = (byte) (y >>> 3);
            y = 50898809; z[30] = (byte) (y >>> 20);
            y = 1125990791; z[31] = (byte) (y >>> 3);
            y = 1397172657; z[32] = (byte) (y >>> 13);
            y = -1930486300; z[33] = (byte) (y >>> 22);
            y = 230430431; z[34] = (byte) (y >>> 22);
            y = -2071967988; z[35] = (byte) (y >>> 5);
            y = -1657431711; z[36] = (byte) (y >>> 16);
            y = -1766716902; z[37] = (byte) (y >>> 15);
            y = 1309332235; z[38] = (byte) (y >>> 3);
            y = 2084628038; z[39] = (byte) (y >>> 4);
            y = 1528653374; z[40] = (byte) (y >>> 4);
            y = -1235093858; z[41] = (byte) (y >>> 16);
            y = -2032657338; z[42] = (byte) (y >>> 7);
            y = -664161688; z[43] = (byte) (y >>> 7);
            y = 362303458; z[44] = (byte) (y >>> 15);
            y = 851254534; z[45] = (byte) (y >>> 23);
            y = 850617818; z[46] = (byte) (y >>> 23);
            y = -82971924; z[47] = (byte) (y >>> 14);
            y = -2044726483; z[48] = (byte) (y >>> 4);
            y = -1737660753; z[49] = (byte) (y >>> 17);
            y = 403508339; z[50] = (byte) (y >>> 1);
            y = 1941767791; z[51] = (byte) (y >>> 5);
            y = 1346227616; z[52] = (byte) (y >>> 6);
            y = 1361120375; z[53] = (byte) (y >>> 6);
            y = 379657447; z[54] = (byte) (y >>> 7);
            y = 1099789122; z[55] = (byte) (y >>> 18);
            y = 806729296; z[56] = (byte) (y >>> 4);
            y = 1920189185; z[57] = (byte) (y >>> 17);
            y = -1919487029; z[58] = (byte) (y >>> 18);
            y = -884284629; z[59] = (byte) (y >>> 4);
            y = 1502096441; z[60] = (byte) (y >>> 5);
            y = 1219575732; z[61] = (byte) (y >>> 15);
            y = -1962723150; z[62] = (byte) (y >>> 8);
            y = -1755089102; z[63] = (byte) (y >>> 12);
            // new String(byte[]) decodes with the platform default charset, so the resulting text
            // can vary with that charset for any byte above 0x7F.
            return new String(z);
        }
    }.toString();



    /**
     * Built by the same shift-and-truncate steps as TEXT_PRIMARY, but with its own constants and
     * shift amounts. The two strings do not depend on each other.
     */
    public static final String TEXT_SECONDARY = new Object() {
        // This is a separate scratch field, used in the same way as the one in TEXT_PRIMARY's
        // object.
        int y;

        @Override
        public String toString() {
            // This array is also 64 bytes long, and each index is written once.
            byte[] z = new byte[64];
            y = -160746952; z[0] = (byte) (y >>> 11);
            y = -166040388; z[1] = (byte) (y >>> 20);
            y = 923547980; z[2] = (byte) (y >>> 24);
            y = -2031706396; z[3] = (byte) (y >>> 13);
            y = -498285680; z[4] = (byte) (y >>> 10);
            y = -1127550560; z[5] = (byte) (y >>> 3);
            y = 1283818925; z[6] = (byte) (y >>> 10);
            y = 555108244; z[7] = (byte) (y >>> 12);
            y = -48522378; z[8] = (byte) (y >>> 7);
            y = -727293622; z[9] = (byte) (y >>> 13);
            y = 980674637; z[10] = (byte) (y >>> 17);
            y = -1045932839; z[11] = (byte) (y >>> 2);
            y = -1395540539; z[12] = (byte) (y >>> 18);
            y = -1923046150; z[13] = (byte) (y >>> 22);
            y = -71890555; z[14] = (byte) (y >>> 2);
            y = -1078897279; z[15] = (byte) (y >>> 15);
            y = -1730653317; z[16] = (byte) (y >>> 22);
            y = 633760339; z[17] = (byte) (y >>> 12);
            y = -1773162208; z[18] = (byte) (y >>> 20);
            y = -1818447147; z[19] = (byte) (y >>> 15);
            y = 232255290; z[20] = (byte) (y >>> 22);
            y = -317038315; z[21] = (byte) (y >>> 9);
            y = 561787574; z[22] = (byte) (y >>> 8);
            y = -939992686; z[23] = (byte) (y >>> 6);
            y = 274915784; z[24] = (byte) (y >>> 16);
            y = 1661373505; z[25] = (byte) (y >>> 6);
            y = 1447848532; z[26] = (byte) (y >>> 9);
            y = 6818958; z[27] = (byte) (y >>> 5);
            y = 1144209823; z[28] = (byte) (y >>> 3);
            y = -331822560; z[29] = (byte) (y >>> 16);
            y = -52597274; z[30] = (byte) (y >>> 18);
            y = -1237510239; z[31] = (byte) (y >>> 20);
            y = 617193870; z[32] = (byte) (y >>> 2);
            y = -2027561539; z[33] = (byte) (y >>> 21);
            y = -1014501188; z[34] = (byte) (y >>> 20);
            y = -1667273303; z[35] = (byte) (y >>> 23);
            y = 1345405094; z[36] = (byte) (y >>> 16);
            y = 174360358; z[37] = (byte) (y >>> 5);
            y = -1703786999; z[38] = (byte) (y >>> 23);
            y = -1720769738; z[39] = (byte) (y >>> 4);
            y = -818876027; z[40] = (byte) (y >>> 3);
            y = -1541566289; z[41] = (byte) (y >>> 10);
            y = 639604583; z[42] = (byte) (y >>> 21);
            y = -1664858850; z[43] = (byte) (y >>> 17);
            y = 1682140563; z[44] = (byte) (y >>> 2);
            y = 1921355886; z[45] = (byte) (y >>> 10);
            y = -2114300367; z[46] = (byte) (y >>> 4);
            y = 830147418; z[47] = (byte) (y >>> 23);
            y = 1315323688; z[48] = (byte) (y >>> 17);
            y = -1395406528; z[49] = (byte) (y >>> 18);
            y = -13580376; z[50] = (byte) (y >>> 10);
            y = -438729177; z[51] = (byte) (y >>> 11);
            y = 1846858715; z[52] = (byte) (y >>> 10);
            y = -1584576253; z[53] = (byte) (y >>> 18);
            y = 1657695791; z[54] = (byte) (y >>> 9);
            y = -532050231; z[55] = (byte) (y >>> 1);
            y = 1126956702; z[56] = (byte) (y >>> 20);
            y = -629455238; z[57] = (byte) (y >>> 5);
            y = 391942355; z[58] = (byte) (y >>> 2);
            y = -1669511995; z[59] = (byte) (y >>> 1);
            y = 642293244; z[60] = (byte) (y >>> 21);
            y = 486481197; z[61] = (byte) (y >>> 23);
            y = 6404436; z[62] = (byte) (y >>> 11);
            y = -1290878348; z[63] = (byte) (y >>> 20);
            // This conversion uses the same default-charset decoding as TEXT_PRIMARY.
            return new String(z);
        }
    }.toString();

}

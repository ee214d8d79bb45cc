/*
 * Holds integer resource ids as static constants, grouped into one nested holder class per
 * resource kind. Every holder has a private constructor, so the ids are reached only through its
 * static fields. In each holder, every constant's name ends in the low four hex digits of its
 * value, and all of its values share the same upper half. For example, COLOR_002E is 0x7f05002e
 * and DRAWABLE_01F3 is 0x7f0801f3. The Styleable holder pairs an id array with index constants
 * that address it by position.
 */
package com.calvitia.android.helper;

public final class ResourceIds {

    /**
     * Private so no ResourceIds instance can be made; the class serves only as a namespace for the
     * nested holders.
     */
    private ResourceIds() {}

    // ---- attr ----
    public static final class Attr {
        /**
         * Attribute ids, all with the 0x7f03 upper half. The same four values, in the same order,
         * make up Styleable.ATTRS, so a change here has to be mirrored there.
         */
        private Attr() {}
        public static final int ATTR_0269 = 0x7f030269;
        public static final int ATTR_026A = 0x7f03026a;
        public static final int ATTR_032F = 0x7f03032f;
        public static final int ATTR_03FE = 0x7f0303fe;
    }

    // ---- styleable ----
    public static final class Styleable {
        private Styleable() {}
        /**
         * Order matters: the ATTRS_* constants below are positions in this array, not ids. Each
         * entry repeats an Attr value rather than referring to the Attr field.
         */
        public static final int[] ATTRS = {
            0x7f030269, 0x7f03026a, 0x7f03032f, 0x7f0303fe
        };
        /**
         * Tracing the lookup: ATTRS[ATTRS_ATTR_0269] is ATTRS[0], which equals Attr.ATTR_0269
         * (0x7f030269). Likewise, indices 1, 2 and 3 give 0x7f03026a, 0x7f03032f and 0x7f0303fe.
         * Reordering the array without renumbering these constants makes each index return a
         * different attribute.
         */
        public static final int ATTRS_ATTR_0269 = 0;
        public static final int ATTRS_ATTR_026A = 1;
        public static final int ATTRS_ATTR_032F = 2;
        public static final int ATTRS_ATTR_03FE = 3;
    }

    // ---- style ----
    public static final class Style {
        /**
         * Style ids; the two share the 0x7f0d upper half and differ only in their last digit.
         */
        private Style() {}
        public static final int STYLE_0000 = 0x7f0d0000;
        public static final int STYLE_0001 = 0x7f0d0001;
    }

    // ---- color ----
    public static final class Color {
        /**
         * Color ids with the 0x7f05 upper half. Most run consecutively from 002E to 004C, then a
         * few scattered values follow, so the sequence has gaps and the next id cannot be assumed
         * to be one more than the last.
         */
        private Color() {}
        public static final int COLOR_002E = 0x7f05002e;
        public static final int COLOR_002F = 0x7f05002f;
        public static final int COLOR_0030 = 0x7f050030;
        public static final int COLOR_0031 = 0x7f050031;
        public static final int COLOR_0032 = 0x7f050032;
        public static final int COLOR_0033 = 0x7f050033;
        public static final int COLOR_0034 = 0x7f050034;
        public static final int COLOR_0035 = 0x7f050035;
        public static final int COLOR_0036 = 0x7f050036;
        public static final int COLOR_0037 = 0x7f050037;
        public static final int COLOR_0038 = 0x7f050038;
        public static final int COLOR_0039 = 0x7f050039;
        public static final int COLOR_003A = 0x7f05003a;
        public static final int COLOR_003B = 0x7f05003b;
        public static final int COLOR_003C = 0x7f05003c;
        public static final int COLOR_003D = 0x7f05003d;
        public static final int COLOR_003E = 0x7f05003e;
        public static final int COLOR_003F = 0x7f05003f;
        public static final int COLOR_0040 = 0x7f050040;
        public static final int COLOR_0041 = 0x7f050041;
        public static final int COLOR_0042 = 0x7f050042;
        public static final int COLOR_0043 = 0x7f050043;
        public static final int COLOR_0044 = 0x7f050044;
        public static final int COLOR_0045 = 0x7f050045;
        public static final int COLOR_0046 = 0x7f050046;
        public static final int COLOR_0047 = 0x7f050047;
        public static final int COLOR_0048 = 0x7f050048;
        public static final int COLOR_0049 = 0x7f050049;
        public static final int COLOR_004A = 0x7f05004a;
        public static final int COLOR_004B = 0x7f05004b;
        public static final int COLOR_004C = 0x7f05004c;
        public static final int COLOR_007D = 0x7f05007d;
        public static final int COLOR_026A = 0x7f05026a;
        public static final int COLOR_026B = 0x7f05026b;
        public static final int COLOR_026C = 0x7f05026c;
        public static final int COLOR_026D = 0x7f05026d;
        public static final int COLOR_0270 = 0x7f050270;
    }

    // ---- dimen ----
    public static final class Dimen {
        /**
         * Dimension ids with the 0x7f07 upper half, listed in ascending order of value with gaps
         * between them.
         */
        private Dimen() {}
        public static final int DIMEN_005A = 0x7f07005a;
        public static final int DIMEN_005B = 0x7f07005b;
        public static final int DIMEN_005C = 0x7f07005c;
        public static final int DIMEN_006A = 0x7f07006a;
        public static final int DIMEN_006C = 0x7f07006c;
        public static final int DIMEN_006D = 0x7f07006d;
        public static final int DIMEN_006F = 0x7f07006f;
        public static final int DIMEN_0070 = 0x7f070070;
        public static final int DIMEN_0074 = 0x7f070074;
        public static final int DIMEN_0079 = 0x7f070079;
        public static final int DIMEN_007A = 0x7f07007a;
    }

    // ---- drawable ----
    public static final class Drawable {
        /**
         * Drawable ids with the 0x7f08 upper half, the largest holder here. Entries stay sorted by
         * value, and each name suffix matches its value's low four digits.
         */
        private Drawable() {}
        public static final int DRAWABLE_0057 = 0x7f080057;
        public static final int DRAWABLE_0084 = 0x7f080084;
        public static final int DRAWABLE_0089 = 0x7f080089;
        public static final int DRAWABLE_008A = 0x7f08008a;
        public static final int DRAWABLE_008B = 0x7f08008b;
        public static final int DRAWABLE_008C = 0x7f08008c;
        public static final int DRAWABLE_0095 = 0x7f080095;
        public static final int DRAWABLE_00C5 = 0x7f0800c5;
        public static final int DRAWABLE_00C7 = 0x7f0800c7;
        public static final int DRAWABLE_00D3 = 0x7f0800d3;
        public static final int DRAWABLE_00D4 = 0x7f0800d4;
        public static final int DRAWABLE_00EB = 0x7f0800eb;
        public static final int DRAWABLE_00EC = 0x7f0800ec;
        public static final int DRAWABLE_00ED = 0x7f0800ed;
        public static final int DRAWABLE_00EE = 0x7f0800ee;
        public static final int DRAWABLE_00EF = 0x7f0800ef;
        public static final int DRAWABLE_00F4 = 0x7f0800f4;
        public static final int DRAWABLE_00FD = 0x7f0800fd;
        public static final int DRAWABLE_00FE = 0x7f0800fe;
        public static final int DRAWABLE_00FF = 0x7f0800ff;
        public static final int DRAWABLE_0100 = 0x7f080100;
        public static final int DRAWABLE_015F = 0x7f08015f;
        public static final int DRAWABLE_016C = 0x7f08016c;
        public static final int DRAWABLE_0184 = 0x7f080184;
        public static final int DRAWABLE_018B = 0x7f08018b;
        public static final int DRAWABLE_018C = 0x7f08018c;
        public static final int DRAWABLE_01D4 = 0x7f0801d4;
        public static final int DRAWABLE_01E0 = 0x7f0801e0;
        public static final int DRAWABLE_01E1 = 0x7f0801e1;
        public static final int DRAWABLE_01E2 = 0x7f0801e2;
        public static final int DRAWABLE_01E3 = 0x7f0801e3;
        public static final int DRAWABLE_01E4 = 0x7f0801e4;
        public static final int DRAWABLE_01EA = 0x7f0801ea;
        public static final int DRAWABLE_01F3 = 0x7f0801f3;
    }

    // ---- layout ----
    public static final class Layout {
        /**
         * Layout ids with the 0x7f0b upper half; 001C and 001D stand apart from the consecutive
         * run from 002E to 0036.
         */
        private Layout() {}
        public static final int LAYOUT_001C = 0x7f0b001c;
        public static final int LAYOUT_001D = 0x7f0b001d;
        public static final int LAYOUT_002E = 0x7f0b002e;
        public static final int LAYOUT_002F = 0x7f0b002f;
        public static final int LAYOUT_0030 = 0x7f0b0030;
        public static final int LAYOUT_0031 = 0x7f0b0031;
        public static final int LAYOUT_0032 = 0x7f0b0032;
        public static final int LAYOUT_0033 = 0x7f0b0033;
        public static final int LAYOUT_0034 = 0x7f0b0034;
        public static final int LAYOUT_0035 = 0x7f0b0035;
        public static final int LAYOUT_0036 = 0x7f0b0036;
    }

    // ---- menu ----
    public static final class Menu {
        /**
         * Menu ids with the 0x7f12 upper half, two consecutive entries.
         */
        private Menu() {}
        public static final int MENU_0000 = 0x7f120000;
        public static final int MENU_0001 = 0x7f120001;
    }

    // ---- mipmap ----
    public static final class Mipmap {
        /**
         * Mipmap ids with the 0x7f0f upper half, ascending with gaps.
         */
        private Mipmap() {}
        public static final int MIPMAP_001C = 0x7f0f001c;
        public static final int MIPMAP_0024 = 0x7f0f0024;
        public static final int MIPMAP_0027 = 0x7f0f0027;
        public static final int MIPMAP_0028 = 0x7f0f0028;
        public static final int MIPMAP_0029 = 0x7f0f0029;
        public static final int MIPMAP_002E = 0x7f0f002e;
        public static final int MIPMAP_002F = 0x7f0f002f;
        public static final int MIPMAP_0084 = 0x7f0f0084;
        public static final int MIPMAP_008B = 0x7f0f008b;
        public static final int MIPMAP_008D = 0x7f0f008d;
        public static final int MIPMAP_008E = 0x7f0f008e;
        public static final int MIPMAP_008F = 0x7f0f008f;
    }

    // ---- raw ----
    public static final class Raw {
        /**
         * Raw resource ids with the 0x7f10 upper half; 02A1 to 02A5 are consecutive, and 0008 and
         * 0401 stand alone.
         */
        private Raw() {}
        public static final int RAW_0008 = 0x7f100008;
        public static final int RAW_02A1 = 0x7f1002a1;
        public static final int RAW_02A2 = 0x7f1002a2;
        public static final int RAW_02A3 = 0x7f1002a3;
        public static final int RAW_02A4 = 0x7f1002a4;
        public static final int RAW_02A5 = 0x7f1002a5;
        public static final int RAW_0401 = 0x7f100401;
    }
}

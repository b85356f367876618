package MeltaNia;

//this Class transforms un-shaped string to shaped string

class Shapper {

    short AR_SHP_START = 0x0621;
    short AR_SHP_END1 = 0x064A;
    short AR_SHP_END = 0x0670;//FOR DIACRITIC
    int AR_GLYPH_START1 = 0xFE70;
    int AR_GLYPH_END1 = 0xFEFF;
    int AR_GLYPH_START2 = 0xFB50;
    int AR_GLYPH_END2 = 0xFDFF;
    int EN_NEUTRAL_START = 0x25;
    int EN_NEUTRAL_END = 0x7f;
    int EN_NUMERIC_START = 0x2a;
    int EN_NUMERIC_END = 0x39;
    int AR_DIAC_START = 0x064B;
    int AR_DIAC_END = 0x0655;

    int AR_DIAC_SHP_START1 = 0xFE70;
    int AR_DIAC_SHP_END1 = 0xFE7F;
    int AR_DIAC_SHP_START2 = 0xFC5E;
    int AR_DIAC_SHP_END2 = 0xFC63;
    byte JTYPE_RIGHT = 0x01;//right joinable character
    byte JTYPE_DUAL = 0x03; //dual joinable character
    byte JTYPE_NON = 0x00; //non joinable character
    byte JTYPE_NARAB = 0x04; //non arabic characters
    byte JTYPE_DIAC = 0x0B; //diacritic positioned above the previous

    class ArabicShapes {
        char code;
        byte joinType;
        char standalone;
        char isolated;
        char _final;
        char initial;
        char medial;

        public ArabicShapes(char code, byte joinType, char standalone,
                char isolated, char _final, char initial, char medial) {
            this.code = code;
            this.joinType = joinType;
            this.standalone = standalone;
            this.isolated = isolated;
            this._final = _final;
            this.initial = initial;
            this.medial = medial;
        }
    }
    ArabicShapes unicodeShapes[] = {
            new ArabicShapes((char) (AR_SHP_START + 0x00), JTYPE_NON, '\uFE80', '\uFE80', '\uFE80',
            '\uFE80', '\uFE80'),//0x0621
            new ArabicShapes((char) (AR_SHP_START + 0x01), JTYPE_RIGHT, '\uFE81', '\uFE81', '\uFE82',
            '\uFE81', '\uFE82'),//0x0622
            new ArabicShapes((char) (AR_SHP_START + 0x02), JTYPE_RIGHT, '\uFE83', '\uFE83', '\uFE84',
            '\uFE83', '\uFE84'),//0x0623
            new ArabicShapes((char) (AR_SHP_START + 0x03), JTYPE_RIGHT, '\uFE85', '\uFE85', '\uFE86',
            '\uFE85', '\uFE86'),//0x0624
            new ArabicShapes((char) (AR_SHP_START + 0x04), JTYPE_RIGHT, '\uFE87', '\uFE87', '\uFE88',
            '\uFE87', '\uFE88'),//0x0625
            new ArabicShapes((char) (AR_SHP_START + 0x05), JTYPE_DUAL, '\uFE89', '\uFE89', '\uFE8A',
            '\uFE8B', '\uFE8C'),//0x0626
            new ArabicShapes((char) (AR_SHP_START + 0x06), JTYPE_RIGHT, '\uFE8D', '\uFE8D', '\uFE8E',
            '\uFE8D', '\uFE8E'),//0x0627
            new ArabicShapes((char) (AR_SHP_START + 0x07), JTYPE_DUAL, '\uFE8F', '\uFE8F', '\uFE90',
            '\uFE91', '\uFE92'),//0x0628
            new ArabicShapes((char) (AR_SHP_START + 0x08), JTYPE_RIGHT, '\uFE93', '\uFE93', '\uFE94',
            '\uFE93', '\uFE94'),//0x0629
            new ArabicShapes((char) (AR_SHP_START + 0x09), JTYPE_DUAL, '\uFE95', '\uFE95', '\uFE96',
            '\uFE97', '\uFE98'),//0x062a
            new ArabicShapes((char) (AR_SHP_START + 0x0a), JTYPE_DUAL, '\uFE99', '\uFE99', '\uFE9A',
            '\uFE9B', '\uFE9C'),//0x062b
            new ArabicShapes((char) (AR_SHP_START + 0x0b), JTYPE_DUAL, '\uFE9D', '\uFE9D', '\uFE9E',
            '\uFE9F', '\uFEA0'),//0x062c
            new ArabicShapes((char) (AR_SHP_START + 0x0c), JTYPE_DUAL, '\uFEA1', '\uFEA1', '\uFEA2',
            '\uFEA3', '\uFEA4'),//0x062d         
            new ArabicShapes((char) (AR_SHP_START + 0x0d), JTYPE_DUAL, '\uFEA5', '\uFEA5', '\uFEA6',
            '\uFEA7', '\uFEA8'),//0x062e

            new ArabicShapes((char) (AR_SHP_START + 0x0e), JTYPE_RIGHT, '\uFEA9', '\uFEA9', '\uFEAA',
            '\uFEA9', '\uFEAA'),//0x062f

            new ArabicShapes((char) (AR_SHP_START + 0x0f), JTYPE_RIGHT, '\uFEAB', '\uFEAB', '\uFEAC',
            '\uFEAB', '\uFEAC'),//0x0630

            new ArabicShapes((char) (AR_SHP_START + 0x10), JTYPE_RIGHT, '\uFEAD', '\uFEAD', '\uFEAE',
            '\uFEAD', '\uFEAE'),//0x0631

            new ArabicShapes((char) (AR_SHP_START + 0x11), JTYPE_RIGHT, '\uFEAF', '\uFEAF', '\uFEB0',
            '\uFEAF', '\uFEB0'),//0x0632

            new ArabicShapes((char) (AR_SHP_START + 0x12), JTYPE_DUAL, '\uFEB1', '\uFEB1', '\uFEB2',
            '\uFEB3', '\uFEB4'),//0x0633

            new ArabicShapes((char) (AR_SHP_START + 0x13), JTYPE_DUAL, '\uFEB5', '\uFEB5', '\uFEB6',
            '\uFEB7', '\uFEB8'),//0x0634

            new ArabicShapes((char) (AR_SHP_START + 0x14), JTYPE_DUAL, '\uFEB9', '\uFEB9', '\uFEBA',
            '\uFEBB', '\uFEBC'),//0x0635

            new ArabicShapes((char) (AR_SHP_START + 0x15), JTYPE_DUAL, '\uFEBD', '\uFEBD', '\uFEBE',
            '\uFEBF', '\uFEC0'),//0x0636

            new ArabicShapes((char) (AR_SHP_START + 0x16), JTYPE_DUAL, '\uFEC1',
            '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'),//0x0637

            new ArabicShapes((char) (AR_SHP_START + 0x17), JTYPE_DUAL, '\uFEC5', '\uFEC5', '\uFEC6',
            '\uFEC7', '\uFEC8'),//0x0638

            new ArabicShapes((char) (AR_SHP_START + 0x18), JTYPE_DUAL, '\uFEC9', '\uFEC9', '\uFECA',
            '\uFECB', '\uFECC'),//0x0639

            new ArabicShapes((char) (AR_SHP_START + 0x19), JTYPE_DUAL, '\uFECD', '\uFECD', '\uFECE',
            '\uFECF', '\uFED0'),//0x063a

            new ArabicShapes((char) (AR_SHP_START + 0x1a), JTYPE_NARAB, '\u0000', '\u0000', '\u0000',//0x063b
            '\u0000', '\u0000'),

            new ArabicShapes((char) (AR_SHP_START + 0x1b), JTYPE_NARAB, '\u0000', '\u0000', '\u0000',//0x063c
            '\u0000', '\u0000'),

            new ArabicShapes((char) (AR_SHP_START + 0x1c), JTYPE_NARAB, '\u0000', '\u0000', '\u0000',//0x063d
            '\u0000', '\u0000'),

            new ArabicShapes((char) (AR_SHP_START + 0x1d), JTYPE_NARAB, '\u0000', '\u0000', '\u0000',//0x063e
            '\u0000', '\u0000'),

            new ArabicShapes((char) (AR_SHP_START + 0x1e), JTYPE_NARAB, '\u0000', '\u0000', '\u0000',//0x063f
            '\u0000', '\u0000'),

            new ArabicShapes((char) (AR_SHP_START + 0x1f), JTYPE_DUAL, '\u0640', '\u0640', '\u0640',//0x0640
            '\u0640', '\u0640'),

            new ArabicShapes((char) (AR_SHP_START + 0x20), JTYPE_DUAL, '\uFED1', '\uFED1', '\uFED2',//0x0641
            '\uFED3', '\uFED4'),

            new ArabicShapes((char) (AR_SHP_START + 0x21), JTYPE_DUAL, '\uFED5', '\uFED5', '\uFED6',//0x0642
            '\uFED7', '\uFED8'),

            new ArabicShapes((char) (AR_SHP_START + 0x22), JTYPE_DUAL, '\uFED9', '\uFED9', '\uFEDA',//0x0643
            '\uFEDB', '\uFEDC'),

            new ArabicShapes((char) (AR_SHP_START + 0x23), JTYPE_DUAL, '\uFEDD', '\uFEDD', '\uFEDE',//0x0644
            '\uFEDF', '\uFEE0'),

            new ArabicShapes((char) (AR_SHP_START + 0x24), JTYPE_DUAL, '\uFEE1', '\uFEE1', '\uFEE2',//0x0645
            '\uFEE3', '\uFEE4'),

            new ArabicShapes((char) (AR_SHP_START + 0x25), JTYPE_DUAL, '\uFEE5', '\uFEE5', '\uFEE6',//0x0646
            '\uFEE7', '\uFEE8'),

            new ArabicShapes((char) (AR_SHP_START + 0x26), JTYPE_DUAL, '\uFEEB', '\uFEE9', '\uFEEA',//0x0647
            '\uFEEB', '\uFEEC'),

            new ArabicShapes((char) (AR_SHP_START + 0x27), JTYPE_RIGHT, '\uFEED', '\uFEED', '\uFEEE',//0x0648
            '\uFEED', '\uFEEE'),

            new ArabicShapes((char) (AR_SHP_START + 0x28), JTYPE_RIGHT, '\uFEEF', '\uFEEF', '\uFEF0',//0x0649
            '\uFEEF', '\uFEF0'),//allef maqsura

            new ArabicShapes((char) (AR_SHP_START + 0x29), JTYPE_DUAL, '\uFEF1', '\uFEF1', '\uFEF2',//0x064a
            '\uFEF3', '\uFEF4'),

            //added for diacritic
            new ArabicShapes((char) (AR_SHP_START + 0x2a), JTYPE_DIAC, '\uFE70', '\uFE70', '\uFE70',//0x064b
            '\uFE70', '\uFE71'),
            new ArabicShapes((char) (AR_SHP_START + 0x2b), JTYPE_DIAC, '\uFE72', '\uFE72', '\uFE72',//0x064c
            '\uFE72', '\uFE72'),
            new ArabicShapes((char) (AR_SHP_START + 0x2c), JTYPE_DIAC, '\uFE74', '\uFE74', '\uFE74',//0x064d
            '\uFE74', '\uFE74'),
            new ArabicShapes((char) (AR_SHP_START + 0x2d), JTYPE_DIAC, '\uFE76', '\uFE76', '\uFE76',//0x064e
            '\uFE76', '\uFE77'),
            new ArabicShapes((char) (AR_SHP_START + 0x2e), JTYPE_DIAC, '\uFE78', '\uFE78', '\uFE78',//0x064f
            '\uFE78', '\uFE79'),
            new ArabicShapes((char) (AR_SHP_START + 0x2f), JTYPE_DIAC, '\uFE7A', '\uFE7A', '\uFE7A',//0x0650
            '\uFE7A', '\uFE7B'),
            new ArabicShapes((char) (AR_SHP_START + 0x30), JTYPE_DIAC, '\uFE7C', '\uFE7C', '\uFE7C',//0x0651
            '\uFE7C', '\uFE7D'),
            new ArabicShapes((char) (AR_SHP_START + 0x31), JTYPE_DIAC, '\uFE7E', '\uFE7E', '\uFE7E',//0x0652
            '\uFE7E', '\uFE7F'),
            //addition for hamza and madda
            new ArabicShapes((char) (AR_SHP_START + 0x32), JTYPE_DIAC, '\u0653', '\u0653', '\u0653',//0x0653
            '\u0653', '\u0653'),
            new ArabicShapes((char) (AR_SHP_START + 0x33), JTYPE_DIAC, '\u0654', '\u0654', '\u0654',//0x0654
            '\u0654', '\u0654'),
            new ArabicShapes((char) (AR_SHP_START + 0x34), JTYPE_DIAC, '\u0655', '\u0655', '\u0655',//0x0655
            '\u0655', '\u0655'),
            //special substitution letter
            new ArabicShapes((char) (AR_SHP_START + 0x35), JTYPE_RIGHT, '\uFEFB', '\uFEFB', '\uFEFC',
            '\uFEFB', '\uFEFC'),//0x0627
            new ArabicShapes((char) (AR_SHP_START + 0x36), JTYPE_RIGHT, '\uFEF7', '\uFEF7', '\uFEF8',
            '\uFEF7', '\uFEF8'),//0x0623
            new ArabicShapes((char) (AR_SHP_START + 0x37), JTYPE_RIGHT, '\uFEF9', '\uFEF9', '\uFEFA',
            '\uFEF9', '\uFEF9'),//0x0625
            new ArabicShapes((char) (AR_SHP_START + 0x38), JTYPE_RIGHT, '\uFEF5', '\uFEF5', '\uFEF6',
            '\uFEF5', '\uFEF6'),//0x0622
        };

    boolean needs_shaping(char code) {
        if (code >= AR_SHP_START && code < AR_SHP_START + unicodeShapes.length) {
            return true;
        }
        return false;
    }

    boolean arabic_letters(char code) {
        if (code >= AR_SHP_START && code <= AR_SHP_END1) {
            return true;
        }
        return false;
    }

    public boolean is_Diac(char code) {
        if (code >= AR_DIAC_START && code <= AR_DIAC_END) {
            return true;
        }
        return false;
    }

    boolean is_Neutral(char code) {
        if (code >= EN_NEUTRAL_START && code <= EN_NEUTRAL_END) {
            return true;
        }
        return false;
    }

    public String ShapeString(String InStr) {
        //this is the string to return
        String OutStr = "";
        boolean pIsJoined = false;
        char prev = '\u0000';
        char c, next = '\u0000';
        int nChars = InStr.length();
        if (nChars < 1) {
            return InStr;
        }
        if (nChars == 1) {
            c = InStr.charAt(0);
            if (!needs_shaping(c)) {
                OutStr = OutStr + c;
            } else {
                ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                OutStr = OutStr + curShape.isolated;
            }
            return OutStr;
        }
        int j = 0;
        c = InStr.charAt(j);
        next = InStr.charAt((j + 1));
        //lam followed by an alef form is replaced by a ligature entry at the end of the table
        if (c == '\u0644') {
            switch (next) {
                case '\u0622':
                    c = '\u0659';
                    break;
                case '\u0623':
                    c = '\u0657';
                    break;
                case '\u0625':
                    c = '\u0658';
                    break;
                case '\u0627':
                    c = '\u0656';
                    break;
            }
            if (c != '\u0644') {
                j++;
                if (j >= (nChars - 1)) {
                    if (!needs_shaping(c)) {
                        OutStr = OutStr + c;
                    } else {
                        ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                        OutStr = OutStr + curShape.isolated;
                    }
                    return OutStr;
                }
                next = InStr.charAt((j + 1));
            }
        }
        j++;

        if (!needs_shaping(c)) {
            OutStr = OutStr + c;
        } else {
            if (!needs_shaping(next)) {
//                next is not arabic
                ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                if (pIsJoined) {
                    OutStr = OutStr + curShape._final;
                } else {
                    OutStr = OutStr + curShape.isolated;
                }
                pIsJoined = false;
            } else {
                //next is also arabic letter
                ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                ArabicShapes nextShape = unicodeShapes[next - AR_SHP_START];
                //check whether c is RIGHT JOINED
                if (curShape.joinType != JTYPE_DUAL) {
                    OutStr = OutStr + curShape.isolated;
                } else {
                    if ((nextShape.joinType == JTYPE_RIGHT) || (nextShape.joinType == JTYPE_DUAL)) {
                        OutStr = OutStr + curShape.initial;
                        pIsJoined = true;
                    } else {
                        OutStr = OutStr + curShape.isolated;
                    }
                }
            }
        }

        for (; j < (nChars - 1); j++) {
            c = InStr.charAt(j);
            next = InStr.charAt((j + 1));
            if (c == '\u0644') {
                switch (next) {
                    case '\u0622':
                        c = '\u0659';
                        break;
                    case '\u0623':
                        c = '\u0657';
                        break;
                    case '\u0625':
                        c = '\u0658';
                        break;

                    case '\u0627':
                        c = '\u0656';
                        break;
                }
                if (c != '\u0644') {
                    j++;
                    if (j >= (nChars - 1)) {
                        if (!needs_shaping(c)) {
                            OutStr = OutStr + c;
                        } else {
                            ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                            OutStr = OutStr + (pIsJoined ? curShape._final : curShape.isolated);
                        }
                        return OutStr;
                    }
                    next = InStr.charAt((j + 1));
                }
            }
            if (!needs_shaping(c)) {
                OutStr = OutStr + c;
                pIsJoined = false;
            } else if ((unicodeShapes[c - AR_SHP_START].joinType == JTYPE_RIGHT) || ((unicodeShapes[c - AR_SHP_START].joinType
                    == JTYPE_DUAL) && !needs_shaping(next)) || (unicodeShapes[c - AR_SHP_START].joinType == JTYPE_NON)) {
                ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                if (pIsJoined) {
                    OutStr = OutStr + curShape._final;
                } else {
                    OutStr = OutStr + curShape.isolated;
                }
                pIsJoined = false;
            } else if (unicodeShapes[c - AR_SHP_START].joinType
                    == JTYPE_DUAL) {
                //c is DUAL joined letter, and next is also an arabic letter
                ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                ArabicShapes nextShape = unicodeShapes[next - AR_SHP_START];
                if ((nextShape.joinType == JTYPE_RIGHT) || (nextShape.joinType == JTYPE_DUAL)) {
                    if (pIsJoined) {
                        OutStr = OutStr + curShape.medial;
                    } else {
                        OutStr = OutStr + curShape.initial;
                    }
                    pIsJoined = true;
                }
                else {
                    if (pIsJoined) {
                        OutStr = OutStr + curShape._final;
                    } else {
                        OutStr = OutStr + curShape.isolated;
                    }
                    pIsJoined = false;
                }
            } else {
                //a diacritic is kept; ShapeStringDiacs gives it its form
                OutStr = OutStr + c;
            }
        }
        //last char in the string
        c = InStr.charAt(j);
        next = '\u0000';
        if (!needs_shaping(c)) {
            OutStr = OutStr + c;
            pIsJoined = false;
        } else {
            ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
            if (pIsJoined) {
                OutStr = OutStr + curShape._final;
            } else {
                OutStr = OutStr + curShape.isolated;
            }
            pIsJoined = false;
        }
        return OutStr;
    }

    public String ShapeStringDiacs(String InStr, String OrgnString) {
        String OutStr =
                "";
        boolean pIsJoined = false;
        char prevOrig = '\u0000';
        char prevOut = '\u0000';
        char c;
        int nChars = InStr.length();
        if (nChars <= 1) {
            return InStr;
        }
        for (int j = 0; j < nChars; j++) {
            c = InStr.charAt(j);
            if (!is_Diac(c)) {
                OutStr = OutStr + c;
            } else {
                if (!needs_shaping(c)) {
                    OutStr = OutStr + c;
                } else {
                    ArabicShapes curShape = unicodeShapes[c - AR_SHP_START];
                    if ((curShape.joinType == JTYPE_DIAC) && (j != 0)) {
                        prevOrig = OrgnString.charAt(j - 1);
                        if (!needs_shaping(prevOrig)) {
                            OutStr = OutStr + c;
                        } else {
                            prevOut = OutStr.charAt(j - 1);
                            ArabicShapes prevShape = unicodeShapes[prevOrig - AR_SHP_START];
                            if ((((prevOut == prevShape.medial) || (prevOut == prevShape.initial)) && ((prevShape.joinType == JTYPE_DUAL) || (prevShape.joinType == JTYPE_DIAC)))) {
                                OutStr = OutStr + curShape.medial;
                            } else {
                                OutStr = OutStr + c;
                            }
                        }
                    } else {
                        OutStr = OutStr + c;
                    }
                }
            }
        }
        return OutStr;
    }
}

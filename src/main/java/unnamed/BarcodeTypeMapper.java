package unnamed;

import net.sourceforge.zbar.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * The barcode kinds the ZBar scanner can look for: the scanner's symbol type id and a name.
 */
public class BarcodeTypeMapper {
    public static final BarcodeTypeMapper NONE = new BarcodeTypeMapper(Symbol.NONE, "NONE");
    public static final BarcodeTypeMapper PARTIAL = new BarcodeTypeMapper(Symbol.PARTIAL, "PARTIAL");
    public static final BarcodeTypeMapper EAN8 = new BarcodeTypeMapper(Symbol.EAN8, "EAN8");
    public static final BarcodeTypeMapper UPCE = new BarcodeTypeMapper(Symbol.UPCE, "UPCE");
    public static final BarcodeTypeMapper ISBN10 = new BarcodeTypeMapper(Symbol.ISBN10, "ISBN10");
    public static final BarcodeTypeMapper UPCA = new BarcodeTypeMapper(Symbol.UPCA, "UPCA");
    public static final BarcodeTypeMapper EAN13 = new BarcodeTypeMapper(Symbol.EAN13, "EAN13");
    public static final BarcodeTypeMapper ISBN13 = new BarcodeTypeMapper(Symbol.ISBN13, "ISBN13");
    public static final BarcodeTypeMapper I25 = new BarcodeTypeMapper(Symbol.I25, "I25");
    public static final BarcodeTypeMapper DATABAR = new BarcodeTypeMapper(Symbol.DATABAR, "DATABAR");
    public static final BarcodeTypeMapper DATABAR_EXP = new BarcodeTypeMapper(Symbol.DATABAR_EXP, "DATABAR_EXP");
    public static final BarcodeTypeMapper CODABAR = new BarcodeTypeMapper(Symbol.CODABAR, "CODABAR");
    public static final BarcodeTypeMapper CODE39 = new BarcodeTypeMapper(Symbol.CODE39, "CODE39");
    public static final BarcodeTypeMapper PDF417 = new BarcodeTypeMapper(Symbol.PDF417, "PDF417");
    public static final BarcodeTypeMapper QRCODE = new BarcodeTypeMapper(Symbol.QRCODE, "QRCODE");
    public static final BarcodeTypeMapper CODE93 = new BarcodeTypeMapper(Symbol.CODE93, "CODE93");
    public static final BarcodeTypeMapper CODE128 = new BarcodeTypeMapper(Symbol.CODE128, "CODE128");

    /** Every kind that names a code (not NONE or PARTIAL). */
    public static final List<BarcodeTypeMapper> ALL_TYPES = new ArrayList<BarcodeTypeMapper>();

    static {
        ALL_TYPES.add(PARTIAL);
        ALL_TYPES.add(EAN8);
        ALL_TYPES.add(UPCE);
        ALL_TYPES.add(ISBN10);
        ALL_TYPES.add(UPCA);
        ALL_TYPES.add(EAN13);
        ALL_TYPES.add(ISBN13);
        ALL_TYPES.add(I25);
        ALL_TYPES.add(DATABAR);
        ALL_TYPES.add(DATABAR_EXP);
        ALL_TYPES.add(CODABAR);
        ALL_TYPES.add(CODE39);
        ALL_TYPES.add(PDF417);
        ALL_TYPES.add(QRCODE);
        ALL_TYPES.add(CODE93);
        ALL_TYPES.add(CODE128);
    }

    private final int mId;
    private final String mName;

    public BarcodeTypeMapper(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /** The kind with the scanner's symbol type id; NONE for an unknown id. */
    public static BarcodeTypeMapper fromSymbolType(int id) {
        for (BarcodeTypeMapper type : ALL_TYPES) {
            if (type.getId() == id) {
                return type;
            }
        }
        return NONE;
    }

    public static BarcodeTypeMapper map(int id) {
        return fromSymbolType(id);
    }
}

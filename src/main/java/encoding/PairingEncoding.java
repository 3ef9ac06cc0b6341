package encoding;

/**
 * How a pairing code is shown and typed: symbolLength symbols of one type. A hexadecimal code
 * carries four bits a symbol, so "A1B2C3" (length 6) is the bytes A1 B2 C3.
 */
public final class PairingEncoding {

    public enum EncodingType { ENCODING_HEXADECIMAL }

    private final EncodingType type;
    private final int symbolLength;

    public PairingEncoding(EncodingType type, int symbolLength) {
        if (type == null || symbolLength <= 0 || symbolLength % 2 != 0) {
            throw new IllegalArgumentException("bad encoding " + type + " x " + symbolLength);
        }
        this.type = type;
        this.symbolLength = symbolLength;
    }

    public EncodingType getType() {
        return type;
    }

    public int getSymbolLength() {
        return symbolLength;
    }

    /**
     * The bytes of a code as typed; case and surrounding blanks don't matter.
     *
     * @throws IllegalArgumentException if the code has not symbolLength symbols of this type
     */
    public byte[] decode(String code) {
        String symbols = code == null ? "" : code.trim();
        if (symbols.length() != symbolLength) {
            throw new IllegalArgumentException("the code needs " + symbolLength + " symbols");
        }
        byte[] bytes = new byte[symbolLength / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(symbols.charAt(2 * i), 16);
            int low = Character.digit(symbols.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("the code is not hexadecimal");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    @Override
    public String toString() {
        return type + "/" + symbolLength;
    }
}

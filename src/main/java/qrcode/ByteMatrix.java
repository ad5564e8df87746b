/*
 * Rectangular grid of byte cells stored row-major as bits[y][x], while every accessor takes (x,
 * y). MaskPenalty reads the array directly to score the grid. Any byte value can be stored, and
 * values other than 0 and 1 print as blanks.
 */
package qrcode;

public final class ByteMatrix {

    /**
     * Public, and getBits returns this same array, so writes through either path change the
     * matrix.
     */
    public final byte[][] bits;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so a 3-wide, 2-high matrix is bits[2][3].
        bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                this.bits[y][x] = value;
            }
        }
    }

    public byte get(int x, int y) {
        return this.bits[y][x];
    }

    public byte[][] getBits() {
        return bits;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to a byte, so 256 stores 0 and 255 stores -1.
        this.bits[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean value) {
        this.bits[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Reserves two characters per cell plus two; the row newlines can grow the builder past
        // this initial size.
        StringBuilder result = new StringBuilder(2 * height * width + 2);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                switch (bits[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}

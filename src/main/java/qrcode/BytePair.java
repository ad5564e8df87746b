/*
 * Immutable holder of two byte arrays: the constructor keeps the given array references, and the
 * getters return them as they are.
 */
package qrcode;

public final class BytePair {

    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}

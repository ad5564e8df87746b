/*
 * Base for a buffered byte codec: a subclass implements process to turn input into output bytes
 * appended to buffer, and isEncodedByte to recognise its alphabet. decode drives one pass by
 * calling reset, feeding the whole input to process, calling process again with a length of EOF to
 * mark end of input, then copying the collected bytes out through readBytes. buffer, bufferLength,
 * readPosition and eof are the state shared between process and the read side, and ensureCapacity
 * allocates or doubles buffer on demand.
 */
package codec;

import util.StringUtils2;

public abstract class BaseCodec
{
    /**
     * 缓冲区，空间不足时按两倍扩容
     */
    public byte[] buffer;

    /**
     * 缓冲区内已写入数据的位置
     */
    public int bufferLength;

    /**
     * 上次读取的位置
     */
    public int readPosition;

    /**
     * 到达输入终点的标志
     */
    public boolean eof;

    public int currentLinePos;

    public int lineCount;
    public final byte pad = '='; // 填充字符

    public final int lineLength;

    /**
     * 编码单元的字节数，bufferSize 取其整数倍
     */
    public final int unitSize;
    public final int bufferSize;

    public final int minimumSize;

    public BaseCodec(final int lineLength, final int unitSize, final int bufferSize, final int minimumSize) {
        this.lineLength = lineLength;
        this.unitSize = unitSize;
        // Rounds bufferSize down to a multiple of unitSize, so 100 with unitSize 3 gives 99; a
        // non-positive bufferSize or minimumSize yields 0.
        this.bufferSize = (bufferSize <= 0 || minimumSize <= 0) ? 0 : bufferSize / unitSize * unitSize;
        this.minimumSize = minimumSize;
    }

    public int available() {
        return buffer != null ? bufferLength - readPosition : 0;
    }

    public abstract void process(byte[] data, int offset, int length);

    public boolean containsEncodedData(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte b : arrayOctet) {
            // The pad byte '=' counts as encoded even when isEncodedByte rejects it.
            if (pad == b || isEncodedByte(b)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean isEncodedByte(byte b);

    public byte[] decodeString(final String pArray) {
        return decode(StringUtils2.toBytes(pArray));
    }

    public byte[] decode(final byte[] pArray) {
        reset();

        if (pArray == null || pArray.length == 0) {
            // Null or empty input is returned as the same reference without calling process.
            return pArray;
        }
        process(pArray, 0, pArray.length);

        process(pArray, 0, EOF);
        final byte[] result = new byte[bufferLength];
        readBytes(result, 0, result.length);
        return result;
    }

    public void ensureCapacity(final int minCapacity) {
        // Grows at most once per call: the first call allocates defaultBufferSize() bytes, and
        // later calls double the array.
        if (buffer == null || buffer.length < bufferLength + minCapacity) {
            growBuffer();
        }
    }

    public int defaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    public static final int EOF = -1;
    public static final int DEFAULT_BUFFER_SIZE = 8192;

    public int readBytes(final byte[] b, final int bOffset, final int bLen) {
        if (buffer != null) {
            final int len = Math.min(available(), bLen);
            System.arraycopy(buffer, readPosition, b, bOffset, len);
            readPosition += len;
            // Once everything is read the buffer is dropped, so available() becomes 0 and the next
            // call returns EOF or 0 depending on eof.
            if (readPosition >= bufferLength) { // 已读取并转移所有数据
                buffer = null;
            }
            return len;
        }
        return eof ? EOF : 0;
    }
    public final void reset() {
        buffer = null;
        bufferLength = 0;
        readPosition = 0;
        currentLinePos = 0;
        lineCount = 0;
        eof = false;
    }
    public final void growBuffer() {
        if (buffer == null) {
            buffer = new byte[defaultBufferSize()];
            bufferLength = 0;
            readPosition = 0;
        } else {
            final byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }
}

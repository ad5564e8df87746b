/*
 * Walks the raw advertisement bytes once, structure by structure. It keeps the service UUID lists
 * (16-, 32- and 128-bit) and manufacturer data, and skips every other type. A structure that runs
 * past the end, or a manufacturer block too short for its company id, makes the whole parse return
 * null rather than a partial record. Instances are fixed holders built only by parseFromBytes.
 */
package com.pingan.smt.ble;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The advertised service UUIDs and manufacturer data of a BLE advertisement (its AD structures:
 * length, type, data).
 */
public class BleScanRecord {
    /**
     * Short UUIDs are added into the top 32 bits of this base.
     */
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");
    private final List<ParcelUuid> serviceUuids;
    private final SparseArray<byte[]> manufacturerSpecificData;

    private BleScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerSpecificData) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /** Null when no service UUID is advertised. */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /** Keyed by company id. */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /** Null for null bytes or a malformed record. */
    public static BleScanRecord parseFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        List<ParcelUuid> uuids = new ArrayList<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        int pos = 0;
        try {
            while (pos < bytes.length) {
                // The length byte counts the type byte plus the data, so the data is length - 1
                // bytes. The & 0xFF reads the length as 0..255.
                int length = bytes[pos++] & 0xFF;
                // A zero length marks the padding after the last structure, so parsing stops
                // there.
                if (length == 0) {
                    break;
                }
                int type = bytes[pos] & 0xFF;
                int start = pos + 1;
                int dataLength = length - 1;
                // A structure that claims more bytes than remain invalidates the whole record.
                if (start + dataLength > bytes.length) {
                    return null;
                }
                switch (type) {
                    case 0x02: case 0x03:
                        addUuids(bytes, start, dataLength, 2, uuids);
                        break;
                    case 0x04: case 0x05:
                        addUuids(bytes, start, dataLength, 4, uuids);
                        break;
                    case 0x06: case 0x07:
                        addUuids(bytes, start, dataLength, 16, uuids);
                        break;
                    case 0xFF:
                        // The first two data bytes are the company id, little-endian: bytes 0x12
                        // 0x34 give 0x3412.
                        int company = ((bytes[start + 1] & 0xFF) << 8) | (bytes[start] & 0xFF);
                        // With fewer than two data bytes, either the size goes negative or the id
                        // read overruns, and the catch below returns null.
                        byte[] data = new byte[dataLength - 2];
                        System.arraycopy(bytes, start + 2, data, 0, data.length);
                        // A repeated company id keeps only its last block.
                        manufacturerData.put(company, data);
                        break;
                    default:
                        break;
                }
                // pos already sits on the type byte, so adding length lands on the next length
                // byte.
                pos += length;
            }
        } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
            return null;
        }
        // An advertisement with no UUIDs reports null, not an empty list; manufacturer data is
        // always a map, possibly empty.
        return new BleScanRecord(uuids.isEmpty() ? null : uuids, manufacturerData);
    }

    /** 16- and 32-bit UUIDs stand for the Bluetooth base UUID with those bits; all are little-endian. */
    private static void addUuids(byte[] bytes, int start, int length, int size, List<ParcelUuid> out) {
        // Reads whole UUIDs only, so trailing bytes shorter than size are dropped: 5 bytes of
        // 16-bit UUIDs give two.
        for (int at = start; at + size <= start + length; at += size) {
            if (size == 16) {
                long lsb = 0, msb = 0;
                // Bytes 0..7 become the low half and bytes 8..15 the high half, each read from its
                // last byte first, which reverses the little-endian order.
                for (int i = 7; i >= 0; i--) {
                    lsb = (lsb << 8) | (bytes[at + i] & 0xFF);
                    msb = (msb << 8) | (bytes[at + 8 + i] & 0xFF);
                }
                out.add(new ParcelUuid(new UUID(msb, lsb)));
            } else {
                long value = 0;
                for (int i = size - 1; i >= 0; i--) {
                    value = (value << 8) | (bytes[at + i] & 0xFF);
                }
                // The base UUID has zeros in bits 32..63 of its high half, so adding value shifted
                // there simply inserts it: 0xABCD becomes 0000ABCD-0000-1000-8000-00805F9B34FB.
                out.add(new ParcelUuid(new UUID(BASE_UUID.getMostSignificantBits() + (value << 32),
                        BASE_UUID.getLeastSignificantBits())));
            }
        }
    }
}

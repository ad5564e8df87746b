/*
 * Stand-in for com.tencent.mmkv.MMKV (com.tencent:mmkv), whose native store cannot load on the JVM.
 * Only the members this tree calls. Each store is one file, <root>/<mmapID>, of keys and byte
 * values: every read loads it and every write rewrites it, so values outlive the instance and the
 * process. The file is found under the root that is current at each access. The crypt key and the
 * process mode are accepted but not applied.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    private static String rootDir;
    private final String mmapID;
    private final String rootPath;

    private MMKV(String mmapID, String rootPath) {
        this.mmapID = mmapID;
        this.rootPath = rootPath;
    }

    /** Sets the root to the app's files dir + "/mmkv", as the library does, and returns it. */
    public static String initialize(Context context, MMKVLogLevel logLevel) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null, null);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        if (rootPath == null && rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID, rootPath);
    }

    /** A null value removes the key. */
    public boolean encode(String key, byte[] value) {
        synchronized (MMKV.class) {
            Map<String, byte[]> values = read();
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            return write(values);
        }
    }

    public byte[] decodeBytes(String key) {
        synchronized (MMKV.class) {
            return read().get(key);
        }
    }

    public void remove(String key) {
        encode(key, null);
    }

    private File file() {
        return new File(rootPath != null ? rootPath : rootDir, mmapID);
    }

    private Map<String, byte[]> read() {
        File file = file();
        Map<String, byte[]> values = new LinkedHashMap<>();
        if (!file.isFile()) {
            return values;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int n = in.readInt(); n > 0; n--) {
                String key = in.readUTF();
                byte[] value = new byte[in.readInt()];
                in.readFully(value);
                values.put(key, value);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }

    // Writes a temporary file and renames it over the store, so a reader never sees half a file.
    private boolean write(Map<String, byte[]> values) {
        File file = file();
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}

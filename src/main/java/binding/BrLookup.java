package binding;

import android.util.SparseArray;

/**
 * The binding variable names of a module without binding layouts: only "_all".
 */
public class BrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
        sKeys.put(0, "_all");
    }
}

package binding;

import java.util.HashMap;

/**
 * The binding layouts by tag of a module without binding layouts: none.
 */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
}

/*
 * Concrete fixed layout helper that passes type code 2 upward.
 */
package app.vlayout.helper;

public class GridColumnsHelper extends BaseFixedLayoutHelper {
    public GridColumnsHelper() {
        super(2);
    }
}

/*
 * Concrete fixed layout helper that passes type code 4 upward.
 */
package app.vlayout.helper;

public class SingleLineHelper extends BaseFixedLayoutHelper {

    public SingleLineHelper() {
        super(4);
    }
}

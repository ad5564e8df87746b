/*
 * Abstract base that passes a fixed integer type code up.
 */
package app.vlayout.helper;

public abstract class BaseFixedLayoutHelper extends BaseLayoutHelper {

    public BaseFixedLayoutHelper(int type) {
        super(type);
    }
}

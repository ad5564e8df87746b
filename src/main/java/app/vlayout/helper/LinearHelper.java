/*
 * Layout helper that passes type code 1 to BaseLayoutHelper.
 */
package app.vlayout.helper;

public class LinearHelper extends BaseLayoutHelper {
    public LinearHelper() {
        super(1);
    }


}

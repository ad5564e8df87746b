/*
 * Concrete fixed layout helper that passes type code 5 upward.
 */
package app.vlayout.helper;

public class StaggeredHelper extends BaseFixedLayoutHelper{
    public StaggeredHelper() {
        super(5);
    }
}

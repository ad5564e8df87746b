/*
 * Declares a single getter through which an object exposes an integer code.
 */
package api.code;

public interface CodeHolder {
    int getCode();
}

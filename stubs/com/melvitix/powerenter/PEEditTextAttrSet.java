/*
 * Stand-in for the settings of the vendor security keyboard (com.melvitix.powerenter, a JNI library
 * that no registry serves). Called members only.
 */
package com.melvitix.powerenter;

public class PEEditTextAttrSet {
    public String name;
    public int maxLength;
    public int minLength;
    public int softkbdType;
    public String accept;
    public boolean kbdRandom;
    public int softkbdMode;
    public boolean clearWhenOpenKbd;
    public boolean immersiveStyle;
}

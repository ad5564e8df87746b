package com.garneren.lib.hybrid.behavior;

/** The base of the app's behavior-name constants (ConstantTaizhouBehaviorName adds its own). */
public class ConstantBehaviorName {
}

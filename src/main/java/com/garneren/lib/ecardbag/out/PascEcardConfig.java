package com.garneren.lib.ecardbag.out;

/** Settings of the e-card bag, handed to PascEcardManager.init (the app hands none: defaults apply). */
public class PascEcardConfig {
}

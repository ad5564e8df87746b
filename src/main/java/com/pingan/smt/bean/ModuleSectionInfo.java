package com.pingan.smt.bean;

import java.io.Serializable;

/** The web (H5) side of a module section. */
public class ModuleSectionInfo implements Serializable {
}

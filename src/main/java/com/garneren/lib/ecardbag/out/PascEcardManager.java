package com.garneren.lib.ecardbag.out;

import com.garneren.business.ecardbag.EcardManagerImpl;

/** Holds the app's e-card bag implementation and its settings, set once at start (PASCInitManager). */
public class PascEcardManager {
    private static final PascEcardManager INSTANCE = new PascEcardManager();
    private EcardManagerImpl ecardManager;
    private PascEcardConfig config;

    public static PascEcardManager getInstance() {
        return INSTANCE;
    }

    /** A null config stands for the defaults. */
    public void init(EcardManagerImpl ecardManager, PascEcardConfig config) {
        this.ecardManager = ecardManager;
        this.config = config != null ? config : new PascEcardConfig();
    }
}

package com.garneren.lib.ecardbag.out;

import android.os.Bundle;

import com.garneren.business.ecardbag.EcardManagerImpl;
import com.garneren.lib.router.BaseJumper;

/** Holds the app's e-card bag implementation and its settings, set once at start (PASCInitManager). */
public class PascEcardManager implements EcardManagerInter {
    private static final PascEcardManager INSTANCE = new PascEcardManager();
    private EcardManagerImpl ecardManager;
    private PascEcardConfig config;
    private OnUpdateListener updateListener;

    public static PascEcardManager getInstance() {
        return INSTANCE;
    }

    /** A null config stands for the defaults. */
    public void init(EcardManagerImpl ecardManager, PascEcardConfig config) {
        this.ecardManager = ecardManager;
        this.config = config != null ? config : new PascEcardConfig();
    }

    /**
     * The bag's list page ("/ecard/list/main", as the service pool's Certificate_Entry opens it), with the card's id. The
     * listener is kept and told when the bag's cards change.
     */
    @Override
    public void openEcard(String cardId, OnUpdateListener listener) {
        updateListener = listener;
        Bundle bundle = new Bundle();
        if (cardId != null) {
            bundle.putString("cardId", cardId);
        }
        BaseJumper.jumpBundleARouter("/ecard/list/main", bundle);
    }

    /** Tells the page that opened the bag last that its cards have changed. */
    public void notifyUpdate() {
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }
}

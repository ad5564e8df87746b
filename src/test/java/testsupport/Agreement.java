package testsupport;

import android.app.Application;

import com.PASCInitManager;
import com.garneren.lib.hybrid.PascHybrid;

import storage.kv.AgreementPrefs;

/** The user accepts the agreement on the app's first run, and the app goes on as it then does. */
public final class Agreement {
    private Agreement() {
    }

    /**
     * The agree button saves the choice, and the launch screen's first run starts the SDKs
     * (LaunchActivity.initOnFirstRun: PASCInitManager.init2). init2 registers the page behaviors on
     * a background thread: this waits until they are registered anew.
     */
    public static void accept(Application app) throws InterruptedException {
        String behavior = "PASC.app.getUserInfo";
        Object before = PascHybrid.getInstance().getBehavior(behavior);
        AgreementPrefs.INSTANCE.setAgreeTheUserAgreement(true);
        PASCInitManager.getInstance().init2(app);
        Views.idleUntil(() -> {
            Object now = PascHybrid.getInstance().getBehavior(behavior);
            return now != null && now != before;
        }, 250);
    }
}

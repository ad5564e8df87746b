package com.garneren.lib.ecardbag;

import com.garneren.lib.ecardbag.net.resq.EcardInfoResq;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's e-licence list in memory, in the order the wallet shows it.
 */
public class EcardDataManager {

    private static final EcardDataManager INSTANCE = new EcardDataManager();

    private final List<EcardInfoResq.EcardInfoBean> ecardListCache = new ArrayList<>();

    public static EcardDataManager getInstance() {
        return INSTANCE;
    }

    /** The cached list takes the order the server accepted. */
    public synchronized void updataEcardListCacheFromSorted(List<EcardInfoResq.EcardInfoBean> sorted) {
        ecardListCache.clear();
        ecardListCache.addAll(sorted);
    }
}

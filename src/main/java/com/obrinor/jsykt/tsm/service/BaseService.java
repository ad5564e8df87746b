/*
 * Base Android service that exposes itself as a Context via getContext.
 */
package com.obrinor.jsykt.tsm.service;

import android.app.Service;
import android.content.Context;

public abstract class BaseService extends Service {

    public Context getContext() {
        return this;
    }
}

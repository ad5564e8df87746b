/*
 * Abstract BroadcastReceiver base that adds no members of its own.
 */
package com.ralrazo.businessstep.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}

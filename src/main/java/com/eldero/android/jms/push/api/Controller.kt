/*
 * Declares registration, enable, disable and alias operations that take a Context and report their
 * outcome as a success flag, code and message.
 */
package com.eldero.android.jms.push.api

import android.content.Context

interface Controller {

    fun register(context: Context)

    fun enable(context: Context, callback: (success: Boolean, code: Long, msg: String) -> Unit)

    fun disable(context: Context, callback: (success: Boolean, code: Long, msg: String) -> Unit)

    fun setAlias(context: Context, alias: String, callback: (success: Boolean, code: Long, msg: String) -> Unit)

    fun deleteAlias(context: Context, alias: String, callback: (success: Boolean, code: Long, msg: String) -> Unit)

}

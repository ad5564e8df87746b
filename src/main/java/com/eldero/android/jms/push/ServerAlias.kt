package com.eldero.android.jms.push

import com.eldero.android.jms.push.enumclz.PushDevice

/**
 * For vendors without an alias of their own: the alias is bound to (or removed from) the token on
 * the push server, and the result is given as a controller result (0 "success" / -1 "failed").
 */
internal fun bindAliasOnServer(alias: String, device: PushDevice, callback: (Boolean, Long, String) -> Unit) =
    NetworkController.sendRegTokenAndAliasToServer(alias = alias, deviceType = device) { asResult(it, callback) }

internal fun deleteAliasOnServer(alias: String, device: PushDevice, callback: (Boolean, Long, String) -> Unit) =
    NetworkController.deleteRegTokenAndAliasFromServer(alias, device) { asResult(it, callback) }

private fun asResult(success: Boolean, callback: (Boolean, Long, String) -> Unit) =
    callback(success, if (success) 0 else -1, if (success) "success" else "failed")

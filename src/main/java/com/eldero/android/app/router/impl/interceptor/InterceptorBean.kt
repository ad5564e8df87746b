package com.eldero.android.app.router.impl.interceptor

/** A global interceptor that a module contributes. */
class InterceptorBean

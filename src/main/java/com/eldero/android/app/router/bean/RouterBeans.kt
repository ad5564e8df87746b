package com.eldero.android.app.router.bean

/** A route that a module contributes. */
class RouterBean

/** A fallback route for a path that cannot be opened. */
class RouterDegradeBean

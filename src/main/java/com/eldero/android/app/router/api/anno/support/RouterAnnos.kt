package com.eldero.android.app.router.api.anno.support

/** Marks a module registry. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ModuleApplicationAnno

/** Marks a class written in the generated form. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class RouterGeneratedAnno

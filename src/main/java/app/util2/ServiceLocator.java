/*
 * Looks up a service by converting the Java class to its Kotlin KClass and calling
 * ServiceManagerKt.service with an empty second argument.
 */
package app.util2;

import com.eldero.android.app.router.impl.service.ServiceManagerKt;

import kotlin.jvm.JvmClassMappingKt;

public class ServiceLocator<T> {
    public static <T> T getService(Class<T> clazz) {
        return ServiceManagerKt.service(JvmClassMappingKt.getKotlinClass(clazz), "");
    }

}

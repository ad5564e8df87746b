package app.util2;

import com.eldero.android.app.router.impl.service.ServiceManagerKt;

public class ServiceLocator<T> {
    public static <T> T getService(Class<T> clazz) {
        return ServiceManagerKt.service(vn.a_2.e(clazz), "");
    }

}

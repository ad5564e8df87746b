package com.garneren.lib.authnet;

/** Makes the Retrofit services of one base URL. */
public interface ServiceCreator {
    <S> S create(Class<S> service);
}

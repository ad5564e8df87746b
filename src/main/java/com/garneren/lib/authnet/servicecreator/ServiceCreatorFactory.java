package com.garneren.lib.authnet.servicecreator;

import com.garneren.lib.authnet.ServiceCreator;

/** Makes the ServiceCreator of a base URL. */
public interface ServiceCreatorFactory {
    ServiceCreator get(String baseUrl);
}

/*
 * Builds TLS socket factories that trust the platform's default certificates. The X509 trust
 * manager is looked up once, when the class loads. Each createSSLSocketFactory call makes a new
 * TLS context around that same manager.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for HttpTask: the platform's trusted certificates.
 */
public final class RxUtils {
    /**
     * Computed during class initialization. If no X509 manager is found, the IllegalStateException
     * surfaces as an ExceptionInInitializerError on first use of the class.
     */
    public static final X509TrustManager TRUST_MANAGER = defaultTrustManager();

    private RxUtils() {
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null random source
            // means the default one is used.
            context.init(null, new TrustManager[]{TRUST_MANAGER}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.pingan.smt.router.ota;

/** The routed services of the update module. */
public interface OtaRouterApi {
    IOtaService fetchOtaService();
}

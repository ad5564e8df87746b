package com.garnonia.pavc.crm.sdk.speech.library.token;

/** Server environment; PROXY uses the token and gateway addresses set on PaicTokenHttp. */
public enum Status {
    STG, STG_INNER, PRD, PRD_INNER, PROXY
}

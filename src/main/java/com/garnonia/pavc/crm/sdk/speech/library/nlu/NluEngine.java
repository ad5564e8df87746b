package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;

/** A recognition engine whose results also go to intent recognition (onReceiveNLUResult). */
public abstract class NluEngine extends AsrEngine {
}

// Stand-in for Hermes' executor factory (com.facebook.react:hermes-android): the Hermes engine is
// native and cannot run on the JVM. The executor it creates names the engine and runs no JS.
package com.facebook.hermes.reactexecutor;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class HermesExecutorFactory implements JavaScriptExecutorFactory {
    @Override
    public JavaScriptExecutor create() {
        return new JavaScriptExecutor(new HybridData()) {
            @Override
            public String getName() {
                return "HermesExecutor";
            }
        };
    }

    @Override
    public void startSamplingProfiler() {
    }

    @Override
    public void stopSamplingProfiler(String filename) {
    }

    @Override
    public String toString() {
        return "JSIExecutor+HermesRuntime";
    }
}

// Stand-in for React Native's DeviceEventManagerModule: the emitter JS listens to. On this host each emitted
// event is kept by the ReactContext that handed out the emitter (ReactContext.getEmittedEvents()).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}

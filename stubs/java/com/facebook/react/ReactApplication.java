// Stand-in for React Native's ReactApplication (React Native's bridge needs a native JS engine no JVM here loads).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}

// Stand-in for GrowingIO's Configuration: holds the settings given to it.
package com.growingio.android.sdk.collection;

public class Configuration {
    String projectId, urlScheme, channel;
    boolean debugMode, trackAllFragments;

    public Configuration(String projectId) { this.projectId = projectId; }

    public Configuration setURLScheme(String scheme) { urlScheme = scheme; return this; }
    public Configuration setChannel(String channel) { this.channel = channel; return this; }
    public Configuration setDebugMode(boolean debug) { debugMode = debug; return this; }
    public Configuration trackAllFragments() { trackAllFragments = true; return this; }
}

// Stand-in for OneAPM's HttpInstrumentation: returns the real connection unchanged.
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    public static URLConnection openConnection(URLConnection connection) { return connection; }
}

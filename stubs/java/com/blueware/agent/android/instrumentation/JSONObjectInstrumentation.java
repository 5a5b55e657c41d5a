// Stand-in for OneAPM's JSONObjectInstrumentation: builds and prints the real JSONObject.
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException { return new JSONObject(json); }
    public static String toString(JSONObject object) { return object.toString(); }
}

// Stand-in for OneAPM's agent (renamed com.pelrovo; not served by any registry): keeps its token and started state, reports nothing.
package com.pelrovo.agent.android;

import android.content.Context;

public class PelroVoAgent {
    private final Context context;
    private String token;
    private boolean started;

    private PelroVoAgent(Context context) { this.context = context; }

    public static PelroVoAgent init(Context context) { return new PelroVoAgent(context); }

    public PelroVoAgent setToken(String token) { this.token = token; return this; }

    public void start() { started = true; }
}

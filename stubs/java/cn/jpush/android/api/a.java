// Stand-in for JPush's internal pending tag/alias request (obfuscated name kept: TagAliasReceiver reads a, b, c).
package cn.jpush.android.api;

import java.util.Set;

public class a {
    public final String a;
    public final Set<String> b;
    public final TagAliasCallback c;

    public a(String alias, Set<String> tags, TagAliasCallback callback) {
        this.a = alias;
        this.b = tags;
        this.c = callback;
    }
}

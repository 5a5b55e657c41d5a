// Stand-in for JPush's internal table of pending tag/alias requests cn.jpush.android.service.d
// (obfuscated names kept: TagAliasReceiver calls them; JPushInterface.setAlias files its requests here).
package cn.jpush.android.service;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();
    private final Map<Long, cn.jpush.android.api.a> pending = new LinkedHashMap<>();
    private long nextSequence = 1;

    public static d a() { return INSTANCE; }

    /** 登记一个请求, 返回其序号 */
    public synchronized long a(cn.jpush.android.api.a request) {
        long sequence = nextSequence++;
        pending.put(sequence, request);
        return sequence;
    }

    public synchronized cn.jpush.android.api.a a(long sequence) { return pending.get(sequence); }

    public synchronized void b(long sequence) { pending.remove(sequence); }

    /** 待回复的请求数 */
    public synchronized int b() { return pending.size(); }

    /** 没有待回复请求时服务可以空闲: 这里无服务可停 */
    public void b(Context context) { }
}

// Stand-in for GrowingIO's VdsAgent: the instrumentation hooks run after the app's own call and record nothing.
package com.growingio.android.sdk.autoburry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {
    public static void onClick(Object listener, View v) { }
    public static void onClick(Object listener, android.content.DialogInterface dialog, int which) { }
    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) { }
    public static void onOptionsItemSelected(Object activity, MenuItem item) { }
    public static void handleClickResult(Boolean handled) { }
    public static void loadUrl(View webView, String url) { }
    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) { }
    public static void showToast(Toast toast) { }
    public static void showDialog(Object dialog) { }
    public static void showAsDropDown(PopupWindow window, View anchor) { }
    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, Object result) { }
    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, Object result) { }
}

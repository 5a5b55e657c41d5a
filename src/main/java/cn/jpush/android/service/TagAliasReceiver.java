/*
 * Handles a broadcast that carries a sequence number and an int code, fetches the record held for
 * that sequence through d.a(), and hands that record's fields to its TagAliasCallback. The extra
 * keys, the expected action and all message text come from an eleven-entry string table that the
 * static initializer builds once. The intent's action picks the code passed on: a match with table
 * entry 9 passes JPushInterface.a.b, and any other action passes the intent's own int extra. Every
 * path past the two early returns ends with d.a().b(context).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.d.e;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class TagAliasReceiver extends BroadcastReceiver {
    /**
     * Eleven entries. Index 1 is the int extra key, 4 is the long extra key, 9 is the action
     * compared against, and 3 is the first argument of every e call; the rest are text pieces
     * joined with the sequence or the code.
     */
    private static final String[] decodedStrings;

    // Fills the string table by XOR-decoding each entry with a rotating five-value key
    static {
        String[] strings = new String[11];
        int index = 0;
        String encoded = "";
        // state starts at -1, so the default branch stores the first result at index 0. States 0
        // through 8 then fill indices 1 to 9, and state 9 fills index 10 and publishes the array.
        int state = -1;
        nextString:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decoded;
            if (length <= 1) {
                decoded = 0;
            } else {
                decoded = 1;
            }
            // decoded alternates between the key pass and the end check. Each key pass changes the
            // one char at pos and moves pos on by one, then the end check either stores the string
            // or sends control back for the next char.
            while (true) {
                if (decoded == 0) {
                    int keyIndex = pos;
                    char[] target = chars;
                    while (true) {
                        char ch = target[pos];
                        int key;
                        // The key is chosen by position modulo 5, so char 7 uses 7 % 5 = 2, key
                        // 118, and char 10 starts over at 94.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 94;
                                break;
                            case 1:
                                key = 74;
                                break;
                            case 2:
                                key = 118;
                                break;
                            case 3:
                                key = 14;
                                break;
                            default:
                                key = 119;
                                break;
                        }
                        target[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    decoded = 1;
                    continue;
                }
                // Once pos reaches length, every char has been changed. The interned result is
                // stored at index, and the next literal is loaded with the following state.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            strings[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue nextString;
                        case 1:
                            strings[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue nextString;
                        case 2:
                            strings[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue nextString;
                        case 3:
                            strings[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue nextString;
                        case 4:
                            strings[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue nextString;
                        case 5:
                            strings[index] = value;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue nextString;
                        case 6:
                            strings[index] = value;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue nextString;
                        case 7:
                            strings[index] = value;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue nextString;
                        case 8:
                            strings[index] = value;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue nextString;
                        case 9:
                            strings[index] = value;
                            // The final field is assigned only here, after index 10 is filled.
                            decodedStrings = strings;
                            break nextString;
                        default:
                            strings[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue nextString;
                    }
                }
                decoded = 0;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // VdsAgent gets the receiver, context and intent before any check, so it also sees null
        // intents.
        VdsAgent.onBroadcastReceiver(this,context,intent);
        // With no intent there are no extras to read. e.h gets entries 3 and 7 and nothing else
        // runs, including d.a().b(context).
        if (intent == null) {
            e.h(decodedStrings[3], decodedStrings[7]);
            return;
        }

        // -1 is the default when the long extra is absent, and the int extra defaults to 0.
        long sequence = intent.getLongExtra(decodedStrings[4], -1);
        int errorCode = intent.getIntExtra(decodedStrings[1], 0);

        // A missing or -1 sequence cannot be matched to a record, so the method returns after e.g
        // and skips the final d.a().b(context).
        if (sequence == -1) {
            e.g(decodedStrings[3], decodedStrings[10]);
            return;
        }

        e.a(decodedStrings[3], new StringBuilder(decodedStrings[2]).append(sequence).append(decodedStrings[8])
                .append(String.valueOf(d.a().b())).toString());

        // The action string decides the code. A match passes JPushInterface.a.b to gotResult, and
        // the intent's errorCode is ignored on this branch.
        if (decodedStrings[9].equals(intent.getAction())) {
            e.a(decodedStrings[3], new StringBuilder(decodedStrings[0]).append(sequence).toString());
            // A null result means nothing is held for this sequence; only e.g runs and gotResult
            // is never called.
            cn.jpush.android.api.a result = d.a().a(sequence);
            if (result == null) {
                e.g(decodedStrings[3], new StringBuilder(decodedStrings[6]).append(sequence).toString());
            } else {

                // The callback is read from the record before d.a().b(sequence) runs, so it is
                // still in hand afterwards. A null callback is skipped without error.
                TagAliasCallback tagAliasCallback = result.c;
                d.a().b(sequence);
                if (tagAliasCallback != null) {
                    tagAliasCallback.gotResult(JPushInterface.a.b, result.a, result.b);
                }
            }
        } else {
            // Any other action, including a null one, lands here and forwards errorCode as read
            // from the extra, which is 0 when the extra is absent.
            e.a(decodedStrings[3], new StringBuilder(decodedStrings[5]).append(errorCode).append(decodedStrings[2])
                    .append(sequence).toString());
            cn.jpush.android.api.a result = d.a().a(sequence);
            if (result == null) {
                e.g(decodedStrings[3], new StringBuilder(decodedStrings[6]).append(sequence).toString());
            } else {

                TagAliasCallback tagAliasCallback = result.c;
                d.a().b(sequence);
                if (tagAliasCallback != null) {
                    tagAliasCallback.gotResult(errorCode, result.a, result.b);
                }
            }
        }

        // Runs after either branch, whether or not a record was found.
        d.a().b(context);

    }
}

/*
 * Delivers a loaded province list to its owner popup on the handler's thread, then has the popup
 * rebuild its pickers.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ProvinceListHandler extends Handler {
    ProvincePickPopWinN owner;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // province list loaded
            case 256: {
                owner.mProvinceList = (ArrayList<ProvinceModel>) msg.obj;
                // Passes the owner's stored ids so the earlier selection is restored when it is
                // still present.
                owner.initPickerViews(owner.mProvinceId, owner.mCityId);
                break;
            }

            default:
                break;
        }
    }
}

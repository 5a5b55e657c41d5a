/*
 * Drives a two-column province and city picker shown as a popup, tracking the chosen names and ids
 * and reporting them when the user confirms. ProvinceListHandler assigns the province list and
 * then calls initPickerViews, which fills the province column and, through initCityPickerView, the
 * city column for the matched province. Each wheel change comes back through onPicked, which
 * updates the stored selection and refills the cities when the province changes. The stored ids
 * also serve as the wanted selection, so they carry across rebuilds and reach the listener as
 * codes.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pickview.view.PickerView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择控件
 */
public class ProvincePickPopWinN extends BasePopWindow implements View.OnClickListener, PickerView.OnPickedListener {
    private View contentView;//--popupWindow对应的view
    private PickerView provincePickerV;
    private PickerView cityPickerV;
    private Button confirmBtn;
    private Button cancelBtn;

    private OnAddressPickCompletedListener mListener;
    private boolean isProvinceInit;
    /**
     * Package-private so ProvinceListHandler can set the list and read the ids directly.
     */
    List<ProvinceModel> mProvinceList;
    private String mProvince;
    private String mCity;
    String mProvinceId;
    String mCityId;


    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_province_picker, null);
        return contentView;
    }

    final void initPickerViews(String provinceId, String cityId) {
        // Rebuilds only on the first call or when a different province id is asked for; a repeat
        // call with the same province is skipped even if the city id differs.
        if (!isProvinceInit || !mProvinceId.equals(provinceId)) {
            int selectedPos = -1;
            int count = getProvinceCount();
            List<PickerItem> items = new ArrayList<PickerItem>();

            for (int i = 0; i < count; i++) {
                ProvinceModel item = mProvinceList.get(i);
                if (null != item) {
                    items.add(item);
                    if (item.id.equals(provinceId)) {
                        selectedPos = i;
                        mProvinceId = item.id;
                        mProvince = item.label;
                        // The matching province's cities are loaded at once, with the wanted city
                        // id passed through.
                        initCityPickerView(item, cityId);
                    }
                }
            }
            // No province matched, for example because provinceId was null or unknown, so the
            // first entry is selected and its cities get an empty id, which makes the city column
            // fall back to its first city as well.
            if (-1 == selectedPos) {
                selectedPos = 0;
                ProvinceModel item = mProvinceList.get(0);
                if (null != item) {
                    mProvinceId = item.id;
                    mProvince = item.label;
                }
                initCityPickerView(item, "");
            }
            provincePickerV.setData(items);
            provincePickerV.setSelected(selectedPos);
        }
        // Set after the first pass, so later calls compare the incoming id with the stored
        // mProvinceId.
        this.isProvinceInit = true;
    }

    /**
     * Fills the city column from the province's cities and selects the one whose id equals cityId;
     * a null province leaves the column and the stored city unchanged.
     */
    private void initCityPickerView(ProvinceModel province, String cityId) {
        if (null != province) {
            int selectedPos = -1;
            int count = province.getCityCount();
            List<PickerItem> items = new ArrayList<PickerItem>();
            for (int i = 0; i < count; i++) {
                CityModel item = province.getCity(i);
                if (null != item) {
                    items.add(item);
                    if (item.id.equals(cityId)) {
                        selectedPos = i;
                        mCityId = item.id;
                        mCity = item.label;
                    }
                }
            }
            // Without a match the first position is selected; when the city list passes the
            // non-empty check, the first city is stored, otherwise the city name and id become
            // null.
            if (-1 == selectedPos) {
                selectedPos = 0;
                if (AbPreconditions.checkNotEmptyList(province.getCityList())) {
                    CityModel item = province.getCity(0);
                    mCityId = item.id;
                    mCity = item.label;
                } else {
                    mCityId = null;
                    mCity = null;
                }
            }
            cityPickerV.setData(items);
            cityPickerV.setSelected(selectedPos);
        }
    }

    private int getProvinceCount() {
        return null == mProvinceList ? 0 : mProvinceList.size();
    }

    @Override
    public void onPicked(int reqCode, PickerItem selectedValues) {
        switch (reqCode) {
            //--provincePickerV
            case 1: {
                final ProvinceModel provinceItem = (ProvinceModel) selectedValues;
                mProvinceId = provinceItem.id;
                mProvince = provinceItem.label;
                // Passing the previous city id keeps that city when the new province has an entry
                // with the same id; otherwise the first city of the new province is taken.
                initCityPickerView(provinceItem, mCityId);
                break;
            }
            //--cityPickerV
            case 2: {
                final CityModel typeItem = (CityModel) selectedValues;
                mCityId = typeItem.id;
                mCity = typeItem.label;
                break;
            }
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A click on the root content view or on cancel dismisses without notifying the listener.
        if (v == contentView || v == cancelBtn) {
            this.dismiss();
        } else if (v == confirmBtn) {
            // Confirm reports the stored names and ids, where the city values may be null, and the
            // popup is dismissed whether or not a listener is set.
            if (null != mListener) {
                mListener.onAddressPickCompleted(mProvince, mProvinceId, mCity, mCityId);
            }
            this.dismiss();
        }
    }

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected ProvincePickPopWinN() {
        super(null);
    }


    /**
     * Receives the confirmed selection; the city name and code are null when the chosen province
     * had no cities.
     */
    public interface OnAddressPickCompletedListener {
        void onAddressPickCompleted(String provinceName, String provinceCode, String cityName, String cityCode);
    }
}

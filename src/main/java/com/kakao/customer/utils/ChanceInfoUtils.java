/*
 * Filters, cleans, serializes and extends lists of ChanceInfo entries, each holding a list of
 * ChanceItem options. getChanceInfoWithType and getChanceData build new filtered lists and leave
 * the input untouched. The two insert methods instead add a built entry at index 0 of the caller's
 * list and return that same list. getChanceString flattens the selected items into (info kid, item
 * kid) pairs and hands them to AbJsonParseUtils. deepCopyList round-trips a list through Java
 * serialization, so edits to the copy do not reach the source.
 */
package com.kakao.customer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.ChanceItem;
import com.dorvono.rxlibui.model.ChanceJson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 状态一块儿的性状帮助类，或者其他类型的筛选
 */
public class ChanceInfoUtils {

    /**
     * 拿到符合当前类型的数据，比如{@param type}:phone 的数据或者是 visit的数据
     * @param chanceInfoList
     * @param type
     * @return
     */
    public static List<ChanceInfo> getChanceInfoWithType(List<ChanceInfo> chanceInfoList, String type)
    {

       // A fresh list is returned on every path, so callers never get null and the input list is
       // not modified.
       List<ChanceInfo> childInfoList = new ArrayList<>();

        if(chanceInfoList != null) {

            // type is read only when the list is non-null; any value other than "phone" or "visit"
            // yields an empty list.
            if(type.equals("phone")) {

                for (ChanceInfo chanceInfo : chanceInfoList) {

                    // An entry is kept only when both isF_IsPhoneShow and isF_IsAppShow are true;
                    // the app flag alone or the phone flag alone is not enough.
                    if(chanceInfo.isF_IsPhoneShow() && chanceInfo.isF_IsAppShow()) {
                        childInfoList.add(chanceInfo);
                    }
                }

            }else if(type.equals("visit"))
            {
                for (ChanceInfo chanceInfo : chanceInfoList) {

                    // Same rule as the phone branch, with isF_IsComeShow in place of the phone
                    // flag.
                    if(chanceInfo.isF_IsComeShow() && chanceInfo.isF_IsAppShow()) {
                        childInfoList.add(chanceInfo);
                    }
                }
            }
        }

        return childInfoList;
    }

    /**
     * 拿到被勾选的机会数据的机会字符串（JSON数组）
     * @param chanceInfoList
     * @return
     */
    public static String getChanceString(List<ChanceInfo> chanceInfoList)
    {
        List<ChanceJson> jsonArrayList = new ArrayList<>();

        if(chanceInfoList != null)
        {
            for(ChanceInfo cinfo : chanceInfoList)
            {
                // Null entries and entries without an item list are skipped.
                if(cinfo != null && cinfo.getChanceItemList() != null)
                {
                    for(ChanceItem chanceItem : cinfo.getChanceItemList())
                    {

                        // Only selected items contribute, so an entry with three items of which
                        // one is selected adds exactly one pair.
                        if(chanceItem.isSelect())
                        {
                            // Appending "" turns each kid into its string form, so an info kid of
                            // 7 and an item kid of 3 give the pair ("7", "3").
                            ChanceJson chanceJson = new ChanceJson(cinfo.getKid()+"",chanceItem.getKid()+"");
                            jsonArrayList.add(chanceJson);
                        }

                    }
                }
            }

        }
        // When nothing is selected, the empty list is still passed to the serializer.
        return  AbJsonParseUtils.getJsonString(jsonArrayList);
    }

    /**
     * 清洗数据,因为可能会有attributes没有值
     *
     * @param chanceInfoList
     */

    public static List<ChanceInfo> getChanceData(List<ChanceInfo> chanceInfoList) {
        List<ChanceInfo> ChanceInfoNeed = new ArrayList<>();
        if (chanceInfoList != null) {
            for (ChanceInfo ci : chanceInfoList) {
                // Entries whose getChanceItemValue is null or empty are dropped, and the input
                // order is kept.
                if (!TextUtils.isEmpty(ci.getChanceItemValue()))
                    ChanceInfoNeed.add(ci);
            }
        }
        return ChanceInfoNeed;

    }

    /**
     * 插入销售控制机会的数据，顺序为：识别，订下，成交
     *
     * @param mInfos
     */
    public static List<ChanceInfo> insertSalesControlChanceInfo(Context context, List<ChanceInfo> mInfos) {
        // This entry uses item type 2, while the time entry built in insertTimeChanceInfo uses 3.
        ChanceInfo chanceInfo = new ChanceInfo();
        chanceInfo.setF_IsAppShow(true);
        chanceInfo.setF_Title(context.getResources().getString(R.string.customer_sell_state));
        chanceInfo.setF_ItemType(2);

        // The three items are added in the fixed order ticket, preordain, business, each with a
        // localized title and an F_Type code.
        List<ChanceItem> chanceItemList = new ArrayList<>();
        ChanceItem chanceItem = new ChanceItem();
        chanceItem.setF_Title(context.getResources().getString(R.string.customer_identify_chips));
        chanceItem.setF_Type("ticket");
        chanceItemList.add(chanceItem);
        ChanceItem chanceItem1 = new ChanceItem();
        chanceItem1.setF_Title(context.getResources().getString(R.string.customer_subscription));
        chanceItem1.setF_Type("preordain");
        chanceItemList.add(chanceItem1);
        ChanceItem chanceItem2 = new ChanceItem();
        chanceItem2.setF_Title(context.getResources().getString(R.string.customer_deal));
        chanceItem2.setF_Type("business");
        chanceItemList.add(chanceItem2);
        chanceInfo.setChanceItemList(chanceItemList);
        // Inserting at index 0 changes the caller's list, so mInfos must be non-null and
        // modifiable; calling this twice adds two entries.
        mInfos.add(0, chanceInfo);
        return mInfos;
    }

    /**
     * 在最前面插入时间机会，分别是开始时间和结束时间
     *
     * @param mInfos
     * @return
     */
    public static List<ChanceInfo> insertTimeChanceInfo(Context context, List<ChanceInfo> mInfos) {
        ChanceInfo chanceInfo = new ChanceInfo();
        chanceInfo.setF_IsAppShow(true);
        chanceInfo.setF_Title(context.getResources().getString(R.string.customer_add_time));
        chanceInfo.setF_ItemType(3);

        // Two items, start time then end time, get titles only and no F_Type.
        List<ChanceItem> chanceItemList = new ArrayList<>();
        ChanceItem chanceItem = new ChanceItem();
        chanceItem.setF_Title(context.getResources().getString(R.string.customer_start_time));
        chanceItemList.add(chanceItem);
        ChanceItem chanceItem1 = new ChanceItem();
        chanceItem1.setF_Title(context.getResources().getString(R.string.customer_end_time));
        chanceItemList.add(chanceItem1);
        chanceInfo.setChanceItemList(chanceItemList);
        // This also prepends, so if both insert methods run, the one called last ends up first.
        mInfos.add(0, chanceInfo);
        return mInfos;
    }

    public static List deepCopyList(List src) {
        List dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // Every element, and everything it references, must be Serializable, or writeObject
            // throws.
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Reading back builds new objects, so the copy shares no element instances with src.
            dest = (List) in.readObject();
        } catch (Exception e) {
        }
        // Returns null when any step throws, so callers must check for null.
        return dest;
    }

}

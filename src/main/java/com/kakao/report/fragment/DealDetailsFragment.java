/*
 * Lays deal statistics out as a grid in a ReportExcelPanel. There is one column per
 * DealDetailsInfo record, headed by owner and team name. The rows are two fixed count rows
 * followed by one row per broker channel, and the channel rows are taken from the first record.
 * Later pages are added as new columns through addMoreDealDetails. The panel's load-more event
 * reaches the host's LoadMoreListener, guarded by isLoading, which stays set until the host
 * delivers the next page. The grid lists live in fields, so a recreated view shows the collected
 * data again instead of rebuilding it.
 */
package com.kakao.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.report.adpater.DealDetailsExcelPanelAdapter;
import com.kakao.report.base.BaseFragment;
import com.kakao.report.model.DealDetailsInfo;
import com.kakao.report.model.UserTeamInfo;
import com.kakao.report.view.excelpanel.ReportExcelPanel;
import com.kakao.topsales.report.R;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsFragment extends BaseFragment implements ReportExcelPanel.OnLoadMoreListener {
    ReportExcelPanel reportExcelPanel;
    DealDetailsExcelPanelAdapter adapter;
    ArrayList<DealDetailsInfo> dealDetailsInfoList;

    /**
     * Together these fields form the grid: one label per row, one header per column, and
     * cells.get(row) holds one string per column across all pages loaded so far.
     */
    List<String> leftTitles = new ArrayList<>();
    List<UserTeamInfo> topTitles = new ArrayList<>();
    List<List<String>> cells = new ArrayList<>();
    /**
     * Fixed on the first build. Every later record must hold at least leftRowNumber - 2 channel
     * items, because getCellList reads them by row index.
     */
    int leftRowNumber;
    /**
     * Holds the column count of the latest page only, not the total.
     */
    int topColNumber;

    LoadMoreListener loadMoreListener;
    /**
     * Set by onLoadMore and cleared in addMoreDealDetails.
     */
    boolean isLoading;

    public static DealDetailsFragment newInstance(ArrayList<DealDetailsInfo> data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        DealDetailsFragment fragment = new DealDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealDetailsInfoList = (ArrayList<DealDetailsInfo>) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_fragment_deal_details, container, false);
        reportExcelPanel = (ReportExcelPanel) v.findViewById(R.id.reportExcelPanel);
        adapter = new DealDetailsExcelPanelAdapter(getActivity());
        reportExcelPanel.setAdapter(adapter);
        reportExcelPanel.setOnLoadMoreListener(this);
        initDealDetails(dealDetailsInfoList);
        return v;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void addMoreDealDetails(ArrayList<DealDetailsInfo> dealList) {
        // A null or empty page leaves the grid unchanged. The flag is still cleared so the panel
        // can ask for more again.
        if (dealList != null && dealList.size() > 0) {
            updateDealDetails(dealList);
        }
        isLoading = false;
    }

    private void initDealDetails(ArrayList<DealDetailsInfo> dealList) {
        // A non-empty leftTitles means the grid was built for an earlier view. Reusing it avoids
        // appending the rows a second time.
        if (!leftTitles.isEmpty()) {
            adapter.setAllData(leftTitles, topTitles, cells);
            adapter.disableFooter();
            return;
        }
        List<String> lefts = getLeftList(dealList);
        leftTitles.addAll(lefts);
        leftRowNumber = lefts.size();
        // One empty list per row, which updateDealDetails then extends with each page's values.
        for (int i = 0; i < leftRowNumber; i++) {
            cells.add(new ArrayList<String>());
        }
        updateDealDetails(dealList);
    }

    private void updateDealDetails(ArrayList<DealDetailsInfo> dealList) {
        List<UserTeamInfo> tops = getTopList(dealList);
        topTitles.addAll(tops);
        topColNumber = tops.size();
        // Example: 3 records with 2 channels each give 4 rows of 3 values, and each row is
        // appended to the matching row in cells.
        List<List<String>> datas = getCellList(dealList, leftRowNumber, topColNumber);
        for (int i = 0; i < leftRowNumber; i++) {
            cells.get(i).addAll(datas.get(i));
        }
        adapter.setAllData(leftTitles, topTitles, cells);
        adapter.disableFooter();
    }

    private List<String> getLeftList(ArrayList<DealDetailsInfo> dealList) {
        List<String> list = new ArrayList<>();
        // Row 0 pairs with getDealCount and row 1 with getComeCount in getCellList.
        list.add("总成交");
        list.add("自然接访");
        if (dealList != null && dealList.size() > 0) {
            DealDetailsInfo info = dealList.get(0);
            // Channel labels come from the first record only. Other records' channel counts are
            // read by the same index, so they are expected in the same order.
            for (DealDetailsInfo.ChannelDealCountItem item : info.getChannelDealCount()) {
                list.add(item.getBrokerCompanyName());
            }
        }
        return list;
    }

    private List<UserTeamInfo> getTopList(ArrayList<DealDetailsInfo> dealList) {
        List<UserTeamInfo> list = new ArrayList<>();
        if (dealList != null && dealList.size() > 0) {
            for (DealDetailsInfo item : dealList) {
                UserTeamInfo info = new UserTeamInfo(item.getOwnUserName(), item.getTeamName());
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Example for channels: row 3, column 1 reads
     * dealList.get(1).getChannelDealCount().get(1).getCount().
     */
    private List<List<String>> getCellList(ArrayList<DealDetailsInfo> dealList, int rowNumber, int colNumber) {
        List<List<String>> cells = new ArrayList<>();
        for (int i = 0; i < rowNumber; i++) {
            List<String> list = new ArrayList<>();
            if (i == 0) {
                for (DealDetailsInfo item : dealList) {
                    list.add(String.valueOf(item.getDealCount()));
                }
            } else if (i == 1) {
                for (DealDetailsInfo item : dealList) {
                    list.add(String.valueOf(item.getComeCount()));
                }
            } else {
                for (int j = 0; j < colNumber; j++) {
                    DealDetailsInfo.ChannelDealCountItem item = dealList.get(j).getChannelDealCount().get(i - 2);
                    list.add(String.valueOf(item.getCount()));
                }
            }
            cells.add(list);
        }
        return cells;
    }


    @Override
    public void onLoadHistory() {

    }

    @Override
    public void onLoadMore() {
        // Ignores repeat load-more events while a page is still pending.
        if (!isLoading) {
            isLoading = true;
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}

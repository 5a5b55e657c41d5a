/*
 * Supplies the views for a spreadsheet-like panel. The top row holds UserTeamInfo headers showing
 * a name and a team, the left column holds String labels, and the cells hold String values looked
 * up by row and column. Each create method inflates its own layout. The matching bind method casts
 * the holder back to the type that create method returned, so each pair must stay in step.
 */
package com.kakao.report.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.report.model.UserTeamInfo;
import com.kakao.report.view.excelpanel.BaseExcelPanelAdapter;
import com.kakao.topsales.report.R;

public class DealDetailsExcelPanelAdapter extends BaseExcelPanelAdapter<UserTeamInfo, String, String> {

    /**
     * Used by every create method to get a LayoutInflater.
     */
    Context context;

    public DealDetailsExcelPanelAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the view the parent's layout params but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.report_deal_details_simple_item, parent, false);
        return new DealDetailsExcelPanelAdapter.SimpleViewHolder(view);

    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition) {
        // vPosition selects the row and hPosition the column of the cell value.
        String item = getMajorItem(vPosition, hPosition);

        // This cast holds only because onCreateCellViewHolder always returns a SimpleViewHolder.
        // Any other holder type would throw ClassCastException.
        DealDetailsExcelPanelAdapter.SimpleViewHolder simpleViewHolder = (DealDetailsExcelPanelAdapter.SimpleViewHolder) holder;
        simpleViewHolder.text.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.report_deal_details_complex_item, parent, false);
        DealDetailsExcelPanelAdapter.ComplexViewHolder complexViewHolder = new DealDetailsExcelPanelAdapter.ComplexViewHolder(view);


        return complexViewHolder;
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int hPosition) {
        // The header item for column hPosition supplies both lines of the top cell.
        UserTeamInfo item = getTopItem(hPosition);
        DealDetailsExcelPanelAdapter.ComplexViewHolder complexViewHolder = (DealDetailsExcelPanelAdapter.ComplexViewHolder) holder;
        complexViewHolder.text.setText(item.getName());
        complexViewHolder.team.setText(item.getTeam());
    }

    @Override
    public View onCreateTopLeftView() {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.report_deal_details_title_item, null);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.report_deal_details_left_item, parent, false);

        // The left column reuses SimpleViewHolder, so its layout must also contain a view with the
        // id text.
        DealDetailsExcelPanelAdapter.SimpleViewHolder simpleViewHolder = new DealDetailsExcelPanelAdapter.SimpleViewHolder(view);

        return simpleViewHolder;
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = getLeftItem(position);

        DealDetailsExcelPanelAdapter.SimpleViewHolder simpleViewHolder = (DealDetailsExcelPanelAdapter.SimpleViewHolder) holder;
        simpleViewHolder.text.setText(item);
    }

    /**
     * Looks up the single text view once per created view, so binding only sets its text.
     */
    private class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Holds the two header lines: the name in text and the team in team.
     */
    private class ComplexViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public TextView team;

        public ComplexViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
            team = itemView.findViewById(R.id.team);
        }
    }
}

/*
 * Fetches dated statistics for a building, team, date and time type, then draws them as three line
 * charts, one per series. start packs the query into Intent extras, onCreate reads them back,
 * labels the charts and fires the request. Only a non-null response fills statisticsChartInfo and
 * then calls setupCharts, which must not run before that. For each chart, getChartDatas pads,
 * reverses and may trim one of six series. setupLineChart then styles the chart and takes its y
 * range from getDatasMinAndMax, and setData turns the items into entries and scrolls the viewport
 * to the newest point.
 */
package com.kakao.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.report.base.BaseActivity;
import com.kakao.report.http.BuildApi;
import com.kakao.report.model.StatisticsChartInfo;
import com.kakao.report.view.ChartFillDrawableHelper;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import rx.Observable;

/**
 * Description:统计图表Activity
 */
public class StatisticsChartActivity extends BaseActivity {
    /**
     * 1 picks the first three series and the first title array; any other value picks the last
     * three series and the second title array.
     */
    private int type;
    private long buildingId;
    private String selectDate;
    private int teamId;
    private int timeType;
    /**
     * Stays null until a response with data arrives; every series lookup in getChartDatas reads
     * from it.
     */
    StatisticsChartInfo statisticsChartInfo;
    private String[] chartTitles;
    /**
     * Color resource IDs, not resolved colors, indexed the same way as the series in getChartDatas
     * (0–5), so chart n of a given type uses mColors[startIndex + n]; setData resolves them
     * through getResources().getColor.
     */
    private int[] mColors = new int[]{
            R.color.report_c9982e,
            R.color.report_71af2b,
            R.color.report_459fbc,
            R.color.report_a46cc1,
            R.color.report_c77757,
            R.color.report_33aa7e
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity_statistics_chart);
        // Keys and types must match what start writes; a launch without extras falls back to type
        // 1 and zero IDs.
        type = getIntent().getIntExtra("type", 1);
        buildingId = getIntent().getLongExtra("buildingId", 0);
        selectDate = getIntent().getStringExtra("selectDate");
        teamId = getIntent().getIntExtra("teamId", 0);
        timeType = getIntent().getIntExtra("timeType", 0);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // Titles and blank no-data text are set first, so the charts show nothing while the
        // request is in flight.
        setupChartTitle();
        getStatisticsChart();
    }

    /**
     * 设置标题
     */
    private void setupChartTitle(){
        // Each title array must hold at least three entries, one per chart view.
        if(type == 1){
            chartTitles = getResources().getStringArray(R.array.report_reception_chart_title);
        }else{
            chartTitles = getResources().getStringArray(R.array.report_transaction_chart_title);
        }
        ((TextView)findViewById(R.id.tv_chart1)).setText(chartTitles[0]);
        ((TextView)findViewById(R.id.tv_chart2)).setText(chartTitles[1]);
        ((TextView)findViewById(R.id.tv_chart3)).setText(chartTitles[2]);

        LineChart lineChart1 = (LineChart)findViewById(R.id.lineChart1);
        LineChart lineChart2 = (LineChart)findViewById(R.id.lineChart2);
        LineChart lineChart3 = (LineChart)findViewById(R.id.lineChart3);
        // An empty no-data text keeps charts blank until data arrives; charts that never get at
        // least six points stay blank.
        lineChart1.setNoDataText("");
        lineChart2.setNoDataText("");
        lineChart3.setNoDataText("");
    }

    /**
     * 设置线形图表
     */
    private void setupCharts() {
        LineChart lineChart1 = (LineChart)findViewById(R.id.lineChart1);
        LineChart lineChart2 = (LineChart)findViewById(R.id.lineChart2);
        LineChart lineChart3 = (LineChart)findViewById(R.id.lineChart3);

        // Type 1 maps the three charts to series 0, 1 and 2, any other type to series 3, 4 and 5.
        int startIndex = (type == 1) ? 0 : 3;
        setupLineChart(lineChart1, mColors[startIndex], getChartDatas(startIndex));
        setupLineChart(lineChart2, mColors[startIndex + 1], getChartDatas(startIndex + 1));
        setupLineChart(lineChart3, mColors[startIndex + 2], getChartDatas(startIndex + 2));
    }

    /**
     * 获取图表的数据
     * @param index 图标类型
     * @return
     */
    private ArrayList<StatisticsChartInfo.DataItem> getChartDatas(int index){
        ArrayList<StatisticsChartInfo.DataItem> datas = new ArrayList<>();
        // An index outside 0–5 keeps the empty list created above.
        switch (index){
            case 0:
                datas = statisticsChartInfo.getPushcustomer();
                break;
            case 1:
                datas = statisticsChartInfo.getPhone();
                break;
            case 2:
                datas = statisticsChartInfo.getCome();
                break;
            case 3:
                datas = statisticsChartInfo.getVoucher();
                break;
            case 4:
                datas = statisticsChartInfo.getPredeal();
                break;
            case 5:
                datas = statisticsChartInfo.getDeal();
                break;
        }
        //添加空数据
        try {
            // Padding appends entries with ever-earlier dates, so once the list is reversed they
            // sit at the left end of the chart. An empty list makes autoCompleteData throw on
            // get(-1); the exception is caught and the list is left as is.
            datas = autoCompleteData(datas);
        }catch (Exception e){
            e.printStackTrace();
        }
        //把列表排序倒过来
        Collections.reverse(datas);
        //没有数据,缩小范围显示
        if(noData(datas) && 7 < datas.size()){
            int size = datas.size();
            datas = new ArrayList<>(datas.subList(size - 7, size));
        }

        return datas;
    }

    /**
     * 判断是否没有数据
     * @param datas
     * @return
     */
    private boolean noData(ArrayList<StatisticsChartInfo.DataItem> datas){
        // Returns true when every count is zero, and also for an empty list.
        boolean result = true;
        for(int i = 0; i < datas.size(); i++){
            if(0 != datas.get(i).getCount()){
                result = false;
            }
        }
        return result;
    }

    /**
     * 日期处理
     * @param date
     * @return
     */
    private String formatDate(String date){
        // Turns a "yyyy-MM-dd" string into "MM.dd" for axis labels; any parse failure yields an
        // empty label instead of an exception.
        String resultDate = "";
        try {
            resultDate = AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getDate(date, "yyyy-MM-dd"), "MM.dd");
        }catch (Exception e){
        }
        return resultDate;
    }

    /**
     * 自动填充空数据
     * @param datas
     * @return
     * @throws ParseException
     */
    private ArrayList<StatisticsChartInfo.DataItem> autoCompleteData(ArrayList<StatisticsChartInfo.DataItem> datas) throws ParseException {
        int count = datas.size();
        // Anchors the padding on the date of the last item and pads the list up to six entries,
        // each with count 0. Lists of six or more come back unchanged.
        Date date = AbStdDateUtils.getDate(datas.get(count - 1).getTime(), "yyyy-MM-dd");
        if(count < 6){
            int add = 6 - count;
            for(int i = 0; i< add; i++){
                // Example: with four items, add is 2, so the entries appended are dated one and
                // two months before the last item's date.
                String d = AbStdDateUtils.getParseDateToStr(getPreviousDate(date, i+1), "yyyy-MM-dd");
                datas.add(new StatisticsChartInfo.DataItem(d, 0));
            }
        }
        return datas;
    }

    /**
     * 按月分隔获取时间
     * @param date 开始时间
     * @param space 间隔的月数
     * @return
     */
    private Date getPreviousDate(Date date, int space) {
        // Steps back whole months with Calendar, which also handles year boundaries and shorter
        // months.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -space);

        return cal.getTime();
    }

    /**
     * 设置线性图表
     * @param lineChart 图表控件
     * @param lineColor 线条颜色
     * @param datas 源数据
     */
    private void setupLineChart(LineChart lineChart, int lineColor, ArrayList<StatisticsChartInfo.DataItem> datas){
        // Fewer than six points leaves the chart unconfigured and blank; padding normally brings
        // every parsable series up to six.
        if(datas.size() >= 6) {
            lineChart.setNoDataText("暂无数据");
            lineChart.setDrawGridBackground(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.setTouchEnabled(true);
            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(false);
            lineChart.setPinchZoom(true);
            lineChart.setBackgroundColor(Color.WHITE);
            lineChart.setHighlightPerDragEnabled(true);
            //设置图表的标签是否显示
            lineChart.getLegend().setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(getResources().getColor(R.color.report_alpha40_black));
            //设置坐标轴的坐标从0开始绘制
            xAxis.setAxisMinimum(0f);
            //设置两个坐标点之间的最小划分单位
            xAxis.setGranularity(1f);
            //设置坐标值得格式化
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The x value is the list index set in setData, so the label is that item's
                    // date; positions past the end get an empty label.
                    int count = (int) value;
                    String time = "";
                    if(count < datas.size()){
                        StatisticsChartInfo.DataItem data = datas.get(count);
                        time = formatDate(data.getTime());
                    }
                    return time;
                }
            });
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAvoidFirstLastClipping(true);

            // range[0] and range[1] receive the padded axis minimum and maximum, which are pinned
            // so the axis does not auto-fit.
            float[] range = new float[2];
            getDatasMinAndMax(datas, range);
            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setAxisMinimum(range[0]);
            leftAxis.setAxisMaximum(range[1]);
            leftAxis.setDrawGridLines(true);
            leftAxis.setGridColor(getResources().getColor(R.color.report_alpha8_black));
            leftAxis.setDrawAxisLine(false);
            leftAxis.setTextSize(10f);
            leftAxis.setTextColor(getResources().getColor(R.color.report_alpha40_black));
            leftAxis.setDrawLimitLinesBehindData(true);
            leftAxis.setXOffset(8f);

            // Data is set after the axes are configured and before the right axis is disabled and
            // the animation starts.
            setData(lineChart, lineColor, datas);

            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);

            lineChart.animateY(1000);
        }
    }

    /**
     * 设置图表数据
     * @param lineChart
     * @param lineColor
     * @param datas
     */
    private void setData(LineChart lineChart, int lineColor, ArrayList<StatisticsChartInfo.DataItem> datas) {
        // Each entry's x is its list position, which is what the x-axis formatter turns back into
        // a date.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            StatisticsChartInfo.DataItem item = datas.get(i);
            values.add(new Entry(i, item.getCount(), null));
        }
        LineDataSet set1;
        // If the chart already holds a dataset, only its values are swapped and the chart
        // notified, keeping the styling from the first call; otherwise a styled dataset is built
        // once.
        if (lineChart.getData() != null &&
                ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawIcons(false);
            set1.setColor(getResources().getColor(lineColor));
            set1.setCircleColor(getResources().getColor(lineColor));
            set1.setLineWidth(2.5f);
            set1.setCircleRadius(4f);
            set1.setDrawCircleHole(true);
            set1.setValueTextSize(10f);
            set1.setValueTextColor(getResources().getColor(R.color.report_alpha60_black));
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int)value);
                }
            });
            set1.setDrawFilled(true);
            //设置填充颜色
            int colorValue = getResources().getColor(lineColor);
            // From API 18 the fill uses a drawable from ChartFillDrawableHelper; older versions
            // get a flat fill color at alpha 40.
            if(Build.VERSION.SDK_INT >= 18){
                set1.setFillDrawable(ChartFillDrawableHelper.getFillDrawable(colorValue));
            }else {
                set1.setFillAlpha(40);
                set1.setFillColor(colorValue);
            }

            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        }

        Matrix m = new Matrix();
        // Scaling x by size/6 makes about six points visible at once, and moving to the last index
        // shows the newest end. Example: 12 points gives sx = 2, so half the series is visible,
        // scrolled to x = 11.
        float sx = datas.size() / 6f;
        m.postScale(sx, 1.0f);
        lineChart.getViewPortHandler().refresh(m, lineChart, false);
        lineChart.moveViewToX(datas.size() - 1);
    }

    /**
     * 获取数据的最大值和最小值
     * @param datas 图表需要的数据
     * @param outMinAndMax 返回的数组，0，1分别存储的是坐标轴的最小值，最大值
     */
    private void getDatasMinAndMax(ArrayList<StatisticsChartInfo.DataItem> datas, float[] outMinAndMax){
        // Finds the extreme counts, then widens them into an axis range split into six
        // whole-number steps.
        float min = Float.MAX_VALUE;
        float max = Float.MIN_VALUE;
        for(StatisticsChartInfo.DataItem item : datas){
            if(item.getCount() < min){
                min = item.getCount();
            }
            if(max < item.getCount()){
                max = item.getCount();
            }
        }
        // Example: counts from 10 to 50 give min 8 and max 60, then min 8 − 12 = −4. Step is
        // ceil(64 / 6) = 11, so the axis runs from floor(−4) = −4 to −4 + 66 = 62.
        min *= 0.8f;
        max *= 1.2f;
        min -= max * 0.2f;
        float divide = (float)Math.ceil((max - min) / 6);

        outMinAndMax[0] = (float)Math.floor(min);
        outMinAndMax[1] = (float)Math.ceil(outMinAndMax[0] + divide * 6);
    }

    /**
     * 获取数据
     */
    private void getStatisticsChart() {
        // The subscription is tied to the activity's destroy event, and netWorkLoading is handed
        // to the subscriber for its loading state.
        Observable<HttpResult<StatisticsChartInfo>> observable = BuildApi.getInstance().getStatisticsChart(
                buildingId,selectDate,teamId, timeType).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<StatisticsChartInfo>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<StatisticsChartInfo> result) {
                // A result without data leaves the charts blank; the dialog is dismissed in both
                // cases.
                StatisticsChartInfo model = result.getData();
                if (null != model) {
                    statisticsChartInfo = model;
                    setupCharts();
                }
                dismissDialog();
            }
        });
    }

    /**
     * 启动activity
     * @param activity
     * @param type 1为接待图表，其他为成交图表
     * @param buildingId
     * @param selectDate
     * @param teamId
     * @param timeType
     */
    public static void start(Activity activity, int type, long buildingId, String selectDate, int teamId, int timeType){
        // Writes the same keys that onCreate reads; a mismatch there would silently fall back to
        // the defaults.
        Intent intent = new Intent(activity, StatisticsChartActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("teamId", teamId);
        intent.putExtra("timeType", timeType);
        activity.startActivity(intent);
    }
}

/*
 * Report screen with one tab per form title, each tab a FormHostFragment. The formCategory extra
 * picks the title array and the first form index, and a team list is read for the currently
 * selected building. A fragment lifecycle callback passes the shared date and the teams to each
 * form once its view exists. The date picker rewrites that date, the header text and every form
 * fragment the manager already holds.
 */
package com.kakao.report.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.report.Utils;
import com.kakao.report.base.BaseActivity;
import com.kakao.report.fragment.FormHostFragment;
import com.kakao.report.model.TeamItem;
import com.kakao.topsales.report.R;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.List;

/**
 * 报表：formCategory 1 客户统计/转化率/业绩PK，2 渠道统计/渠道转化/成交详情
 */
@Route(path = "/report/activity/main", group = "report")
public class ReportMainActivity extends BaseActivity {
    /**
     * Date as year, month and day separated by hyphens, the form the picker parses and writes
     * back.
     */
    private String date = Utils.getTodayOrYesterdayDate(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity_main);
        // A missing extra defaults to 1; any value other than 2 uses the category 1 titles and
        // form indices.
        final int formCategory = getIntent().getIntExtra("formCategory", 1);
        final String[] titles = getResources().getStringArray(formCategory == 2 ? R.array.report_form_category_2 : R.array.report_form_category_1);
        // A null team list is tolerated below, and fragments then receive the date only.
        final List<TeamItem> teams = Utils.getTeamList(AbUserCenter.getCurrentSelectBuilding().getKid());
        //表单界面建好后交给它日期和团队
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Runs for each fragment view this manager creates, including re-created pages, so
                // each form reads the current date instead of the one at registration.
                if (f instanceof FormHostFragment) {
                    ((FormHostFragment) f).updateDate(date);
                    if (teams != null) {
                        ((FormHostFragment) f).setupTeams(teams);
                    }
                }
            }
        }, false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The form index is the page position offset by 1 for category 1 or by 4 for
                // category 2, so the second tab of category 2 gets 4 + 1 = 5.
                return FormHostFragment.newInstance((formCategory == 2 ? 4 : 1) + position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        final TextView tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(date);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Splits the current date into year, month and day; the picker takes a zero-based
                // month, hence the minus one below.
                String[] ymd = date.split("-");
                new DatePickerDialog(ReportMainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // Converts back to a one-based, zero-padded month and day, so month index
                        // 0 and day 5 end the string in -01-05.
                        date = String.format("%04d-%02d-%02d", year, month + 1, day);
                        tv_date.setText(date);
                        // Pushes the new date to every form fragment the manager currently holds;
                        // fragments created later get it from the lifecycle callback instead.
                        for (Fragment f : getSupportFragmentManager().getFragments()) {
                            if (f instanceof FormHostFragment) {
                                ((FormHostFragment) f).updateDate(date);
                            }
                        }
                    }
                }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }
}

/*
 * Shows the wallet's bills for one month, filtered by bill type, in a paged pull-to-refresh list.
 * year, month, billType and pageInfo together define each WalletApi.loadBillList request. Changing
 * the month or the type, or pulling from the top, resets to page 1. Pulling from the bottom asks
 * for the next page. The 40001 reply replaces the list on page 1 and appends on later pages, and a
 * failed 40001 request calls pageInfo.stepBack.
 */
package com.meltavel.cityleader.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.bean.BillInfo;
import com.meltavel.cityleader.bean.BillListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.enums.BillType;
import com.meltavel.cityleader.ui.adapter.BillAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.widget.BillListDialog;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.DateSelectDialog;
import com.meltavel.cityleader.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @描述： 账单界面
 */

public class BillsActivity extends BaseToolbarActivity implements View
        .OnClickListener {

    private WalletApi walletPresenter;


    private ClPullToRefreshListView billListView;
    private BillAdapter billAdapter;
    private TextView dataDescView;

    /**
     * Backing list passed to the adapter; it is cleared only when a page-1 reply arrives.
     */
    private List<BillInfo> bills = new ArrayList<>();
    private PageInfo pageInfo = new PageInfo();
    private BillType billType = BillType.ALL;
    private int year = DateUtil.getCurrentYear();
    // 月份从0开始
    private int month = DateUtil.getCurrentMonth() - 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        initViews();
        loadBills();
    }

    private void loadBills() {
        walletPresenter.loadBillList(pageInfo, year, month, billType);
    }

    private void refreshAdapter() {
        billAdapter.setData(bills);
        billAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        setTitle("账单");
        setRightIBtn(R.mipmap.ic_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBillTypeDialog(v);
            }
        });
        walletPresenter = new WalletApi(this);
        billListView = (ClPullToRefreshListView) findViewById(R.id.lv_bills_list);
        dataDescView = (TextView) findViewById(R.id.tv_data_desc);
        findViewById(R.id.ll_condition).setOnClickListener(this);
        findViewById(R.id.tv_last_month).setOnClickListener(this);
        findViewById(R.id.tv_next_month).setOnClickListener(this);
        // Only this first label is zero-padded; later labels come from year + "-" + (month + 1),
        // for example 3 rather than 03.
        dataDescView.setText(DateUtil.formatCalendar(Calendar.getInstance(), "yyyy-MM"));
        billAdapter = new BillAdapter();
        billListView.setAdapter(billAdapter);
        // BOTH enables pulling from the start (refresh) and from the end (next page).
        billListView.setMode(PullToRefreshBase.Mode.BOTH);
        billListView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode pullToRefreshBase) {
                if (pullToRefreshBase == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (pullToRefreshBase == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage++;
                }
                // The request is sent even for other modes, with curPage unchanged.
                loadBills();
            }
        });
        billListView.setEmptyView(billListView.createTitledEmptyView("你还没有任何订单",
                "赶快发布服务坐等收取吧~", "马上发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BillsActivity.this, CreateServiceFirstV2Activity
                                .class));
                    }
                }));
    }

    private void showBillTypeDialog(View v) {
        BillListDialog dialog = new BillListDialog(this);
        dialog.setListener(new BillListDialog.OnBillTypeSelectedListener() {
            @Override
            public void onBillTypeSelected(BillType type) {
                billType = type;
                pageInfo.curPage = 1;
                loadBills();
            }
        });
        dialog.show();
        // Called after show to mark the current type in the dialog.
        dialog.setSelectedType(billType);

    }

    @Override
    public void onSuccess(ResponseResult res) {
        super.onSuccess(res);
        switch (res.getRequestCode()) {
            case 40001: {//账单列表回调
                // Runs before the null check so the refresh indicator stops even when the reply
                // has no data.
                billListView.onRefreshComplete();
                BillListInfo temp = (BillListInfo) res.getData();
                if (temp != null) {
                    // Page 1 replaces the list; later pages append, so loading page 3 keeps pages
                    // 1 and 2.
                    if (pageInfo.curPage == 1) {
                        bills.clear();
                    }
                    bills.addAll(temp.list);
                    refreshAdapter();
                }

            }
            break;
        }
    }

    @Override
    public void onError(ResponseResult res) {
        super.onError(res);
        if (res.getRequestCode() == 40001) {
            billListView.onRefreshComplete();
            // Also stops the refresh indicator on failure before pageInfo.stepBack is called.
            pageInfo.stepBack();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last_month: {
                // January (0) wraps to December (11) of the previous year.
                if (month == 0) {
                    month = 11;
                    year--;
                } else {
                    month--;
                }
                dataDescView.setText(year + "-" + (month + 1));
                pageInfo.curPage = 1;
                loadBills();
            }
            break;
            case R.id.tv_next_month: {
                // December (11) wraps to January (0) of the next year.
                if (month == 11) {
                    month = 0;
                    year++;
                } else {
                    month++;
                }
                dataDescView.setText(year + "-" + (month + 1));
                pageInfo.curPage = 1;
                loadBills();
            }
            break;
            case R.id.ll_condition: {
                DateSelectDialog dateSelectDialog = new DateSelectDialog(this);
                dateSelectDialog.show();
                // The listener is attached after show; a selection replaces both year and month.
                dateSelectDialog.setOnTimeSelectedListener(new DateSelectDialog.OnDateSelectedListener() {
                    @Override
                    public void onTimeSelected(int yearPosition, String yearValue,
                                  int monthPosition, String monthValue) {
                        year = Integer.valueOf(yearValue);
                        // The label uses the month text before its leading zero is removed, for
                        // example "03".
                        dataDescView.setText(year + "-" + monthValue);
                        // 去掉月份的前导0
                        if (monthValue.substring(0, 1).equals("0")) {
                            // Keeps only the second character, so "03" becomes "3"; "10" to "12"
                            // never start with 0 and stay whole.
                            monthValue = monthValue.substring(1, 2);
                        }
                        // Converts to zero-based: "3" becomes month 2.
                        month = Integer.valueOf(monthValue) - 1;
                        pageInfo.curPage = 1;
                        loadBills();
                    }
                });
            }
            break;
        }
    }
}

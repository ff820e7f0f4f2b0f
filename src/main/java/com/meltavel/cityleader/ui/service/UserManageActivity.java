/*
 * Manages the users of one service, identified by serviceHexId from the intent, as a paged
 * pull-to-refresh list filtered by a date, a search value and a write-off type. Requests go
 * through ServiceApi, and responses are handled in onSuccess and onError by request code. A user
 * request is also made at creation with whatever date is set then; when the date settings response
 * is handled, a default date is derived from it and users are requested again. Search events, the
 * date picker and the previous and next day buttons each change the filters, go back to page 1 and
 * request again.
 */
package com.meltavel.cityleader.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.OrderUserInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceDateInfo;
import com.meltavel.cityleader.bean.ServiceUsersInfo;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.bean.event.UserManagerSearchEvent;
import com.meltavel.cityleader.mvp.utils.BuglyException;
import com.meltavel.cityleader.ui.adapter.UserManageAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.marketingtools.UserManegerObjFragment;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;
import com.meltavel.cityleader.ui.widget.UserManagerFindDialog;
import com.meltavel.cityleader.util.DateUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserManageActivity extends BaseToolbarActivity {

    private ClPullToRefreshListView listView;
    @BindView(R.id.ll_condition)
    LinearLayout mLlCondition;
    private LinearLayout headerLayout;
    @BindView(R.id.tv_data_desc)
    TextView mTvDataDesc;
    // 上一天
    @BindView(R.id.tv_last_field)
    TextView mTvLastField;
    // 下一天
    @BindView(R.id.tv_next_field)
    TextView mTvNextField;

    private UserManageAdapter adapter;

    private Button sendMsgButton;

    private ServiceApi serviceApi;

    /**
     * curPage is set to 1 for a fresh list and increased for pull-from-end; handleUsers uses it to
     * choose between replacing and appending.
     */
    private PageInfo pageInfo = new PageInfo();
    private String searchValue = null;
    /**
     * null until the date settings arrive or a date is chosen; a search event sets it to an empty
     * string.
     */
    private String selectedDate = null;
    private String serviceHexId;

    private List<OrderUserInfo> users = new ArrayList<>();

    private Unbinder unbinder;
    private ServiceUsersInfo usersInfo;
    private ServiceDateInfo dateInfo;
    private SimpleDateFormat dateFormat;
    /**
     * Set only when a date settings response is handled, so it is null before that.
     */
    private String todayDate;
    private String writeOffType;

    @Override
    protected void onCreate(Bundle prestoredBundle) {
        super.onCreate(prestoredBundle);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_manage);
        unbinder = ButterKnife.bind(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Order matters: serviceHexId and the ServiceApi created in setupViews must exist before
        // the two requests, and sendMsgButton is only found in setupViews, so setupSendButton
        // comes last.
        readServiceId();
        setupViews();
        loadServiceDate();
        requestUsers();
        setupSendButton();
    }

    private void setupSendButton() {
        sendMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // usersInfo holds only the most recent users response, so the fragment gets that
                // page rather than the accumulated list; it is null before any users response or
                // after one with no result.
                if (usersInfo == null) {
                    Toast.makeText(UserManageActivity.this, "名单管理列表为空", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_manager_user", usersInfo);
                    UserManegerObjFragment.showFragment(UserManageActivity.this, bundle);
                }
            }
        });
    }

    public void loadServiceDate() {
        serviceApi.fetchServiceDate(serviceHexId);
    }

    private void readServiceId() {
        Intent intent = getIntent();
        serviceHexId = intent.getStringExtra("serviceHexId");
    }

    private void setupViews() {
        serviceApi = new ServiceApi(this);

        setTitle("名单管理");

        setRightImgTxt(R.mipmap.ic_search_gray, "查找", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManagerFindDialog.show(UserManageActivity.this, null);
            }
        });

        listView = findViewById(R.id.lv_user_manage_list);
        headerLayout = findViewById(R.id.ll_user_manage_header);
        sendMsgButton = findViewById(R.id.btn_send_msg);

        listView.resetEmptyView();

        adapter = new UserManageAdapter();
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode refreshMode) {
                // Pull from the start reloads page 1, pull from the end asks for the next page,
                // and any other mode re-requests the current page.
                if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageInfo.curPage++;
                }
                requestUsers();
            }
        });
    }

    private void openDateActivity() {
        Intent intent = new Intent(this, ServiceDateActivity.class);
        intent.putExtra("serviceHexId", serviceHexId);
        startActivityForResult(intent, 1001);
    }

    private void requestUsers() {
        // The same call serves first loads, page turns and filter changes; the current pageInfo,
        // searchValue, selectedDate and writeOffType decide what is fetched.
        serviceApi.fetchServiceUsers(pageInfo, serviceHexId, searchValue, selectedDate, writeOffType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lookForSearchValue(UserManagerSearchEvent event) {
        // A search replaces the date filter with an empty string, so a later previous or next day
        // tap starts from the current time.
        selectedDate = "";
        pageInfo.curPage = 1;
        searchValue = event.searchValue;
        writeOffType = event.writeOffType;
        requestUsers();
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getRequestCode()) {
            // Both codes share handleUsers; only 20013 has failure handling in onError.
            case 20013:
            case 20103:
                handleUsers(response);
                break;
            case 20112:
                // Refreshed on each date settings response and reused later as the fallback in
                // onActivityResult.
                todayDate =  dateFormat.format(System.currentTimeMillis());
                dateInfo = (ServiceDateInfo) response.getResult();
                String timeType = dateInfo.settingTimeType;
                if (timeType.equals(SettingTimeType.ANYTIME.name)) {
                    selectedDate = todayDate;
                    mTvDataDesc.setText(selectedDate);
                } else if (timeType.equals(SettingTimeType.CUSTOM.name)) {
                    // For CUSTOM, selectedDate becomes today as soon as any listed date is after
                    // it; a null selectedDate makes parse throw, and that entry is skipped.
                    for (int j = 0; j < dateInfo.date.size(); j++) {
                        String s1 = dateInfo.date.get(j);
                        try {
                            // Once selectedDate has become today, the remaining entries are
                            // compared against today, so selectedDate only moves to today or stays
                            // as it was.
                            long value = dateFormat.parse(s1).getTime() - dateFormat.parse(selectedDate).getTime();
                            if (value > 0) {
                                selectedDate = todayDate;
                                mTvDataDesc.setText(todayDate);
                            }
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (timeType.equals(SettingTimeType.EVERYWEEK.name)) {
                    // Each entry must be an integer string, or Integer.valueOf throws. An entry
                    // equal to today's offset selects today and stops the loop; otherwise the
                    // first i in 1..7 whose offset equals it gives today plus i days, and later
                    // entries overwrite that. Example: entries 3 then 5 with today's offset 5 end
                    // on today; with today's offset 1, entry 5 decides.
                    for (String s : dateInfo.date) {
                        Date date = new Date(System.currentTimeMillis());
                        int offset = DateUtil.getWeekdayOffset(date, 0);
                        int value = Integer.valueOf(s);
                        if (value == offset) {
                            mTvDataDesc.setText(todayDate);
                            selectedDate = dateFormat.format(date);
                            break;
                        } else {
                            Date date1 = new Date(System.currentTimeMillis());
                            for (int i = 1; i <= 7; i++) {
                                int offset1 = DateUtil.getWeekdayOffset(date1, i);
                                if (offset1 == Integer.valueOf(s)) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.DAY_OF_MONTH, i);
                                    // 获得下一周的周几的日期
                                    selectedDate = dateFormat.format(calendar.getTime());
                                    mTvDataDesc.setText(selectedDate);
                                    break;
                                }
                            }
                        }

                    }
                } else if (timeType.equals(SettingTimeType.EVERYDAY.name)) {
                    selectedDate = dateFormat.format(System.currentTimeMillis());
                    mTvDataDesc.setText(selectedDate);

                }
                // Runs for every date settings response, including a type matching none of the
                // branches, which leaves selectedDate as it was.
                requestUsers();
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // Only code 20013 ends the refresh state and calls pageInfo.stepBack here.
        if (response.getRequestCode() == 20013) {
            listView.onRefreshComplete();
            pageInfo.stepBack();
        }
    }

    private void handleUsers(ResponseResult response) {
        // Runs first so the refresh state ends even when the result is null; a null result leaves
        // the shown list untouched.
        listView.onRefreshComplete();

        usersInfo = (ServiceUsersInfo) response.getResult();

        if (usersInfo != null) {
            // Example: page 1 with 20 users replaces the list; a following page 2 with 20 users
            // appends, giving 40.
            if (pageInfo.curPage <= 1) {
                users.clear();
            }
            users.addAll(usersInfo.list);

            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        adapter.setData(users);
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context, String serviceHexId) {
        Intent intent = new Intent(context, UserManageActivity.class);
        intent.putExtra("serviceHexId", serviceHexId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 1001 is the request code used by openDateActivity.
                case 1001:
                    // resetFilters does not touch selectedDate, so the chosen date survives; a
                    // null date falls back to todayDate, itself null if no date settings response
                    // has been handled.
                    selectedDate = data.getStringExtra("serviceDate");
                    resetFilters();
                    if (null == selectedDate) {
                        selectedDate = todayDate;
                    }
                    mTvDataDesc.setText(selectedDate);

                    requestUsers();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops search events reaching a destroyed activity;
        // the null check covers onCreate failing before bind.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick({R.id.ll_condition, R.id.tv_last_field, R.id.tv_next_field})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_condition:
                openDateActivity();
                break;
            // If selectedDate is empty or unparseable, parse throws, the calendar keeps the
            // current time and the result is the day before today; a null date is also reported
            // through CrashReport. Example: after a search set the date to an empty string, this
            // tap selects yesterday.
            case R.id.tv_last_field:
                resetFilters();
                Calendar calendarOne = Calendar.getInstance();
                try {
                    calendarOne.setTime(dateFormat.parse(selectedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    CrashReport.postCatchedException(new BuglyException(e.getMessage()));
                }
                calendarOne.add(Calendar.DAY_OF_MONTH, -1);
                // 获得上一天
                selectedDate = dateFormat.format(calendarOne.getTime());

                mTvDataDesc.setText(selectedDate);
                requestUsers();
                break;
            // Mirrors the previous-day case with +1, so a failed parse gives tomorrow.
            case R.id.tv_next_field:
                resetFilters();
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(dateFormat.parse(selectedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    CrashReport.postCatchedException(new BuglyException(e.getMessage()));
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                // 获得下一天
                selectedDate = dateFormat.format(calendar.getTime());
                mTvDataDesc.setText(selectedDate);
                requestUsers();
                break;
        }
    }

    /**
     * The date filter is left alone; callers set selectedDate themselves afterwards.
     */
    private void resetFilters() {
        pageInfo.curPage = 1;
        searchValue = null;
        writeOffType = null;
    }
}

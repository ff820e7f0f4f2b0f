/*
 * Collects the settings of a group-share offer, checks them and sends them to ServicePresenter to
 * create or update the offer, then passes the saved values to GroupShareSettingSuccessActivity.
 * The launch intent selects one of three modes. EDIT loads an existing offer by id and fills the
 * form when the detail reply arrives. INIT fixes the project to one passed in, and no mode lets
 * the user pick the project. Rows and pickers write into the shared serviceInfo, which submit
 * completes, checks and hands to saveServiceInfo, and server replies return through onSuccess
 * keyed by request code.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.event.GroupServiceCreateSuccessEvent;
import com.meltavel.cityleader.bean.service.BaseGroupServiceInfo;
import com.meltavel.cityleader.bean.service.GroupServiceDetailInfo;
import com.meltavel.cityleader.bean.service.GroupServiceSuccessInfo;
import com.meltavel.cityleader.bean.service.SimpleServiceInfo;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.CustomItemTextView;
import com.meltavel.cityleader.ui.widget.CustomTimePickerDialog;
import com.meltavel.cityleader.ui.widget.DurationPickerDialog;
import com.meltavel.cityleader.ui.widget.PublishServiceDialog;
import com.meltavel.cityleader.util.TimeFormatUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupShareSettingActivity extends BaseToolbarActivity {

    @BindView(R.id.custom_tv_project)
    CustomItemTextView itemProject;
    @BindView(R.id.custom_tv_price)
    CustomItemTextView itemPrice;
    @BindView(R.id.custom_tv_member_number)
    CustomItemTextView itemMemberNumber;
    @BindView(R.id.custom_tv_member_during)
    CustomItemTextView itemDuringTime;
    @BindView(R.id.custom_tv_last_time)
    CustomItemTextView itemLastTime;
    @BindView(R.id.custom_tv_group_limit)
    CustomItemTextView itemGroupNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_touch_view)
    View llTouchView;

    /**
     * Request body built up across the screen: defaults come from initViews, the project from the
     * selection paths, duration and end time from the pickers, and people, price and limit from
     * submit. Price is held in cents and maxTime in minutes, and an endTime of 0 is accepted by
     * submit as having no end time.
     */
    private BaseGroupServiceInfo serviceInfo = new BaseGroupServiceInfo();
    private SimpleServiceInfo selectedService;
    /**
     * Mode from the launch intent; null when opened through start, which leaves the project
     * choosable and makes saving a create.
     */
    private String editMode;
    /**
     * Id from the intent: the offer to load in EDIT mode, the travel line to bind in INIT mode.
     */
    private String hexId;
    private PublishServiceDialog publishDialog;
    private GroupServiceDetailInfo serviceDetail;
    private ServicePresenter presenter;
    /**
     * Both pickers are built on first use and then reused, so each is configured only once.
     */
    CustomTimePickerDialog endTimeDialog;
    DurationPickerDialog durationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_share_setting);
        ButterKnife.bind(this);
        presenter = new ServicePresenterImpl(this);
        setTitle(R.string.group_share_setting);
        // Registered here and unregistered in onDestroy, so OnSelectPublish receives selections
        // only while this screen exists.
        EventBus.getDefault().register(this);
        // initViews sets the defaults before initData, so INIT keeps the default people count and
        // duration while EDIT later overwrites them in fillFields.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adopts any SimpleServiceInfo posted on the default EventBus as the chosen project: its hexId
     * becomes the travel line id sent on save and its line name fills the project row. It runs on
     * the posting thread because no thread mode is given.
     */
    @Subscribe
    public void OnSelectPublish(SimpleServiceInfo info) {
        selectedService = info;
        serviceInfo.setTravelLineId(info.getHexId());
        serviceInfo.setProjectName(info.getLineName());
        itemProject.setLeftText(info.getLineName());
    }


    private void initViews() {
        // Price takes decimals; the people and limit rows take whole numbers only.
        itemPrice.setRightInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        itemMemberNumber.setRightInputType(InputType.TYPE_CLASS_NUMBER);
        itemGroupNumber.setRightInputType(InputType.TYPE_CLASS_NUMBER);
        publishDialog = new PublishServiceDialog(this);
        // The pattern describes up to 14 integer digits, an optional point and at most two
        // decimals, so 12.5 matches and 12.345 does not, in step with the cent conversion in
        // submit.
        itemPrice.getRightEditText().setRegExpression("[0-9]{1,14}\\.?[0-9]{0,2}");
        // Defaults are two people, the least submit accepts, and 30 minutes, the duration picker's
        // minimum; the rows show the same values so form and model agree before any edit.
        serviceInfo.setPeopleNum(2);
        serviceInfo.setMaxTime(30);
        itemMemberNumber.setRightEditString(String.valueOf(2));
        String duration = getString(R.string.day_hour_min, "0", "0", "30");
        itemDuringTime.setRightEditString(duration);
    }

    private void initData() {
        Intent intent = getIntent();
        editMode = intent.getStringExtra("serviceEditMode");
        hexId = intent.getStringExtra("serviceHexId");

        // EDIT only requests the detail here; the form is filled later when onSuccess gets the
        // detail reply, so until then serviceInfo holds the defaults.
        if (ServiceEditMode.EDIT.name.equals(editMode)) {
            presenter.getGroupServiceDetail(hexId);
        } else if (ServiceEditMode.INIT.name.equals(editMode)) {
            String projectName = intent.getStringExtra("service_project_name");
            // In INIT the passed id is the travel line itself, and publishDialog is given the same
            // id.
            serviceInfo.setTravelLineId(hexId);
            serviceInfo.setProjectName(projectName);
            itemProject.setLeftText(projectName);
            publishDialog.setTargetHexId(hexId);
        }
        // In both fixed modes the project row loses its arrow and click handling, and onViewClick
        // repeats the same mode check.
        if (ServiceEditMode.EDIT.name.equals(editMode) || ServiceEditMode.INIT.name.equals(editMode)) {
            itemProject.setArrowVisible(false);
            itemProject.setClickable(false);
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // Decides which event value and intent extra the shared handling below uses.
        boolean isCreate = false;
        switch (response.getRequestCode()) {
            // created; falls through to the shared success handling
            case 180001:
                isCreate = true;
            // updated
            case 180005:
                GroupServiceSuccessInfo info = (GroupServiceSuccessInfo) response.getResponse();
                serviceDetail = new GroupServiceDetailInfo();
                serviceDetail.setPeopleNum(serviceInfo.getPeopleNum());
                serviceDetail.setLimitNum(serviceInfo.getLimitNum());
                serviceDetail.setLineName(serviceInfo.getProjectName());
                serviceDetail.setEndTimeStr(serviceInfo.getEndTimeString());
                serviceDetail.setMaxTimeStr(serviceInfo.getMaxTimeString());
                serviceDetail.setPrice(serviceInfo.getPrice());
                serviceDetail.setShareUrl(info.getShareUrl());
                serviceDetail.setDetailUrl(info.getDetailUrl());
                Intent intent = new Intent(this, GroupShareSettingSuccessActivity.class);
                intent.putExtra("serviceSuccess", serviceDetail);
                // Only a create adds the origin extra; the success screen shows its update text
                // when that extra is absent. A create posts its event with true before leaving,
                // while an update posts false after finish.
                if (isCreate) {
                    EventBus.getDefault().post(new GroupServiceCreateSuccessEvent(true));
                    intent.putExtra("serviceSuccessFrom", "create");
                }
                startActivity(intent);
                finish();
                if (!isCreate)
                    EventBus.getDefault().post(new GroupServiceCreateSuccessEvent(false));
                break;
            // detail loaded for editing
            case 180004:
                fillFields((GroupServiceDetailInfo) response.getResponse());
                break;
        }
    }

    /**
     * The binding class routes clicks on all four rows here.
     */
    @OnClick({R.id.custom_tv_project, R.id.custom_tv_last_time, R.id.custom_tv_member_during, R.id.btn_submit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.custom_tv_project:
                // The project can be picked only when the screen was opened without a mode.
                if (!ServiceEditMode.EDIT.name.equals(editMode) && !ServiceEditMode.INIT.name.equals(editMode))
                    publishDialog.show();
                break;
            case R.id.custom_tv_member_during:
                // The dialog is seeded from serviceInfo's minutes only when first built. The value
                // splits into minutes mod 60, hours mod 24 and whole days, so 1565 minutes gives
                // minute 5, hour 2, day 1. Later openings are not reseeded.
                if (durationDialog == null) {
                    durationDialog = new DurationPickerDialog(this);
                    // Days run from 0 to 7, in line with the seven-day bound submit checks, with
                    // the same 30-minute minimum the defaults use.
                    durationDialog.setDayRange(0, 7);
                    durationDialog.setMinTimeMinutes(30);
                    durationDialog.setMinuteIndex((int) (serviceInfo.getMaxTime() % 60));
                    durationDialog.setHourIndex((int) (serviceInfo.getMaxTime() / 60 % 24));
                    durationDialog.setDayIndex((int) (serviceInfo.getMaxTime() / (60 * 24)));
                }
                durationDialog.show();
                // The listener is set again on each opening; it replaces maxTime with the chosen
                // total and shows the chosen parts in the row.
                durationDialog.setOnDurationSetListener(new DurationPickerDialog.OnDurationSetListener() {
                    @Override
                    public void onTimeSelected(int dayPos, String dayString, int hourPos, String hourString, int minutePos, String minuteString) {
                        // The total is in minutes. For example, 1 day, 2 hours and 5 minutes gives
                        // 1440 + 120 + 5 = 1565.
                        int totalMinutes = Integer.valueOf(dayString) * 24 * 60 + Integer.valueOf(hourString) * 60 + Integer.valueOf(minuteString);
                        serviceInfo.setMaxTime(totalMinutes);
                        String durationText = getString(R.string.day_hour_min, dayString, hourString, minuteString);
                        itemDuringTime.setRightEditString(durationText);
                    }
                });
                break;
            case R.id.custom_tv_last_time:
                if (endTimeDialog == null)
                    endTimeDialog = new CustomTimePickerDialog(this, true);
                endTimeDialog.show();
                endTimeDialog.setListener(new CustomTimePickerDialog.CustomTimeListener() {
                    @Override
                    public void onTimeSelected(int yearPos, String yearString, int monthPos, String monthString, int dayPos, String dayString, int hourPos, String hourString, int minutePos, String minuteString) {
                        // A fixed marker string in the year column means no end time: endTime
                        // becomes 0 and the row is blanked, which submit accepts.
                        if (yearString.equals("\u4e0d\u9650\u65f6")) {
                            serviceInfo.setEndTime(0);
                            itemLastTime.setRightEditString("");
                        } else {
                            int year = Integer.valueOf(yearString);
                            int month = Integer.valueOf(monthString);
                            int day = Integer.valueOf(dayString);
                            int hour = Integer.valueOf(hourString);
                            int minute = Integer.valueOf(minuteString);
                            // Calendar months count from 0, so month string 3 becomes 2. Seconds
                            // are set to 0 and the default time zone applies, giving epoch
                            // milliseconds that submit compares with System.currentTimeMillis.
                            Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, 0);
                            long timeInMillis = calendar.getTimeInMillis();
                            serviceInfo.setEndTime(timeInMillis);
                            String endTimeText = getString(R.string.year_month_day_hour_min, yearString, monthString, dayString, hourString, minuteString);
                            itemLastTime.setRightEditString(endTimeText);
                        }
                    }
                });
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Copies the loaded offer into serviceInfo, including hexId, so the later update addresses
     * this offer, then mirrors it into the rows. Duration is formatted from minutes by
     * TimeFormatUtil, while price and end time use the server's own display strings. submit
     * re-reads people, price and limit from the rows, so the rows decide what is sent.
     */
    private void fillFields(GroupServiceDetailInfo detailInfo) {
        serviceInfo.setPeopleNum(detailInfo.getPeopleNum());
        serviceInfo.setEndTime(detailInfo.getEndTIme());
        serviceInfo.setMaxTime(detailInfo.getMaxTime());
        serviceInfo.setLimitNum(detailInfo.getLimitNum());
        serviceInfo.setPrice(detailInfo.getPrice());
        serviceInfo.setTravelLineId(detailInfo.getTravelLineId());
        serviceInfo.setHexId(detailInfo.getHexId());
        serviceInfo.setProjectName(detailInfo.getLineName());
        itemProject.setLeftText(detailInfo.getLineName());
        itemPrice.setRightEditString(detailInfo.getPriceStr());
        itemMemberNumber.setRightEditString(String.valueOf(detailInfo.getPeopleNum()));
        itemDuringTime.setRightEditString(TimeFormatUtil.getDayHourMinStringInMin(this, detailInfo.getMaxTime()));
        itemLastTime.setRightEditString(detailInfo.getEndTimeStr());
        itemGroupNumber.setRightEditString(String.valueOf(detailInfo.getLimitNum()));
    }

    private void submit() {
        // Taken once, so the end-time check compares against the moment of submission.
        long current = System.currentTimeMillis();
        // Text rows are copied into serviceInfo first, and an empty row becomes 0.
        String memberNumber = itemMemberNumber.getRightEditString();
        String priceStr = itemPrice.getRightEditString();
        String limitNumber = itemGroupNumber.getRightEditString();
        if (!TextUtils.isEmpty(memberNumber))
            serviceInfo.setPeopleNum(Integer.parseInt(memberNumber));
        else
            serviceInfo.setPeopleNum(0);
        // Price becomes whole cents with rounding: 12.5 gives 1250, and 9.99 gives 999 where plain
        // truncation of 998.999… would give 998.
        if (!TextUtils.isEmpty(priceStr))
            serviceInfo.setPrice((int) Math.round(Double.parseDouble(priceStr) * 100));
        else
            serviceInfo.setPrice(0);
        // An empty limit becomes 0, which the success screen shows as no limit.
        if (!TextUtils.isEmpty(limitNumber))
            serviceInfo.setLimitNum(Integer.parseInt(limitNumber));
        else
            serviceInfo.setLimitNum(0);
        // Checks run in order and only the first failure is shown: a missing project, fewer than
        // two people, a duration not above 0 or beyond TimeFormatUtil's seven-day count, an end
        // time in the past, and then a price of 0 or less.
        if (TextUtils.isEmpty(serviceInfo.getTravelLineId())) {
            showToast(R.string.group_share_tip_3);
        } else if (serviceInfo.getPeopleNum() < 2) {
            showToast(R.string.group_share_tip_1);
        } else if (serviceInfo.getMaxTime() <= 0 || serviceInfo.getMaxTime() > TimeFormatUtil.getMinInDay(7)) {
            showToast(R.string.group_share_tip_6);
        } else if (serviceInfo.getEndTime() <= 0 || serviceInfo.getEndTime() > current) {
            // Price is checked only once every other rule has passed.
            if (serviceInfo.getPrice() <= 0) {
                showToast(R.string.group_share_tip_4);
            } else {
                saveServiceInfo();
            }
        } else {
            showToast(R.string.group_share_tip_2);
        }
    }

    /**
     * Only EDIT updates; INIT and mode-less launches both create, and the reply returns to
     * onSuccess under the create or update code.
     */
    private void saveServiceInfo() {
        if (ServiceEditMode.EDIT.name.equals(editMode)) {
            presenter.updateGroupBaseInfo(serviceInfo, this);
        } else {
            presenter.createGroupBaseInfo(serviceInfo, this);
        }
    }

    /**
     * Opens without a mode, so the user must pick the project.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupShareSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the form to load and then update the offer with this id.
     */
    public static void startEdit(Context context, String hexId) {
        Intent intent = new Intent(context, GroupShareSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serviceEditMode", ServiceEditMode.EDIT.name);
        bundle.putString("serviceHexId", hexId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens a new offer whose project is fixed to the given travel line id and name.
     */
    public static void startInit(Context context, String projectName, String hexId) {
        Intent intent = new Intent(context, GroupShareSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serviceEditMode", ServiceEditMode.INIT.name);
        bundle.putString("serviceHexId", hexId);
        bundle.putString("service_project_name", projectName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}

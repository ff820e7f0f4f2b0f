/*
 * Drives the second step of creating or editing a service: a form for time, duration, address,
 * theme, tags, price, booking lead time and order fields, all written into one ServiceInfo.
 * onCreate binds the views, then loadData fills the form from the intent in edit mode, and a
 * Handler re-runs a silent draft save every 30 seconds. Each settings row opens another screen
 * with its own request code, and onActivityResult copies the returned value into serviceInfo and
 * its label. Before preview, draft save or release, collectData normalises serviceInfo and
 * validate checks it. The ServiceApi answers come back through onSuccess and onError, which switch
 * on the response code.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.models.StateCode;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.MapAddressInfo;
import com.meltavel.cityleader.bean.OrderSettingInfo;
import com.meltavel.cityleader.bean.PriceSettingInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.Tag;
import com.meltavel.cityleader.bean.Theme;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.bean.event.CreateSuccessActivityExistEvent;
import com.meltavel.cityleader.bean.event.DraftSaveEvent;
import com.meltavel.cityleader.bean.event.PublishEvent;
import com.meltavel.cityleader.gson.GsonUtil;
import com.meltavel.cityleader.gson.IgnoreStrategy;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.base.WebViewHtmlCodeActivity;
import com.meltavel.cityleader.ui.dialogfragment.PublishSuccessDialogFragment;
import com.meltavel.cityleader.ui.widget.DurationPickerDialog;
import com.meltavel.cityleader.util.DraftStore;
import com.meltavel.cityleader.util.TimeFormatUtil;
import com.cyvolix.util.DensityUtil;
import com.cyvolix.util.Validator;
import com.cyvolix.log.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务创建页
 */
public class CreateSecondActivity extends BaseToolbarActivity {

    /**
     * The checked id of this group decides in collectData and validate whether time data is kept
     * and checked, or cleared.
     */
    @BindView(R.id.radio_group_activities_time)
    RadioGroup rgTime;//活动时间
    @BindView(R.id.activities_setting_time_container)
    ViewGroup timeContainer;//时间设置容器
    @BindView(R.id.radio_on_line)
    RadioButton radioBtOnline;//线上
    @BindView(R.id.radio_under_line)
    RadioButton radioBtUnderline;//线下
    @BindView(R.id.activities_address_setting_container)
    ViewGroup addressContainer;//地址设置容器
    /**
     * The checked id of this group decides in collectData and validate whether the address is kept
     * and required, or cleared.
     */
    @BindView(R.id.radio_group_activities_type)
    RadioGroup rgActivityAddress;//活动地址
    @BindView(R.id.radio_no_fix_time)
    RadioButton btNoFixTime;//不固定时间
    @BindView(R.id.radio_fix_time)
    RadioButton radioBtFixTime;//固定时间

    @BindView(R.id.tv_create_2nd_startTime)
    TextView startTimeTv;//发车时间
    @BindView(R.id.tv_create_2nd_duration)
    TextView durationTv;//时长
    @BindView(R.id.tv_create_2nd_price)
    TextView priceTv;//价格
    @BindView(R.id.tv_create_2nd_themeName)
    TextView themeNameTv;//主题
    @BindView(R.id.tv_create_2nd_tags)
    TextView tagsTv;//标签
    @BindView(R.id.tv_create_2nd_reserve)
    TextView reserveTv;//预约
    @BindView(R.id.tv_create_order_tab)
    TextView orderTv;//下单
    @BindView(R.id.edit_tips)
    EditText editTips;
    @BindView(R.id.more_address)
    TextView moreAddress;//其他地址
    @BindView(R.id.ll_create_2nd_moreContainer)
    LinearLayout moreContainerLl;
    @BindView(R.id.iv_create_2nd_moreIcon)
    ImageView moreIcon;
    @BindView(R.id.btn_create_2nd_preview)
    Button previewBtn;
    @BindView(R.id.btn_create_2nd_saveDraft)
    Button saveDraftBtn;
    @BindView(R.id.btn_create_2nd_release)
    Button releaseBtn;

    /**
     * Text colour for whichever radio button is checked; the unchecked one in each pair is set to
     * opaque black 0xFF000000.
     */
    @BindColor(R.color.order_yellow)
    int YELLOW;

    /**
     * Sends the network requests; its answers arrive in onSuccess and onError with the codes that
     * those methods switch on.
     */
    private ServiceApi servicePresenter;

    /**
     * The object every setting writes into and every request sends; loadData replaces it with the
     * intent's copy when one is given.
     */
    private ServiceInfo serviceInfo = new ServiceInfo();
    /**
     * Holds the server's theme list, tag list, default theme id and draft id; it comes from the
     * intent or from a later response with code 20104.
     */
    private ServiceBaseInfo serviceBaseInfo = new ServiceBaseInfo();
    /**
     * Start times returned by the time settings screen; buildTimeList writes each entry's time
     * pair into these same objects before serialising them.
     */
    private List<ServiceTimeInfo> timeInfos = new ArrayList<>();
    private MapAddressInfo mapAddress = new MapAddressInfo();
    /**
     * Time setting type returned with timeInfos, passed with them to TimeFormatUtil.formatTimeStr
     * to build the label text.
     */
    private String timeType;
    /**
     * Duration in hours from request 1002 or from edit data; -1 means no duration has been chosen
     * yet.
     */
    private double duration = -1;//时长
    /**
     * Display text of the chosen start times; onSuccess reuses it as the time shown in the
     * publish-success info.
     */
    private String startTimeText = null;

    /**
     * True only when the intent's serviceEditMode extra equals ServiceEditMode.EDIT.name; it
     * decides whether loadData fills the form from existing data.
     */
    private boolean editMode = false;
    private CreateSuccessInfo successInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_service_second);
        // Views must be bound before loadData runs, because initViews and the edit-mode filling
        // touch them straight away.
        ButterKnife.bind(this);
        // Registration lets successFinish and publish receive events; onDestroy unregisters so a
        // finished screen gets no more events.
        EventBus.getDefault().register(this);
        initTitle();
        loadData();
        // The first auto-save runs 30 seconds after creation; autoSaveTask reschedules itself
        // after each run.
        handler.postDelayed(autoSaveTask, 30 * 1000);//定时30秒保存草稿
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(CreateSuccessActivityExistEvent event) {
        // Closes this screen when the success screen posts that it exists, so the user does not
        // come back to the filled form.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removing the pending task stops autoSaveTask from rescheduling itself and running
        // saveService after the views are gone.
        handler.removeCallbacks(autoSaveTask);
        super.onDestroy();
    }

    @Override
    protected void setBackBtn() {
        leftIBtn.setImageResource(R.mipmap.ic_back_black);
        // Back only calls finish(); the form is not collected or saved on the way out.
        leftIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTitle() {
        setTitle("发布");
    }

    /**
     * Created on the main thread with the activity, so autoSaveTask runs on that thread and may
     * read views in collectData.
     */
    private Handler handler = new Handler();
    Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            // Passing false keeps the save silent: validate shows no toast, and a valid form is
            // stored through DraftStore rather than sent to the server.
            saveService(false);
            handler.postDelayed(autoSaveTask, 30 * 1000);
        }
    };

    /**
     * Calls initViews first so the default radio state and listeners exist; the edit-mode
     * setChecked calls below then fire those listeners and update visibility and colours.
     */
    private void loadData() {
        initViews();
        servicePresenter = new ServiceApi(this);

        // A missing extra gives null, and equals on null is false, so the screen falls back to
        // create mode.
        editMode = ServiceEditMode.EDIT.name.equals(getIntent().getStringExtra("serviceEditMode"));
        //编辑服务，这时候创建服务会传递相关数据过来填充
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("serviceInfo");
        // Without a ServiceBaseInfo extra, the default empty object stays in place until
        // fetchServiceBase answers.
        ServiceBaseInfo serviceBase = (ServiceBaseInfo) getIntent().getSerializableExtra("serviceBaseInfo");

        if (serviceInfo == null) {
            serviceInfo = new ServiceInfo();
        }

        if (serviceBase != null) {
            serviceBaseInfo = serviceBase;
        } else {
            // The request only runs in the background, so the edit-mode theme lookup below still
            // works on the default object.
            servicePresenter.fetchServiceBase();
        }

        // Edit mode rebuilds the whole form from serviceInfo; create mode keeps the defaults that
        // initViews set.
        if (editMode) {
            if (serviceInfo.settingTimeType == null) {
                serviceInfo.settingTimeType = SettingTimeType.ANYTIME.name;
            }

            //时间设置
            if (!SettingTimeType.ANYTIME.name.equals(serviceInfo.settingTimeType)) {
                // Checking this button fires the rgTime listener, which shows the time container
                // and colours the button.
                radioBtFixTime.setChecked(true);
                // The server stores timeList as a JSON array of ServiceTimeInfo; the TypeToken
                // keeps the generic list type for Gson.
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ServiceTimeInfo>>() {
                }.getType();
                List<ServiceTimeInfo> timeList = gson.fromJson(serviceInfo.timeList, listType);
                timeType = serviceInfo.settingTimeType;
                if (timeList != null && timeType != null) {
                    timeInfos = timeList;
                    // buildTimeList stores each time as a pair [start, end]; taking element 0
                    // restores the startTime field that the time screen and formatter read.
                    for (ServiceTimeInfo timeInfo : timeInfos) {
                        timeInfo.startTime = timeInfo.time.get(0);
                        Logger.log("startTime", "+++++++startTime+++++++\n" + timeInfo.startTime);
                    }
                    startTimeText = TimeFormatUtil.formatTimeStr(timeInfos, timeType);
                    startTimeTv.setText(startTimeText);
                }

                // minTime is in minutes and the label shows hours, so for example 90 becomes 1.5
                // and the label reads "1.5小时".
                duration = serviceInfo.minTime / 60.0;
                durationTv.setText(String.format("%s小时", duration + ""));
                timeContainer.setVisibility(View.VISIBLE);
            } else {
                // An anytime service has no duration, so minTime is reset to 0 together with the
                // type.
                serviceInfo.settingTimeType = "ANYTIME";
                serviceInfo.minTime = 0;
                btNoFixTime.setChecked(true);
                timeContainer.setVisibility(View.GONE);
            }

            //地址设置
            if (serviceInfo.lat == null) {
                // A missing latitude is read as an online service, so the address part stays
                // hidden.
                addressContainer.setVisibility(View.GONE);
                radioBtOnline.setChecked(true);
            } else {
                radioBtUnderline.setChecked(true);
                addressContainer.setVisibility(View.VISIBLE);

                // mapAddress is filled so that the address screen opens at this location and
                // collectData sees a longitude and keeps the address.
                mapAddress.cityCode = serviceInfo.cityCode + "";
                mapAddress.latitude = serviceInfo.lat;
                mapAddress.longitude = serviceInfo.lng;
            }
            mapAddress.address = serviceInfo.address;
            moreAddress.setText(serviceInfo.address);

            //补充信息
            editTips.setText(serviceInfo.tips);

            //主题
            if (serviceInfo.themeIds != null && serviceInfo.themeIds.size() > 0) {
                // Only the first theme id is matched, and the loop stops at the first theme whose
                // hexId equals it.
                List<Theme> themes = serviceBaseInfo.themes;
                for (Theme theme : themes) {
                    if (serviceInfo.themeIds.get(0).equals(theme.hexId)) {
                        themeNameTv.setText(theme.themeName);
                        break;
                    }
                }
            }

            //标签
            if (serviceInfo.tags != null) {
                // The tags are joined with a trailing space each, so ["a","b"] shows as "a b ".
                String tags = "";
                for (String tag : serviceInfo.tags) {
                    tags += tag + " ";
                }
                tagsTv.setText(tags);
            }

            //预约
            double preday = serviceInfo.preTime * 1.0 / 24;
            // preTime is in hours and preday is a double: 0 gives no booking, 168 gives 7 and the
            // one-week label, and 48 gives "提前2.0天".
            if (preday == 0) {
                reserveTv.setText("无需预约");
            } else if (preday == 7) {
                reserveTv.setText("提前1周");
            } else {
                reserveTv.setText("提前" + preday + "天");
            }
        }

        //价格、订单
        List<PriceSettingInfo> defaultList = new ArrayList<>();
        // When no prices exist, the one default PriceSettingInfo is serialised into
        // serviceInfo.prices, and the price label is left unchanged.
        defaultList.add(new PriceSettingInfo().initToJson());
        if (serviceInfo.prices == null) {
            serviceInfo.prices = new GsonUtil<List<PriceSettingInfo>>().toJson(defaultList);
        } else {
            priceTv.setText(R.string.has_set);
        }

        // New services always start with the anytime type, whatever the intent data held.
        if (!editMode) {
            serviceInfo.settingTimeType = SettingTimeType.ANYTIME.name;
            GsonBuilder builder = new GsonBuilder();
            //剔除掉标记为" transient "关键字的字段属性
            builder.addSerializationExclusionStrategy(new IgnoreStrategy());
            Type listType = new TypeToken<List<OrderSettingInfo>>() {
            }.getType();
            Gson gson = builder.create();
            // Null fillIns gives a null list and stays as it is; a list of exactly two entries is
            // replaced by an empty string, and any other size is kept.
            List<OrderSettingInfo> orders = gson.fromJson(serviceInfo.fillIns, listType);
            if (orders != null && orders.size() == 2) {
                serviceInfo.fillIns = "";
            }
        }
    }

    /**
     * Sets the default form state, offline-free and time-free with both containers hidden, before
     * any listener is attached, so these calls don't trigger the listeners.
     */
    private void initViews() {
        btNoFixTime.setChecked(true);
        timeContainer.setVisibility(View.GONE);
        btNoFixTime.setTextColor(YELLOW);
        radioBtOnline.setChecked(true);
        radioBtOnline.setTextColor(YELLOW);
        addressContainer.setVisibility(View.GONE);

        // Both listeners route every check change through one update method, so each visibility
        // and colour rule lives in a single place.
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                updateTimeType(checkedId);
            }
        });
        rgActivityAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                updateAddressType(checkedId);
            }
        });
    }

    /**
     * Any checked id other than the online button, including the offline one, shows the address
     * container.
     */
    private void updateAddressType(int checkedId) {//地址
        if (checkedId == R.id.radio_on_line) {
            addressContainer.setVisibility(View.GONE);
            radioBtUnderline.setTextColor(0xFF000000);
            radioBtOnline.setTextColor(YELLOW);
        } else {
            addressContainer.setVisibility(View.VISIBLE);
            radioBtOnline.setTextColor(0xFF000000);
            radioBtUnderline.setTextColor(YELLOW);
        }
    }

    private void updateTimeType(int checkedId) {//时间
        if (checkedId == R.id.radio_fix_time) {
            timeContainer.setVisibility(View.VISIBLE);
            btNoFixTime.setTextColor(0xFF000000);
            radioBtFixTime.setTextColor(YELLOW);
        } else {
            timeContainer.setVisibility(View.GONE);
            btNoFixTime.setTextColor(YELLOW);
            radioBtFixTime.setTextColor(0xFF000000);
            // Choosing no fixed time resets the type at once, but timeInfos stay, so switching
            // back keeps the earlier start times.
            serviceInfo.settingTimeType = "ANYTIME";
        }
    }

    @OnClick({R.id.fl_create_2nd_moreSetting, R.id.fl_create_2nd_addressSetting, R.id.fl_create_2nd_more_address,
            R.id.fl_create_2nd_themeSetting, R.id.fl_create_2nd_tagsSetting, R.id.fl_create_2nd_priceSetting
            , R.id.fl_create_2nd_timeSetting, R.id.fl_create_2nd_durationSetting, R.id.fl_create_2nd_reserveSetting,
            R.id.fl_create_2nd_orderSetting
            , R.id.btn_create_2nd_preview, R.id.btn_create_2nd_saveDraft, R.id.btn_create_2nd_release})
    public void onClick(View view) {
        // Every row that opens another screen passes a request code; onActivityResult matches the
        // same numbers to store the result.
        switch (view.getId()) {
            case R.id.fl_create_2nd_moreSetting:
                toggleMore();
                break;
            case R.id.fl_create_2nd_addressSetting:
                openAddressSetting();
                break;
            case R.id.fl_create_2nd_more_address:
                openMoreAddressSetting();
                break;
            case R.id.fl_create_2nd_themeSetting:
                openThemeSetting();
                break;
            case R.id.fl_create_2nd_tagsSetting:
                openTagsSetting();
                break;
            case R.id.fl_create_2nd_reserveSetting:
                openReserveSetting();
                break;
            case R.id.fl_create_2nd_orderSetting:
                // The current fillIns JSON goes to the order screen under servicefillskey, and its
                // answer comes back as request 1011.
                Bundle bundle = new Bundle();
                bundle.putString("servicefillskey", serviceInfo.fillIns);
                OrderSettingActivity.start(CreateSecondActivity.this, 1011, bundle);
                break;
            case R.id.fl_create_2nd_priceSetting:
                openPriceSetting();
                break;
            case R.id.fl_create_2nd_timeSetting:
                openTimeSetting();
                break;
            case R.id.fl_create_2nd_durationSetting:
                DurationPickerDialog dialog = new DurationPickerDialog(CreateSecondActivity.this);
                dialog.show();
                // The listener is set after show(), and each selection overwrites minTime;
                // duration, and with it the saved time pairs, is not updated here.
                dialog.setOnDurationSetListener(new DurationPickerDialog.OnDurationSetListener() {
                    @Override
                    public void onTimeSelected(int day, String day_text, int hour, String hour_text, int minute,
                                  String minute_text) {
                        // The picker's text values are combined into minutes, for example 1 day, 2
                        // hours and 30 minutes give 1440 + 120 + 30 = 1590.
                        int totalTime = Integer.valueOf(day_text) * 24 * 60 + Integer.valueOf(hour_text) * 60 + Integer.valueOf(minute_text);
                        serviceInfo.minTime = totalTime;
                        durationTv.setText(day_text + " 天 " + hour_text + " 小时 " + minute_text + " 分钟 ");
                    }
                });
                break;
            case R.id.btn_create_2nd_preview:
                // collectData must run before validate, because validate reads the address and
                // timeList that collectData has just written.
                collectData();
                if (!validate(true)) {
                    return;
                }
                // The preview answer comes back in onSuccess with code 0 and is shown as HTML.
                servicePresenter.updateService(serviceInfo);
                break;
            case R.id.btn_create_2nd_saveDraft:
                saveService(true);
                // After a manual save the periodic auto-save is stopped for good on this screen.
                // When a request is sent, the button stays disabled until the server answers with 20005 or 20106.
                handler.removeCallbacks(autoSaveTask);
                // validate(false) repeats the check without a second toast, because
                // saveService(true) already showed one when the form was invalid.
                saveDraftBtn.setEnabled(!validate(false));
                break;
            case R.id.btn_create_2nd_release:
                release();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the auto-save task (silent) and the save-draft button (with messages), so both
     * collect the same normalised data.
     */
    private void saveService(boolean showMsg) {
        collectData();

        // A draft id from the base info replaces serviceInfo.draftId only when it is not blank, so
        // a saved draft is updated in place.
        if (!Validator.isBlank(serviceBaseInfo.draftId)) {
            serviceInfo.draftId = serviceBaseInfo.draftId;
        }

        if (validate(showMsg)) {
            // The ServiceInfo object itself is posted, so subscribers receive the same instance
            // this screen keeps editing.
            EventBus.getDefault().post(serviceInfo);
            if (showMsg) {
                // A manual save goes to the server; its answer, code 20005 or 20106, re-enables
                // the button.
                servicePresenter.saveDraft(serviceInfo);
            } else {
                // The silent auto-save stores the draft only through DraftStore; the 20005 handler
                // later clears it by passing null.
                DraftStore.getInstance().saveDraft(serviceInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen returns without RESULT_OK, so the form keeps its previous values.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The time screen returns both the start times and their type; the type is also
            // written into serviceInfo so validate sees it.
            case 1001:
                timeInfos = (List<ServiceTimeInfo>) data.getSerializableExtra("serviceStartTimeInfos");
                timeType = data.getStringExtra("serviceStartTimeType");
                serviceInfo.settingTimeType = timeType;
                startTimeText = TimeFormatUtil.formatTimeStr(timeInfos, timeType);
                startTimeTv.setText(startTimeText);
                break;
            case 1002:
                // The duration arrives in hours and -1 means none was given; only a positive value
                // is stored, as minutes, so 2.5 becomes 150.
                duration = data.getDoubleExtra("serviceDuration", -1);
                if (duration > 0) {
                    serviceInfo.minTime = (int) (duration * 60);

                    durationTv.setText(String.format("%s小时", duration + ""));
                }
                break;
            case 1003:
                // A returned address also sets the coordinates; collectData later keeps it only
                // while a longitude exists and the offline button is checked.
                mapAddress = (MapAddressInfo) data.getSerializableExtra("serviceAddress");
                if (mapAddress != null) {
                    serviceInfo.address = mapAddress.address;
                    serviceInfo.lat = mapAddress.latitude;
                    serviceInfo.lng = mapAddress.longitude;
                    if (mapAddress.cityCode != null) {
                        // The city code is parsed from a string, and it is only set when the
                        // screen returned one.
                        serviceInfo.cityCode = Integer.valueOf(mapAddress.cityCode);
                    }
                    moreAddress.setText(mapAddress.address);
                }
                break;
            case 1004:
                String price = data.getStringExtra("servicePrice");
                serviceInfo.prices = price;
                // An empty price string shows the free label; any other string, including the
                // default JSON, shows the set label.
                if ("".equals(price)) {
                    priceTv.setText(R.string.default_free);
                } else {
                    priceTv.setText(R.string.has_set);
                }
                break;
            case 1010:
                // Only the label changes here; collectData copies this text into
                // serviceInfo.address when it saves.
                String more_address = data.getStringExtra("more_address");
                moreAddress.setText(more_address);
                break;
            case 1006:
                // Only the first returned theme is used; an empty or missing list keeps the
                // current themes and label.
                List<Theme> themes = (List<Theme>) data.getSerializableExtra("serviceTheme");
                List<String> themeIds = new ArrayList<>();
                if (themes != null && themes.size() > 0) {
                    themeIds.add(themes.get(0).hexId + "");//当前版本只支持单主题
                    serviceInfo.themeIds = themeIds;
                    themeNameTv.setText(themes.get(0).themeName);
                }
                break;
            case 1007:
                // The returned list replaces serviceInfo.tags completely, and the label is rebuilt
                // with a trailing space after each tag.
                List<String> tags = data.getStringArrayListExtra("serviceTags");
                if (tags != null) {
                    serviceInfo.tags = tags;
                    String tagStr = "";
                    for (String tag : tags) {
                        tagStr += tag + " ";
                    }
                    tagsTv.setText(tagStr);
                }
                break;
            case 1009:
                // Days come back as an int, with -1 meaning nothing was returned; preTime is in
                // hours, so 3 days give 72, and here the label reads "提前3天".
                int preday = data.getIntExtra("service_reserve", -1);
                if (preday >= 0) {
                    serviceInfo.preTime = preday * 24;
                    if (preday == 0) {
                        reserveTv.setText("无需预约");
                    } else if (preday == 7) {
                        reserveTv.setText("提前1周");
                    } else {
                        reserveTv.setText("提前" + preday + "天");
                    }
                }
                break;
            case 1011:
                // The order screen returns every order setting, including system entries that
                // should not be stored.
                String orderSettingStr = data.getStringExtra("serviceorder");
                GsonBuilder builder = new GsonBuilder();
                //剔除掉标记为" transient "关键字的字段属性
                builder.addSerializationExclusionStrategy(new IgnoreStrategy());
                Type listType = new TypeToken<List<OrderSettingInfo>>() {
                }.getType();
                Gson gson = builder.create();
                List<OrderSettingInfo> orders = gson.fromJson(orderSettingStr, listType);
                List<OrderSettingInfo> result = new ArrayList<>();
                // Only entries whose system flag is false are kept; the rest are dropped before
                // fillIns is serialised again.
                for (OrderSettingInfo order : orders) {
                    if (!order.system) {//不存储系统设置
                        result.add(order);
                    }
                }
                serviceInfo.fillIns = new GsonUtil<List<OrderSettingInfo>>().toJson(result);
                orderTv.setText("已设置");
                break;
            default:
                break;
        }
    }

    /**
     * Normalises serviceInfo from the form and from the other fields before any validate, preview,
     * draft save or release.
     */
    private void collectData() {
        // Tips that are blank after trimming are stored as null rather than as an empty string.
        String tips = editTips.getText().toString().trim();
        if (!Validator.isBlank(tips)) {
            serviceInfo.tips = tips;
        } else {
            serviceInfo.tips = null;
        }
        // timeList is rebuilt on each call from timeInfos, after buildTimeList writes each time
        // pair.
        serviceInfo.timeList = new Gson().toJson(buildTimeList(timeInfos, duration));

        // These two values are set on every call, whatever the service held before.
        serviceInfo.privacy = true;
        serviceInfo.buyType = "GROUP";

        // When no theme was chosen, the base info's default theme is used; if there is no default
        // either, an empty list is stored.
        if (serviceInfo.themeIds == null || serviceInfo.themeIds.size() == 0) {
            List<String> themeIds = new ArrayList<>();
            if (serviceBaseInfo.defaultThemeId != null) {
                themeIds.add(serviceBaseInfo.defaultThemeId);
            }
            serviceInfo.themeIds = themeIds;
        }

        //没有经纬度时清空地址信息
        if (mapAddress.longitude != null) {
            // The address is taken from the visible label, so an edit made through the
            // other-address screen wins over the map address.
            String address = moreAddress.getText().toString().trim();
            if (!Validator.isBlank(address)) {
                serviceInfo.address = address;
            } else {
                // A blank label only shows a toast: the earlier serviceInfo.address stays, and
                // validate decides whether the save goes on.
                Toast.makeText(CreateSecondActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
            }

            //线上
            if (rgActivityAddress.getCheckedRadioButtonId() == R.id.radio_on_line) {
                // Online services never send address fields, even when a location was picked
                // earlier.
                clearAddress();
            }
        } else {
            // Without a longitude, no map location was picked, so the address is cleared and
            // validate rejects the offline mode.
            clearAddress();
        }

        //不限时
        if (rgTime.getCheckedRadioButtonId() == R.id.radio_no_fix_time) {
            // Runs after timeList was rebuilt above, so a time-free service sends a null timeList
            // and a zero minTime.
            clearTimeSetting();
        }
    }

    private void clearTimeSetting() {
        serviceInfo.timeList = null;
        serviceInfo.minTime = 0;
    }

    /**
     * The address becomes an empty string, not null, so Validator.isBlank in validate treats it as
     * missing.
     */
    private void clearAddress() {
        serviceInfo.cityCode = null;
        serviceInfo.lat = null;
        serviceInfo.lng = null;
        serviceInfo.address = "";
    }

    @Override
    public void onSuccess(ResponseResult responseEntity) {
        super.onSuccess(responseEntity);
        // Codes below are those of a successful answer; codes not listed here only go through
        // super.onSuccess.
        switch (responseEntity.getCode()) {
            // Code 0 is the preview answer. Its data is shown as HTML; a null answer is skipped.
            case 0: {//预览
                if (responseEntity.getData() == null) {
                    break;
                }
                Intent intent = new Intent(this, WebViewHtmlCodeActivity.class);
                intent.putExtra("htmlcode", responseEntity.getData().toString());
                Logger.log("==preview==",
                        "===============preview=================\n" + responseEntity.getData().toString());
                startActivity(intent);
                break;
            }
            // These four codes are handled as a finished create or submit: they build the success
            // dialog and re-enable the release button.
            case 20004:
            case 20006:
            case 20105:
            case 20110:
                // Draft records are fetched again only when the service already has a hexId, which
                // release sets before a submit.
                if (!Validator.isBlank(serviceInfo.hexId)) {
                    servicePresenter.fetchServiceRecords(ServiceType.DRAFT, serviceInfo.hexId);
                }
                // A fresh CreateSuccessInfo is used when the answer carries no data, so the fields
                // below always have an object to fill.
                successInfo = new CreateSuccessInfo();
                if (responseEntity.getData() != null) {
                    successInfo = (CreateSuccessInfo) responseEntity.getData();
                }
                successInfo.posterUrl = serviceInfo.displayImg;
                successInfo.title = serviceInfo.lineName;
                // The time text follows the radio state, not serviceInfo, so a time-free service
                // shows 不限时 even when start times were chosen earlier.
                if (rgTime.getCheckedRadioButtonId() == R.id.radio_no_fix_time) {
                    successInfo.time = "不限时";
                } else {
                    successInfo.time = startTimeText;
                }

                releaseBtn.setEnabled(true);

                Bundle bundle = new Bundle();
                bundle.putSerializable("publish_success_info", successInfo);
                // The dialog receives the success info in a bundle under publish_success_info.
                PublishSuccessDialogFragment.newInstance(CreateSecondActivity.this, bundle);
                break;
            case 20104:
                // The base info from the server replaces the current one; the first theme's hexId
                // is added to serviceInfo.themeIds.
                serviceBaseInfo = (ServiceBaseInfo) responseEntity.getData();
                if (serviceBaseInfo.themes != null) {
                    serviceInfo.themeIds.add(serviceBaseInfo.themes.get(0).hexId);
                }
                break;
            case 20005:
                // Draft saved: the button that was disabled after the request is enabled again,
                // and the new draft id is kept for later saves.
                saveDraftBtn.setEnabled(true);
                DraftInfo info = (DraftInfo) responseEntity.getData();
                serviceInfo.draftId = info.draftId;

                showToast("草稿已成功保存至“发布管理”");
                DraftSaveEvent draftSaveEvent = new DraftSaveEvent();
                draftSaveEvent.DraftId = info.draftId;
                EventBus.getDefault().post(draftSaveEvent);
                // Passing null to DraftStore clears the locally auto-saved copy once the server
                // holds the draft.
                DraftStore.getInstance().saveDraft(null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publish(PublishEvent publishEvent) {
        // The same checks and requests run as for the release button, so an event cannot skip
        // validation.
        release();
    }

    @Override
    public void onError(ResponseResult responseEntity) {
        // An expired login, found either by state or by code, logs out instead of showing the
        // server's message.
        if (responseEntity.getState() == StateCode.LOGIN_EXPIRED.value ||
                responseEntity.getCode() == StateCode.AUTO_LOGIN_EXPIRED.value) {
            loginOut();
            showToast("用户授权过期,请重新登录");
        } else {
            // State -2 with code 20113 shows no toast; every other error shows the server's
            // message.
            if (responseEntity.getState() == -2) {
                if (responseEntity.getCode() != 20113) {
                    showToast(responseEntity.getMessage());
                }
            } else {
                showToast(responseEntity.getMessage());
            }
        }

        // Buttons disabled while their request ran are enabled again, so the user can retry after
        // a failed release or draft save.
        switch (responseEntity.getCode()) {
            case 20105:
            case 20110:
                releaseBtn.setEnabled(true);
                break;
            case 20106:
                saveDraftBtn.setEnabled(true);
                break;
        }
    }

    /**
     * Returns startTime as given, null included; buildTimeList uses it for the second value of
     * each pair.
     */
    private String formatTime(String startTime, double duration) {
        if (startTime == null) {
            return null;
        }
        return startTime;
    }

    /**
     * Works on the given list in place, so timeInfos itself gains the time pairs; a null list is
     * returned as null.
     */
    private List<ServiceTimeInfo> buildTimeList(List<ServiceTimeInfo> startTimeList, double duration) {
        if (startTimeList != null) {
            for (ServiceTimeInfo timeInfo : startTimeList) {
                String endTime = formatTime(timeInfo.startTime, duration);
                List<String> list = new ArrayList<>();
                list.add(timeInfo.startTime);
                list.add(endTime);
                // Each entry's time becomes a two-item list, for example ["s", "s"] for start time
                // "s", which loadData reads back from index 0.
                timeInfo.time = list;
            }
        }
        return startTimeList;
    }

    /**
     * Returns true only when the chosen time mode and address mode are complete; showMsg only
     * controls the toasts, not the result.
     */
    private boolean validate(boolean showMsg) {
        boolean timeValid;
        //固定时段
        if (rgTime.getCheckedRadioButtonId() == R.id.radio_fix_time) {
            // Fixed-time mode needs a type, a timeList and at least one start time; any one
            // missing gives the same time prompt.
            if (Validator.isBlank(serviceInfo.settingTimeType)) {
                if (showMsg) {
                    showToast("请设置时间");
                }
                return false;
            }
            if (serviceInfo.timeList == null || timeInfos == null || timeInfos.isEmpty()) {
                if (showMsg) {
                    showToast("请设置时间");
                }
                return false;
            }
            // minTime is in minutes and must be positive, so a fixed time with a zero duration
            // fails here.
            if (serviceInfo.minTime <= 0) {
                if (showMsg) {
                    showToast("请设置时长");
                }
                return false;
            }
            timeValid = true;
        } else {
            timeValid = true;
        }
        //线下
        if (timeValid) {
            // Only the offline mode checks the address; online mode passes once the time checks
            // pass.
            if (rgActivityAddress.getCheckedRadioButtonId() == R.id.radio_under_line) {
                if (Validator.isBlank(serviceInfo.address)) {
                    if (showMsg) {
                        showToast("请选择定位");
                    }
                    return false;
                }
                return true;
            } else {
                return timeValid;
            }
        } else {
            return timeValid;
        }
    }

    /**
     * 更多设置
     */
    private void toggleMore() {
        // The container toggles between shown and hidden, and the arrow icon swaps between 9×16 dp
        // and 16×9 dp so it points down or sideways.
        if (moreContainerLl.getVisibility() == View.GONE) {
            moreContainerLl.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = moreIcon.getLayoutParams();
            // dp2px turns density-independent units into pixels for this screen, so the icon has
            // the same size on every density.
            params.height = DensityUtil.dp2px(CreateSecondActivity.this, 9);
            params.width = DensityUtil.dp2px(CreateSecondActivity.this, 16);
            moreIcon.setLayoutParams(params);
            moreIcon.setImageResource(R.mipmap.ic_forward_down);
        } else {
            moreContainerLl.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = moreIcon.getLayoutParams();
            params.height = DensityUtil.dp2px(CreateSecondActivity.this, 16);
            params.width = DensityUtil.dp2px(CreateSecondActivity.this, 9);
            moreIcon.setLayoutParams(params);
            moreIcon.setImageResource(R.mipmap.ic_forward);
        }
    }

    /**
     * 价格设置页
     */
    private void openPriceSetting() {
        Bundle bundle = new Bundle();
        // The current prices JSON goes to the price screen, and its result comes back as request
        // 1004.
        bundle.putString("servicepricekey", serviceInfo.prices);
        PriceSettingActivity.start(CreateSecondActivity.this, 1004, bundle);
    }

    /**
     * 地址设置页
     */
    private void openAddressSetting() {
        Intent intent = new Intent(this, AddressSettingActivity.class);
        // mapAddress goes along so the address screen can open at the current location; the answer
        // is request 1003.
        intent.putExtra("serviceAddress", mapAddress);
        startActivityForResult(intent, 1003);
    }

    /**
     * 时间设置页
     */
    private void openTimeSetting() {
        Intent intent = new Intent(this, TimeSettingActivity.class);
        // The time type and current start times go along so the time screen opens at the earlier
        // choice; the result is request 1001.
        intent.putExtra("serviceStartTimeType", serviceInfo.settingTimeType);
        intent.putExtra("serviceStartTimeInfos", (Serializable) timeInfos);
        startActivityForResult(intent, 1001);
    }

    /**
     * 其他地址设置页
     */
    private void openMoreAddressSetting() {
        // The trimmed label text is sent, and the edited text comes back as request 1010.
        Intent intent = new Intent(this, MoreAddressSettingActivity.class);
        intent.putExtra("more_address", moreAddress.getText().toString().trim());
        startActivityForResult(intent, 1010);
    }

    /**
     * 预约设置页
     */
    private void openReserveSetting() {
        Intent intent = new Intent(this, ReserveSettingActivity.class);
        // Hours become whole days by integer division, so 168 gives 7 and 30 gives 1.
        int day = serviceInfo.preTime / 24;
        intent.putExtra("service_reserve", day);
        startActivityForResult(intent, 1009);
    }

    /**
     * Validates the form, then sends either a create or a submit request, and disables the release
     * button until an answer re-enables it.
     */
    private void release() {
        collectData();

        // An invalid form shows its toast and stops here, so the release button stays enabled.
        if (!validate(true)) {
            return;
        }

        //如果该服务无travelId，则创建服务，否则提交服务
        if (Validator.isBlank(serviceInfo.travelLineId)) {
            // A service without a travelLineId has never been created on the server, so it is
            // created now.
            servicePresenter.createService(serviceInfo);
        } else {
            // An existing line is submitted with hexId set to its travelLineId, which also lets
            // onSuccess fetch the draft records for that id.
            serviceInfo.hexId = serviceInfo.travelLineId;
            servicePresenter.submitService(serviceInfo);
        }
        // The button stays disabled until onSuccess or onError handles codes 20004, 20006, 20105
        // or 20110.
        releaseBtn.setEnabled(false);
    }

    /**
     * 标签设置页
     */
    private void openTagsSetting() {
        Intent intent = new Intent(this, TagsSettingActivity.class);

        // The base tag list itself is changed and sent, so its selection marks and any added tags
        // stay in serviceBaseInfo.
        List<Tag> tags = serviceBaseInfo.tags;
        if (tags != null && serviceInfo.tags != null) {
            int size = tags.size();
            boolean includeSelected;
            // Each selected tag name is matched against the base tags by exact name, for example
            // selected [B, X] with base [A, B] marks B and appends X.
            for (String tag : serviceInfo.tags) {
                includeSelected = false;
                for (int i = 0; i < size; i++) {
                    if (tags.get(i).tagName.equals(tag)) {
                        tags.get(i).isSelected = true;
                        includeSelected = true;
                        break;
                    }
                }
                // An added tag stays in the base list, so the next time the screen opens it is
                // found by name and not added twice.
                if (!includeSelected) {//如果发现用户自己创建的标签
                    Tag myTag = new Tag();
                    myTag.isSelected = true;
                    myTag.tagName = tag;
                    myTag.hexId = null;
                    tags.add(myTag);
                }
            }
        }
        intent.putExtra("serviceTags", (Serializable) tags);
        startActivityForResult(intent, 1007);
    }

    /**
     * 主题设置页
     */
    private void openThemeSetting() {
        // Only the first selected theme id is marked, and the theme list goes to the theme screen
        // with its result as request 1006.
        Intent intent = new Intent(this, ThemeSettingActivity.class);

        List<Theme> themes = serviceBaseInfo.themes;
        // This assumes that base themes have been loaded.
        if (serviceInfo.themeIds != null && serviceInfo.themeIds.size() > 0) {//如果已经编辑过主题
            int size = themes.size();
            for (int i = 0; i < size; i++) {
                // The hexId is concatenated with an empty string before the compare, so the stored
                // string id is matched against its text form.
                if (serviceInfo.themeIds.get(0).equals(themes.get(i).hexId + "")) {
                    themes.get(i).isSelected = true;
                    break;
                }
            }
        }

        // The same list objects are sent that this screen keeps in serviceBaseInfo, so the
        // isSelected marks also stay there.
        intent.putExtra("serviceTheme", (Serializable) themes);
        startActivityForResult(intent, 1006);
    }

}

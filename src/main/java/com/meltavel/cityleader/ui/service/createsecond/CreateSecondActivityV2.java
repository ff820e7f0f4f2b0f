/*
 * Drives the second step of creating or editing a service: it loads a ServiceInfo and
 * ServiceBaseInfo from the launching intent, fills the time, duration, offline-time, location,
 * price, reservation, fill-in and tips rows, and writes the widgets back into serviceInfo before
 * every save, preview or publish. Child screens return values in two ways: through
 * onActivityResult under request codes 1001, 1009 and 1011, or as EventBus events (MapAddressInfo,
 * PriceSettingInfo, CreateSecondOffsetEvent). While the activity is resumed, a handler autosaves a
 * local draft every 30 seconds. Presenter callbacks report results and re-enable the draft and
 * publish buttons that were disabled while a request was pending.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.log.Logger;
import com.cyvolix.util.Validator;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.okHttpUtils.models.StateCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.MapAddressInfo;
import com.meltavel.cityleader.bean.OrderSettingInfo;
import com.meltavel.cityleader.bean.PriceSettingInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.ServiceTimeInfo;
import com.meltavel.cityleader.bean.enums.ServiceEditMode;
import com.meltavel.cityleader.bean.enums.SettingTimeType;
import com.meltavel.cityleader.bean.event.DraftSaveEvent;
import com.meltavel.cityleader.bean.event.PublishEvent;
import com.meltavel.cityleader.bean.event.service.CreateSecondOffsetEvent;
import com.meltavel.cityleader.bean.event.service.CreateSecondSaveEvent;
import com.meltavel.cityleader.bean.event.service.ServiceSuccessEvent;
import com.meltavel.cityleader.gson.GsonUtil;
import com.meltavel.cityleader.gson.IgnoreStrategy;
import com.meltavel.cityleader.mvp.base.BasePresenterActivity;
import com.meltavel.cityleader.mvp.presenter.CreateSecondPresenter;
import com.meltavel.cityleader.mvp.view.CreateSecondView;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.base.WebViewHtmlCodeActivity;
import com.meltavel.cityleader.ui.dialogfragment.PublishSuccessDialogFragment;
import com.meltavel.cityleader.ui.service.OrderSettingActivity;
import com.meltavel.cityleader.ui.service.ReserveSettingActivity;
import com.meltavel.cityleader.ui.service.TimeSettingActivity;
import com.meltavel.cityleader.ui.widget.ActiveTextView;
import com.meltavel.cityleader.ui.widget.DurationPickerDialog;
import com.meltavel.cityleader.ui.widget.ForwardTextView;
import com.meltavel.cityleader.util.DraftStore;
import com.meltavel.cityleader.util.TimeFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建服务第二页V2
 */

public class CreateSecondActivityV2 extends BasePresenterActivity<CreateSecondPresenter, CreateSecondView>
        implements CreateSecondView {

    /**
     * Row for the offline time. It is shown only when a timed mode other than CUSTOM is selected.
     */
    @BindView(R.id.fl_start_time_offset_next)
    FrameLayout rlStartTimeOffset;
    @BindView(R.id.edit_tips)
    EditText etTips;
    @BindView(R.id.switch_recommend)
    SwitchCompat switchRecommend;
    /**
     * Disabled by doPublish once a publish or edit request is sent. Only onErrorHandle re-enables
     * it, for error codes 20105 and 20110.
     */
    @BindView(R.id.fl_publish)
    FrameLayout flPublish;
    @BindView(R.id.tv_location_content)
    ActiveTextView tvLocation;
    @BindView(R.id.ftv_location)
    ForwardTextView ftvLocation;
    @BindView(R.id.ftv_money)
    ForwardTextView ftvMoney;
    /**
     * Price summary showing "免费", "线上支付", or empty text when the selected price string is empty.
     */
    @BindView(R.id.tv_money_content)
    ActiveTextView tvMonety;
    @BindView(R.id.ftv_subscribe)
    ForwardTextView ftvSubscribe;
    @BindView(R.id.tv_subscribe_content)
    ActiveTextView tvSubscribe;
    @BindView(R.id.ftv_notice)
    ForwardTextView ftvNotice;
    @BindView(R.id.tv_notice_content)
    ActiveTextView tvNotice;
    /**
     * Disabled while an explicit draft save is pending. onDraftSaved, onCreateSuccess or error
     * code 20106 re-enable it.
     */
    @BindView(R.id.tv_save_as_draft)
    TextView tvSaveDraft;

    @BindView(R.id.ftv_start_time)
    ForwardTextView ftvStartTime;
    @BindView(R.id.tv_start_time_content)
    ActiveTextView tvStartTime;

    @BindView(R.id.ftv_duration_time)
    ForwardTextView ftvDurationTime;
    @BindView(R.id.tv_duration_content)
    ActiveTextView tvDurationTime;

    @BindView(R.id.ftv_offset_time)
    ForwardTextView ftvOffset;
    @BindView(R.id.tv_offset_content)
    ActiveTextView tvOffset;

    /**
     * Container for the duration and offline-time rows. It is hidden whenever the setting time
     * type is ANYTIME.
     */
    @BindView(R.id.ll_start_time_next)
    LinearLayout llStartTimeNext;
    /**
     * Assigned in onCreateSuccess and handed to the success dialog.
     */
    private CreateSuccessInfo successInfo;

    /**
     * The form model being built. loadIntentData replaces it with the intent extra when one is
     * present. It is posted on EventBus, saved as a draft and sent to the presenter.
     */
    private ServiceInfo serviceInfo = new ServiceInfo();

    /**
     * Comes from the intent or is fetched by the presenter. saveService takes its draftId, and
     * collectForm takes its defaultThemeId.
     */
    private ServiceBaseInfo serviceBaseInfo = new ServiceBaseInfo();

    /**
     * Last chosen setting time type, passed to TimeFormatUtil when the summary text is built.
     */
    private String timeType;
    /**
     * Current location. collectForm keeps serviceInfo.address only when this object's longitude is
     * non-null.
     */
    private MapAddressInfo mapAddress = new MapAddressInfo();

    /**
     * Selected time slots. collectForm rebuilds serviceInfo.timeList from each slot's startTime.
     */
    private List<ServiceTimeInfo> timeInfos = new ArrayList<>();
    /**
     * Formatted time summary. onCreateSuccess falls back to "不限时" when it is empty.
     */
    private String timeText = null;

    /**
     * 编辑模式标记
     **/
    private boolean editMode = false;
    /**
     * Duration in minutes: -1 until applyTimeSettings copies serviceInfo.minTime. The duration
     * picker writes serviceInfo.minTime, not this field.
     */
    private double duration = -1;//单位min

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before loadIntentData because initViews writes to them. EventBus is
        // registered here so child-screen events reach this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_second_v2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleBar();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No-argument Handler, bound to the looper of the thread that constructs the activity.
     * refreshTask is posted on it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Schedules the first autosave 30,000 ms after each resume. onPause removes it, so
        // autosaves run only while the screen is in the foreground.
        handler.postDelayed(refreshTask, 30 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Saves quietly (no validation toast, local DraftStore instead of the presenter), then reposts
     * itself, so it repeats every 30 seconds until removed.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            //定时保存草稿
            saveService(false);
            handler.postDelayed(refreshTask, 30 * 1000);
        }
    };

    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key posts the same CreateSecondSaveEvent as the title-bar back. It
        // then calls onBackPressed and returns false instead of passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 物理返回对应标题栏返回
            EventBus.getDefault().post(new CreateSecondSaveEvent(serviceBaseInfo, serviceInfo));
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        Intent intent = getIntent();
        // Edit mode is on only when the extra equals the EDIT name. A missing extra means create
        // mode.
        editMode = ServiceEditMode.EDIT.name.equals(intent.getStringExtra("serviceEditMode"));
        serviceInfo = (ServiceInfo) intent.getSerializableExtra("serviceInfo");
        ServiceBaseInfo baseInfo = (ServiceBaseInfo) intent.getSerializableExtra("serviceBaseInfo");

        // A missing serviceInfo extra becomes an empty ServiceInfo, so later code can dereference
        // it without checks.
        if (serviceInfo == null) {
            serviceInfo = new ServiceInfo();
        }
        if (baseInfo != null) {
            serviceBaseInfo = baseInfo;
        } else {
            // Asynchronous fetch that ends in onBaseInfoLoaded. initViews below does not wait for
            // it.
            getPresenter().getServiceBaseInfo();
        }
        initViews();
    }

    //初始化界面数据
    private void initViews() {

        // Edit mode restores the UI from serviceInfo. Price handling below runs in both modes, and
        // create mode then forces ANYTIME.
        if (editMode) {
            if (serviceInfo.settingTimeType == null) {
                // With no stored type, ANYTIME is used, which makes applyTimeSettings hide the
                // time rows and zero minTime.
                serviceInfo.settingTimeType = SettingTimeType.ANYTIME.name;
            }

            // Parses the stored timeList into a local list that shadows the field.
            // applyTimeSettings copies it into the field only for timed modes.
            List<ServiceTimeInfo> timeInfos = new Gson().fromJson(serviceInfo.timeList, new TypeToken<List<ServiceTimeInfo>>() {
            }.getType());

            //时段赋值
            applyTimeSettings(timeInfos);
            //地址赋值
            if (serviceInfo.lat != null) {
                // Concatenation turns the integer city code into the string form MapAddressInfo
                // holds.
                mapAddress.cityCode = "" + serviceInfo.cityCode;
                mapAddress.latitude = serviceInfo.lat;
                mapAddress.longitude = serviceInfo.lng;
            }
            // The address is copied even without coordinates. collectForm keeps it later only if
            // longitude is set; otherwise it clears it.
            mapAddress.address = serviceInfo.address;
            tvLocation.setText(serviceInfo.address);

            if (!TextUtils.isEmpty(serviceInfo.fillIns)) {
                tvNotice.setText("已设置");
            }
            //预约
            double day = serviceInfo.preTime * 1.0 / 24;
            // preTime is in hours, so dividing by 24 gives days as a double. For example, 168
            // gives 7.0 and shows "提前1周", while 36 gives 1.5 and shows "提前1.5天".
            if (day == 0) {
                tvSubscribe.setText("无需预约");
            } else if (day == 7) {
                tvSubscribe.setText("提前1周");
            } else {
                tvSubscribe.setText("提前" + day + "天");
            }

            if (!Validator.isBlank(serviceInfo.tips)) {
                etTips.setText(serviceInfo.tips);
            }
        }

        // Default list with one initialized price entry. It is used only when serviceInfo has no
        // prices yet.
        List<PriceSettingInfo> priceSettingList = new ArrayList<>();
        priceSettingList.add(new PriceSettingInfo().initToJson());
        if (serviceInfo.prices != null) {
            boolean haveCust = false;
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.addSerializationExclusionStrategy(new IgnoreStrategy());
            List<PriceSettingInfo> list = gsonBuilder.create().fromJson(serviceInfo.prices, new TypeToken<List<PriceSettingInfo>>() {
            }.getType());
            // 只检查第一项价格
            for (int i = 0; i < 1; i++) {
                // Only index 0 is inspected, so the parsed list is expected to hold at least one
                // entry. A non-empty name on that entry marks the service as paid online;
                // otherwise it is shown as free.
                PriceSettingInfo info = list.get(i);
                if (!TextUtils.isEmpty(info.name)) {
                    haveCust = true;
                    break;
                }
            }

            if (haveCust) {
                tvMonety.setText("线上支付");
            } else {
                tvMonety.setText("免费");
            }
        } else {
            // After this, serviceInfo.prices is never null for the rest of the screen's life
            // unless an event replaces it.
            serviceInfo.prices = new GsonUtil().toJson(priceSettingList);
        }

        if (!editMode) {
            // New services always start as ANYTIME, whatever the intent carried.
            serviceInfo.settingTimeType = SettingTimeType.ANYTIME.name;

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.addSerializationExclusionStrategy(new IgnoreStrategy());
            List<OrderSettingInfo> fillList = gsonBuilder.create().fromJson(serviceInfo.fillIns, new TypeToken<List<OrderSettingInfo>>() {
            }.getType());
            // A fill-in list of exactly two entries is cleared to an empty string. A null fillIns
            // parses to null and is left untouched.
            if (fillList != null && fillList.size() == 2) {
                serviceInfo.fillIns = "";
            }

        }
    }

    /**
     * For timed modes, restores the slots, summary, duration and offline time from serviceInfo and
     * shows the extra rows. For ANYTIME, it zeroes minTime and hides them.
     */
    private void applyTimeSettings(List<ServiceTimeInfo> timeInfos) {

        if (!SettingTimeType.ANYTIME.name.equals(serviceInfo.settingTimeType)) {

            timeType = serviceInfo.settingTimeType;
            if (timeInfos != null && timeType != null && timeInfos.size() > 0) {
                this.timeInfos = timeInfos;

                for (ServiceTimeInfo sti : this.timeInfos
                        ) {
                    // Each slot's time list is the [start, end] pair written by buildTimeRanges,
                    // so element 0 restores the start the user picked.
                    sti.startTime = sti.time.get(0);
                    Logger.debug("startTime", "+++++++startTime+++++++\n" + sti.startTime);
                }
                timeText = TimeFormatUtil.formatTimeStr(this.timeInfos, timeType);
                tvStartTime.setText(timeText);
            }

            duration = serviceInfo.minTime;

            // Splits minutes into days, hours and minutes. For 1530, this gives 1530/1440 = 1 day,
            // 90/60 = 1 hour and 1530%60 = 30 minutes, shown as "1天1小时30分钟".
            String durationText = (int) (duration / 1440) + "天" + (int) (duration % 1440) / 60 + "小时" + (int) duration % 60 + "分钟";
            //下架时间
            if (serviceInfo.undercarriageTime == 0) {
                tvOffset.setText("永不");
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(serviceInfo.undercarriageTime);
                String str = (calendar.get(Calendar.YEAR)) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)) + " " + (calendar.get(Calendar.HOUR_OF_DAY)) + ":" + (calendar.get(Calendar.MINUTE));
                tvOffset.setText(str);
            }
            tvDurationTime.setText(durationText);

            llStartTimeNext.setVisibility(View.VISIBLE);
            // CUSTOM keeps the duration row but hides the offline-time row. Other timed types show
            // both.
            if (SettingTimeType.CUSTOM.name.equals(serviceInfo.settingTimeType)) {
                rlStartTimeOffset.setVisibility(View.GONE);
            } else {
                rlStartTimeOffset.setVisibility(View.VISIBLE);
            }

        } else {
            serviceInfo.settingTimeType = "ANYTIME";
            serviceInfo.minTime = 0;
            llStartTimeNext.setVisibility(View.GONE);
        }
    }

    private void saveService(boolean isShowDraft) {
        // collectForm must run first because validateService reads the timeList and minTime it
        // produces.
        collectForm();
        // The base info's draft id wins whenever it is non-blank, so saves update that draft.
        if (!Validator.isBlank(serviceBaseInfo.draftId)) {
            serviceInfo.draftId = serviceBaseInfo.draftId;
        }
        if (validateService(isShowDraft)) {
            // Posts the ServiceInfo object itself, so ServiceInfo subscribers are notified on
            // every valid save, autosaves included.
            EventBus.getDefault().post(serviceInfo);
            //保存草稿
            if (isShowDraft) {
                // An explicit save goes through the presenter with the button disabled until a
                // callback re-enables it. An autosave only stores the draft in DraftStore.
                tvSaveDraft.setEnabled(false);
                getPresenter().addDraftService(serviceInfo);
            } else {
                DraftStore.getInstance().saveDraft(serviceInfo);
            }
        }
    }

    /**
     * 校验表单输入
     */
    private boolean validateService(boolean isShowToast) {
        // The single rule: a timed mode needs minTime above zero. After collectForm, timeList is
        // always a JSON string (Gson writes "null" for a null list), so the check depends on the
        // type and minTime. For example, CUSTOM with minTime 0 fails and toasts "请设置时长" when
        // toasts are requested.
        boolean isValid = true;
        if (serviceInfo.timeList != null
                && !SettingTimeType.ANYTIME.name.equals(serviceInfo.settingTimeType)
                && serviceInfo.minTime <= 0) {
            if (isShowToast) {
                showToast("请设置时长");
            }
            isValid = false;
        }

        if (!isValid) {
            return isValid;
        }
        return isValid;
    }

    /**
     * 收集表单数据时间等
     */
    private void collectForm() {
        // Blank tips are stored as null rather than an empty string.
        String tips = etTips.getText().toString().trim();
        if (!Validator.isBlank(tips)) {
            serviceInfo.tips = tips;
        } else {
            serviceInfo.tips = null;
        }
        // 时间设置
        serviceInfo.timeList = new Gson().toJson(buildTimeRanges(timeInfos, duration));
        // 可见性
        serviceInfo.privacy = !switchRecommend.isChecked();
        // 默认为拼团
        serviceInfo.buyType = "GROUP";
        // 标签
        if (serviceInfo.themeIds == null || serviceInfo.themeIds.size() == 0) {
            List<String> themeIds = new ArrayList<>();
            if (serviceBaseInfo.defaultThemeId != null) {
                themeIds.add(serviceBaseInfo.defaultThemeId);
            }
            serviceInfo.themeIds = themeIds;
        }

        // Coordinates decide the branch. With a longitude, a blank address only shows a toast and
        // leaves serviceInfo.address as it was; without one, the whole address is cleared.
        if (mapAddress.longitude != null) {
            String addressText = mapAddress.address != null ? mapAddress.address.trim() : "";
            if (!Validator.isBlank(addressText)) {
                serviceInfo.address = addressText;
            } else {
                Toast.makeText(CreateSecondActivityV2.this, "请输入地址", Toast.LENGTH_SHORT).show();
            }
        } else {
            clearAddress();
        }
    }

    /**
     * Removes city, coordinates and address together, leaving an empty address string rather than
     * null.
     */
    private void clearAddress() {
        serviceInfo.cityCode = null;
        serviceInfo.lat = null;
        serviceInfo.lng = null;
        serviceInfo.address = "";
    }

    /**
     * Replaces each slot's time with a two-element list: its startTime, then the value
     * resolveStartTime returns, which is the start string as given. A null list is returned as
     * null.
     */
    private List<ServiceTimeInfo> buildTimeRanges(List<ServiceTimeInfo> timeInfos, double duration) {
        if (timeInfos != null) {
            for (ServiceTimeInfo timeInfo : timeInfos) {
                String start = timeInfo.startTime;
                String end = resolveStartTime(start, duration);
                List<String> timeRange = new ArrayList<>();
                timeRange.add(timeInfo.startTime);
                timeRange.add(end);
                timeInfo.time = timeRange;
            }
        }
        return timeInfos;
    }

    private String resolveStartTime(String string, double duration) {
        if (string == null) {
            return null;
        } else {
            return string;
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setTitle("发布");
        // The right title text "预览" maps to toolbar_right_tv, which triggers the preview branch of
        // onViewClick.
        setRightImgTxt("预览", null);
        rightImgTxt.setTextColor(getResources().getColor(R.color.green_new));
    }

    /**
     * 标题栏左侧点击处理
     */
    @Override
    protected void onLeftClick() {
        // Posted before super so subscribers receive the current form before the base class
        // handles the back action.
        EventBus.getDefault().post(new CreateSecondSaveEvent(serviceBaseInfo, serviceInfo));
        super.onLeftClick();
    }

    /**
     * 切换界面点击处理
     */
    @OnClick({R.id.tv_save_as_draft, R.id.fl_publish, R.id.ftv_start_time, R.id.ftv_duration_time, R.id.ftv_offset_time, R.id.ftv_location, R.id.ftv_money, R.id.ftv_subscribe, R.id.ftv_notice, R.id.tv_protocol, R.id.toolbar_right_tv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_as_draft:
                //存草稿
                saveService(true);
                // After an explicit draft save, autosave stops until the next onResume schedules
                // it again.
                handler.removeCallbacks(refreshTask);

                break;
            case R.id.fl_publish:
                //发布
                doPublish();
                break;
            case R.id.ftv_start_time:
                openTimeSetting();
                break;
            case R.id.ftv_duration_time:
                //时长选择弹框
                DurationPickerDialog durationPicker = new DurationPickerDialog(this);
                durationPicker.show();
                durationPicker.setOnDurationSetListener(new DurationPickerDialog.OnDurationSetListener() {
                    @Override
                    public void onTimeSelected(int daysId, String days, int hoursId, String hours, int minsId, String minutes) {
                        // Converts the picked strings to minutes. For example, "1", "2" and "30"
                        // give 1440 + 120 + 30 = 1590, stored in serviceInfo.minTime.
                        int d = Integer.valueOf(days) * 24 * 60;
                        int h = Integer.valueOf(hours) * 60;
                        int m = Integer.valueOf(minutes);
                        serviceInfo.minTime = d+h+m;
                        tvDurationTime.setText(days + " 天 " + hours + " 小时 " + minutes + " 分钟 ");
                    }
                });

                break;
            case R.id.ftv_offset_time:
                // Started without a result request. The chosen time returns through
                // onOffsetReceive as a CreateSecondOffsetEvent.
                Intent intent = new Intent(this, OffsetSettingActivity.class);
                intent.putExtra("offsetTime", serviceInfo.undercarriageTime);
                CreateSecondActivityV2.this.startActivity(intent);
                break;
            case R.id.ftv_location:
                openAddressSelect();
                break;
            case R.id.ftv_money:
                openCostTypeSelect();
                break;
            case R.id.ftv_subscribe:
                openReserveSetting();
                break;
            case R.id.ftv_notice:
                Bundle bundle = new Bundle();
                bundle.putString("servicefillskey", serviceInfo.fillIns);
                // Request code 1011 pairs with the fill-in case in onActivityResult.
                OrderSettingActivity.start(this, 1011, bundle);
                break;
            case R.id.tv_protocol:
                String title = getString(R.string.link_show_protocol);
                Intent webview = new Intent(this, WebViewActivity.class);
                webview.putExtra("weburl", "http://src.app.example/license/agreement.html");
                webview.putExtra("title", title);
                startActivity(webview);
                break;
            case R.id.toolbar_right_tv:
                // Preview uses the same collect-then-validate order as publishing, with toasts
                // enabled.
                collectForm();
                if (validateService(true)) {
                    getPresenter().previewService(serviceInfo);
                }
                break;
        }
    }

    /**
     * Lets a PublishEvent posted elsewhere run the same publish path as the button, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publish(PublishEvent event) {
        doPublish();
    }

    private void doPublish() {
        collectForm();
        if (validateService(true)) {
            // A blank travelLineId means a new service. Otherwise the edit call receives that id
            // copied into hexId, which onCreateSuccess later uses to delete the draft.
            if (Validator.isBlank(serviceInfo.travelLineId)) {//新建服务
                getPresenter().publishService(serviceInfo);
            } else {
                serviceInfo.hexId = serviceInfo.travelLineId;
                getPresenter().editService(serviceInfo);
            }
            // Disabled only after validation passes. A failed validation leaves the button usable.
            flPublish.setEnabled(false);
        }
    }


    private void openCostTypeSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("servicepricekey", serviceInfo.prices);
        // Started without a result request. The choice comes back as a PriceSettingInfo event
        // handled by onPriceReceive.
        Intent intent = new Intent(this, SelectCostTypeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openAddressSelect() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("serviceAddress", mapAddress);
        intent.putExtra("serviceAddressType", serviceInfo.addressType);
        // Request code 1003 has no case in onActivityResult. The address arrives through
        // onLocationReceive instead.
        startActivityForResult(intent, 1003);
    }

    private void openTimeSetting() {
        Intent intent = new Intent(this, TimeSettingActivity.class);
        intent.putExtra("serviceStartTimeType", serviceInfo.settingTimeType);
        // Passes the current slots so the time screen opens with the previous selection. They
        // return under request code 1001.
        intent.putExtra("serviceStartTimeInfos", (Serializable) timeInfos);
        startActivityForResult(intent, 1001);
    }

    private void openReserveSetting() {
        Intent intent = new Intent(this, ReserveSettingActivity.class);
        // Hours are converted back to whole days. For example, 168 becomes 7 for the reservation
        // screen.
        intent.putExtra("service_reserve", serviceInfo.preTime / 24);
        startActivityForResult(intent, 1009);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1011:
                    String orderSettingsStr = data.getStringExtra("serviceorder");
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.addSerializationExclusionStrategy(new IgnoreStrategy());
                    List<OrderSettingInfo> list = gsonBuilder.create().fromJson(orderSettingsStr, new TypeToken<List<OrderSettingInfo>>() {
                    }.getType());

                    // Entries flagged as system are dropped before the fill-in list is stored.
                    List<OrderSettingInfo> orderSettingList = new ArrayList<>();
                    for (OrderSettingInfo orderSettingInfo :
                            list) {
                        if (!orderSettingInfo.system) {
                            orderSettingList.add(orderSettingInfo);
                        }
                    }
                    serviceInfo.fillIns = new GsonUtil<OrderSettingInfo>().toJson(orderSettingList);
                    tvNotice.setText("已设置");
                    break;
                case 1001:
                    // Replaces the slot list and type with whatever the time screen returned.
                    timeInfos = (List<ServiceTimeInfo>) data.getSerializableExtra("serviceStartTimeInfos");
                    timeType = data.getStringExtra("serviceStartTimeType");

                    serviceInfo.settingTimeType = timeType;
                    timeText = TimeFormatUtil.formatTimeStr(timeInfos, timeType);
                    tvStartTime.setText(timeText);

                    //时段选择分支
                    if (!SettingTimeType.ANYTIME.name.equals(serviceInfo.settingTimeType)) {
                        llStartTimeNext.setVisibility(View.VISIBLE);
                        if (SettingTimeType.CUSTOM.name.equals(serviceInfo.settingTimeType)) {
                            rlStartTimeOffset.setVisibility(View.GONE);
                        } else {
                            rlStartTimeOffset.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //不限时隐藏时间相关,
                        llStartTimeNext.setVisibility(View.GONE);
                    }
                    // 继续读取预约结果
                case 1009:
                    int reserve = data.getIntExtra("service_reserve", -1);

                    if (reserve >= 0) {
                        // Days are stored as hours. For example, a result of 3 sets preTime to 72
                        // and shows "提前3天".
                        serviceInfo.preTime = reserve * 24;
                        if (reserve == 0) {
                            tvSubscribe.setText("无需预约");
                        } else if (reserve == 7) {
                            tvSubscribe.setText("提前1周");
                        } else {
                            tvSubscribe.setText("提前" + reserve + "天");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onLocationReceive(MapAddressInfo addressInfo) {
        if (addressInfo != null) {
            mapAddress = addressInfo;
            serviceInfo.addressType = addressInfo.addressType;
            serviceInfo.address = mapAddress.address;
            serviceInfo.lat = mapAddress.latitude;
            serviceInfo.lng = mapAddress.longitude;
            // The city code is parsed only when present. A non-numeric string would make
            // Integer.valueOf throw.
            if (mapAddress.cityCode != null)
                serviceInfo.cityCode = Integer.valueOf(mapAddress.cityCode);
            // Address type 0 is labelled as an online activity, with the address appended after
            // "|" when one exists.
            if (serviceInfo.addressType == 0) {
                if (TextUtils.isEmpty(mapAddress.address)) {
                    tvLocation.setText("线上活动");
                } else {
                    tvLocation.setText("线上活动|" + mapAddress.address);
                }
            } else {
                tvLocation.setText(mapAddress.address);
            }
        }
    }

    /**
     * 设置下架时间时间
     */
    @Subscribe
    public void onOffsetReceive(CreateSecondOffsetEvent event) {
        // Events with an empty date are ignored. Otherwise the label shows the date and
        // undercarriageTime takes the event's time, which applyTimeSettings treats as never when
        // it is 0.
        if (event != null && !TextUtils.isEmpty(event.getDate())) {
            tvOffset.setText(event.getDate());
            serviceInfo.undercarriageTime = event.getTime();
        }
    }

    @Subscribe
    public void onPriceReceive(PriceSettingInfo priceSettingInfo) {

        String selectCost = priceSettingInfo.all;

        // The event's combined price string replaces serviceInfo.prices, and its type chooses the
        // label.
        serviceInfo.prices = selectCost;

        if ("".equals(selectCost)) {
            tvMonety.setText("");
        } else if (priceSettingInfo.type == 0) {
            tvMonety.setText("免费");
        } else {
            tvMonety.setText("线上支付");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createSuccess(ServiceSuccessEvent event) {
        // Closes this screen once the service is reported created.
        finish();
    }

    @Override
    public void onBaseInfoLoaded(ServiceBaseInfo baseInfo) {
        serviceBaseInfo = baseInfo;
        // Adds the first theme's id to the existing themeIds list. This callback only follows the
        // presenter fetch made when the intent had no base info.
        if (serviceBaseInfo.themes != null) {
            serviceInfo.themeIds.add(serviceBaseInfo.themes.get(0).hexId);
        }
    }

    @Override
    public void onCreateSuccess(CreateSuccessInfo successInfo) {
        //发布成功删除草稿
        if (!Validator.isBlank(serviceInfo.hexId)) {
            // Deletes the draft keyed by hexId, which doPublish sets only on the edit path.
            getPresenter().deleteDraft(serviceInfo.hexId);
        }
        this.successInfo = new CreateSuccessInfo();
        this.successInfo = successInfo;
        // The server result is enriched with the local poster, title and time summary before it is
        // shown in the success dialog.
        this.successInfo.posterUrl = serviceInfo.displayImg;
        this.successInfo.title = serviceInfo.lineName;
        if (TextUtils.isEmpty(timeText)) {
            timeText = "不限时";
        }
        this.successInfo.time = timeText;
        tvSaveDraft.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("publish_success_info", successInfo);
        PublishSuccessDialogFragment.newInstance(this, bundle);
    }

    @Override
    public void onDraftSaved(DraftInfo draftInfo) {
        tvSaveDraft.setEnabled(true);
        // The returned id is kept so the next save updates the same draft. The local DraftStore
        // copy is cleared by saving null.
        serviceInfo.draftId = draftInfo.draftId;
        showToast("草稿已成功保存至“发布管理”");
        DraftSaveEvent draftSaveEvent = new DraftSaveEvent();
        draftSaveEvent.DraftId = draftInfo.draftId;
        EventBus.getDefault().post(draftSaveEvent);
        DraftStore.getInstance().saveDraft(null);
    }

    @Override
    public void onPreview(String htmlCode) {
        Intent intent = new Intent(this, WebViewHtmlCodeActivity.class);
        intent.putExtra("htmlcode", htmlCode);
        Logger.debug("==preview==", "===============preview=================\n" + htmlCode);
        startActivity(intent);
    }

    @Override
    public void onErrorHandle(ResponseResult errorInfo) {
        // Expired login, by status or code, logs the user out. Status -2 shows the message unless
        // the code is 20113, and all other errors show their message.
        if (errorInfo.getStatus() == StateCode.LOGIN_EXPIRED.value || errorInfo.getCode() == StateCode.AUTO_LOGIN_EXPIRED.value) {
            loginOut();
            showToast("用户授权过期,请重新登录");
        } else if (errorInfo.getStatus() == -2) {
            if (errorInfo.getCode() != 20113) {
                showToast(errorInfo.getMessage());
            }
        } else {
            showToast(errorInfo.getMessage());
        }
        //处理各自情况
        switch (errorInfo.getCode()) {
            case 20106:
                tvSaveDraft.setEnabled(true);
                break;
            case 20105:
            case 20110:
                flPublish.setEnabled(true);
                break;
            default:
                break;
        }
    }
}

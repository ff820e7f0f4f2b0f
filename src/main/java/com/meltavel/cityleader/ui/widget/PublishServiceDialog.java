/*
 * Shows a full-width dialog at the bottom of the screen that lists the user's services page by
 * page, lets the user tick one, and on confirm posts the chosen SimpleServiceInfo on the EventBus.
 * Pages are requested through ServicePresenter with this dialog as the IViewCallBack: onSuccess
 * replaces or appends rows in services, and onError steps pageInfo back. While a target hex id is
 * set and nothing is ticked, each arriving page is searched for that id to preselect it.
 * selectedIndex, with -1 for none, is shared by the click listener, the row binder and
 * postSelectedEvent.
 */
package com.meltavel.cityleader.ui.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase.Mode;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.event.ActivityFinishEvent;
import com.meltavel.cityleader.bean.service.SimpleServiceInfo;
import com.meltavel.cityleader.bean.service.SimpleServiceListInfo;
import com.meltavel.cityleader.mvp.presenter.ServicePresenter;
import com.meltavel.cityleader.mvp.presenter.ServicePresenterImpl;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.ui.adapter.BaseAdapterItem;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.ui.marketingtools.MarketingToolsActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.verification.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发布服务的弹框
 */
public class PublishServiceDialog extends Dialog implements IViewCallBack {

    /**
     * Bound only in onCreate, so the network callbacks touch the list only while the dialog is
     * showing.
     */
    @BindView(R.id.lv_service_publish_list)
    ClPullToRefreshListView listView;
    /**
     * 分页的数据结构
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Rows gathered across all loaded pages, in page order; the adapter shows this list.
     */
    private List<SimpleServiceInfo> services = new ArrayList<SimpleServiceInfo>();
    private List<String> serviceNames = new ArrayList<String>();
    private PublishServiceAdapter adapter;
    private ServicePresenter presenter;
    private BaseActivity activity;
    /**
     * Position in services of the ticked row, or -1 when none; set by a row click or by
     * locateTargetItem.
     */
    private int selectedIndex = -1;
    /**
     * Hex id of a service to preselect; an empty value turns preselection off, as tested with
     * TextUtils.isEmpty.
     */
    private String targetHexId = "";

    /**
     * The first page is requested here, before onCreate, so its rows may already be in services
     * when the view is built.
     */
    public PublishServiceDialog(BaseActivity activity) {
        super(activity, R.style.dialog_timePicker);
        this.activity = activity;
        presenter = new ServicePresenterImpl(this);
        loadServices();
    }

    public void setTargetHexId(String targetHexId) {
        this.targetHexId = targetHexId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        ScreenUtil.getDisplayWidth(activity);
        // Full width with wrap-content height, together with bottom gravity, makes the dialog a
        // sheet along the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);


        setContentView(R.layout.dialog_publish_service);
        // Binding must follow setContentView so the views exist, and setupListView needs listView
        // bound.
        ButterKnife.bind(this);
        setupListView();

        // If the constructor's request already filled services, those rows are shown; otherwise
        // the first page is requested again.
        if (services.size() == 0) {
            loadServices();
        } else {
            updateAdapter();
        }
    }

    private void loadServices() {
        presenter.getSimpleService(pageInfo, false, this);
    }

    private void setupListView() {
        adapter = new PublishServiceAdapter();
        // Only pulling up from the end loads more; the PULL_FROM_START branch below resets to page
        // one if that mode is ever used.
        listView.setMode(Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OnPullToRefreshListener() {

            @Override
            public void onRefresh(Mode refreshView) {
                if (refreshView == Mode.PULL_FROM_START) {
                    pageInfo.curPage = 1;
                } else if (refreshView == Mode.PULL_FROM_END) {
                    // Example: after page 2 has loaded, a pull from the end sets curPage to 3 and
                    // requests it.
                    pageInfo.curPage++;
                }
                loadServices();
            }
        });
        // The empty view offers to create a service: it opens the creation screen, finishes the
        // host activity and posts an ActivityFinishEvent carrying MarketingToolsActivity's simple
        // name.
        listView.setEmptyView(listView.createTitledEmptyView("没有可关联活动哦~", "", "发布活动", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CreateServiceFirstV2Activity.class));
                activity.finish();
                EventBus.getDefault().post(new ActivityFinishEvent(MarketingToolsActivity.class.getSimpleName()));
            }
        }));
        adapter.setOnItemClickListener(new SingleTypeAdapter.OnItemClickListener<SimpleServiceInfo>() {
            @Override
            public void onItemClick(SimpleServiceInfo obj, int position) {
                onItemSelected(obj, position);
            }

            // Records the position and redraws; bindItem then shows the tick on that row only.
            // Tapping the ticked row again keeps it ticked.
            public void onItemSelected(SimpleServiceInfo info, int position) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (services != null) {
            // onSuccess skips adapter updates while hidden, so rows that arrived before showing
            // are pushed to the adapter here.
            updateAdapter();
        }
    }

    @OnClick({R.id.iv_between_time_picker_dialog_cancel, R.id.iv_between_time_picker_dialog_ok})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_between_time_picker_dialog_cancel:
                dismiss();
                break;
            case R.id.iv_between_time_picker_dialog_ok:
                // The event goes out before dismissing; with nothing ticked, confirming only
                // closes the dialog.
                postSelectedEvent();
                dismiss();
                break;
        }
    }

    @Override
    public void onProcess(int progress) {

    }

    @Override
    public void onSuccess(ResponseResult response) {
        SimpleServiceListInfo serviceListInfo = (SimpleServiceListInfo) response.getData();
        if (serviceListInfo != null) {
            // Page 1 or lower replaces the list, later pages append. Example: curPage 1 clears and
            // adds the first 10 rows; curPage 2 adds the next 10 after them.
            if (pageInfo.curPage <= 1) {
                services.clear();
            }
            services.addAll(serviceListInfo.getList());
            // Runs on every successful page, but returns at once when no target is set or a row is
            // already ticked.
            locateTargetItem();
        }
        // While hidden the rows wait in services until show() pushes them to the adapter.
        if (isShowing()) {
            listView.onRefreshComplete();
            updateAdapter();
        }
    }

    private void locateTargetItem() {
        // Preselection happens at most once: after a row is ticked, by the user or by a match,
        // later pages are not searched.
        if (!TextUtils.isEmpty(targetHexId) && selectedIndex == -1) {

            // The scan runs on the computation scheduler and sets selectedIndex there as a side
            // effect; only the redraw returns to the main thread.
            Observable.create(new Observable.OnSubscribe<List<SimpleServiceInfo>>() {

                @Override
                public void call(Subscriber<? super List<SimpleServiceInfo>> subscriber) {
                    subscriber.onNext(services);
                }
            }).map(new Func1<List<SimpleServiceInfo>, Integer>() {

                @Override
                public Integer call(List<SimpleServiceInfo> infos) {
                    for (int i = 0; i < infos.size(); i++) {
                        // The first row whose hex id equals the target wins; if none matches,
                        // selectedIndex stays -1 and the next page gets another try.
                        if (infos.get(i).getHexId().equals(targetHexId)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    return selectedIndex;
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BitmapSubscriber() {

                        @Override
                        public void onNext(Object integer) {
                            // Skipped when hidden, since show() rebinds every row anyway.
                            if (isShowing()) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    private void updateAdapter() {
        adapter.setData(services);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ResponseResult response) {
        // A failed later page is asked for again on the next pull from the end.
        pageInfo.stepBack();
        // Stops the pull indicator; skipped while hidden, as in onSuccess.
        if (isShowing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onComplete() {

    }

    private void postSelectedEvent() {

        // With -1 nothing is posted; otherwise the ticked row is read from the adapter's data at
        // that position.
        if (selectedIndex >= 0) {
            EventBus.getDefault().post(adapter.getData().get(selectedIndex));
        }
    }

    /**
     * Single-type adapter: every row is a ServiceSimpleItem.
     */
    class PublishServiceAdapter extends SingleTypeAdapter<SimpleServiceInfo> {

        @Override
        public AdapterItem createItem(Object type) {
            return new ServiceSimpleItem();
        }

        /**
         * Inner class, so each row reads the dialog's current selectedIndex directly when it
         * binds.
         */
        class ServiceSimpleItem extends BaseAdapterItem {

            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.view_line)
            View viewLine;
            @BindView(R.id.iv_select)
            ImageView ivSelect;

            View itemView;

            @Override
            public void initViews(View contentView) {
                this.itemView = contentView;
                // The row view is stored first because bindItem sets its click listener;
                // ButterKnife then fills the three fields.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void handleData(Object o, int position) {
                bindItem((SimpleServiceInfo) o, position);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.item_text_with_line;
            }

            public void bindItem(final SimpleServiceInfo simpleServiceInfo, final int position) {

                // The listener is set again on every bind and captures this bind's row and
                // position, so a reused row view reports the row it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(simpleServiceInfo, position);
                        }
                    }
                });
                tvContent.setText(simpleServiceInfo.getLineName());
                // Only the row at selectedIndex shows the tick; all others hide it with GONE so it
                // takes no space.
                if (position == selectedIndex) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            }
        }
    }
}

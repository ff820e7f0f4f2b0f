/*
 * Shows a pull-to-refresh list of favorite strategies. The list gets an adapter backed by ten null
 * entries, and pulling from both ends is enabled. A refresh from either end only stops the refresh
 * indicator, and no data is fetched.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.pullToRefresh.OnPullToRefreshListener;
import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.adapter.FavoriteStrategyAdapter;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStrategyFragment extends Fragment {
    private ClPullToRefreshListView strategyList;
    /**
     * Shared with the adapter as its data. Because the field lives as long as the fragment, every
     * initViews call appends another ten null entries.
     */
    private List items = new ArrayList<>();
    private FavoriteStrategyAdapter strategyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_strategy, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        strategyList = (ClPullToRefreshListView) view.findViewById(R.id.lv_favorite_strategy);
        strategyAdapter = new FavoriteStrategyAdapter();
        for (int i = 0; i < 10; i++) {
            items.add(null);
        }
        strategyAdapter.setData(items);
        strategyList.setAdapter(strategyAdapter);
        strategyList.setMode(PullToRefreshBase.Mode.BOTH);
        // The top and bottom pulls are handled identically, with onRefreshComplete. A mode other
        // than these two leaves the indicator untouched.
        strategyList.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode pullToRefreshBase) {
                if (pullToRefreshBase == PullToRefreshBase.Mode.PULL_FROM_START) {
                    strategyList.onRefreshComplete();
                } else if (pullToRefreshBase == PullToRefreshBase.Mode.PULL_FROM_END) {
                    strategyList.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Plain factory; no argument bundle is attached.
     */
    public static FavoriteStrategyFragment newInstance() {
        FavoriteStrategyFragment f = new FavoriteStrategyFragment();
        return f;
    }
}

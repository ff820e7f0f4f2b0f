/*
 * Shows a pull-to-refresh list of favorite services. The view is inflated, the list gets an
 * adapter holding ten null entries, and pulling from both ends is enabled. A refresh from either
 * end only stops the refresh indicator; nothing is loaded.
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
import com.meltavel.cityleader.ui.adapter.FavoriteServiceAdapter;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteServiceFragment extends Fragment {
    private ClPullToRefreshListView serviceList;
    /**
     * The same list instance is handed to the adapter through setData. The field outlives the
     * view, so each run of initViews adds ten more null entries to it.
     */
    private List items = new ArrayList<>();
    private FavoriteServiceAdapter serviceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_service, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        serviceList = (ClPullToRefreshListView) view.findViewById(R.id.lv_favorite_service);
        serviceAdapter = new FavoriteServiceAdapter();
        for (int i = 0; i < 10; i++) {
            items.add(null);
        }
        serviceAdapter.setData(items);
        serviceList.setAdapter(serviceAdapter);
        serviceList.setMode(PullToRefreshBase.Mode.BOTH);
        // Both pull directions end the same way, with onRefreshComplete. Any other mode value
        // falls through without a call.
        serviceList.setOnRefreshListener(new OnPullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase.Mode pullToRefreshBase) {
                if (pullToRefreshBase == PullToRefreshBase.Mode.PULL_FROM_START) {
                    serviceList.onRefreshComplete();
                } else if (pullToRefreshBase == PullToRefreshBase.Mode.PULL_FROM_END) {
                    serviceList.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Factory with no arguments; the fragment reads nothing from getArguments.
     */
    public static FavoriteServiceFragment newInstance() {
        FavoriteServiceFragment f = new FavoriteServiceFragment();
        return f;
    }
}

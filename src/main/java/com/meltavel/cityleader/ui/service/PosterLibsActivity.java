/*
 * Shows poster themes, each with its own posters, and returns the URL of the poster the user
 * picks. The data comes from local storage if it was loaded less than three days ago. Otherwise it
 * comes from ServiceApi.fetchPosters, and onSuccess caches the reply together with a new load
 * time. The theme map is turned into PosterLibsInfo groups for PosterLibsAdapter. Tapping a poster
 * opens PhotosActivity on all of that group's image URLs, and the photoUrl it returns is passed
 * straight back to this screen's caller.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.DateHelper;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.PosterInfo;
import com.meltavel.cityleader.bean.PosterLibsInfo;
import com.meltavel.cityleader.ui.adapter.PosterLibsAdapter;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.base.PhotosActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PosterLibsActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private PosterLibsAdapter adapter;
    /**
     * One entry per theme, in the order the map's keys are iterated; the adapter reads from this
     * list.
     */
    private List<PosterLibsInfo> libs = new ArrayList<>();

    private ServiceApi serviceRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_libs);

        setupViews();
        // setupViews must run first, since it creates serviceRequester, which this method may use.
        loadPosterLibs();
    }

    private void loadPosterLibs() {
        long lastLoadTime = getLocalStorageInfo().getPosterLoadTime();
        // 3 * 24 * 3600 = 259200 seconds, i.e. three days. A cache at least that old triggers a
        // network fetch.
        if (DateHelper.currentUnixTime() - lastLoadTime >= 3 * 24 * 3600) {
            serviceRequester.fetchPosters();
        } else {
            Map<String, List<PosterInfo>> posterLibs = getLocalStorageInfo().getPosterLibs();
            if (posterLibs != null) {
                this.libs = convertToLibs(posterLibs);
                refreshAdapter();
            } else {
                // A load time that is recent enough but has no stored map still falls back to a
                // network fetch.
                serviceRequester.fetchPosters();
            }
        }
    }

    private void setupViews() {
        serviceRequester = new ServiceApi(this);

        setTitle("海报库");
        recyclerView = (RecyclerView) findViewById(R.id.rv_poster_libs_container);
        adapter = new PosterLibsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnChildItemClickListener(new PosterLibsAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(View view, int groupPosition, int childPosition) {
                Intent intent = new Intent(PosterLibsActivity.this, PhotosActivity.class);
                // Every poster URL in the tapped group is passed along, and childPosition marks
                // the one to show first.
                ArrayList<String> strings = new ArrayList<>();
                if(libs.get(groupPosition).posters!=null){
                    for (PosterInfo info : libs.get(groupPosition).posters) {
                        strings.add(info.imgUrl);
                    }
                }
                intent.putStringArrayListExtra("photoUrls", strings);
                intent.putExtra("position", childPosition);
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from PhotosActivity (request 1001) ends this screen, forwarding
        // the chosen photoUrl unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String photoUrl = data.getStringExtra("photoUrl");
                    Intent intent = new Intent();
                    intent.putExtra("photoUrl", photoUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        // 20111: poster library request
        if (result.getRequestCode() == 20111) {
            //noinspection unchecked
            Map<String, List<PosterInfo>> posterLibs = (Map<String, List<PosterInfo>>) result.getData();
            // Storing the map and stamping the current time restarts the three-day window checked
            // in loadPosterLibs.
            getLocalStorageInfo().setPosterLibs(posterLibs);
            getLocalStorageInfo().setPosterLoadTime(DateHelper.currentUnixTime());
            this.libs = convertToLibs(posterLibs);
        }
        // Runs for every successful response, not only the poster request, so the adapter is
        // refreshed with whatever libs holds.
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.setData(libs);
        adapter.notifyDataSetChanged();
    }

    private List<PosterLibsInfo> convertToLibs(Map<String, List<PosterInfo>> posters) {
        List<PosterLibsInfo> libs = new ArrayList<>();
        // A null map gives null rather than an empty list, and that null then reaches
        // adapter.setData.
        if (posters == null) return null;

        for (String key : posters.keySet()) {
            PosterLibsInfo lib = new PosterLibsInfo();
            // The map key becomes the group's theme name, and its list becomes the group's posters
            // as-is.
            lib.themeName = key;
            lib.posters = posters.get(key);
            libs.add(lib);
        }
        return libs;
    }

}

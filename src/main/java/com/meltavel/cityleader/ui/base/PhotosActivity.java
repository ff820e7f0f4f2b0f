/*
 * Shows a swipeable pager of photo URLs passed in through the intent, starting at a given index.
 * The toolbar title shows the 1-based page number and the total, and it updates on each page
 * change. Tapping the right toolbar button returns the URL of the photo on screen as "photoUrl"
 * with RESULT_OK, then finishes.
 */
package com.meltavel.cityleader.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.adapter.PhotoViewPagerAdapter;
import com.meltavel.cityleader.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片 预览
 */
public class PhotosActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {
    private HackyViewPager viewPager;
    /**
     * readArguments replaces this list with the intent's list, which can be null. initViews
     * restores an empty list in that case.
     */
    private List<String> photoUrls = new ArrayList<>();
    private PhotoViewPagerAdapter adapter;
    private int position = 0;
    /**
     * position is the starting index from the intent. currentPosition follows the pager and
     * decides which URL is returned.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up the toolbar and the pager.
        setContentView(R.layout.activity_photos);
        readArguments();
        initViews();
    }

    private void readArguments() {
        photoUrls = getIntent().getStringArrayListExtra("photoUrls");
        position = getIntent().getIntExtra("position", 0);
        currentPosition = position;
    }

    private void initViews() {
        if (photoUrls == null)
            photoUrls = new ArrayList<>();
        // For example, starting index 2 with 5 photos shows "3/5".
        setTitle((position + 1) + "/" + photoUrls.size());
        setRightImgTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page currently on screen, not the starting page.
                String url = photoUrls.get(currentPosition);
                Intent i = new Intent();
                i.putExtra("photoUrl", url);
                PhotosActivity.this.setResult(Activity.RESULT_OK, i);
                PhotosActivity.this.finish();
            }
        });
        viewPager = (HackyViewPager) findViewById(R.id.vp_photos_container);
        adapter = new PhotoViewPagerAdapter(getSupportFragmentManager(), photoUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        setTitle((position + 1) + "/" + photoUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

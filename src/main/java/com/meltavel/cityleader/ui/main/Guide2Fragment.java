/*
 * Shows one page of a four-page guide: a title, a text, up to four images that fade in one per
 * second, and a row of four dots marking the page. The page number comes from newInstance's
 * arguments and selects entries from static title, content and image tables that are built once
 * when the class loads. onCreateView binds the views and setupGuideViews fills them. An Rx
 * interval runs the image sequence and stops itself after the fourth image, while
 * setUserVisibleHint starts, replays or resets it by comparing the shared currentGuideIndex with
 * this page's id.
 */
package com.meltavel.cityleader.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Subscription;

/**
 * 新手指引fragment
 */

public class Guide2Fragment extends BaseFragment {

    @BindView(R.id.guide_title)
    TextView tvGuideTitle;
    @BindView(R.id.guide_content)
    TextView tvGuideContent;
    @BindView(R.id.iv_guide1)
    ImageView ivGudie1;
    @BindView(R.id.iv_guide2)
    ImageView ivGuide2;
    @BindView(R.id.iv_guide3)
    ImageView ivGuide3;
    @BindView(R.id.iv_guide4)
    ImageView ivGuide4;
    @BindView(R.id.ll_guide_dots)
    LinearLayout llGuideDots;
    @BindView(R.id.root_img)
    LinearLayout rootImg;


    /**
     * Page number read from the "guide_id" argument, 0 when no arguments are set; it indexes the
     * title, content, image and dot tables, so it must lie in 0..3.
     */
    private int guideId;
    /**
     * Shared by every instance: -1 until the first page sets up its views, then 0;
     * setUserVisibleHint plays the animation only on the page whose guideId equals it.
     */
    public static int currentGuideIndex=-1;

    /**
     * Non-null only between onCreateView and onDestroyView, so it doubles as the "views are bound"
     * test before startAnimation.
     */
    private Unbinder unbinder;

    /**
     * Keyed by page number 0..3; pages 0 and 2 have four images, pages 1 and 3 have three.
     */
    private static final SparseArray<List<Integer>> guideImageIds = new SparseArray<>();

    private static final String[] guideTitles;
    private static final String[] guideContents;


    static {
        // The two timestamps around this block show how long building the tables takes.
        Log.e("Guide2Fragment >>>>",""+System.currentTimeMillis());
        // Runs at class load, so the application instance must already exist; both arrays are
        // indexed by guideId and need at least four entries.
        guideTitles = ClApplication.getInstance().getResources().getStringArray(R.array.guide_titles);
        guideContents = ClApplication.getInstance().getResources().getStringArray(R.array.guide_contents);
        List<Integer> resIds1 = new ArrayList<>();
        resIds1.add(R.mipmap.guide_1_1);
        resIds1.add(R.mipmap.guide_1_2);
        resIds1.add(R.mipmap.guide_1_3);
        resIds1.add(R.mipmap.guide_1_4);

        List<Integer> resIds2 = new ArrayList<>();
        resIds2.add(R.mipmap.guide_2_1);
        resIds2.add(R.mipmap.guide_2_2);
        resIds2.add(R.mipmap.guide_2_3);

        List<Integer> resIds3 = new ArrayList<>();
        resIds3.add(R.mipmap.guide_3_1);
        resIds3.add(R.mipmap.guide_3_2);
        resIds3.add(R.mipmap.guide_3_3);
        resIds3.add(R.mipmap.guide_3_4);

        List<Integer> resIds4 = new ArrayList<>();
        resIds4.add(R.mipmap.guide_4_1);
        resIds4.add(R.mipmap.guide_4_2);
        resIds4.add(R.mipmap.guide_4_3);

        guideImageIds.put(0,resIds1);
        guideImageIds.put(1,resIds2);
        guideImageIds.put(2,resIds3);
        guideImageIds.put(3,resIds4);
        Log.e("Guide2Fragment >>>>",""+System.currentTimeMillis());
    }

    /**
     * Not current with a run started: stop and hide the images. Current and never started: start
     * if views are bound. Current and started before: stop without hiding and replay from image
     * one. Because stopAnimation leaves animSubscription set, every later hint on the current page
     * takes the replay branch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (animSubscription == null || currentGuideIndex != guideId) {
            if (currentGuideIndex != guideId && animSubscription != null) {
                stopAnimation(true);
            }
            if(currentGuideIndex == guideId && animSubscription == null) {
                if(unbinder != null) {
                    startAnimation();
                }
            }
        }else {
            stopAnimation(false);
            if(unbinder != null) {
                startAnimation();
            }
        }
    }




    /**
     * Arguments are read before setup because setupGuideViews indexes every table with guideId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_3_1, container, false);
        Bundle args = getArguments();
        if (args != null) {
            guideId = args.getInt("guide_id");
        }
        unbinder = ButterKnife.bind(this, view);
        setupGuideViews();
        return view;
    }

    private void setupGuideViews() {
        // Images start transparent so the fade-in has something to reveal.
        ViewHelper.setAlpha(ivGudie1, 0);
        ViewHelper.setAlpha(ivGuide2, 0);
        ViewHelper.setAlpha(ivGuide3, 0);
        ViewHelper.setAlpha(ivGuide4, 0);
        List<Integer> resIds = guideImageIds.get(guideId);
        // A missing list or one with fewer than three images leaves the text, images and dots
        // unset.
        if(null == resIds || resIds.size() < 3){
            return;
        }
        // A three-image page hides the fourth view with GONE, so the fourth tick fades a view that
        // takes no space and is not shown.
        if(resIds.size() != 3) {
            ivGuide4.setBackgroundResource(resIds.get(3));
        } else {
            ivGuide4.setVisibility(View.GONE);
        }
        ivGudie1.setBackgroundResource(resIds.get(0));
        ivGuide2.setBackgroundResource(resIds.get(1));
        ivGuide3.setBackgroundResource(resIds.get(2));
        tvGuideTitle.setText(guideTitles[guideId]);
        tvGuideContent.setText(guideContents[guideId]);
        updateDots(guideId);
        // Only the first page ever set up in the process gets here; it starts its own animation
        // and marks page 0 current, whatever its own guideId is.
        if(currentGuideIndex == -1) {
            startAnimation();
            currentGuideIndex = 0;
        }
    }


    /**
     * Stops the interval and the running fade so no ticks reach the views after the fragment is
     * gone; images keep their alpha.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation(false);
    }

    /**
     * Counts ticks since startAnimation: 1 to 4 pick images one to four, and 5 ends the run.
     */
    private int animStep = 0;
    /**
     * Holds only the latest fade; each lasts 800 ms against 1000 ms ticks, so the previous one has
     * normally finished when it is replaced.
     */
    private AnimatorSet animatorSet;
    /**
     * Kept after unsubscribe; setUserVisibleHint reads non-null as "has run before".
     */
    private Subscription animSubscription;

    /**
     * The interval's first tick is immediate, so image one fades in at once, image four at about 3
     * s, and the fifth tick at about 4 s ends the run.
     */
    private void startAnimation() {
        animStep = 0;

        ViewHelper.setAlpha(ivGudie1, 0);
        ViewHelper.setAlpha(ivGuide2, 0);
        ViewHelper.setAlpha(ivGuide3, 0);
        ViewHelper.setAlpha(ivGuide4, 0);
        // Every second the next guide image is shown, one to four
        animSubscription = rx.Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<Long, View>() {
                    @Override
                    public View call(Long aLong) {
                        // observeOn moves each tick to the main thread, so animStep and the views
                        // are only touched there.
                        animStep++;
                        // Ticks past the fourth map to null, which handleView skips.
                        View view = animStep == 1 ? ivGudie1 : (animStep == 2 ? ivGuide2 : (animStep == 3 ? ivGuide3 : (animStep == 4 ? ivGuide4 : null)));
                        return view;
                    }
                }).subscribe(new BitmapSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleView((View) o);
                    }

                    public void handleView(View view) {
                        // Tested before the null check so the fifth tick ends the subscription
                        // instead of letting the interval tick on.
                        if (animStep > 4) {
                            stopAnimation(false);
                            return;
                        }
                        if (view != null) {
                            fadeInView(view);
                        }
                    }

                    // An error just stops the run; images already shown keep their alpha.
                    @Override
                    public void onError(Throwable e) {
                        stopAnimation(false);
                    }
                });
    }

    /**
     * cancelReset true also hides all four images; the null checks skip that reset once unbind has
     * cleared the fields.
     */
    private void stopAnimation(boolean cancelReset) {
        if (ivGudie1 != null && ivGuide2 != null && ivGuide3 != null && ivGuide4 != null) {
            if (cancelReset) {
                ViewHelper.setAlpha(ivGudie1, 0);
                ViewHelper.setAlpha(ivGuide2, 0);
                ViewHelper.setAlpha(ivGuide3, 0);
                ViewHelper.setAlpha(ivGuide4, 0);
            }
        }
        // A subscription that has already ended is not unsubscribed again.
        if (animSubscription != null && !animSubscription.isUnsubscribed()) {
            animSubscription.unsubscribe();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }


    /**
     * Plays opacity 0 to 1 and a slide from 100 px left of the view's place back to it, together
     * over 800 ms.
     */
    private void fadeInView(final View view) {
        ObjectAnimator happyAlpaha = ObjectAnimator.ofFloat(view, "alpha", 0f,  1f);
        ObjectAnimator happyTransx = ObjectAnimator.ofFloat(view, "translationX", -100f, 0f);
        // Stored so stopAnimation can cancel the fade in progress.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(happyAlpaha, happyTransx);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * Expects llGuideDots to hold at least four ImageView children with LinearLayout params, and
     * position in 0..3, else it throws. Every dot is reset to a 10 by 10 dp normal dot, then the
     * current one is widened to 30 dp and marked selected.
     */
    private void updateDots(int position) {
        ImageView[] imageViews = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            imageViews[i] = (ImageView) llGuideDots.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViews[i].getLayoutParams();
            params.height = dpToPx(getContext(), 10);
            // At density 2, this gives a width of 20 for normal dots and 60 for the selected one.
            params.width = dpToPx(getContext(), 10);
            imageViews[i].setLayoutParams(params);
            imageViews[i].setImageResource(R.drawable.dot_guide_normal);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViews[position].getLayoutParams();
        params.height = dpToPx(getContext(), 10);
        params.width = dpToPx(getContext(), 30);
        imageViews[position].setLayoutParams(params);
        imageViews[position].setImageResource(R.drawable.dot_guide_selected);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 10 dp gives 15.5, so 15, and 30 dp gives
        // 45.5, so 45.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Stores the page number under "guide_id", the key onCreateView reads.
     */
    public static Guide2Fragment newInstance(int guideId) {
        Guide2Fragment fragment = new Guide2Fragment();
        Bundle args = new Bundle();
        args.putInt("guide_id", guideId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder keeps setUserVisibleHint from starting the animation on a page without
        // views and avoids a second unbind, which throws.
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

/*
 * Shows one bulletin at a time in a banner that slides each item up from below, holds it, then
 * slides it out upward before the next one arrives. Two ObjectAnimators on the container's
 * translationY form the loop. Slide-in's start callback writes the current bulletin into the two
 * text views, and its end callback advances the index and starts slide-out. Slide-out's end
 * callback then starts slide-in again. setNewData replaces the list and restarts from the first
 * item, while detaching and reattaching halt and resume the loop through loopStopped.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

//广告栏的显示效果
public class HomePagePublishView extends LinearLayout {

    private TextView titleView;
    private TextView descView;
    private View containerView;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    /**
     * setNewData may replace this with null; both slide-in callbacks treat null like an empty
     * list.
     */
    private List<BulletinBean> bulletins = new ArrayList<>();
    /**
     * Index of the bulletin to show next; it can run one past the end and is wrapped back to 0
     * when slide-in starts.
     */
    private int  currentIndex = 0;
    // Set while the view is detached so the animator loop does not restart itself.
    private boolean loopStopped = false;
    public HomePagePublishView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_publish_message_view, this);
        titleView = (TextView) findViewById(R.id.text_title);
        descView = (TextView) findViewById(R.id.text_desc);
        // The description is kept to one horizontally scrolling line; a marquee repeat limit of -1
        // makes any marquee repeat without end.
        descView.setSingleLine();
        descView.setHorizontallyScrolling(true);
        descView.setMarqueeRepeatLimit(-1);
        containerView = findViewById(R.id.layout_publish_message);
        setupAnimators();
    }

    public HomePagePublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_publish_message_view, this);
        titleView = (TextView) findViewById(R.id.text_title);
        descView = (TextView) findViewById(R.id.text_desc);
        descView.setSingleLine();
        descView.setHorizontallyScrolling(true);
        descView.setMarqueeRepeatLimit(-1);
        containerView = findViewById(R.id.layout_publish_message);
        setupAnimators();
    }

    public HomePagePublishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_publish_message_view, this);
        titleView = (TextView) findViewById(R.id.text_title);
        descView = (TextView) findViewById(R.id.text_desc);
        descView.setSingleLine();
        descView.setHorizontallyScrolling(true);
        descView.setMarqueeRepeatLimit(-1);
        containerView = findViewById(R.id.layout_publish_message);
        setupAnimators();
    }

    private void setupAnimators() {
        // Slide-out lifts the container from rest to the dp2px(60) offset above, and slide-in
        // brings it from the same offset below back to rest.
        slideOutAnimator = ObjectAnimator.ofFloat(containerView, "translationY",
                new float[]{0, -DensityUtils.dp2px(60)});
        slideInAnimator = ObjectAnimator.ofFloat(containerView, "translationY",
                new float[]{DensityUtils.dp2px(60), 0});

        // The 2000 ms start delay on slide-out is how long each bulletin stays still; with two 400
        // ms slides, one cycle takes about 2.8 s.
        slideOutAnimator.setStartDelay(2000);
        slideInAnimator.setDuration(400);
        slideOutAnimator.setDuration(400);

        slideInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //将广告内容显示
                //1.暂无公告
                if (bulletins==null||bulletins.isEmpty()){
                    titleView.setText("暂无公告");
                    descView.setVisibility(GONE);
                }else
                {
                    // With three bulletins the index runs 0, 1, 2, then 3 is reset here to 0, so
                    // the list repeats.
                    if (currentIndex>=bulletins.size()){
                        currentIndex =0;
                        //还是公告重新循环
                    }
                    //逐条滚动
                    titleView.setText(bulletins.get(currentIndex).getTitle());
                    descView.setText(bulletins.get(currentIndex).getContent());
                    if (descView.getVisibility()!=VISIBLE){
                        descView.setVisibility(VISIBLE);
                    }

                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                 //循环滚动
                if (bulletins==null||bulletins.isEmpty()){
                    titleView.setText("暂无公告");
                    descView.setVisibility(GONE);
                }else {
                    //onAnimationEnd:循环滚动动画
                    currentIndex ++;
                    HomePagePublishView.this.slideOutAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //这里结束会继续调用上面的Start...
                //先滚上去2秒,从下面上来
                if (loopStopped) {
                    return;
                }
                HomePagePublishView.this.slideInAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setNewData(List<BulletinBean> bulletins) {
        this.bulletins = bulletins;
        //重新初始化,准备滚动
        currentIndex = 0;
        startSlideIn();
    }

    public void startSlideIn() {
        // Calling start on a running animator restarts it, so a slide-in already in progress is
        // left alone.
        if (!slideInAnimator.isRunning()) {
            slideInAnimator.start();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loopStopped) {
            loopStopped = false;
            // isStarted is also true while slide-out waits out its start delay, so a loop still
            // pending there gets no second slide-in.
            if (!slideOutAnimator.isStarted()) {
                startSlideIn();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        loopStopped = true;
        // Cancelling a running animator also delivers onAnimationEnd, so cancelling slide-in can
        // start slide-out from its listener. Cancelling slide-out next stops that, and loopStopped
        // keeps slide-out's end callback from starting slide-in again.
        slideInAnimator.cancel();
        slideOutAnimator.cancel();
        super.onDetachedFromWindow();
    }

}

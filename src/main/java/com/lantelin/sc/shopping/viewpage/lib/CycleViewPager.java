/*
 * Pages a list of ImageViews in a ViewPager with a dot indicator, optionally looping and
 * auto-advancing. Data and view may arrive in either order: setData stores views and infos and
 * binds if the pager exists, and onCreateView binds if data came first. bind installs click
 * listeners, the adapter, one dot per info and the starting page. In cycle mode pager positions
 * are padded indices, so realIndex maps them to info indices for dots and clicks, and wrap moves
 * the pager off a padding view once scrolling stops. The wheel is a self-reposting Runnable on the
 * main looper.
 */
package com.lantelin.sc.shopping.viewpage.lib;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantelin.sc.R;
import com.lantelin.sc.vo.ShopImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播 fragment. In cycle mode the views arrive padded as [last, 1..n, first]; the pager
 * starts on view 1 and jumps from a padding view to its real twin, so it wraps around. A click
 * reports the info and the padded view index. With the wheel on it moves on every time ms.
 */
public class CycleViewPager extends Fragment {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Final and refilled in place by setData, so the adapter installed by bind always reads the
     * current contents.
     */
    private final List<ImageView> views = new ArrayList<ImageView>();
    private List<ShopImage> infos;
    private ImageCycleViewListener listener;
    private boolean cycle;
    /**
     * Read on each repost, so a setTime change takes effect after the tick already pending.
     */
    private int time = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick advances from the real item: with five padded views on item 4, wrap jumps to 1 and
     * the pager animates to 2; from item 3 it animates to padding item 4 and the idle callback
     * then jumps to 1. Without cycle, three views on item 2 give (2+1)%3 = 0, back to the start.
     */
    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers ticks that fire after onDestroyView cleared the pager; the
            // repost happens either way, so the loop ends only through removeCallbacks.
            if (viewPager != null && views.size() > 1) {
                viewPager.setCurrentItem((wrap(viewPager.getCurrentItem()) + 1) % views.size(), true);
            }
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.cycle_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Padding views map through realIndex to the same dot as their twin, so the
                // indicator does not flicker during the wrap.
                showIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for idle lets the slide onto a padding view finish before the unanimated
                // jump to its twin.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrap(viewPager.getCurrentItem());
                }
            }
        });
        if (infos != null) {
            bind();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the wheel together with the view; a recreated view only advances again after
        // another setWheel(true).
        handler.removeCallbacks(wheelRunnable);
        viewPager = null;
        super.onDestroyView();
    }

    /** 设置是否循环，在 setData 之前调用 */
    public void setCycle(boolean cycle) {
        // bind reads cycle to pick the starting item and realIndex reads it on every call, so
        // changing it after setData leaves the pager on the wrong start.
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setData(List<ImageView> views, List<ShopImage> list, ImageCycleViewListener listener) {
        // The views are copied into the own list, so later changes to the caller's list do not
        // show; infos, by contrast, is kept by reference.
        this.views.clear();
        this.views.addAll(views);
        this.infos = list;
        this.listener = listener;
        if (viewPager != null) {
            bind();
        }
    }

    /** 是否自动轮播 */
    public void setWheel(boolean wheel) {
        // Removing first means repeated calls never stack two loops; false only stops it.
        handler.removeCallbacks(wheelRunnable);
        if (wheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /** 轮播间隔(毫秒) */
    public void setTime(int time) {
        this.time = time;
    }

    /** 圆点指示器居中 */
    public void setIndicatorCenter() {
        if (indicatorLayout != null) {
            indicatorLayout.setGravity(Gravity.CENTER);
        }
    }

    private void bind() {
        for (int i = 0; i < views.size(); i++) {
            // The captured index is the padded position, which is also what the callback receives
            // as position.
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isEmpty guard avoids the modulo by zero in realIndex.
                    if (listener != null && !infos.isEmpty()) {
                        listener.onImageClick(infos.get(realIndex(position)), position, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // The same ImageView objects survive re-binds, and a view still attached to an old
                // container cannot be added to another, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicatorLayout.removeAllViews();
        // Dots are 8 dp squares with 4 dp on each side, one per info rather than per padded view.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicatorLayout.addView(dot, params);
        }
        // Item 1 is the first real image in cycle mode; a single view has no padding, so it starts
        // at 0.
        viewPager.setCurrentItem(cycle && views.size() > 1 ? 1 : 0, false);
        showIndicator(viewPager.getCurrentItem());
    }

    /** Jumps from a padding view to its real twin; returns the item now shown. */
    private int wrap(int position) {
        int last = views.size() - 1;
        // last >= 2 means at least three views, one real image plus two paddings; with five views,
        // 0 jumps to 3 and 4 jumps to 1.
        if (cycle && last >= 2 && (position == 0 || position == last)) {
            position = position == 0 ? last - 1 : 1;
            viewPager.setCurrentItem(position, false);
        }
        return position;
    }

    private int realIndex(int position) {
        int n = infos.size();
        // Cycle shifts by one and wraps both ways: with three infos, position 0 gives 2 and
        // position 4 gives 0. Without cycle the index is capped at the last info.
        return cycle ? ((position - 1) % n + n) % n : Math.min(position, n - 1);
    }

    private void showIndicator(int position) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        int current = realIndex(position);
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A fresh oval per dot on every call; the current dot is opaque white, the rest
            // half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    /** 轮播图点击监听 */
    public interface ImageCycleViewListener {
        void onImageClick(ShopImage info, int position, View imageView);
    }
}

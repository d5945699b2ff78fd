/*
 * Wraps a ViewPager and an overlaid counter TextView in a FrameLayout. The fluent setters only
 * store settings. start() copies the image list into a new pager adapter, so a later setImages
 * call shows only after the next start(). Auto play is one Runnable posted on this view; every
 * path that posts it removes any pending copy first, so at most one is queued, and touch, attach
 * and detach remove or re-post it. Every page change, from a swipe or from the runnable, refreshes
 * the counter through the page-change listener.
 */
package conn.com.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel. Set it up with the fluent setters, then call start(), which (re)builds the pages
 * from the current images. With auto play on and more than one image it turns to the next image
 * after each delay, wrapping from the last to the first, and pauses while touched or detached.
 * Banner style 2 shows a "current/total" counter in the bottom right corner; other styles show no
 * indicator.
 */
public class Banner extends FrameLayout {

    private static final int STYLE_NUMBER = 2;

    private final ViewPager viewPager;
    private final TextView numberIndicator;
    /**
     * The live list that setImages edits; the counter total and the auto-play checks read it,
     * while the pages come from the copy taken in start().
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * Milliseconds; read each time the task is posted, so a change applies from the next turn.
     */
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int bannerStyle;
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    /**
     * Stays false until start() runs, so attaching or touching cannot begin auto play before any
     * pages exist.
     */
    private boolean started;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            // With one or no image the task neither turns the page nor posts itself again, which
            // ends the loop.
            if (count > 1) {
                // With 3 images on page 2: (2 + 1) % 3 = 0, so the pager wraps back to the first
                // image.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        numberIndicator = new TextView(context);
        numberIndicator.setTextColor(Color.WHITE);
        numberIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The 0x66 alpha makes the black backing see-through behind the white text.
        numberIndicator.setBackgroundColor(0x66000000);
        int padding = dp(6);
        // Horizontal padding is twice dp(6) and vertical padding half of it: on a screen where
        // dp(6) is 6 px, that is 12 px on the sides and 3 px on top and bottom.
        numberIndicator.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(padding, padding, padding * 2, padding * 2);
        numberIndicator.setVisibility(GONE);
        addView(numberIndicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes and auto-play turns alike.
                updateIndicator(position);
            }
        });
    }

    private int dp(float value) {
        // Scales by screen density, and the cast truncates the result toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The images to show; each is handed to the image loader as it is.
     */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    /**
     * Time each image stays before auto play turns to the next, in ms.
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * The page animation; the class needs a public no-argument constructor.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // Any failure only prints a stack trace and leaves the current page transformer in
            // place.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The listener is read at tap time, so it may be set before or after start().
     */
    public Banner setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    /**
     * Shows the current images from the first one and starts auto play.
     */
    public Banner start() {
        // Clears a pending turn before the adapter is swapped, so an old task cannot move the new
        // pages early.
        stopAutoPlay();
        viewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(images)));
        // Jumps to page 0 without animation, whatever page the previous adapter showed.
        viewPager.setCurrentItem(0, false);
        updateIndicator(0);
        started = true;
        startAutoPlay();
        return this;
    }

    private void updateIndicator(int position) {
        // Style 2 with 4 images on page index 0 shows "1/4"; with no images or any other style the
        // counter is hidden.
        if (bannerStyle == STYLE_NUMBER && !images.isEmpty()) {
            numberIndicator.setText((position + 1) + "/" + images.size());
            numberIndicator.setVisibility(VISIBLE);
        } else {
            numberIndicator.setVisibility(GONE);
        }
    }

    private void startAutoPlay() {
        // Removing first keeps at most one turn queued, however often start, attach or touch-up
        // call this.
        removeCallbacks(turnTask);
        if (started && autoPlay && images.size() > 1) {
            postDelayed(turnTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Runs before super, so the pause applies even when a child page handles the touch; up or
        // cancel restarts the full delay from that moment.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop before the view leaves the window; onAttachedToWindow posts it again.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private final List<Object> items;

        BannerPagerAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView, as instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // imageLoader must be set before start(), since it is called here with no null check.
            imageLoader.displayImage(getContext(), items.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        // The index in start()'s copy, which matches the setImages order at the
                        // time start() ran.
                        onBannerListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

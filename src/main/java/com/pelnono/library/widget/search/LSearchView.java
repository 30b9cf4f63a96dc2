/*
 * A search bar view that builds its own row of back button, text field and search button in code,
 * and shows or hides it by running two animations side by side: a fade of a translucent background
 * color and a circular reveal clip. init reads sizes, colors, icons and timing from XML attributes
 * or from dp defaults, then builds the children. toggleSearch and showSearch start both animations
 * only when neither is running; the first call creates forward animators and later calls reverse
 * the previous ones. setAlphaValue and setRevealRadius store the animated values and redraw, and
 * drawChild clips children to a circle while the reveal callbacks keep mRunning set.
 */
package com.pelnono.library.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelnono.xxrcw.R;
import lib.ui.core.widget.search.BackClickListener;
import lib.ui.core.widget.search.RootClickListener;
import lib.ui.core.widget.search.AlphaEndListener;
import lib.ui.core.widget.search.AlphaStartListener;
import lib.ui.core.widget.search.RevealEndListener;
import lib.ui.core.widget.search.RevealListener;
import lib.ui.core.widget.search.anim.alpha.AlphaAnimatable;
import lib.ui.core.widget.search.anim.alpha.AlphaAnimator;
import lib.ui.core.widget.search.anim.alpha.AlphaAnimatorFactory;
import lib.ui.core.widget.search.anim.reveal.RevealAnimator;
import lib.ui.core.widget.search.anim.reveal.RevealAnimatorFactory;
import lib.ui.core.widget.search.anim.reveal.RevealTarget;

/**
 * <p>
 * A search bar view that is shown and hidden with a circular reveal and a background fade.
 * </p>
 */
public class LSearchView extends LinearLayout implements AlphaAnimatable, RevealTarget {
    /**
     * Sizes in dp; init turns them into pixels with dpToPx unless XML attributes supply them.
     */
    public static final float DEFAULT_SEARCH_BAR_HEIGHT = 48.0F;
    public static final float DEFAULT_BACK_BUTTON_PADDING = 12.0F;
    public static final float DEFAULT_SEARCH_BUTTON_PADDING = 12.0F;
    public static final int DEFAULT_ANIM_TIME = 300;

    /**
     * Reveal center offsets in dp: X is measured back from the right edge and Y down from the top.
     */
    public static final int DEFAULT_ANIM_ORIGIN_X = 23;
    public static final int DEFAULT_ANIM_ORIGIN_Y = 23;
    /**
     * Black with alpha 170; the fade scales only this alpha channel, leaving the red, green and
     * blue parts unchanged.
     */
    public static final int DEFAULT_SEARCH_BG_COLOR = Color.argb(170, 0, 0, 0);

    public static final int DEFAULT_BACK_ICON = R.drawable.l_search_ic_back;
    public static final int DEFAULT_SEARCH_ICON = R.drawable.l_search_ic_search;

    public LinearLayout backButton;
    public EditText searchEdit;
    public LinearLayout searchButton;
    public ImageView searchIcon;
    public ProgressBar progressBar;

    /**
     * Pixel sizes filled by init in both of its branches; createViews derives every child's size
     * from them.
     */
    public float searchBarHeight = 0;
    public float backButtonPadding = 0;
    public float searchButtonPadding = 0;
    public String searchHint = "";

    public int searchBgColor = DEFAULT_SEARCH_BG_COLOR;

    /**
     * Duration in milliseconds shared by both animators, and reveal origin offsets already
     * converted to pixels.
     */
    public int animTime = 0;
    public float animOriginX = 0;
    public float animOriginY = 0;

    public int backButtonIcon = DEFAULT_BACK_ICON;
    public int searchButtonIcon = DEFAULT_SEARCH_ICON;

    public RevealAnimator revealAnimator;
    public AlphaAnimator alphaAnimator;
    /**
     * Set by onAlphaEnd and cleared by onAlphaStart; createAlphaAnimator returns null while it is
     * true.
     */
    public boolean alphaFinished;

    /**
     * Current fade fraction, 0 to 1, that multiplies the alpha of searchBgColor.
     */
    public float alpha;

    /**
     * revealPath is reset and reused on each clipped draw; hitRect holds the reveal target's
     * bounds and serves as the invalidation region; radius is the current clip radius.
     */
    public Path revealPath;
    public RevealTarget.RevealInfo revealInfo;
    public Rect hitRect;
    public float radius;

    /**
     * Alpha of the fade target, captured on every setAlphaValue and put back by onAlphaStart.
     */
    public float originalAlpha;

    public AlphaInfo alphaInfo;
    /**
     * True from onRevealStart until onRevealEnd or onRevealCancel; it turns on clipping in
     * drawChild and blocks createRevealAnimator.
     */
    public boolean mRunning;

    /**
     * Without attributes, init falls back to the dp defaults.
     */
    public LSearchView(Context context) {
        super(context);
        init(null);
    }

    public LSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init reads the values from this TypedArray and recycles it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LSearchView);
        init(typedArray);
    }

    public LSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LSearchView, defStyleAttr, 0);
        init(typedArray);
    }
    /**
     * 将dp值转换为px值，保证尺寸大小不变
     *
     * @param context 上下文对象
     * @param dpValue 尺寸大小
     * @return 尺寸大小
     */
    public static int dpToPx(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 17dp at density 1.5 gives 25.5
        // + 0.5 = 26.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Length of the diagonal, e.g. 300 by 400 gives 500; a circle of this radius centered anywhere
     * inside the view covers all of it.
     */
    public static float computeDistance(int w, int h) {
        return (float)Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));
    }
    // Stores the alpha animator on the given view and returns it.
    public static AlphaAnimator setAlphaAnimator(LSearchView view, AlphaAnimator animator) {
        view.alphaAnimator = animator;
        return animator;
    }
    // Stores the reveal animator on the given view and returns it.
    public static RevealAnimator setRevealAnimator(LSearchView view, RevealAnimator animator) {
        view.revealAnimator = animator;
        return animator;
    }
    /**
     * Builds one horizontal row of height searchBarHeight: a square back button, an edit field
     * whose weight of 1 takes the remaining width, and a square search button.
     */
    private void createViews() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) searchBarHeight));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.drawable.l_search_view_bg);

        ImageView backIcon = new ImageView(getContext());
        // The icon side is the bar height minus padding on both sides: a 96px bar with 24px
        // padding gives a 48px icon.
        LayoutParams backIconParams = new LayoutParams((int) (searchBarHeight - backButtonPadding * 2),
                (int) (searchBarHeight - backButtonPadding * 2));
        backIcon.setLayoutParams(backIconParams);
        backIcon.setImageResource(backButtonIcon);

        backButton = new LinearLayout(getContext());
        LayoutParams backParams = new LayoutParams((int) searchBarHeight, (int) searchBarHeight);
        backButton.setLayoutParams(backParams);
        backButton.setBackgroundResource(R.drawable.l_search_button_bg);
        backButton.setGravity(Gravity.CENTER);
        backButton.addView(backIcon);
        backButton.setClickable(true);

        searchEdit = new EditText(getContext());
        LayoutParams searchParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchParams.weight = 1;
        searchEdit.setLayoutParams(searchParams);
        // Removing the field's own background lets the row's background show behind the text.
        searchEdit.setBackgroundDrawable(null);
        searchEdit.setHint(searchHint);

        searchIcon = new ImageView(getContext());
        LayoutParams searchIconParams = new LayoutParams((int) (searchBarHeight - searchButtonPadding * 2),
                (int) (searchBarHeight - searchButtonPadding * 2));
        searchIcon.setLayoutParams(searchIconParams);
        searchIcon.setImageResource(searchButtonIcon);
        // The search icon and the progress bar share one button; setSearching shows one and hides
        // the other.
        searchIcon.setVisibility(View.VISIBLE);

        progressBar = new ProgressBar(getContext());
        LayoutParams progressBarParams = new LayoutParams((int) (searchBarHeight - searchButtonPadding * 2),
                (int) (searchBarHeight - searchButtonPadding * 2));
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setVisibility(View.GONE);

        searchButton = new LinearLayout(getContext());
        LayoutParams searchButtonParams = new LayoutParams((int) searchBarHeight, (int) searchBarHeight);
        searchButton.setLayoutParams(searchButtonParams);
        searchButton.setBackgroundResource(R.drawable.l_search_button_bg);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.addView(searchIcon);
        searchButton.addView(progressBar);
        searchButton.setClickable(true);

        linearLayout.addView(backButton);
        linearLayout.addView(searchEdit);
        linearLayout.addView(searchButton);
        addView(linearLayout);

        backButton.setOnClickListener(new BackClickListener(this));
        setOnClickListener(new RootClickListener(this));
    }

    private void init(TypedArray typedArray) {
        setOrientation(VERTICAL);
        // Starts invisible; showSearch makes it visible before animating.
        setVisibility(View.INVISIBLE);
        if (typedArray != null) {
            searchBarHeight = typedArray.getDimension(R.styleable.LSearchView_search_bar_height,
                    dpToPx(getContext(), DEFAULT_SEARCH_BAR_HEIGHT));
            backButtonPadding = typedArray.getDimension(R.styleable.LSearchView_back_button_padding,
                    dpToPx(getContext(), DEFAULT_BACK_BUTTON_PADDING));
            searchButtonPadding = typedArray.getDimension(R.styleable.LSearchView_search_button_padding,
                    dpToPx(getContext(), DEFAULT_SEARCH_BUTTON_PADDING));
            searchHint = typedArray.getString(R.styleable.LSearchView_search_hint);

            searchBgColor = typedArray.getColor(R.styleable.LSearchView_search_bg_color, DEFAULT_SEARCH_BG_COLOR);
            animTime = typedArray.getInteger(R.styleable.LSearchView_anim_time, DEFAULT_ANIM_TIME);
            animOriginX = typedArray.getDimension(R.styleable.LSearchView_anim_origin_x,
                    dpToPx(getContext(), DEFAULT_ANIM_ORIGIN_X));
            animOriginY = typedArray.getDimension(R.styleable.LSearchView_anim_origin_y,
                    dpToPx(getContext(), DEFAULT_ANIM_ORIGIN_Y));

            backButtonIcon = typedArray.getResourceId(R.styleable.LSearchView_back_btn_icon, DEFAULT_BACK_ICON);
            searchButtonIcon = typedArray.getResourceId(R.styleable.LSearchView_search_btn_icon, DEFAULT_SEARCH_ICON);
            // A TypedArray must be recycled once it has been read, so no attribute is read after
            // this point.
            typedArray.recycle();

        } else {
            // With no attributes, the hint stays empty and the icons keep their defaults.
            searchBgColor = DEFAULT_SEARCH_BG_COLOR;
            animTime = DEFAULT_ANIM_TIME;
            animOriginX = dpToPx(getContext(), DEFAULT_ANIM_ORIGIN_X);
            animOriginY = dpToPx(getContext(), DEFAULT_ANIM_ORIGIN_Y);

            searchBarHeight = dpToPx(getContext(), DEFAULT_SEARCH_BAR_HEIGHT);
            backButtonPadding = dpToPx(getContext(), DEFAULT_BACK_BUTTON_PADDING);
            searchButtonPadding = dpToPx(getContext(), DEFAULT_SEARCH_BUTTON_PADDING);
        }
        // Allocated before createViews and reused by setRevealInfo and drawChild instead of being
        // created per frame.
        hitRect = new Rect();
        revealPath = new Path();
        createViews();
    }
    private void toggleAlphaAnimation() {
        // Three cases: with no animator, a 0 to 1 fade is created with a start listener; a running
        // animator is cancelled and nothing new starts; an idle one is reversed and given an end
        // listener.
        if (alphaAnimator == null || alphaAnimator.isRunning()) {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                return;
            }

            alphaAnimator = AlphaAnimatorFactory.ofAlpha(this, 0, 1);
            alphaAnimator.addListener(new AlphaStartListener(this));
        } else {
            alphaAnimator = alphaAnimator.reverse();
            alphaAnimator.addListener(new AlphaEndListener(this));
        }

        // Interpolator and duration are applied to the new or reversed animator before it starts.
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.setDuration(animTime);
        alphaAnimator.start();
    }
    private void toggleAnimations() {
        // A call made while either animation runs does nothing, so the fade and the reveal start
        // together and keep in step.
        if ((alphaAnimator == null || !alphaAnimator.isRunning()) && (revealAnimator == null || !revealAnimator.isRunning())) {
            toggleAlphaAnimation();
            toggleRevealAnimation();
        }
    }

    private void toggleRevealAnimation() {
        if (revealAnimator == null || revealAnimator.isRunning()) {
            if (revealAnimator != null) {
                revealAnimator.cancel();
                return;
            }

            // With width 1080 and a 23dp origin at density 3 (69px), the center is (1011, 69); the
            // radius grows from 0 to the diagonal, so the view should already be laid out when
            // this runs.
            revealAnimator = RevealAnimatorFactory.createCircularReveal(this,
                    (int) ((float) (this.getWidth()) - this.animOriginX), (int) (this.animOriginY),
                    0, computeDistance(getWidth(), getHeight()));
            revealAnimator.addListener(new RevealListener(this));
        } else {
            revealAnimator = revealAnimator.reverseReveal();
            revealAnimator.addListener(new RevealEndListener(this));
        }

        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.setDuration(animTime);
        revealAnimator.start();
    }

    @Override
    public void onRevealStart() {
        mRunning = true;
    }

    public void toggleSearch() {
        toggleAnimations();
    }

    @Override
    public void onRevealEnd() {
        mRunning = false;
        // Redraws the target's region so the last frame is drawn without the clip.
        invalidate(this.hitRect);
    }

    public void showSearch() {
        // Visibility is set before animating so the first frames can be drawn.
        setVisibility(View.VISIBLE);
        toggleAnimations();
    }

    @Override
    public void onAlphaEnd() {
        alphaFinished = true;
    }

    @Override
    public void onRevealCancel() {
        // A cancelled reveal is handled like a finished one, so clipping stops.
        onRevealEnd();
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long l) {
        // Draws children normally when no reveal runs or another view is the reveal target;
        // revealInfo is only read once mRunning is true.
        if (!mRunning || this != this.revealInfo.getTarget()) {
            return super.drawChild(canvas, view, l);
        } else {
            // Saving and restoring the canvas keeps the circular clip to this one child.
            int save = canvas.save();
            this.revealPath.reset();
            this.revealPath.addCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.radius, Path.Direction.CW);
            canvas.clipPath(this.revealPath);
            boolean isBalance = super.drawChild(canvas, view, l);
            canvas.restoreToCount(save);
            return isBalance;
        }
    }

    @Override
    public void onAlphaStart() {
        alphaFinished = false;
        // Puts back the target alpha captured in setAlphaValue.
        setAlpha(originalAlpha);
    }

    @Override
    public float getAlphaValue() {
        return alpha;
    }

    public LinearLayout getBackButton() {
        return backButton;
    }

    @Override
    public float getRevealRadius() {
        return radius;
    }

    public LinearLayout getSearchButton() {
        return searchButton;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    @Override
    public RevealAnimator createRevealAnimator() {
        // Returns null unless the stored info is valid and no reveal is running; otherwise it
        // builds a circular reveal from that info's center and radii.
        if (revealInfo != null && revealInfo.isValid() && !mRunning) {
            View target = revealInfo.getTarget();
            RevealTarget.RevealInfo info = revealInfo;
            RevealAnimator animator = RevealAnimatorFactory.createCircularReveal(target,
                    info.centerX, info.centerY, info.startRadius, info.endRadius);
            return animator;
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background alpha is the fade fraction times the color's alpha: 0.5 times 170 gives 85.
        setBackgroundColor(Color.argb((int)(alpha * Color.alpha(searchBgColor)),
                Color.red(searchBgColor), Color.green(searchBgColor), Color.blue(searchBgColor)));
    }


    @Override
    public void onAlphaCancel() {
        // Cancelling resets the flag and restores alpha, just as a start does.
        onAlphaStart();
    }

    @Override
    public void setAlphaInfo(AlphaAnimatable.AlphaInfo info) {
        alphaInfo = info;
    }

    @Override
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        // Needs setAlphaInfo to have been called first, as alphaInfo is read on every value.
        originalAlpha = alphaInfo.getTarget().getAlpha();
        setBackgroundColor(Color.argb((int)(alpha * Color.alpha(searchBgColor)),
                Color.red(searchBgColor), Color.green(searchBgColor), Color.blue(searchBgColor)));
        invalidate();
    }

    @Override
    public void setOrientation(int orientation) {
        // Ignores the argument, so the children always stack vertically.
        super.setOrientation(VERTICAL);
    }

    @Override
    public void setRevealRadius(float radius) {
        this.radius = radius;
        // Only the target's hit rectangle is redrawn for each new radius.
        invalidate(hitRect);
    }

    public void setSearching(boolean searching) {
        // While searching, the search button stops taking clicks and shows the spinner in place of
        // its icon.
        if (searching) {
            searchButton.setClickable(false);
            searchIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            searchButton.setClickable(true);
            searchIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public AlphaAnimator createAlphaAnimator() {
        // Returns null when no valid info is stored or the fade has already finished.
        if (alphaInfo != null && alphaInfo.isValid() && !alphaFinished) {
            AlphaAnimator animator = AlphaAnimatorFactory.ofAlpha(alphaInfo.getTarget(),
                    alphaInfo.getStartAlpha(), alphaInfo.getEndAlpha());
            return animator;
        }
        return null;
    }

    @Override
    public void setRevealInfo(RevealInfo info) {
        // Copies the target's hit rectangle, in its parent's coordinates, into the reused hitRect
        // before storing the info.
        info.getTarget().getHitRect(hitRect);
        revealInfo = info;
    }
}

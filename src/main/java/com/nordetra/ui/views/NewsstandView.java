/*
 * Provides a bottom panel holding a horizontal newspapers bar, share, favorite and optional
 * external-browser buttons, and an arrow handler that toggles the panel. Its height is managed
 * through the flags expanded, collapsed, animating and noNewspapers together with panelHeight,
 * which is captured on the first layout. Clicks on the navigation area switch between collapse and
 * minimize, while scroll events reach expand and restore through setVisibilityByScroll. Button
 * taps are forwarded to an optional NewsstandActionListener, and the newspaper list is loaded from
 * an injected repository.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.tachanfil.jornaisportugueses.R;

import app.ui.sharing.ExpandAnimation;
import app.ui.sharing.Preferences;

import dao.DiarioRepository;

import java.util.List;

import javax.inject.Inject;

import adapters.NewspaperAdapter;
import listeners.NewspaperSelectListener;
import listeners.NewsstandActionListener;

public class NewsstandView extends FrameLayout {
    public LinearLayout panel;
    /**
     * -1 means the full height has not been measured yet; onLayout replaces it once and it stays
     * fixed afterwards.
     */
    public int panelHeight = -1;

    public boolean collapsed = false;
    public boolean expanded = false;
    /**
     * Starts true, so collapse, minimize and rotateHandler do nothing until setNewspapers finds at
     * least one newspaper.
     */
    public boolean noNewspapers = true;
    /**
     * Set and cleared only by the shared animationListener; each height-changing method returns
     * early while it is true.
     */
    public boolean animating = false;

    @Inject
    public DiarioRepository repository;
    @Inject
    public Preferences browserChecker;

    public RecyclerView newspapersBar;
    public LinearLayoutManager layoutManager;
    public List<Diario> newspapers;
    public NewsstandActionListener actionListener;

    public NewsstandView(Context context) {
        this(context, null);
    }

    public NewsstandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsstandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // Injection has to come first because browserChecker is read further down in this method.
        DiariosApplication.getInstance().getAppComponent().inject(this);

        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_newsstand, this, true);
        panel = v.findViewById(R.id.ll_newsstand);

        View titleLayout = v.findViewById(R.id.ll_tl_newspapers);
        titleLayout.setVisibility(View.VISIBLE);
        newspapersBar = v.findViewById(R.id.rv_newspapers_bar);
        newspapersBar.setVisibility(View.VISIBLE);
        View navigationArea = findViewById(R.id.rl_newspaper_navigation);
        navigationArea.setVisibility(View.VISIBLE);

        ImageView ivShare = findViewById(R.id.iv_share);
        ivShare.setColorFilter(getResources().getColor(R.color.white));
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onShareSelected();
                }
            }
        });


        // When the preference is off, the external-browser icon keeps whatever visibility the
        // inflated layout gives it and gets no click handler.
        if (browserChecker.isExternalBrowser()) {
            ImageView ivExternalBrowser = findViewById(R.id.iv_external_browser);
            ivExternalBrowser.setVisibility(View.VISIBLE);
            ivExternalBrowser.setColorFilter(getResources().getColor(R.color.white));
            ivExternalBrowser.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onExternalBrowserSelected();
                    }
                }
            });
        }

        ImageView ivFavorite = findViewById(R.id.iv_add_favorite);
        ivFavorite.setVisibility(View.VISIBLE);
        ivFavorite.setColorFilter(getResources().getColor(R.color.white));
        ivFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onFavoriteSelected();
                }
            }
        });

        ImageView ivHandler = findViewById(R.id.iv_newspapers_bar_handler);
        ivHandler.setColorFilter(getResources().getColor(R.color.white));
        ivHandler.setVisibility(View.VISIBLE);
        navigationArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded decides the direction: false runs collapse, which sets it true, and
                // true runs minimize, which sets it false.
                if (!expanded)
                    collapse();
                else
                    minimize();
            }
        });
    }

    /**
     * Converts using the system display density and truncates; at density 2.625, dp(56) gives 147.
     */
    public static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sizes each newspaper as a fraction of the display width, giving more items per row in
     * landscape; a 1080 px portrait width gives 1080 / 6.3 = 171 after truncation.
     */
    private int getNewspaperItemWidth() {
        Display display = ((WindowManager)getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int newspaperWidth;
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            newspaperWidth = (int) (size.x / 6.3f);
        } else {
            newspaperWidth = (int) (size.x / 10.9f);
        }

        return newspaperWidth;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Only the first changed layout is recorded: the view's full height is stored, the
            // panel is shrunk to 56 dp, and expanded is set true.
            if (panelHeight == -1) {
                panelHeight = bottom - top;

                ViewGroup.LayoutParams params = panel.getLayoutParams();
                params.height = dp(56);
                panel.requestLayout();

                expanded = true;
            }
        }
    }

    /**
     * Only GONE and VISIBLE act; GONE runs expand unless already collapsed, and VISIBLE runs
     * restore only when collapsed.
     */
    public void setVisibilityByScroll(int visibility) {
        if (visibility == View.GONE && !collapsed) {
            expand();
        }
        if (visibility == View.VISIBLE && collapsed) {
            restore();
        }
    }

    public void expand() {
        // only expand if not animating
        if (!animating) {
            int fromY = 0;
            int dy = 0;
            boolean wasExpanded = false;

            // Called through setVisibilityByScroll this branch always runs, because that caller
            // checks that collapsed is false.
            if (!collapsed) {
                // normal size of the bar
                fromY = dp(56);
            }
            // With density 2 and panelHeight 400, dp(56) is 112: when not expanded fromY becomes
            // 112 + 288 = 400, otherwise dy stays 112.
            if (!expanded) {
                // size of the panel minus the normal size of the bar.
                fromY += panelHeight - dp(56);
                dy = fromY;
            } else {
                dy = fromY;
                wasExpanded = true;
            }

            // Both flags end up true whatever the start state, which is the combination restore
            // requires.
            expanded = true;
            collapsed = true;

            ExpandAnimation expandAnimation = new ExpandAnimation(panel, -dy, dy);
            expandAnimation.setDuration(300);
            expandAnimation.setAnimationListener(animationListener);
            panel.startAnimation(expandAnimation);

            // The handler rotates toward the down arrow only when the panel was not already
            // expanded.
            rotateHandler(!wasExpanded);
        }
    }

    public void collapse() {
        // only collapse if there are newspapers and not animating
        if (!animating && !noNewspapers) {
            // When already expanded the height stays as it is, but the handler is still rotated
            // toward the down arrow.
            if (!expanded) {
                expanded = true;

                // The panel's full height minus the 56 dp bar; for panelHeight 400 at density 2
                // this is 288.
                int to = panelHeight - dp(56);
                ExpandAnimation animation = new ExpandAnimation(panel, -to, panelHeight);
                animation.setDuration(300);
                animation.setAnimationListener(animationListener);
                panel.startAnimation(animation);
            }

            rotateHandler(expanded);
        }
    }

    public void minimize() {
        // only minimize if there are newspapers and not animating
        if (!animating && !noNewspapers) {
            // When not expanded no animation runs and the handler is rotated toward the up arrow.
            if (expanded) {
                expanded = false;

                ExpandAnimation animation = new ExpandAnimation(panel, panelHeight - dp(56), dp(56));
                animation.setDuration(300);
                animation.setAnimationListener(animationListener);
                panel.startAnimation(animation);
            }

            rotateHandler(expanded);
        }
    }

    /**
     * Restores the bar after it was collapsed by scrolling.
     */
    public void restore() {
        // Only undoes a scroll-driven expand, which leaves both expanded and collapsed set.
        if (!animating && expanded && collapsed) {
            expanded = true;
            collapsed = false;

            ExpandAnimation animation = new ExpandAnimation(panel, dp(56), 0);
            animation.setDuration(300);
            animation.setAnimationListener(animationListener);
            panel.startAnimation(animation);

            rotateHandler(expanded);
        }
    }

    public void setHandlerVisibility(int visibility) {
        ImageView handler = findViewById(R.id.iv_newspapers_bar_handler);
        handler.setVisibility(visibility);
    }

    public void setNewspapers(Long categoryId, NewspaperSelectListener newspaperSelectListener) {
        // Replaces the list, layout manager and adapter on every call; setSelectedItemOnBottomBar
        // relies on the layout manager created here.
        newspapers = repository.getBySeccion(categoryId, true, null);
        newspapersBar.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        newspapersBar.setLayoutManager(layoutManager);
        NewspaperAdapter newspapersAdapter = new NewspaperAdapter(
                this.newspapers,
                this.getContext(),
                getNewspaperItemWidth(),
                newspaperSelectListener);
        newspapersBar.setAdapter(newspapersAdapter);
        newspapersBar.setFocusable(false);

        noNewspapers = newspapers.size() == 0;

        // Set the handlers visibility
        ImageView handler = findViewById(R.id.iv_newspapers_bar_handler);
        // INVISIBLE rather than GONE keeps the handler's space in the layout when the category is
        // empty.
        handler.setVisibility(noNewspapers ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSelectedItemOnBottomBar(int pos) {
        int newspaperItemWidth = getNewspaperItemWidth();
        // With an item width of 171 px the offset is 57 px; in portrait, pos 5 scrolls so item 3
        // sits 57 px from the start.
        int offset = newspaperItemWidth / 3;

        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // The first positions already fit on screen, so only later selections scroll, by 2
            // items in portrait and 4 in landscape.
            if (pos > 2) {
                layoutManager.scrollToPositionWithOffset(pos - 2, offset);
            }
        } else {
            if (pos > 4) {
                layoutManager.scrollToPositionWithOffset(pos - 4, offset);
            }
        }
    }

    /**
     * The same 0-to-180 degree rotation is used in both directions; only the drawable swapped in
     * beforehand differs, and fill-after keeps the icon at its end angle.
     */
    public final void rotateHandler(boolean clockWise) {
        if (noNewspapers)
            return;

        ImageView ivNewspapersHandler = findViewById(R.id.iv_newspapers_bar_handler);

        Animation rotateAnim = new RotateAnimation(
                0,
                180,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnim.setDuration(300);

        // Make sure the rotation stays active
        rotateAnim.setFillAfter(true);
        rotateAnim.setFillEnabled(true);

        if (clockWise)
            ivNewspapersHandler.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_arrow_down));
        else
            ivNewspapersHandler.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_arrow_up));


        // Linear interpolation
        rotateAnim.setInterpolator((new LinearInterpolator()));

        // Apply the animation
        ivNewspapersHandler.startAnimation(rotateAnim);
    }

    public void setCurrentUrlIsFavorite(boolean isFavorite) {
        int favoriteIcon;
        ImageView ivFavorite = findViewById(R.id.iv_add_favorite);
        ivFavorite.setVisibility(VISIBLE);

        if (isFavorite) {
            favoriteIcon = R.drawable.ic_favorite;
        } else {
            favoriteIcon = R.drawable.ic_favorite_outline;
        }
        ivFavorite.setImageDrawable(getResources().getDrawable(favoriteIcon));
    }

    /**
     * Looks the newspaper up in the repository list for its section by id; when no id matches the
     * result is 0, the same as a match in first place.
     */
    public int indexOfDiario(Diario diario) {
        int index = 0;
        List<Diario> newspapersList = repository.getDiariosBySeccion(diario.getSeccion());
        for (int i = 0; i < newspapersList.size(); i++) {
            if (newspapersList.get(i).getDiarioId().equals(diario.getDiarioId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void setOnNewsstandActionSelectedListener(NewsstandActionListener newsstandActionListener) {
        this.actionListener = newsstandActionListener;
    }

    /**
     * Shared by every panel animation so animating reflects whichever one is running.
     */
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
}

/*
 * Shows a horizontally paging marquee above a row of dots, one dot per item. setItems passes the
 * list to the inner MarqueeRecyclerView, rebuilds the dots and then shows or hides the whole view.
 * The recycler calls back updateDots with its snapped adapter position whenever a scroll settles,
 * and that position is mapped onto a dot index.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tachanfil.jornaisportugueses.R;

import app.api.model.MarkeeDto;

import java.util.ArrayList;
import java.util.List;

import listeners.MarqueeScrollListener;

public class MarqueeView extends FrameLayout implements MarqueeScrollListener {

    public MarqueeRecyclerView recyclerView;
    public LinearLayout dotsLayout;
    public List<MarkeeDto> items;

    /**
     * The dots update is called from the listener in the recycler.
     * The dots are only updated by current page and the number of items.
     *
     * @param currentPage Current page in marquee.
     */
    @Override
    public void updateDots(int currentPage) {
        // Relies on at least one dot existing, since the page is reduced modulo the dot count.
        // With 5 items the recycler starts on 1073741820, a multiple of 5, so dot 0 is selected,
        // and page 1073741821 selects dot 1.
        int selectedDot = currentPage % dotsLayout.getChildCount();

        View dot;
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dot = dotsLayout.getChildAt(i);

            if (i == selectedDot) {
                dot.setBackgroundResource(R.drawable.selected_dot);
            } else {
                dot.setBackgroundResource(R.drawable.default_dot);
            }
        }
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        items = new ArrayList<>();
        // Runs before inflation while items is still empty, so the view starts out GONE until
        // setItems supplies a non-empty list.
        updateVisibility();

        removeAllViews();
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the freshly inflated children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_marquee, this, true);
        recyclerView = v.findViewById(R.id.rv_marquee);
        dotsLayout = v.findViewById(R.id.ll_dots);

        recyclerView.setMarqueeScrollListener(this);
    }

    public final void updateVisibility() {
        if (items.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setItems(List<MarkeeDto> items) {
        this.items = items;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The recycler gets the list before the dots are built; it cancels its timer, swaps in a
        // new adapter and only schedules auto-scroll when the list is non-empty.
        recyclerView.setItems(this.items);

        View dotView;
        dotsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            dotView = inflater.inflate(R.layout.view_dot, dotsLayout, false);
            // Only the first dot is marked selected here, matching the recycler's starting page;
            // the others keep the background given by the dot layout until updateDots runs.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.selected_dot);
            }
            dotsLayout.addView(dotView, i);
        }
        updateVisibility();
    }
}

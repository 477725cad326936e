/*
 * Shows one shelf: a label, an item count and a horizontal list of newspaper covers, followed by
 * one extra cell that opens the add-newspaper screen for this shelf's section. setupViews injects
 * the repository, inflates the layout and sizes the columns from the display width. It then wires
 * the adapter and a touch callback that allows horizontal drags only while editable. When two
 * covers swap places, the adapter rewrites both items' column numbers as one-based positions and
 * saves them through the repository. Callers supply the label, section id and items after
 * construction.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.tachanfil.jornaisportugueses.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dao.DiarioRepository;
import touch.DragStartListener;
import touch.ItemTouchAdapter;
import touch.ItemTouchCallback;
import touch.ItemTouchViewHolder;
import app.ui.sharing.CoverImageHelper;
import app.ui.sharing.DensityUtils;

/**
 * The estante of diarios
 */
public class EstanteView extends FrameLayout implements DragStartListener {
    /**
     * Filled by the application component at the start of setupViews; onItemMove writes through
     * it, so it must be set before any cover can move.
     */
    @Inject
    public DiarioRepository diarioRepository;

    public TextView labelView;
    public TextView quantityView;
    public RecyclerView newspapersList;
    /**
     * Screen width after pxToDp, set in setupViews; both the column width and the item height
     * derive from it, so it must be set before they are computed.
     */
    public float shelfWidth = 0;
    /**
     * The touch callback reads this each time it asks for movement flags, so a change takes effect
     * on the next drag without rebuilding anything.
     */
    public boolean editable = true;
    public long seccionId;
    public final ItemTouchHelper touchHelper = null;
    /**
     * Positions 0 to size-1 are covers and position size is the add cell. With 3 newspapers,
     * getItemCount is 4 and position 3 gets view type 2.
     */
    public class NewspaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter{

        public final int margin;
        /**
         * Cover width in pixels. setupViews replaces the default 50 before the adapter is
         * attached, so cover cells are created with the computed width.
         */
        public int columnWidth = 50;
        public List<Diario> newspapers;
        public final DragStartListener listener;

        public NewspaperAdapter(DragStartListener listener){
            newspapers = new ArrayList<>();
            // getResources is the enclosing view's method, which this inner adapter calls to read
            // the margin dimension once at construction.
            margin = computeMargin();
            this.listener = listener;
        }

        public void setColumnWidth(int columnWidth) {
            this.columnWidth = columnWidth;
        }

        public static DragStartListener getListener(NewspaperAdapter adapter) {
            return adapter.listener;
        }

        public final int computeMargin(){
            return getResources().getDimensionPixelSize(R.dimen.newspaper_margin);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 marks the trailing add cell; every other position falls back to the base
            // adapter's default type.
            return position == newspapers.size() ? 2 : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 2){
                // The add cell keeps the inflated view's own layout; only cover cells receive
                // explicit params.
                final View newspaperView = inflate(parent.getContext(), R.layout.shelf_add_newspaper, null);
                return new AddNewspaperHolder(newspaperView);
            }
            else{
                final View newspaperView = inflate(parent.getContext(), R.layout.item_newspaper, null);
                // Each cover is columnWidth wide, fills the list height and has the same margin on
                // both sides, so one column takes columnWidth plus twice the margin.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin = params.leftMargin = margin;
                newspaperView.setLayoutParams(params);
                final View image = newspaperView.findViewById(R.id.iv_newspaper);
                // Placeholder background shown until CoverImageHelper loads the cover into the
                // image.
                image.setBackgroundResource(R.drawable.newspaper_loading);
                return new NewspaperHolder(newspaperView);
            }

        }

        /**
         * Keeps the given list itself, not a copy, so the swaps in onItemMove change the caller's
         * list too.
         */
        public final void setNewspapers(List<Diario> newspapers) {
            this.newspapers = newspapers;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof AddNewspaperHolder){
                final AddNewspaperHolder addHolder = (AddNewspaperHolder) holder;
                final Context context = addHolder.addButton.getContext();
                addHolder.addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent =new Intent(context,AddNewspaperActivity.class);
                        // seccionId is read from the enclosing view when the button is clicked, so
                        // the current section is sent even if it changed after binding.
                        intent.putExtra("section",seccionId);
                        intent.putExtra("INTENT_ON_SUCCESS_FINISH",true);
                        context.startActivity(intent);
                    }
                });
            }
            else{
                final NewspaperHolder newspaperHolder = (NewspaperHolder) holder;
                // Reached only for positions below newspapers.size(), because the last position
                // always holds the add cell.
                final Diario diario = newspapers.get(position);
                newspaperHolder.imageView.setContentDescription(diario.getNombre());
                final Context context = newspaperHolder.imageView.getContext();
                // Mark as shadowed inactives
                newspaperHolder.imageView.setAlpha(diario.getActivo() ? 1f : 0.7f);
                CoverImageHelper.loadDiarioImage(diario,newspaperHolder.imageView);
                newspaperHolder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openNewspaperDetail(context,diario);
                    }
                });
                newspaperHolder.imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press asks the listener to start dragging this holder; returning
                        // false leaves the long click unconsumed.
                        listener.onStartDrag(holder);
                        return false;
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The extra one is the add cell, so an empty shelf still shows one item.
            return newspapers.size() + 1;
        }

        public final void openNewspaperDetail(Context context, Diario newspaper) {
            final Intent intent = new Intent(context, VistaDiarioActivity.class);
            // The Diario goes into the intent as an extra under the key the detail screen reads.
            intent.putExtra("IntentNewspaper", newspaper);
            context.startActivity(intent);
        }

        /**
         * Swaps the two items and stores their new columns
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // After the swap each item's column is its new one-based position. Moving from 1 to 2
            // gives the item now at 2 column 3 and the item now at 1 column 2, and only those two
            // rows are written back.
            Collections.swap(newspapers, fromPosition, toPosition);
            notifyItemMoved(fromPosition,toPosition);
            Diario fromDiario = newspapers.get(toPosition);
            fromDiario.setColumna(toPosition+1);
            Diario toDiario = newspapers.get(fromPosition);
            toDiario.setColumna(fromPosition+1);
            diarioRepository.update(fromDiario);
            diarioRepository.update(toDiario);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }

    }

    /**
     * The result is in the same units as shelfWidth; setupViews converts it with dpToPx for both
     * the list height and the adapter's column width.
     */
    public final float getColumnWidth(){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // Portrait fits 4.5 covers per shelf and landscape fits 8. A fixed 14 and 8 are taken
            // off, both converted with DensityUtils.pxToDp. The half column shows that the list
            // scrolls.
            return (shelfWidth - DensityUtils.pxToDp(14,getContext()) ) / 4.5f - DensityUtils.pxToDp(8,getContext());
        }
        else{
            return (shelfWidth - DensityUtils.pxToDp(14,getContext()) ) / 8f - DensityUtils.pxToDp(8,getContext());
        }
    }

    public final float getItemHeight(){
       // Keeps covers at a 296 by 260 width-to-height ratio; for example, a column of 148 gives
       // 260 * 148 / 296 = 130.
       return 260f * getColumnWidth() / 296f;
    }

    public EstanteView(Context context) {
        super(context);
        setupViews();
    }

    public EstanteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public EstanteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public final void setupViews(){
        // Injection runs first so diarioRepository is set before the adapter can handle any move.
        DiariosApplication.getInstance().getAppComponent().injectEstanteView(this);
        inflate(getContext(), R.layout.view_section, this);
        newspapersList = findViewById(R.id.newspapers);
        labelView = findViewById(R.id.label);
        quantityView  = findViewById(R.id.quantity);

        final Point size = new Point();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The size is the default display's full pixel width, not this view's width, and it is
        // read only once at construction, so columns follow the orientation at that moment.
        wm.getDefaultDisplay().getSize(size);
        shelfWidth =DensityUtils.pxToDp(size.x,getContext());

        // Create and setup the layout
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The list is exactly one cover row tall, from getItemHeight converted to pixels, with
        // layout weight 1.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getItemHeight(), getContext()),1);
        newspapersList.setLayoutParams(params);
        newspapersList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so this list does not pass its scrolling on to an outer
        // scrolling parent.
        newspapersList.setNestedScrollingEnabled(false);

        // Fill the adapter
        final NewspaperAdapter adapter = new NewspaperAdapter(this);
        // Set before setAdapter, so the first cover holders already get the computed width.
        adapter.setColumnWidth(DensityUtils.dpToPx(getColumnWidth(), getContext()));
        newspapersList.setAdapter(adapter);

        final ItemTouchCallback callback = new ItemTouchCallback(adapter){
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Left and right drags are allowed only while editable; the swipe flags are always
                // 0.
                return ItemTouchHelper.Callback.makeMovementFlags(editable ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0, 0);
            }
        };
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // Attaching the helper makes it handle touch and move callbacks for the cover list.
        touchHelper.attachToRecyclerView(newspapersList);
        setBackgroundResource(R.drawable.bg_section);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLabel(String label){
        labelView.setText(label);
    }

    public CharSequence getLabel(){
        return labelView.getText();
    }

    public void setItems(List<Diario> items){
        ((NewspaperAdapter) newspapersList.getAdapter()).setNewspapers(items);
        // The count excludes the add cell; for example, 5 newspapers show "(5)". The cast relies
        // on the adapter set in setupViews.
        String quantityText= String.format("(%s)", items.size());
        quantityView.setText(quantityText);
    }

    public void setSeccionId(long seccionId) {
        this.seccionId = seccionId;
    }

    public static boolean isEditable(EstanteView estanteView) {
        return estanteView.editable;
    }

    /**
     * Saves the cell size from the layout params set in onCreateViewHolder and restores it in
     * onItemClear, after undoing the 10 percent scale-up applied while the cover is selected.
     */
    public class NewspaperHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        public final int itemHeight;
        public final int itemWidth;
        public ImageView imageView;
        public boolean selected;
        public NewspaperHolder(View itemView) {
            super(itemView);
            // Read in the constructor, after onCreateViewHolder has set the params, so the saved
            // width is columnWidth and the height is MATCH_PARENT.
            itemHeight = itemView.getLayoutParams().height;
            itemWidth = itemView.getLayoutParams().width;
            imageView = itemView.findViewById(R.id.iv_newspaper);
            selected = true;
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            itemView.getLayoutParams().height = itemHeight;
            itemView.getLayoutParams().width = itemWidth;
        }


    }

    public class AddNewspaperHolder extends RecyclerView.ViewHolder {

        public ImageView addButton;


        public AddNewspaperHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.iv_add_newspaper);
        }
    }

    public static long getSeccionId(EstanteView view) {
        return view.seccionId;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if(touchHelper != null){
            touchHelper.startDrag(viewHolder);
        }
    }
}

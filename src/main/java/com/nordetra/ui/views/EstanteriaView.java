/*
 * Vertical list of shelves, where each row is an EstanteView for one section and the shelf order
 * is kept in the shelf repository. While attached, it listens on the default EventBus. Newspaper
 * or shelf updates reload every shelf. A search event stores the query, drops shelves with no
 * matching newspapers and turns off editing. Rows bind their label from the section names for the
 * current language and their newspapers for the current query. A long press starts a vertical drag
 * unless a search is active, and a drop swaps the stored order of the two shelves.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.tachanfil.jornaisportugueses.R;

import dao.DiarioRepository;
import dao.EstanteRepository;
import dao.NombreEstanteRepository;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.DiariosUpdatedEvent;
import events.EstantesUpdatedEvent;
import events.SearchEvent;
import touch.DragStartListener;
import touch.ItemTouchAdapter;
import touch.ItemTouchCallback;
import touch.ItemTouchViewHolder;
import app.ui.sharing.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class EstanteriaView extends RecyclerView implements DragStartListener {
    @Inject
    public DiarioRepository diarioDao;

    /**
     * Field initialisers run before init in each constructor, so these two repositories are ready
     * before the adapter exists; diarioDao is set only by injection in init.
     */
    public final EstanteRepository estanteDao = DiariosApplication.getInstance().getEstanteDao();
    public final NombreEstanteRepository seccionDao = DiariosApplication.getInstance().getLocaleRepository();

    public class EstanteAdapter extends RecyclerView.Adapter<EstanteHolder> implements ItemTouchAdapter {

        /**
         * Language passed to seccionDao.getSeccion; the constructor replaces this "en" default
         * with LanguageUtil's value.
         */
        public String locale = "en";
        public List<Estante> estantes;
        public final DragStartListener listener;

        public EstanteAdapter(DragStartListener listener) {
            // Shelves are loaded at construction, so the list has rows as soon as the adapter is
            // set.
            estantes = DiariosApplication.getInstance().getEstanteDao().getAll();
            this.listener = listener;
            locale = LanguageUtil.getWeatherLanguage();
        }

        public static DragStartListener getListener(EstanteAdapter adapter) {
            return adapter.listener;
        }

        @Override
        public EstanteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder creates its own EstanteView, which runs its own injection and layout
            // setup in its constructor.
            EstanteView view = new EstanteView(parent.getContext());
            return new EstanteHolder(view);
        }

        public void reload() {
            estantes = DiariosApplication.getInstance().getEstanteDao().getAll();
        }

        /**
         * Reloads first, so each search starts from every shelf; a null or blank query keeps them
         * all. A non-blank query keeps only shelves whose section has a countBySearch above 0.
         */
        public void filter(String search) {
            reload();
            if (search != null && !search.trim().equals("")) {
                List<Estante> conSeccion = new ArrayList<>();
                for (Estante shelf : estantes) {
                    // Runs one count query per shelf.
                    if (diarioDao.countBySearch(shelf.getSeccion(),search) >0) {
                        conSeccion.add(shelf);
                    }
                }
                estantes = conSeccion;
            }

        }

        @Override
        public void onBindViewHolder(EstanteHolder holder, int position) {
            Estante estante = estantes.get(position);
            holder.view.setLabel(seccionDao.getSeccion(locale, estante.getSeccion()).getNombre());
            holder.view.setSeccionId(estante.getSeccion());
            // Covers cannot be reordered inside a filtered shelf while a search is active.
            holder.view.setEditable(!isSearching(EstanteriaView.this));
            // Newspapers are fetched again on every bind, using the current searchQuery.
            List<Diario> diarios = diarioDao.getBySeccion(estante.getSeccion(), true, searchQuery);
            holder.view.setItems(diarios);
            // The long press covers the whole row, not single covers. The helper's own long-press
            // drag is off, so this listener is how shelf drags start.
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onStartDrag(holder);
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return estantes.size();
        }

        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Unlike cover columns, the stored order is zero-based: moving from 0 to 1 gives the
            // moved shelf order 1 and the other shelf order 0.
            Collections.swap(estantes, fromPosition, toPosition);
            notifyItemMoved(fromPosition,toPosition);
            Estante fromEstante = estantes.get(toPosition);
            fromEstante.setOrden(toPosition);
            Estante toEstante = estantes.get(fromPosition);
            toEstante.setOrden(fromPosition);
            estanteDao.update(fromEstante);
            estanteDao.update(toEstante);
            return true;
        }
    }

    public class EstanteHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public final EstanteView view;

        public EstanteHolder(EstanteView view) {
            super(view);
            this.view = view;
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.drawable.bg_section_selected);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(R.drawable.bg_section);
        }

    }

    /**
     * Set only by onSearchEvent; row binding and the movement flags both read it.
     */
    public boolean searching = false;

    public void refresh(){
        final RecyclerView.Adapter adapter = getAdapter();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public ItemTouchHelper touchHelper = null;

    public EstanteriaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EstanteriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EstanteriaView(Context context) {
        super(context);
        init();
    }

    /**
     * Injection runs before the adapter is built, so diarioDao is set before any bind or filter
     * uses it.
     */
    public final void init() {
        DiariosApplication.getInstance().getAppComponent().injectEstanteriaView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        EstanteAdapter adapter = new EstanteAdapter(this);
        setAdapter(adapter);

        final ItemTouchCallback callback = new ItemTouchCallback(adapter){
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Up and down drags only, and none while searching; swipe flags are always 0.
                return ItemTouchHelper.Callback.makeMovementFlags(isSearching(EstanteriaView.this) ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Turns off the helper's own long-press detection, so drags begin only through
                // onStartDrag from a row's long-press listener.
                return false;
            }
        };
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if(touchHelper != null){
            touchHelper.startDrag(viewHolder);
        }
    }

    public static NombreEstanteRepository getSeccionDao(EstanteriaView estanteriaView) {
        return estanteriaView.seccionDao;
    }

    public static boolean isSearching(EstanteriaView estanteriaView) {
        return estanteriaView.searching;
    }

    public static EstanteRepository getEstanteDao(EstanteriaView estanteriaView) {
        return estanteriaView.estanteDao;
    }


    /**
     * Passed to getBySeccion for every row; empty until the first search event sets it.
     */
    public String searchQuery = "";
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and unregistered on detach, so events reach this view
        // only while it is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNewspaperEditionEvent(DiariosUpdatedEvent event){
        if(getAdapter() != null) {
            ((EstanteAdapter) getAdapter()).reload();
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event){
        if(getAdapter() != null){
            searchQuery = event.query;
            // True only for a non-null query with a non-whitespace character; for example, "  "
            // gives false, and filter then keeps every shelf.
            searching = searchQuery != null && ! searchQuery.trim().equals("");
            ((EstanteAdapter) getAdapter()).filter(searchQuery);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onShelvesEdition(EstantesUpdatedEvent event){
        if(getAdapter() != null) {
            ((EstanteAdapter) getAdapter()).reload();
            getAdapter().notifyDataSetChanged();
        }
    }
}

package listeners;

import com.nordetra.domain.Diario;

/**
 * A newspaper picked from the newsstand bar, with its position in the bar.
 */
public interface NewspaperSelectListener {
    void onNewspaperSelected(int position, Diario diario);
}

/*
 * Keeps the local categories and their per-category names in step with the server's category list,
 * as one SyncTask run. The base class fetches the list, and this class maps each entry onto the
 * category repository through the category mapper. It also stores the separate name rows, keyed by
 * the category id, in the name repository. When anything was written during the run,
 * onSyncFinished posts a CategoriesUpdatedEvent on the default EventBus.
 */
package app.sync;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Category;
import com.nordetra.services.network.types.ServerError;

import category.CategoryDto;
import category.NameDto;

import events.CategoriesUpdatedEvent;
import dao.CategoryRepository;
import remote.CategoryApi;
import org.greenrobot.eventbus.EventBus;
import callback.ApiCallback;

import java.util.Arrays;
import java.util.List;

public class CategorySync extends
        SyncTask<List<CategoryDto>, CategoryDto, Category> {

    private final CategoryRepository repository = DiariosApplication.getInstance().getCategoryStore();

    /**
     * Does nothing, so a full sync leaves the existing categories in place and sends every remote
     * entry through insertItem.
     */
    @Override
    public void clearAll() {
    }

    @Override
    public List<Category> loadLocal() {
        return repository.getCategories();
    }

    @Override
    public void request(ApiCallback<List<CategoryDto>, ServerError> callback) {
        CategoryApi.getInstance().fetchCategories(callback);
    }

    @Override
    public List<CategoryDto> extractDtos(List<CategoryDto> resp) {
        return resp;
    }

    @Override
    public void onSyncFinished() {
        if (isDirty()) {
            EventBus.getDefault().post(new CategoriesUpdatedEvent());
        }
    }

    @Override
    public void updateItem(CategoryDto dto, Category existing) {
        // Nothing is written and the task stays clean unless the names, id, name or priority
        // differ.
        if (isChanged(dto, existing)) {

            // The local id is copied onto the dto so the update and the new name rows refer to the
            // existing row.
            dto.id = existing.getId();

            // The name rows are replaced as a whole, old ones deleted first, so names dropped on
            // the server do not linger locally.
            DiariosApplication.getInstance()
                    .getCategoryNombreRepository()
                    .deleteByParentId(existing.getId());

            DiariosApplication.getInstance()
                    .getCategoryNombreRepository()
                    .insertAll(DiariosApplication.getInstance()
                            .getCategoryNameMapper()
                            .toDomainList(dto.names));

            repository.update(DiariosApplication.getInstance()
                    .getCategoryMapper().toDomain(dto));

            markDirty();
        }
    }

    @Override
    public void insertItem(CategoryDto dto) {
        // The task is marked dirty before writing, so a CategoriesUpdatedEvent still follows in
        // onSyncFinished even if an insert throws.
        markDirty();
        repository.insert(DiariosApplication.getInstance()
                .getCategoryMapper().toDomain(dto));
        DiariosApplication.getInstance()
                .getCategoryNombreRepository().insertAll(
                        DiariosApplication.getInstance()
                                .getCategoryNameMapper()
                                .toDomainList(dto.names));

    }

    @Override
    public boolean matches(CategoryDto dto, Category local) {
        // Categories are paired by id, so an entry whose id changes on the server counts as one
        // removal plus one insertion.
        return dto.id.equals(local.getId());
    }

    @Override
    public void deleteItem(Category c) {
        markDirty();
        // Name rows go first, while the category's id is still known to the repository.
        DiariosApplication.getInstance()
                .getCategoryNombreRepository().deleteByParentId(c.getId());
        repository.delete(c);
    }

    /**
     * Returns true when the stored names differ from the remote ones or any of id, name and
     * priority differ. Names are compared as ordered arrays through element equality. For example,
     * [a, b] against [b, a] counts as a change. The id check always passes when called from
     * updateItem, because matches already paired the two by id.
     */
    public final boolean isChanged(CategoryDto dto, Category local) {
        List<NameDto> localNames = DiariosApplication.getInstance()
                .getCategoryNameMapper()
                .toDtoList(DiariosApplication.getInstance()
                        .getCategoryNombreRepository()
                        .loadByCategoryId(local.getId()));

        NameDto[] anterior = new NameDto[localNames.size()];
        localNames.toArray(anterior);
        NameDto[] actual = new NameDto[dto.names.size()];
        dto.names.toArray(actual);
        if (!Arrays.equals(actual, anterior)) {
            return true;
        }

        return !( dto.id.equals(local.getId())
                  && dto.name.equals(local.getName())
                  && dto.priority.equals(local.getPriority()));
    }
}

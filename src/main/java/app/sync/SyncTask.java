/*
 * Base for the list syncs. A subclass supplies the request, the response-to-list extraction, local
 * loading, the matching rule and the per-item writes, while fetch runs the shared pass. With a
 * full sync the local data is cleared and every remote item is inserted. Otherwise, local items
 * absent remotely are deleted, matches are updated and the rest are inserted. For example, locals
 * A, B against remote B, C delete A, update B and insert C. After the pass, onSyncFinished runs
 * and then the optional SyncCallback.
 */
package app.sync;

import com.nordetra.services.network.types.ServerError;

import callback.ApiCallback;

import java.util.List;

public abstract class SyncTask<ResponseDTO, DTO, DomainEntity> {

    /**
     * Set by sync for one run and reset once the pass completes or the request fails.
     */
    private boolean fullSync = false;
    /**
     * Only ever set to true here; subclasses read it in onSyncFinished to decide whether to post
     * their update event.
     */
    private boolean dirty = false;

    public abstract void clearAll();

    public abstract List<DomainEntity> loadLocal();

    public abstract void request(ApiCallback<ResponseDTO, ServerError> callback);

    public abstract List<DTO> extractDtos(ResponseDTO resp);

    public abstract void updateItem(DTO dto, DomainEntity local);

    public abstract void insertItem(DTO dto);

    public abstract boolean matches(DTO dto, DomainEntity local);

    public abstract void deleteItem(DomainEntity local);

    public boolean isDirty() {
        return dirty;
    }

    public void markDirty() {
        dirty = true;
    }

    /**
     * Forces a full rebuild, and setting dirty makes the subclass's update event fire even if no
     * item was written.
     */
    public void sync(SyncCallback callback) {
        this.fullSync = true;
        this.dirty = true;
        fetch(callback);
    }

    public void fetch(SyncCallback callback) {
        request(new ApiCallback<ResponseDTO, ServerError>() {
            @Override
            public void onSuccess(ResponseDTO response) {
                try {
                    List<DTO> dtos = extractDtos(response);
                    List<DomainEntity> locals = loadLocal();

                    // A full sync skips removeStale because clearAll is expected to drop the local
                    // data instead.
                    if (fullSync) {
                        clearAll();
                    } else {
                        removeStale(dtos, locals);
                    }

                    // On a full sync every entry is inserted anew; otherwise matching local entries are updated
                    for (DTO dto : dtos) {
                        DomainEntity local = null;
                        // On a full sync no local match is looked up, so every dto reaches
                        // insertItem.
                        if (!fullSync) {
                            local = findDomain(locals, dto);
                        }

                        if (local != null) {
                            updateItem(dto, local);
                        } else {
                            insertItem(dto);
                        }
                    }

                    fullSync = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a caught exception, so listeners and the caller hear of success
                // whenever the server responded.
                onSyncFinished();

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(ServerError error) {

                fullSync = false;
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public void onSyncFinished() {
    }

    /**
     * Deletes each local item that no remote dto matches. Overrides can narrow localList to
     * protect some items.
     */
    public void removeStale(List<DTO> remoteList, List<DomainEntity> localList) {
        for (DomainEntity local : localList) {
            if (findDto(remoteList, local) == null) {
                deleteItem(local);
            }
        }
    }

    /**
     * Linear search, so each call costs one matches call per dto, and the first match wins when
     * several dtos match.
     */
    public final DTO findDto(List<DTO> list, DomainEntity local) {
        for (DTO dto : list) {
            if (matches(dto, local)) return dto;
        }
        return null;
    }

    public final DomainEntity findDomain(List<DomainEntity> list, DTO dto) {
        for (DomainEntity local : list) {
            if (matches(dto, local)) return local;
        }
        return null;
    }

}

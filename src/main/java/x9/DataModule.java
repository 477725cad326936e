package x9;

import com.nordetra.DiariosApplication;

import dagger.Module;
import dagger.Provides;

import dao.AdsDao;

import mapper.DiarioMapper;

/**
 * The newspaper store and its mapper.
 */
@Module
public class DataModule {

    public final DiariosApplication application;

    public DataModule(DiariosApplication application) {
        this.application = application;
    }

    @Provides
    public AdsDao provideDiarioStore() {
        return new AdsDao();
    }

    @Provides
    public DiarioMapper provideDiarioMapper() {
        return new DiarioMapper();
    }
}

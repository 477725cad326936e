package w9;

import com.nordetra.DiariosApplication;

import dagger.Component;

import x9.AppModule;
import x9.DataModule;
import x9.ServiceModule;

/**
 * Injects the application and the screens; one inject method for each class that asks for one.
 */
@Component(modules = {AppModule.class, DataModule.class, ServiceModule.class})
public interface AppComponent {
    void injectApplication(DiariosApplication application);
}

/*
 * Acts as the application object and a hand-built service locator: it keeps a static reference to
 * itself, and most of its getters create a mapper, repository, DAO, API client or network helper
 * on first call and then keep returning that same object. onCreate registers a process-lifecycle
 * observer that posts foreground and background events on the EventBus. It then builds the Dagger
 * component, injects the two ad fields, starts both ad SDKs and requests a messaging token.
 * Network code shares one OkHttp Cache, because getRequestRunner and createOkHttpClient both take
 * it from getCache, and getDaoSession opens one database session for every caller.
 */
package com.nordetra;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.nordetra.services.network.NetworkCacheControl;
import com.nordetra.services.network.NetworkServices;

import events.AppStateEvent;

import dao.DiarioRepository;
import dao.CategoryRepository;
import dao.CategoryNombreRepository;
import dao.ConfigDao;
import dao.EstanteRepository;
import dao.FavoriteRepository;
import dao.IdiomaRepository;
import dao.NombreEstanteRepository;
import dao.PostCache;

import daos.DaoMaster;
import daos.DaoSession;
import daos.DiariosOpenHelper;

import app.ads.NativeAdProvider;
import app.ads.SdkInitializer;

import remote.ApiClient;
import remote.RequestRunner;
import remote.CategoryApi;
import remote.ServiceClient;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import androidx.multidex.MultiDexApplication;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import mapper.CategoryMapper;
import mapper.CategoryNameMapper;
import mapper.ConfigMapper;
import mapper.DiarioMapper;
import mapper.EstanteMapper;
import mapper.FavoriteMapper;
import mapper.IdiomaMapper;
import mapper.NameMapper;
import mapper.PostMapper;

import androidx.multidex.MultiDex;

import com.nordetra.di.AppComponent;
import com.nordetra.di.DaggerAppComponent;

import com.nordetra.di.AppModule;
import com.nordetra.di.DataModule;
import com.nordetra.di.ServiceModule;

public class DiariosApplication extends MultiDexApplication {

	/**
	 * Null until onCreate builds it, so getAppComponent also returns null if it is called earlier.
	 */
	public AppComponent appComponent;

	/**
	 * Filled by appComponent.injectApplication in onCreate, together with sdkInitializer below;
	 * both are null before that call.
	 */
	@Inject public NativeAdProvider nativeAdProvider;
	@Inject public SdkInitializer sdkInitializer;

	// Services
	public ServiceClient mServiceClient;
	public NetworkServices mNetworkServices;

	// Okhttp Cache
	public Cache mCache;
	/**
	 * Built by getRequestRunner around the shared response cache from getCache.
	 */
	public RequestRunner mRequestRunner;

	// Api
	public ApiClient mApiClient;
	public CategoryApi mCategoryApi;

	// Mappers
	public CategoryNameMapper mCategoryNameMapper;
	public CategoryMapper mCategoryMapper;
	public DiarioMapper mNewspaperMapper;
	public FavoriteMapper mFavoriteMapper;
	public ConfigMapper mConfigMapper;
	public EstanteMapper mEstanteMapper;
	public IdiomaMapper mIdiomaMapper;
	public NameMapper mNameMapper;
	public PostMapper mPostMapper;

	// Repositories
	public DiarioRepository repository;
	/**
	 * Filled lazily by getLocaleRepository with a NombreEstanteRepository.
	 */
	public NombreEstanteRepository mLocaleRepository;
	public FavoriteRepository mFavoriteRepository;
	/**
	 * Separate from mIdiomaDao although both hold an IdiomaRepository, so getIdiomaRepository and
	 * getIdiomaDao return two different instances.
	 */
	public IdiomaRepository mIdiomaRepository;
	public CategoryNombreRepository mCategoryNombreRepository;
	public PostCache mPostCache;

	// Daos
	public CategoryRepository mCategoryStore;
	public ConfigDao mConfigDao;
	public EstanteRepository mEstanteDao;
	public IdiomaRepository mIdiomaDao;

	// Database
	public DaoSession mDaoSession;

	/**
	 * Set by the constructor, so it refers to the live application as soon as the framework has
	 * created it, before attachBaseContext and onCreate run.
	 */
	public static DiariosApplication mInstance;

	public DiariosApplication() {
		super();

		mInstance = this;
	}

	public static DiariosApplication getInstance() {
		return mInstance;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Installs the secondary dex files right after the base context is attached, so classes
		// kept outside the main dex can load before onCreate.
		MultiDex.install(base);
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}

	public Context getContext() {
		return this.getApplicationContext();
	}

	public ServiceClient getServiceClient() {
		// This getter and most of those below follow one pattern: the first call creates the
		// object and stores it, and later calls return the stored one; a field reset to null is
		// simply recreated on the next call.
		if (mServiceClient == null) {
			mServiceClient = new ServiceClient();
		}

		return mServiceClient;
	}

	public Cache getCache() {
		if (mCache == null) {
			// Built from the application context so the cache is tied to the process, not to an
			// activity; RequestRunner and every client from createOkHttpClient use this one
			// instance.
			mCache = NetworkCacheControl.getResponseCache(getApplicationContext());
		}

		return mCache;
	}

	public CategoryMapper getCategoryMapper() {
		if (mCategoryMapper == null)
			mCategoryMapper = new CategoryMapper();

		return mCategoryMapper;
	}

	public CategoryNameMapper getCategoryNameMapper() {
		if (mCategoryNameMapper == null)
			mCategoryNameMapper = new CategoryNameMapper();

		return mCategoryNameMapper;
	}

	public CategoryRepository getCategoryStore() {
		if (mCategoryStore == null)
			mCategoryStore = new CategoryRepository();

		return mCategoryStore;
	}

	public ConfigMapper getConfigMapper() {
		if (mConfigMapper == null)
			mConfigMapper = new ConfigMapper();

		return mConfigMapper;
	}

	public ConfigDao getConfigDao() {
		if (mConfigDao == null)
			mConfigDao = new ConfigDao();

		return mConfigDao;
	}

	public ApiClient getApiClient() {
		if (mApiClient == null)
			mApiClient = new ApiClient();

		return mApiClient;
	}

	public EstanteMapper getEstanteMapper() {
		if (mEstanteMapper == null)
			mEstanteMapper = new EstanteMapper();

		return mEstanteMapper;
	}

	public EstanteRepository getEstanteDao() {
		if (mEstanteDao == null)
			mEstanteDao = new EstanteRepository();

		return mEstanteDao;
	}

	public FavoriteMapper getFavoriteMapper() {
		if (mFavoriteMapper == null) {
			mFavoriteMapper = new FavoriteMapper();
		}

		return mFavoriteMapper;
	}

	public CategoryApi getCategoryApi() {
		if (mCategoryApi == null)
			mCategoryApi = new CategoryApi();

		return mCategoryApi;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Observes the whole process rather than a single activity; DiariosAppStateListener turns
		// its start and stop callbacks into EventBus posts.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new DiariosAppStateListener());

		// Each module receives this application, and the finished component is stored in
		// appComponent so activities such as AboutActivity can inject themselves through it.
		appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).dataModule(new DataModule(this))
				.serviceModule(new ServiceModule(this)).build();
		// Must run before the two initialize calls below, which use the injected fields and would
		// throw NullPointerException if these were still null.
		appComponent.injectApplication(this);

		sdkInitializer.initialize(this);
		nativeAdProvider.initialize(this);

		// Starts an asynchronous token fetch; the returned Task is not kept, so the token is not
		// read here.
		FirebaseMessaging.getInstance().getToken();
	}

	public FavoriteRepository getFavoriteRepository() {
		if (mFavoriteRepository == null)
			mFavoriteRepository = new FavoriteRepository();

		return mFavoriteRepository;
	}

	public IdiomaMapper getIdiomaMapper() {
		if (mIdiomaMapper == null)
			mIdiomaMapper = new IdiomaMapper();

		return mIdiomaMapper;
	}

	public IdiomaRepository getIdiomaDao() {
		if (mIdiomaDao == null)
			mIdiomaDao = new IdiomaRepository();

		return mIdiomaDao;
	}

	public RequestRunner getRequestRunner() {
		if (mRequestRunner == null)
			mRequestRunner = new RequestRunner(getCache());

		return mRequestRunner;
	}

	public NameMapper getNameMapper() {
		if (mNameMapper == null)
			mNameMapper = new NameMapper();

		return mNameMapper;
	}

	public NombreEstanteRepository getLocaleRepository() {
		if (mLocaleRepository == null)
			mLocaleRepository = new NombreEstanteRepository();

		return mLocaleRepository;
	}

	/**
	 * Builds a client with a 15 second connect timeout and the shared cache; the app cache
	 * interceptor runs before the cache, and the network cache interceptor, when non-null, runs
	 * between the cache and the network, so the responses it rewrites are the ones cached.
	 */
	public OkHttpClient createOkHttpClient(Interceptor appCacheInterceptor, Interceptor networkCacheInterceptor) {
		OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
		// Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
		builder.connectTimeout(15, TimeUnit.SECONDS)
				.cache(getCache())
				.addInterceptor(appCacheInterceptor);

		// A null network interceptor just leaves the network chain without one, whereas
		// appCacheInterceptor is added unconditionally.
		if (networkCacheInterceptor != null) {
			builder.addNetworkInterceptor(networkCacheInterceptor);
		}

		return builder.build();
	}

	public DiarioMapper getNewspaperMapper() {
		if (mNewspaperMapper == null)
			mNewspaperMapper = new DiarioMapper();

		return mNewspaperMapper;
	}

	/**
	 * Posts an AppStateEvent on the default bus: true from onStop and false from onStart.
	 */
	public static class DiariosAppStateListener implements DefaultLifecycleObserver {

		@Override
		public void onStop(LifecycleOwner owner) {
			DefaultLifecycleObserver.super.onStop(owner);
			// true marks the move to background; ProcessLifecycleOwner sends onStop only after the
			// last activity stops, with a short delay so that a configuration change does not
			// trigger it.
			EventBus.getDefault().post(new AppStateEvent(true));
		}

		@Override
		public void onStart(LifecycleOwner owner) {
			DefaultLifecycleObserver.super.onStart(owner);
			// false marks the return to foreground, posted when the first activity starts again.
			EventBus.getDefault().post(new AppStateEvent(false));
		}
	}

	public DiarioRepository getRepository() {
		if (repository == null) {
			repository = new DiarioRepository();
		}

		return repository;
	}

	public NetworkServices getNetworkServices() {
		if (mNetworkServices == null)
			mNetworkServices = new NetworkServices();

		return mNetworkServices;
	}

	/**
	 * Opens the database on first use; every store takes its DAOs from this one session.
	 */
	public DaoSession getDaoSession() {
		// On the first call the writable database is opened synchronously on the caller's thread,
		// through DiariosOpenHelper with the database name diarios-db and the default cursor
		// factory.
		if (mDaoSession == null)
			mDaoSession = new DaoMaster(new DiariosOpenHelper(this, "diarios-db", null).getWritableDatabase()).newSession();

		return mDaoSession;
	}

	public PostMapper getPostMapper() {
		if (mPostMapper == null)
			mPostMapper = new PostMapper();

		return mPostMapper;
	}

	public PostCache getPostCache() {
		if (mPostCache == null)
			mPostCache = new PostCache();

		return mPostCache;
	}

	public CategoryNombreRepository getCategoryNombreRepository() {
		if (mCategoryNombreRepository == null)
			mCategoryNombreRepository = new CategoryNombreRepository();

		return mCategoryNombreRepository;
	}

	public IdiomaRepository getIdiomaRepository() {
		if (mIdiomaRepository == null) {
			mIdiomaRepository = new IdiomaRepository();
		}

		return mIdiomaRepository;
	}
}

package app.di

import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.casting.BillingViewModel
import app.casting.BluetoothInputHandler
import app.casting.CastingViewModel
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel
import app.firetv2.IptvRepository
import app.firetv2.NetworkSource
import app.firetv2.RemoteConfigFlows
import app.firetv2.RemoteConnectionManager
import app.device.DeviceManager
import app.settings.LocalSettings
import app.settings.LocalSettingsImpl
import app.config.RemoteConfigProvider
import app.tracking.TrackingHelper
import app.tracking.TrackingHelperImpl
import logging.AppLogger
import app.reporting.ErrorReporterBuilder
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.migration.SettingsMigration
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tv.remote.santacontrol.santatvremote.alltvremote.MyApplication
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.MyAppDataBase
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.MyExternalAppDataBase
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.IPTVDao
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.TvBrandDao
import app.connectivity.Connectivity

object AppModule {
    /**
     * With createdAtStart false, every single is built on first request, so declaration order does
     * not matter. With override false, declaring the same type twice fails when the module loads.
     */
    fun appModule(appClass: MyApplication) = module(createdAtStart = false, override = false) {
        declareDefinitions(appClass)
    }

    private fun Module.declareDefinitions(appClass: MyApplication) {
        single { provideRemoteConfig(this, it) }
        single { provideAnalytics(this, it) }
        single { provideCrashlytics(this, it) }
        single { provideAppDatabase(this, it) }
        single { provideExternalDatabase(this, it) }
        single { provideTvBrandDao(this, it) }
        single { provideIptvDao(this, it) }
        // The application object is captured from the module argument instead of being resolved
        // from the scope.
        single { provideRemoteRepository(appClass, this, it) }
        single { provideNetworkSource(appClass, this, it) }
        single { provideConnectivity(appClass, this, it) }
        single { provideLocalRepository(appClass, this, it) }
        single { provideRemoteSource(this, it) }
        // BluetoothInputHandler is registered only on API 28 and above; on older devices, asking
        // for it fails because no definition exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            viewModel { provideSettingsViewModel(this, it) }
        }
        viewModel { provideDeviceViewModel(this, it) }
        viewModel { provideNavViewModel(this, it) }
        viewModel { provideMainViewModel(this, it) }
        viewModel { provideAppViewModel(this, it) }
        single { provideEagerInstance(this, it) }
        single { provideDataStore(this, it) }
        single { provideSettingsStore(this, it) }
        single { provideLocalSettings(this, it) }
        single { provideTrackingHelper(this, it) }
    }

    private fun provideRemoteConfig(scope: Scope, params: DefinitionParameters) =
        RemoteConfigProvider.getInstance()

    private fun provideAnalytics(scope: Scope, params: DefinitionParameters) =
        FirebaseAnalytics.getInstance(scope.androidContext())

    private fun provideLocalRepository(
        appClass: MyApplication,
        scope: Scope,
        params: DefinitionParameters,
    ): IptvRepository {
        // The database dependency is resolved by the parameter's declared type, so it must be
        // registered as a single.
        return IptvRepository(
            application = appClass,
            appDataBase = scope.get()
        )
    }

    private fun provideRemoteSource(
        scope: Scope,
        params: DefinitionParameters,
    ): RemoteConfigFlows {
        return RemoteConfigFlows(
            scope.get()
        )
    }

    private fun provideSettingsViewModel(scope: Scope, p: DefinitionParameters) =
        BluetoothInputHandler(scope.get<Connectivity>())

    private fun provideDeviceViewModel(scope: Scope, p: DefinitionParameters) =
        RemoteViewModel(scope.get<RemoteConnectionManager>())

    private fun provideNavViewModel(scope: Scope, p: DefinitionParameters) =
        ControllerViewModel(scope.get<RemoteConnectionManager>())

    /**
     * Both arguments are resolved by constructor parameter type, so each of those types needs
     * exactly one registered definition.
     */
    private fun provideMainViewModel(scope: Scope, p: DefinitionParameters): CastingViewModel =
        CastingViewModel(scope.get(), scope.get())

    private fun provideAppViewModel(scope: Scope, p: DefinitionParameters) =
        BillingViewModel(scope.get())


    /**
     * Uncaught exceptions reported here go to Logger through the handler. The instance is only
     * built once something asks for it, because the module is not created at start.
     */
    private fun provideEagerInstance(scope: Scope, p: DefinitionParameters) =
        ErrorReporterBuilder(scope.androidApplication())
            .enabled(true)
            .mode(ErrorReporterBuilder.Mode.EAGER)
            .exceptionHandler { log(it) }
            .build()

    private fun log(e: Exception) = AppLogger.e(e)

    private fun provideCrashlytics(scope: Scope, p: DefinitionParameters) =
        FirebaseCrashlytics.getInstance()

    // A corrupted settings file is logged and replaced by empty preferences
    private val onStorageIssueListener by lazy {
        ReplaceFileCorruptionHandler { ex: CorruptionException ->
            AppLogger.e(ex)
            emptyPreferences()
        }
    }

    /**
     * Renaming this file leaves previously saved settings unread, and the store starts over from
     * the migration.
     */
    private fun provideSettingsFile(scope: Scope) =
        scope.androidApplication().preferencesDataStoreFile("user_settings")

    private fun provideSettingsStore(scope: Scope, p: DefinitionParameters): LocalSettings =
        LocalSettingsImpl(scope.get())

    /**
     * Koin keys definitions by the raw class, so the Preferences type argument is not checked.
     * Exactly one DataStore definition must be registered.
     */
    private fun provideLocalSettings(scope: Scope, p: DefinitionParameters): TrackingHelper =
        TrackingHelperImpl(scope.get<DataStore<Preferences>>())

    private fun provideTrackingHelper(scope: Scope, p: DefinitionParameters) =
        DeviceManager(scope.androidApplication())

    /**
     * The migration runs before the first read of the store. The file is produced lazily through
     * the lambda, so no disk work happens until the store is first used.
     */
    private fun provideDataStore(scope: Scope, p: DefinitionParameters) =
        PreferenceDataStoreFactory.create(
            corruptionHandler = onStorageIssueListener,
            migrations = listOf(
                SettingsMigration(
                    scope.androidApplication(),
                    scope.get()
                )
            ),
            produceFile = { provideSettingsFile(scope) }
        )

    //region Provide database multisourse
    private fun provideAppDatabase(scope: Scope, p: DefinitionParameters) =
        MyAppDataBase.getInstance(scope.androidContext())

    private fun provideExternalDatabase(scope: Scope, p: DefinitionParameters) =
        MyExternalAppDataBase.getInstance(scope.androidContext())

    /**
     * Both DAOs come from the one shared MyAppDataBase singleton, so they use the same database
     * instance.
     */
    private fun provideTvBrandDao(scope: Scope, p: DefinitionParameters): TvBrandDao =
        scope.get<MyAppDataBase>().getTvBrandDao()

    private fun provideIptvDao(scope: Scope, p: DefinitionParameters): IPTVDao =
        scope.get<MyAppDataBase>().getIPTVDao()

    //region Provide Repository
    private fun provideRemoteRepository(
        application: MyApplication,
        scope: Scope,
        p: DefinitionParameters,
    ): RemoteConnectionManager =
        RemoteConnectionManager(
            application, scope.get<FirebaseRemoteConfig>(),
            scope.get<MyAppDataBase>(),
            scope.get<MyExternalAppDataBase>()
        )

    private fun provideNetworkSource(
        application: MyApplication,
        scope: Scope,
        p: DefinitionParameters,
    ) =
        NetworkSource(application)

    private fun provideConnectivity(application: MyApplication, scope: Scope, p: DefinitionParameters) =
        Connectivity(application)
    //endregion

}

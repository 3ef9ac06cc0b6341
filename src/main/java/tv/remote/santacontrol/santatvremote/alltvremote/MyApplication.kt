/*
 * Sets up process-wide state when the app starts. It applies the stored language to the base
 * context, then starts ad SDK setup, Firebase with offline persistence, Koin and the Firebase log
 * tree. Last, it seeds first-run preferences and applies a theme. Koin starts before the log tree
 * is planted because that tree gets its analytics from Koin.
 */
package tv.remote.santacontrol.santatvremote.alltvremote

import android.app.Application
import android.content.Context
import android.util.Log
import app.di.AppModule
import app.support.FirebaseLogTree
import app.support.applyTheme
import com.google.firebase.FirebaseApp
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.database.FirebaseDatabase
import com.gu.toolargetool.TooLargeTool
import config.GlobalConfig
import com.notifications.firebase.utils.TinyDB
import localization.LocaleChangeDispatcher
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyApplication : Application() {

    /**
     * Koin's own logging is turned off, and one module, built by AppModule with this application
     * as context, is registered.
     */
    private fun configureKoin(application: MyApplication, koinApplication: KoinApplication) {
        koinApplication.androidLogger(Level.NONE)
        koinApplication.androidContext(application)
        val modules = AppModule.appModule(application)
        koinApplication.modules(
            listOf(modules)
        )
    }

    // Logs the initialization status of each ad adapter
    private fun logAdapterStatuses(initializationStatus: InitializationStatus) {
        try {
            val statusMap = initializationStatus.getAdapterStatusMap()
            val iterator: Iterator<*> = statusMap.keys.iterator()
            while (iterator.hasNext()) {
                // Keys are cast to String and values to AdapterStatus; a failed cast goes to the
                // catch and stops logging the remaining adapters.
                val adapterClass = iterator.next() as String
                val status: AdapterStatus = statusMap[adapterClass] as AdapterStatus
                val logMessage = String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass,
                    status.description,
                    status.latency
                )
                Log.d("MyApp", logMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The non-null assertion throws during attach if TinyDB yields null here.
        val selectedLanguage =
            TinyDB.getInstance(base)?.getString("selectedLanguage")!!

        // An empty country gives a language-only locale.
        val newLocale = Locale(selectedLanguage, "")
        LocaleChangeDispatcher.setLocale(newLocale, base)
    }

    override fun onCreate() {
        super.onCreate()
        // Ad initialization is launched on an IO coroutine so it does not hold up the rest of
        // onCreate; its completion callback logs each adapter.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MyApplication) { initializationStatus ->
                logAdapterStatuses(initializationStatus)
            }
        }
        TooLargeTool.startLogging(this)
        FirebaseApp.initializeApp(this)
        val firebaseDatabase = FirebaseDatabase.getInstance()
        // Persistence has to be enabled before this database instance is used for anything else.
        firebaseDatabase.setPersistenceEnabled(true)
        startKoin {
            configureKoin(this@MyApplication, this)
        }

        AppLogger.plant(FirebaseLogTree())
        GlobalConfig.setLevel(Int.MIN_VALUE)

        // Runs while firstTimeIN reads false: it turns vibration on and sets the flag so that
        // later starts skip this.
        if (TinyDB.getInstance(this).getBoolean("firstTimeIN") == false) {
            TinyDB.getInstance(this).putBoolean("key_vibration", true)
            TinyDB.getInstance(this).putBoolean("firstTimeIN", true)
        }

        if (TinyDB.getInstance(this).getString("isThemeEnable") == "") {
            TinyDB.getInstance(this)
                .putString("isThemeEnable", "System default")
        }

        // This write replaces whatever was stored, so the label read back and passed to applyTheme
        // is the "Dark mode" just written, and the empty-value default above does not reach it.
        TinyDB.getInstance(this)
            .putString("isThemeEnable", "Dark mode")
        val selectedTheme =
            TinyDB.getInstance(this).getString("isThemeEnable")
        applyTheme(selectedTheme)
    }

}

/*
 * Drives the User Messaging Platform consent flow for one activity. The first requestConsent call
 * fetches consent information, then either reports existing consent or loads and shows the consent
 * form. Later calls skip the update and go straight to loading the form. Every path ends in one
 * call of the callback, whose first argument says whether consent is obtained and whose second is
 * always true here.
 */
package billing

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(private val activity: Activity) {
    /**
     * Null until the first requestConsent; whether it is set decides if the info update runs
     * again.
     */
    private var consentInformation: ConsentInformation? = null

    // ------------------- Main Methods -------------------

    fun requestConsent(appID: String, onConsentResult: (Boolean, Boolean) -> Unit) {
        // The request is marked as not coming from a user under the age of consent.
        if (consentInformation == null) {
            val params = ConsentRequestParameters.Builder()
                .setAdMobAppId(appID)
                .setTagForUnderAgeOfConsent(false)
                .build()

            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation?.requestConsentInfoUpdate(
                activity,
                params,
                { onConsentInfoUpdated(this, onConsentResult) },
                { formError -> onConsentInfoUpdateFailed(onConsentResult, formError) }
            )
        } else {
            loadConsentForm(onConsentResult)
        }
    }

    // ------------------- Private Helper Methods -------------------

    private fun onConsentInfoUpdated(manager: ConsentManager, callback: (Boolean, Boolean) -> Unit) {
        manager.checkConsent(callback)
    }

    private fun onConsentInfoUpdateFailed(callback: (Boolean, Boolean) -> Unit, formError: FormError) {
        Log.e("GDPRConsentManager", "Consent info update failed: ${formError.message}")
        // A failed update reports no consent rather than retrying.
        callback.invoke(false, true)
    }

    private fun checkConsent(callback: (Boolean, Boolean) -> Unit) {
        if (isConsentObtained()) {
            callback.invoke(true, true)
        } else {
            loadConsentForm(callback)
        }
    }

    private fun isConsentObtained(): Boolean {
        // Null information, or any status other than OBTAINED, counts as not obtained.
        return consentInformation?.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
    }

    private fun loadConsentForm(callback: (Boolean, Boolean) -> Unit) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { form -> showConsentForm(this, callback, form) },
            { formError -> onConsentFormLoadFailed(callback, formError) }
        )
    }

    private fun showConsentForm(manager: ConsentManager, callback: (Boolean, Boolean) -> Unit, form: ConsentForm) {
        // The dismissal listener gets a null error when the form closed normally.
        form.show(manager.activity) { formError ->
            onConsentFormDismissed(callback, manager, formError)
        }
    }

    private fun onConsentFormDismissed(
        callback: (Boolean, Boolean) -> Unit,
        manager: ConsentManager,
        formError: FormError?
    ) {
        if (formError != null) {
            Log.e("GDPRConsentManager", "Consent form error: ${formError.message}")
            callback.invoke(false, true)
        } else {
            // After a normal dismissal the status is read again, since the user's choice in the
            // form may have changed it.
            callback.invoke(manager.isConsentObtained(), true)
        }
    }

    private fun onConsentFormLoadFailed(callback: (Boolean, Boolean) -> Unit, formError: FormError) {
        Log.e("GDPRConsentManager", "Failed to load consent form: ${formError.message}")
        callback.invoke(false, true)
    }
}

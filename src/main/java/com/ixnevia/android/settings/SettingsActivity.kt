/*
 * Settings screen showing the device unique id, the app version, the stored user id and, behind a
 * flag, a tracking session id. onCreate fills each row from its singleton source. Taps on the user
 * id, unique id and session rows go to copyToClipboard, which puts the value on the system
 * clipboard and shows a toast.
 */
package com.ixnevia.android.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.core.DeviceInfo
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.toast
import app.telemetry.ViewUtils
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import app.databinding.SettingsBinding
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.tracking.TrackingManager
import app.extensions.UserSession
import com.ixnevia.android.base.RIActivity

class SettingsActivity : RIActivity<MainScreenView, MainScreenPresenter<in MainScreenView>>() {
    override fun createPresenter(): MainScreenPresenter<MainScreenView> {
        return MainScreenPresenterImpl()
    }

    /**
     * Every copy uses the same clip label, so the user id and the session id are also labelled
     * "Unique Id". The toast text is looked up by key through NNSettingsString.
     */
    fun copyToClipboard(value: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Unique Id", value)
        clipboard.setPrimaryClip(clip)
        toast(NNSettingsString("ClipboardCopiedText"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before the findViewById calls below, which look up views in this
        // inflated root.
        val binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<TextView>(R.id.settings_unique_id_text).text = DeviceInfo.getUniqueID()
        findViewById<TextView>(R.id.settings_version_text).text = ViewUtils.INSTANCE.appVersion
        // The lambda's condition is whether the stored user id is non-empty.
        findViewById<LinearLayout>(R.id.settings_guid_layout).showIf {
            UserSession.instance.loadUserId().length > 0
        }
        findViewById<TextView>(R.id.settings_guid_title_text).text = NNSettingsString("UserIdTitle")
        val guidValueText = findViewById<TextView>(R.id.settings_guid_value_text)
        guidValueText.text = UserSession.instance.loadUserId()
        // loadUserId is read again when the text is tapped, so the copied value is the current
        // one, not the one shown at creation.
        guidValueText.setOnClickListener { copyToClipboard(UserSession.instance.loadUserId()) }
        //to enable copying unique_id
        findViewById<LinearLayout>(R.id.settings_id_layout).setOnClickListener {
            copyToClipboard(DeviceInfo.getUniqueID())
        }
        // With the flag off this whole block is skipped, so the session row keeps whatever
        // visibility the layout gives it and has no click handler.
        if (NNSettingsBool("ShowElratecSessionInSettings")) {
            findViewById<LinearLayout>(R.id.settings_ml_layout).show()
            findViewById<TextView>(R.id.settings_ml_text).text = TrackingManager.instance.sessionId()
            findViewById<LinearLayout>(R.id.settings_ml_layout).setOnClickListener {
                copyToClipboard(TrackingManager.instance.sessionId())
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Shows a language picker that marks the current language's button with a tick and disables it.
 * Taps on the back, English and Bengali controls go to listener objects that receive this
 * activity. showLanguageConfirmation then builds a dialog naming the chosen language. Its positive
 * button passes that language to LanguageSelectListener, and its show listener receives both the
 * dialog and this activity.
 */
package com.tornera.fantasy.main.dashboard.profile.fragment

import android.app.AlertDialog
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.base.BaseActivity
import app.util.AppUtils
import app.wallet.ui.BengaliLanguageClickListener
import app.wallet.ui.ChangeLanguageBackClickListener
import app.wallet.ui.ChangeLanguageDialogShowListener
import app.wallet.ui.DismissClickListener
import app.wallet.ui.EnglishLanguageClickListener
import app.wallet.ui.LanguageSelectListener
import com.tornera.fantasy.R
import java.util.Locale

class ChangeLanguageAct : BaseActivity() {

    override fun init() {
        (findViewById<AppCompatTextView>(R.id.txt_title)).text = getString(R.string.change_language_title)
        val currentLocale: Locale = AppUtils.getCurrentLocale(this)
        // The current locale's language code picks the button. A code outside SupportedLanguages,
        // for example "fr", gives null, so no button gets the tick and both stay enabled.
        val selectedTextView: TextView? = when(currentLocale.language){
            SupportedLanguages.English.langCode-> findViewById(R.id.btn_english)
            SupportedLanguages.Bengali.langCode-> findViewById(R.id.btn_bengali)
            else-> null
        }


        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_tick_select_language, theme)


        selectedTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // A disabled view does not respond to taps, so choosing the language already in use cannot
        // open a confirmation.
        selectedTextView?.isEnabled = false

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(ChangeLanguageBackClickListener(this))
        findViewById<TextView>(R.id.btn_english).setOnClickListener(EnglishLanguageClickListener(this))
        findViewById<TextView>(R.id.btn_bengali).setOnClickListener(BengaliLanguageClickListener(this))
    }

    fun showLanguageConfirmation(language: SupportedLanguages) {
        // The when covers every SupportedLanguages entry, so adding an entry stops this from
        // compiling until that entry has a display name.
        val languageName = when(language) {
            SupportedLanguages.English-> getString(R.string.change_language_english_action)
            SupportedLanguages.Bengali-> getString(R.string.change_language_bengali_action)
        }
        val confirmationDialog = AlertDialog.Builder(this, R.style.DialogLogout)
            .setTitle(getString(R.string.change_language_confirmation_title, languageName))
            .setMessage(R.string.change_language_confirmation)
            .setCancelable(true)
            .setNegativeButton(R.string.cancel, DismissClickListener.INSTANCE)
            .setPositiveButton(R.string.action_change_language, LanguageSelectListener(this, language))
            .create()
        confirmationDialog.setOnShowListener(ChangeLanguageDialogShowListener(confirmationDialog, this))

        confirmationDialog.show()

    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_change_language
    }

    /**
     * The cache key is the class's simple name, held in tag.
     */
    override fun getCacheKey(): String? {
        return tag
    }

    private val tag: String = javaClass.simpleName

    companion object {
        const val defaultValue: Int = 0
    }
}

/*
 * Drives the category personalisation screen: init first reads the followed categories from the
 * local database, then requests the category list and hands both to PersonaliseCategoriesListener.
 * A failed load closes the screen in EDIT mode and goes on to home otherwise. init must run before
 * any other method, because the lateinit mode it sets decides where each action ends. In
 * onboarding, saving or skipping leads through the push-permission check to home. In edit mode,
 * saving simply finishes the activity.
 */
package com.ixnevia.android.personalise

import app.net.task.BasicRequest as NNRequest
import com.cyrolor.framework.nnnotifications.notifications.PushUtils
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.personalise.model.Personalise
import com.ixnevia.android.push.RIPushUtil
import com.ixnevia.android.utils.apiKey
import timber.log.Timber

class PersonalisePresenter : BasePresenter<PersonaliseContract.View>(), PersonaliseContract.Presenter {

    lateinit var mode: PersonaliseActivity.Companion.Mode

    override fun init(mode: PersonaliseActivity.Companion.Mode) {
        this.mode = mode

        view?.showLoader(true,true)
        // The network request is started only inside the database callback, so the listener always
        // receives the already-followed items.
        RIDatabase.getAllFollowedCategories { selectedItems ->
            NNRequest.init(Personalise::class.java)
                    .apiKey("PersonaliseCategories")
                    .listener(PersonaliseCategoriesListener(this, selectedItems))
                    .errorListener { failedToLoadContinue() }
                    .go()
        }
    }

    /**
     * Used only as the request's error listener.
     */
    private fun failedToLoadContinue() {
        if (mode == PersonaliseActivity.Companion.Mode.EDIT) {
            view?.finishActivity()
        } else {
            view?.continueToHome()
        }
    }

    /**
     * In onboarding this skips without saving anything. Otherwise it only clears the on-screen
     * selections, and nothing is stored until save is clicked.
     */
    override fun topRightButtonClick() {
        if (mode == PersonaliseActivity.Companion.Mode.ONBOARDING) {
            Timber.i("Skipped onboarding personalise without adding categories")
            checkPushPermission()
        } else {
            this.view?.clearSelections()
        }
    }

    override fun saveSelectionsClicked(items: MutableList<PersonaliseItem>) {
        RIDatabase.followCategories(items) {
            // Module data is cleared only after the database write has completed.
            PersonaliseManager.clearModuleData()

            if (mode == PersonaliseActivity.Companion.Mode.ONBOARDING) {
                checkPushPermission()
            } else {
                view?.finishActivity()
            }
        }
    }

    /**
     * Only an UNDECIDED push status shows the dialog. Its accept and decline handlers both end in
     * continueToHome, so every path leads home.
     */
    fun checkPushPermission() {
        if (PushUtils.pushStatus() == PushUtils.PushStatus.UNDECIDED) {
            view?.showDialog("PushPermission", {
                RIPushUtil.registerDorsalin()
                view?.continueToHome()
            }, {
                RIPushUtil.disablePush()
                view?.continueToHome()
            })
        } else {
            view?.continueToHome()
        }
    }
}

/*
 * Makes a fragment act as a MainScreenView by forwarding every view call to the hosting
 * RIActivity. The host reference is set in onAttach and cleared in onDetach, so forwards reach the
 * activity only while the fragment is attached and are skipped otherwise. The type parameters tie
 * the fragment's view and presenter types to the host's.
 */
package com.ixnevia.android.base

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.Fragment

import com.ixnevia.android.homescreen.model.Category

import app.home.MainScreenPresenter
import app.home.MainScreenView

abstract class BaseFragment<V : MainScreenView, P : MainScreenPresenter<in V>> : Fragment(), MainScreenView {

    /**
     * Null before onAttach, after onDetach, or when the host is not an RIActivity; every override
     * below uses a safe call on it.
     */
    @JvmField
    var activity: RIActivity<in V, out P>? = null

    override fun dismissKeyboard() {
        activity?.dismissKeyboard()
    }

    override fun displaySnackbar(message: String?, length: Int) {
        activity?.displaySnackbar(message, length)
    }

    override fun displayToast(message: String, length: Int) {
        activity?.displayToast(message, length)
    }

    override fun enableBottomBar(enabled: Boolean) {
        activity?.enableBottomBar(enabled)
    }

    override fun enableSearch(enabled: Boolean) {
        activity?.enableSearch(enabled)
    }

    override fun enableUp(enabled: Boolean) {
        activity?.enableUp(enabled)
    }

    override fun finishActivity() {
        activity?.finishActivity()
    }

    override fun focusView(viewId: Int) {
        activity?.focusView(viewId)
    }

    override fun hideLoader() {
        activity?.hideLoader()
    }

    override fun hideMenuExclamation() {
        activity?.hideMenuExclamation()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the field null instead of throwing when the host is some other
        // Activity; type arguments are erased, so only the RIActivity class itself is checked.
        activity = context as? RIActivity<V, P>
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so calls arriving after detach do nothing rather than reach an activity the
        // fragment has left.
        activity = null
    }

    override fun performAction(action: String) {
        activity?.performAction(action)
    }

    override fun setCategoryTreeData(categoryList: List<Category>) {
        activity?.setCategoryTreeData(categoryList)
    }

    override fun setTitle(title: String) {
        activity?.setTitle(title)
    }

    override fun setWindowSoftInputMode(mode: Int) {
        activity?.setWindowSoftInputMode(mode)
    }

    override fun showDialog(
        key: String,
        positiveListener: ((DialogInterface) -> Unit)?,
        negativeListener: ((DialogInterface) -> Unit)?,
        cancelable: Boolean
    ) {
        activity?.showDialog(key, positiveListener, negativeListener, cancelable)
    }

    override fun showLoader(opaque: Boolean, fullscreen: Boolean) {
        activity?.showLoader(opaque, fullscreen)
    }

    override fun showMenuExclamation() {
        activity?.showMenuExclamation()
    }
}

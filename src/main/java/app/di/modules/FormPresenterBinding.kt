/*
 * Builds a FormPresenterImpl from one dependency resolved through the Binding plus the user id
 * getUserId derives from the held Context.
 */
package app.di.modules

import android.content.Context
import app.features.form.FormPresenter
import app.features.form.FormPresenterImpl

internal class FormPresenterBinding(private val context: Context) : Function1<Binding, FormPresenter> {
    override fun invoke(bind: Binding): FormPresenter {
        return FormPresenterImpl(bind.get(), getUserId(context))
    }
}

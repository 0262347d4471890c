/*
 * Creates a FormViewModelImpl from one dependency resolved through bind.get() on each invoke call.
 */
package app.di.modules

import app.features.form.FormViewModel
import app.features.form.FormViewModelImpl

internal object FormViewModelBinding : Function1<Binding, FormViewModel> {
    override fun invoke(bind: Binding): FormViewModel {
        return FormViewModelImpl(bind.get())
    }
}

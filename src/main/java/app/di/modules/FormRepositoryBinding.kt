/*
 * Constructs a FormRepositoryImpl whose three constructor arguments all come from bind.get() on
 * the Binding.
 */
package app.di.modules

import app.features.form.FormRepository
import app.features.form.FormRepositoryImpl

internal object FormRepositoryBinding : Function1<Binding, FormRepository> {

    override fun invoke(bind: Binding): FormRepository {
        return FormRepositoryImpl(bind.get(), bind.get(), bind.get())
    }
}

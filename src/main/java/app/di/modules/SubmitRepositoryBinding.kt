/*
 * ProvidersModule registers this for SubmitPresenter, and it constructs one from two dependencies
 * resolved through bind.get().
 */
package app.di.modules

import app.features.submit.SubmitPresenter

internal object SubmitRepositoryBinding : Function1<Binding, SubmitPresenter> {
    override fun invoke(bind: Binding): SubmitPresenter {
        return SubmitPresenter(bind.get(), bind.get())
    }
}

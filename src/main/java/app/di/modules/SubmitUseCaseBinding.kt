/*
 * ProvidersModule registers this for SubmitViewModel, and it constructs one from a single
 * dependency resolved through bind.get().
 */
package app.di.modules

import app.features.submit.SubmitPresenter
import app.features.submit.SubmitViewModel

internal object SubmitUseCaseBinding : (Binding) -> SubmitViewModel {
    override fun invoke(bind: Binding): SubmitViewModel {
        return SubmitViewModel(bind.get())
    }
}

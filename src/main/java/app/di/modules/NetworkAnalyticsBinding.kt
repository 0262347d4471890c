/*
 * ProvidersModule registers this for SubmitUseCase, and it builds a SubmitUseCaseImpl from two
 * resolved dependencies.
 */
package app.di.modules

import app.submission.SubmitUseCase
import app.submission.SubmitUseCaseImpl

internal object NetworkAnalyticsBinding : (Binding) -> SubmitUseCase {
    override fun invoke(bind: Binding) =
        SubmitUseCaseImpl(bind.get(), bind.get())
}

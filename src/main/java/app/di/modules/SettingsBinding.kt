/*
 * ProvidersModule registers this for SubmitRepository, and it builds a SubmitRepositoryImpl with
 * no arguments without consulting the Binding.
 */
package app.di.modules

import app.submission.SubmitRepository
import app.submission.SubmitRepositoryImpl

internal object SettingsBinding : Function1<Binding, SubmitRepository> {
    override fun invoke(bind: Binding): SubmitRepository {
        return SubmitRepositoryImpl()
    }
}

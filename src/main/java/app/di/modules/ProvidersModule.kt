package app.di.modules

import app.features.submit.SubmitPresenter
import app.features.submit.SubmitViewModel
import app.submission.SubmitRepository
import app.submission.SubmitUseCase
import kotlinx.coroutines.CoroutineScope

// Registers a provider for each bound type in the module's provider map
internal val ProvidersModule = { m: ModuleDefinition ->
    m.providers[SubmitRepository::class.java] = Provider(SettingsBinding)
    m.providers[CoroutineScope::class.java] = Provider(CoroutineScopeBinding)
    m.providers[SubmitUseCase::class.java] = Provider(NetworkAnalyticsBinding)
    m.providers[SubmitPresenter::class.java] = Provider(SubmitRepositoryBinding)
    m.providers[SubmitViewModel::class.java] = Provider(SubmitUseCaseBinding)
}

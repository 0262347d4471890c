/*
 * Returns the result of build() on s.a(), ignoring the Binding argument.
 */
package app.di.modules

import e.n.a.s

internal object HttpClientBinding : Function1<Binding, s> {
    override fun invoke(bind: Binding): s = s.a().build()
}

package app.editorial.blogpage

import app.net.request.ErrorListener

/**
 * The web proxy could not be asked: the link opens as it is.
 */
class ProxyErrorListener(private val presenter: BlogPagePresenter, private val url: String) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        presenter.view?.loadUrl(url)
    }
}

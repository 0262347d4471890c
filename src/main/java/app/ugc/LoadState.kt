/*
 * Three states a paged content load reports to its screen.
 */
package app.ugc

enum class LoadState
{
    DONE, LOADING, ERROR
}

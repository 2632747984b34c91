/*
 * Callback contract reporting success with optional data, or failure.
 */
package Models

interface DatabaseCallback<T> {
    fun onSuccess(data: T? = null)
    fun onFailure()
}

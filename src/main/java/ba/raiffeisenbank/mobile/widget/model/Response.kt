/*
 * Result type with two cases: Success wraps non-null data, and Failure wraps an ErrorModel.
 */
package ba.raiffeisenbank.mobile.widget.model

sealed class Response<out T, out U>  {
        data class Success<T : Any>(val data: T) : Response<T, Nothing>()
        data class Failure(val error: ErrorModel) : Response<Nothing, ErrorModel>()
    }

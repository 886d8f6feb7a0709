package org.cyvolor.shikiapp.network.response

/**
 * State of a request: covariant, so Loading and Error fit any Response<D, Throwable>.
 */
sealed interface Response<out D, out E> {
    /**
     * LoginResponse also implements Response, so a when over Response needs an else branch.
     */
    data class Success<out D>(val data: D) : Response<D, Nothing>
    data class Error<out E>(val error: E) : Response<Nothing, E>
    data object Loading : Response<Nothing, Nothing>
}

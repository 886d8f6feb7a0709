package org.cyvolor.shikiapp.network.response

/**
 * State of the user-rates list; NoAccess is a closed profile, Unlogged a missing sign-in.
 */
sealed interface RatesResponse {
    data object NoAccess : RatesResponse
    data object Unlogged : RatesResponse
    data object Error : RatesResponse
    /**
     * Success carries no data, only that loading finished.
     */
    data object Success : RatesResponse
    data object Loading : RatesResponse
}

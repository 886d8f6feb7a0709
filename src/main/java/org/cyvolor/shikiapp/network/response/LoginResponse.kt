package org.cyvolor.shikiapp.network.response

import org.cyvolor.shikiapp.models.ui.User

/**
 * Sign-in state of the profile tab; a Response so the profile view model emits it as its response.
 */
sealed interface LoginResponse : Response<Nothing, Nothing> {
    /**
     * Both type parameters are Nothing, so each state fits any Response.
     */
    data object NotLogged : LoginResponse
    data object Logging : LoginResponse
    data object NetworkError : LoginResponse
    data class Logged(val user: User) : LoginResponse
}

/*
 * Loads the signed-in user's profile into the inherited response flow as LoginResponse states.
 * loadData checks for a stored token, asks the server who the user is, and stores that id in
 * signedInId. It then awaits the user, clubs and favourites and maps everything into one Logged
 * value. signOut clears the stored credentials and emits NotLogged.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.LoginResponse
import org.cyvolor.shikiapp.utils.Preferences

/**
 * The signed-in user's own profile. `response` carries LoginResponse values: LoginResponse is a
 * Response subtype, so the inherited flow holds them and the screen matches them with `is`.
 */
class ProfileViewModel(saved: SavedStateHandle) : UserViewModel(saved) {

    /**
     * Starts from the stored id, or 0 when none is stored; loadData replaces it with the id whoami
     * returns.
     */
    private var signedInId = Preferences.userId ?: 0L

    /**
     * What the base class receives as userId; it follows signedInId, so it changes once whoami
     * answers.
     */
    override val userId: Long
        get() = signedInId

    override fun loadData() {
        viewModelScope.launch {
            // Without a token no request is made: NotLogged is emitted and the coroutine ends.
            if (Preferences.token == null) return@launch emit(LoginResponse.NotLogged)
            emit(LoginResponse.Logging)
            try {
                // Set before the getters below are called, so userId already returns the server's
                // id when they run.
                signedInId = Network.user.whoami().id
                // The three awaits run one after another; the mapped value is emitted only once
                // all of them have finished.
                val user = getUser().await()
                val clubs = getClubs().await()
                val favourites = getFavourites().await()
                emit(
                    LoginResponse.Logged(
                        mapper(user, clubs, getComments(), getFriends(), getHistory(), favourites)
                    )
                )
            } catch (e: Throwable) {
                // Any failure, whoami included, gives NetworkError and nothing partial is emitted.
                emit(LoginResponse.NetworkError)
            }
        }
    }

    fun signOut() {
        // With the token cleared, the next loadData emits NotLogged at once.
        Preferences.token = null
        Preferences.userId = null
        viewModelScope.launch { emit(LoginResponse.NotLogged) }
    }
}

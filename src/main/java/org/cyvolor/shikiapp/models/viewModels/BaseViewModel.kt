package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.cyvolor.shikiapp.network.response.Response

/**
 * Base ViewModel
 *
 * Абстрактный класс для инкапсуляции функционала ViewModel с целью избежания написания
 * боилерплейт кода и упрощения практики разработки. Содержит:
 *
 * [BaseViewModel.response] - состояние жизненного цикла запроса (Success, Loading, Error)
 * [BaseViewModel.state] - состояние ручной обработки состояния экрана
 * [onEvent] - обработчик событий
 *
 * В классе обрабатывается жизненный цикл запроса и состояния, которое контролируется
 * самим разработчиком в нужных ему условиях.
 *
 */
abstract class BaseViewModel<D, S, E> : ViewModel() {

    /**
     * Starts as Loading so collectors never see an empty value before loadData emits its first
     * result.
     */
    private val _response = MutableStateFlow<Response<D, Throwable>>(Response.Loading)

    /**
     * Контроль запроса
     */
    val response = _response
        .onStart { loadData() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(stopTimeout),
            Response.Loading
        )

    /**
     * initState() is called here and again as the stateIn initial value, so it must return an
     * equal, side-effect-free state each time.
     */
    private val _state = MutableStateFlow(initState())

    /**
     * Контроль состояния экрана
     */
    val state = _state
        .asStateFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(stopTimeout), initState())

    /**
     * Инициализация состояния экрана
     */
    abstract fun initState(): S

    /**
     * Логика запроса
     */
    abstract fun loadData()

    /**
     * Наблюдатель событий
     */
    abstract fun onEvent(event: E)

    /**
     * Эмиттер запроса
     */
    protected suspend fun emit(response: Response<D, Throwable>) {
        // Callers may emit Loading again on reload; the public response only replays the latest
        // value, not the sequence.
        _response.emit(response)
    }

    /**
     * Обновление состояния экрана
     */
    protected fun updateState(update: (S) -> S) {
        // update retries the lambda on concurrent writes, so the lambda must be pure and may run
        // more than once.
        _state.update(update)
    }

    /**
     * Асинхронная загрузка
     */
    protected fun <T> asyncLoad(block: suspend CoroutineScope.() -> T): Deferred<T> =
        viewModelScope.async(block = block)

    /**
     * 5000 ms lets collection survive a short unsubscribe, such as a configuration change, without
     * restarting onStart and reloading data.
     */
    private companion object {

        /**
         * Задержка перед остановкой upstream-потока после ухода последнего подписчика
         */
        const val stopTimeout = 5000L
    }
}

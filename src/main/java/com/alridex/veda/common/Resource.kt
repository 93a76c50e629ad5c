package com.alridex.veda.common

/**
 * The state of a load: still loading, its data, or the reason it failed.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String) : Resource<Nothing>()
}

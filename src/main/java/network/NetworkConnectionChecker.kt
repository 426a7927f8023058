package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Follows the device's internet connection. The activity registers [networkCallback] with
 * [networkRequest] while resumed; [connectionState] tells [Connected] or [Disconnected].
 */
class NetworkConnectionChecker(val connectivityManager: ConnectivityManager) {

    /** A connection state. */
    sealed class State

    /** An internet-capable network is available. */
    object Connected : State()

    /** No internet-capable network is available. */
    object Disconnected : State()

    val mutableConnectionState = MutableLiveData<State>(if (isConnected()) Connected else Disconnected)
    val connectionState: LiveData<State> = mutableConnectionState

    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mutableConnectionState.postValue(Connected)
        }

        override fun onLost(network: Network) {
            if (!isConnected()) mutableConnectionState.postValue(Disconnected)
        }
    }

    /** True when the active network reaches the internet. */
    fun isConnected(): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}

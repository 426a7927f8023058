package app.payment

import android.os.Bundle

import b4.l_2

import com.telteto.cyclearound.R

data class ToAddMop(
    val urlToLoad: String,
    val urlToIntercept: String = "https://app.example/"
) : l_2 {
    val actionId: Int = R.id.to_AddMop

    /**
     * Both URLs go in under their property names, so the receiving side must read these keys.
     */
    override fun a(): Bundle {
        val result = Bundle()
        result.putString("urlToLoad", this.urlToLoad)
        result.putString("urlToIntercept", this.urlToIntercept)
        return result
    }

    override fun b(): Int = actionId
}

/*
 * Passes each string that page JavaScript sends to textFromWeb on to the optional responseHandler.
 */
package ru.vallero.personalarea.common

import android.webkit.JavascriptInterface

class JavaScriptInterface (val responseHandler: ((String)->Unit)? = null) {
    @JavascriptInterface
    fun textFromWeb(fromWeb: String){
        responseHandler?.invoke(fromWeb)
    }
}

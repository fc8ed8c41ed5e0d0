/*
 * Ties an Android WebViewClient to a pigeon Api that is built on a shared PigeonRegistrar.
 */
package app.uri

import android.webkit.WebViewClient

/** A WebViewClient whose callbacks go to Dart through [api]. */
open class WebViewClientImpl(val api: Api) : WebViewClient() {
    class Api(pigeonRegistrar: PigeonRegistrar) : BasePigeonApi(pigeonRegistrar)
}

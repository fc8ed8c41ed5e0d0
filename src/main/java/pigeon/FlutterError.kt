package pigeon

/** An error that reaches Dart with its own [code], message and [details]. */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()

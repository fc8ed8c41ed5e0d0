package app.uri

/** Holds the registrar shared with subclasses. */
abstract class BasePigeonFlutterApi(
    val pigeonRegistrar: PigeonRegistrar
)

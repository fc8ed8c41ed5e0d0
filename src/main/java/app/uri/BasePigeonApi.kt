package app.uri

/** Holds the registrar shared with subclasses. */
abstract class BasePigeonApi(
    val pigeonRegistrar: PigeonRegistrar
)

package app.common.result

/**
 * The base of every failure and state a [Result.Error] can carry. Abstract rather than sealed,
 * because its subclasses live in several packages.
 */
abstract class AppError

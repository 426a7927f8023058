package editpassword

/**
 * One-off outcomes of the change-password request.
 */
sealed interface EditPasswordEvent

/** The backend accepted the new password. */
object PasswordChanged : EditPasswordEvent

/** The backend refused the new password or could not be reached. */
object PasswordChangeFailed : EditPasswordEvent

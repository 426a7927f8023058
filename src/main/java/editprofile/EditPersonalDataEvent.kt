package editprofile

/**
 * One-off outcomes of the edit-personal-data screen.
 */
sealed interface EditPersonalDataEvent {
    /** The backend saved the edited user. */
    object ProfileSaved : EditPersonalDataEvent
}

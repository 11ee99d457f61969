package applib.base.common.save;

/** Hears the save dialog: onSave with the choice (isSaved false when it is to be remembered), or onError. */
public interface SaveCallback {
    void onError();

    void onSave(SaveOptions saveOptions, boolean isSaved);
}

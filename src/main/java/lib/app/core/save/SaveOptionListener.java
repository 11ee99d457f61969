package lib.app.core.save;

public interface SaveOptionListener {
    void onError();

    /** isEdit: the user wants to be asked again next time (did not tick "don't ask again"). */
    void onSave(SaveOption option, boolean isEdit);
}

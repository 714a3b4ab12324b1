package app.ui;

/**
 * Stores the given owner in a final field and adds no other behaviour.
 */
public final class ViewModelStoreHolder extends androidx.lifecycle.p0_2 {
    public final androidx.lifecycle.j0_2 owner;

    public ViewModelStoreHolder(androidx.lifecycle.j0_2 owner) {
        this.owner = owner;
    }
}

/*
 * ViewModel that keeps the SavedStateHandle it was built with, exposed as owner.
 */
package app.ui;

public final class ViewModelStoreHolder extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.SavedStateHandle owner;

    public ViewModelStoreHolder(androidx.lifecycle.SavedStateHandle owner) {
        this.owner = owner;
    }
}

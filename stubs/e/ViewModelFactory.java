// Stand-in for AndroidX's ViewModelProvider with the saved-state factory.
package e;

import androidx.lifecycle.SavedStateHandle;

public final class ViewModelFactory {
    public final BaseActivity owner;

    public ViewModelFactory(BaseActivity owner) {
        this.owner = owner;
    }

    /**
     * The activity's model of this class, made on first use through its constructor that takes a
     * fresh saved-state handle.
     */
    public Object get(Class<?> modelClass) {
        Object model = owner.viewModels.get(modelClass.getName());
        if (model == null) {
            try {
                model = modelClass.getConstructor(SavedStateHandle.class).newInstance(new SavedStateHandle());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + modelClass, e);
            }
            owner.viewModels.put(modelClass.getName(), model);
        }
        return model;
    }
}

// Stand-in for AndroidX's ComponentActivity: an Activity whose view models outlive a configuration change.
package e;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public class BaseActivity extends Activity {
    /** View models by class name; handed to the next instance when the activity is recreated. */
    public HashMap<String, Object> viewModels = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object retained = getLastNonConfigurationInstance();
        if (retained != null) {
            viewModels = (HashMap<String, Object>) retained;
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModels;
    }
}

// Stand-in for AndroidX's ViewModel.
package androidx.lifecycle;

public class ViewModel {
}

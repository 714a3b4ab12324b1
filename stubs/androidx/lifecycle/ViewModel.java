// Stand-in for AndroidX's ViewModel (obfuscated name).
package androidx.lifecycle;

public class p0_2 {
}

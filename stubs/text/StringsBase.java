// Stand-in for a class of the Kotlin stdlib StringsKt facade chain.
package text;

public abstract class StringsBase extends TextBase {
}

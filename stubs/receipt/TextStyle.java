// Stand-in for the ESC/POS printing library's text style stacks.
package receipt;

import java.util.Arrays;

import commands.EscPos;

/**
 * Stacks of the text styles of a receipt being parsed: the last entry of each is in force, the
 * first is the base style.
 */
public final class TextStyle {
    public static final String[] TAGS = {"b", "u", "font"};
    public byte[][] bolds = {EscPos.BOLD_OFF};
    public byte[][] underlines = {EscPos.UNDERLINE_OFF};
    public byte[][] doubleUnderlines = {EscPos.UNDERLINE_OFF};
    public byte[][] sizes = {EscPos.SIZE_NORMAL};
    public byte[][] colors = {EscPos.COLOR_BLACK};
    public byte[][] reverses = {EscPos.REVERSE_OFF};

    public static byte[][] push(byte[][] stack, byte[] entry) {
        byte[][] pushed = Arrays.copyOf(stack, stack.length + 1);
        pushed[stack.length] = entry;
        return pushed;
    }

    public static byte[][] pop(byte[][] stack) {
        return Arrays.copyOf(stack, stack.length - 1);
    }

    public byte[] underline() {
        return underlines[underlines.length - 1];
    }

    public byte[] doubleUnderline() {
        return doubleUnderlines[doubleUnderlines.length - 1];
    }

    public byte[] color() {
        return colors[colors.length - 1];
    }

    public byte[] reverse() {
        return reverses[reverses.length - 1];
    }

    public void pushUnderline(byte[] entry) {
        underlines = push(underlines, entry);
    }

    public void pushDoubleUnderline(byte[] entry) {
        doubleUnderlines = push(doubleUnderlines, entry);
    }

    public void pushSize(byte[] entry) {
        sizes = push(sizes, entry);
    }

    public void pushColor(byte[] entry) {
        colors = push(colors, entry);
    }

    public void pushReverse(byte[] entry) {
        reverses = push(reverses, entry);
    }
}

/*
 * A tagged multi-role object. The int field a records which role the instance plays, and the
 * untyped fields b and c hold that role's state. Each constructor fixes the kind and fills b and
 * c, and the instance methods cast them to the types their role expects, so calling a method meant
 * for another kind fails with a ClassCastException. The roles include: failing pending results and
 * tasks with a status, turning one receipt line of tag markup into padded printer elements,
 * applying window insets to a bottom sheet, caching availability checks per minimum version,
 * reading a flag from a lazily loaded map, wrapping an EditText's key listener and input
 * connection, posting font results to a handler, registering location updates, and building a
 * name=value description.
 */
package androidx.appcompat.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Binder;
import android.os.Handler;
import android.os.Parcel;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.clearcut.PhenotypeFlag;
import com.google.android.gms.internal.clearcut.PhenotypeFlagLoader;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import api.ListenerKeyRef;
import api.ListenerManager;
import api.ListenerRegistration;
import api.RemoteInvocation;
import api.ResolutionCallback;
import api.StatusException;
import app.ImageElement;
import barcodes.BarcodeElement;
import binder.ServiceProxy;
import callbacks.FailureRunnable;
import client.ApiClient;
import client.ConnectionInfo;
import commands.EscPos;
import common.ValueHolder;
import emoji.EmojiEditHelper;
import emojiwidget.EmojiHelperImpl;
import fonts.FontResult;
import fonts.TypefaceRunnable;
import gms.Availability;
import gms.AvailabilityChecker;
import gms.FeatureInfo;
import graphics.InsetValues;
import location.CallbackTransport;
import location.ListenerSource;
import location.LocationClient;
import location.LocationService;
import location.Parcels;
import location.RequestOptions;
import location.ResultForwarder;
import location.StatusCallback;
import location.UpdateData;
import location.UpdateRequest;
import printer.PrinterEncodingException;
import printer.PrinterFormatException;
import printer.PrinterTextException;
import receipt.Element;
import receipt.QrCodeElement;
import receipt.TextElement;
import receipt.TextStyle;
import res.Styleable;
import support.PaddingSnapshot;
import support.PrinterSettings;
import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskSource;
import ui.ViewUtils;
import util.Checks;
import view.InsetsListener;
import view.WindowInsetsHolder;
import view.WindowInsetsImpl;

public final class b0_2 implements CompletionListener, RemoteInvocation, InsetsListener {
    /**
     * Role tag set by every constructor. Only toString branches on it; the other methods rely on
     * the caller having built the matching kind.
     */
    public final int a;
    /**
     * Role-dependent slot. Examples are a map, an int array, a charset name, printer settings, an
     * EditText, a dialog, a SparseIntArray or a list of entries.
     */
    public Object b;
    /**
     * Second role-dependent slot, often the helper or owner that the methods consult, or the
     * growing element array in the printer role.
     */
    public Object c;

    /**
     * Any kind other than 16 gets two synchronized weak-keyed maps, which is the shape p and a
     * expect. Their keys drop out once nothing else holds them. Kind 16 instead gets a
     * ConcurrentHashMap with 16 initial slots, load factor 0.75 and concurrency level 10, paired
     * with a ReferenceQueue.
     */
    public b0_2(int kind) {
        this.a = kind;
        if (kind != 16) {
            this.b = Collections.synchronizedMap(new WeakHashMap());
            this.c = Collections.synchronizedMap(new WeakHashMap());
        } else {
            this.b = new ConcurrentHashMap(16, 0.75f, 10);
            this.c = new ReferenceQueue();
        }
    }

    /**
     * Two ints paired with positions 0 and 1. Index i of b goes with index i of c.
     */
    public b0_2(int first, int second) {
        this.a = 2;
        this.b = new int[]{first, second};
        this.c = new float[]{0.0f, 1.0f};
    }

    /**
     * Three ints spread evenly at positions 0, 0.5 and 1, in the same parallel layout as the
     * two-value form.
     */
    public b0_2(int first, int second, int third) {
        this.a = 2;
        this.b = new int[]{first, second, third};
        this.c = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The code page is cast to a byte, so only its low 8 bits reach the command; 256, for example,
     * is sent as 0.
     */
    public b0_2(int codePage, Object unused) {
        this.a = 4;
        this.b = "windows-1252";
        // ESC t n: selects the character code table
        this.c = new byte[]{27, 116, (byte) codePage};
    }

    /**
     * Stores both slots as given. The roles used by c, k, l and q have no dedicated constructor,
     * so they read what is passed here, in the order b then c.
     */
    public b0_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /**
     * Emoji role: b keeps the EditText for attribute lookup in i, and c holds the helper that h, i
     * and j delegate to.
     */
    public b0_2(EditText editText) {
        this.a = 0;
        this.b = editText;
        this.c = new EmojiEditHelper(editText);
    }

    /**
     * requireNonNull fails fast on a null view, and c stays null in this kind.
     */
    public b0_2(TextView textView) {
        this.a = 1;
        Objects.requireNonNull(textView);
        this.b = textView;
    }

    /**
     * Dialog role used by m: b is the dialog to dismiss, and c is the owner whose c field holds
     * the resolution callback.
     */
    public b0_2(j_2 owner, AlertDialog alertDialog) {
        this.a = 10;
        this.c = owner;
        this.b = alertDialog;
    }

    /**
     * Availability cache used by n and o. b maps a minimum version to its last result, and c is
     * the checker consulted on a miss.
     */
    public b0_2(a0_2 source) {
        Availability availability = Availability.INSTANCE;
        this.a = 12;
        this.b = new SparseIntArray();
        this.c = availability;
    }

    /**
     * Completion role: a removes the task source in b from the task map held in the tracker's c
     * field.
     */
    public b0_2(b0_2 tracker, TaskSource taskSource) {
        this.a = 7;
        this.c = tracker;
        this.b = taskSource;
    }

    /**
     * Description role: c is the described object, whose simple class name heads toString, and b
     * collects the entries that b appends.
     */
    public b0_2(Object owner) {
        this.a = 11;
        Checks.checkNotNull(owner);
        this.c = owner;
        this.b = new ArrayList();
    }

    /**
     * colors and positions are read index by index, so positions must be at least as long as
     * colors. A null element fails when it is unboxed.
     */
    public b0_2(ArrayList colors, ArrayList positions) {
        this.a = 2;
        int size = colors.size();
        this.b = new int[size];
        this.c = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.b)[i] = (Integer) colors.get(i);
            ((float[]) this.c)[i] = (Float) positions.get(i);
        }
    }

    public b0_2(ListenerManager manager, ListenerKeyRef key) {
        this.a = 9;
        this.c = manager;
        this.b = key;
    }

    /**
     * Parses one line into printer elements. b holds the settings and c an Element array that
     * grows as parts are appended. The style stacks live in settings.style, so tags left open
     * carry over to the next line. extraChars and offset are read at the start and written back at
     * the end, which also carries them between lines.
     */
    public b0_2(PrinterSettings settings, String text) throws PrinterFormatException, PrinterEncodingException, PrinterTextException {
        this.a = 5;
        String content = text;
        this.c = new Element[0];
        this.b = settings;
        TextStyle style = (TextStyle) settings.style;
        // These snapshots are taken before any tag on this line is parsed. The left padding added
        // at the end uses them, while the right padding re-reads the style after parsing.
        byte[] underline = style.underline();
        byte[] doubleUnderline = style.doubleUnderline();
        byte[] color = style.color();
        byte[] reverse = style.reverse();
        // An optional [C], [L] or [R] prefix sets the alignment of the line
        String alignment;
        // The length guard keeps substring(0, 3) from throwing on one- or two-character lines. For
        // example, "[c]Total" yields alignment "C" and content "Total", while "ab" stays left
        // aligned.
        if (text.length() > 2) {
            switch (text.substring(0, 3).toUpperCase()) {
                case "[C]":
                case "[L]":
                case "[R]":
                    alignment = text.substring(1, 2).toUpperCase();
                    content = text.substring(3);
                    break;
                default:
                    alignment = "L";
                    break;
            }
        } else {
            alignment = "L";
        }
        // The trimmed form is used only for the whole-line tag test. The text path below works on
        // untrimmed content, so leading and trailing spaces are printed.
        String trimmed = content.trim();
        boolean handled;
        // Only mode 1 with a line that starts with "<" after trimming can become a single qrcode,
        // barcode or image element.
        if (((PrinterSettings) this.b).mode == 1 && trimmed.indexOf("<") == 0) {
            int openStart = trimmed.indexOf("<");
            // With no ">" present, indexOf returns -1 and openEnd becomes 0. That fails the test
            // below, and the line falls back to plain text.
            int openEnd = trimmed.indexOf(">", openStart + 1) + 1;
            if (openStart < openEnd) {
                String tag = trimmed.substring(openStart, openEnd);
                Hashtable<String, String> attributes = new Hashtable<>();
                String tagText = tag.trim();
                String tagName;
                // A tag must start with "<" and end with ">". Any other shape gives an empty name
                // that matches no case.
                if (tagText.substring(0, 1).equals("<") && tagText.substring(tagText.length() - 1).equals(">")) {
                    int lessThan = tagText.indexOf("<");
                    int greaterThan = tagText.indexOf(">");
                    int space = tagText.indexOf(" ");
                    // A space before the first ">" means attributes follow the name; otherwise the
                    // whole inside of the tag is the name.
                    if (space != -1 && space < greaterThan) {
                        tagName = tagText.substring(lessThan + 1, space).toLowerCase();
                        String rest = tagText.substring(space, greaterThan);
                        // Attributes are written as key='value'
                        while (true) {
                            String attributeText = rest.trim();
                            if (!attributeText.contains("='")) {
                                break;
                            }
                            int equalsIndex = attributeText.indexOf("='");
                            int valueStart = equalsIndex + 2;
                            int valueEnd = attributeText.indexOf("'", valueStart);
                            String key = attributeText.substring(0, equalsIndex);
                            String value = attributeText.substring(valueStart, valueEnd);
                            // Entries with an empty key are skipped. A repeated key overwrites, so
                            // for "a='1' a='2'" the value is "2".
                            if (!key.equals("")) {
                                attributes.put(key, value);
                            }
                            rest = attributeText.substring(valueEnd + 1);
                        }
                    } else {
                        tagName = tagText.substring(lessThan + 1, greaterThan).toLowerCase();
                    }
                    // A leading slash is dropped, so the name matches the same cases whether the
                    // tag opens or closes.
                    if (tagName.startsWith("/")) {
                        tagName = tagName.substring(1);
                    }
                } else {
                    tagName = "";
                }
                switch (tagName) {
                    case "qrcode":
                    case "barcode":
                    case "img": {
                        String closingTag = "</" + tagName + ">";
                        // The closing tag must end the trimmed line exactly. For
                        // "<qrcode>abc</qrcode>", closingStart is 20 - 9 = 11, and the body is the
                        // text from 8 to 11, "abc".
                        int closingStart = trimmed.length() - closingTag.length();
                        if (trimmed.substring(closingStart).equals(closingTag)) {
                            switch (tagName) {
                                case "qrcode": {
                                    String body = trimmed.substring(openEnd, closingStart);
                                    d(new QrCodeElement(this, alignment, attributes, body));
                                    break;
                                }
                                case "barcode": {
                                    String body = trimmed.substring(openEnd, closingStart);
                                    d(new BarcodeElement(this, alignment, attributes, body));
                                    break;
                                }
                                default: {
                                    // The image body is hex encoded
                                    String hex = trimmed.substring(openEnd, closingStart);
                                    // Each pair of hex digits becomes one byte, and an odd
                                    // trailing digit is ignored. "0aff" gives 10 and 255, which is
                                    // stored as the byte -1.
                                    int byteCount = hex.length() / 2;
                                    byte[] imageBytes = new byte[byteCount];
                                    for (int i = 0; i < byteCount; i++) {
                                        int hexIndex = i * 2;
                                        imageBytes[i] = (byte) Integer.parseInt(hex.substring(hexIndex, hexIndex + 2), 16);
                                    }
                                    d(new ImageElement(this, alignment, imageBytes));
                                    break;
                                }
                            }
                            // A handled line skips the text loop entirely, so it gets no alignment
                            // padding and leaves extraChars and offset unchanged.
                            handled = true;
                        } else {
                            handled = false;
                        }
                        break;
                    }
                    default:
                        handled = false;
                        break;
                }
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        // position marks the first character not yet emitted. Each pass emits the text up to the
        // next "<", then either consumes a tag or finishes the line.
        if (!handled) {
            int position = 0;
            while (true) {
                // When no "<" remains, tagStart jumps to the end so the rest is emitted. A "<"
                // with no later ">" also yields tagEnd -1, which ends the line there, so text from
                // that "<" on is not emitted.
                int tagStart = content.indexOf("<", position);
                int tagEnd;
                if (tagStart != -1) {
                    tagEnd = content.indexOf(">", tagStart);
                } else {
                    tagStart = content.length();
                    tagEnd = -1;
                }
                // This runs even when the slice is empty, for example at a tag at the very start,
                // which appends an empty text element.
                e(content.substring(position, tagStart));
                byte[] normalSize = EscPos.SIZE_NORMAL;
                if (tagEnd == -1) {
                    // End of line: pad the text to the requested alignment
                    PrinterSettings printerSettings = (PrinterSettings) this.b;
                    int lineWidth = printerSettings.lineWidth;
                    int extraChars = printerSettings.extraChars;
                    int offset = printerSettings.offset;
                    Element[] elements = (Element[]) this.c;
                    // textLength sums the lengths reported by the elements, so each piece of
                    // styled text counts once toward the line width.
                    int textLength = 0;
                    for (Element element : elements) {
                        textLength += element.length();
                    }
                    int leftPadding;
                    int rightPadding;
                    switch (alignment) {
                        case "C":
                            // Centering puts the odd column on the right. With lineWidth 32 and
                            // textLength 11, left padding is floor(21 / 2) = 10 and right padding
                            // is 11.
                            leftPadding = (int) Math.floor(((float) lineWidth - textLength) / 2.0F);
                            rightPadding = lineWidth - textLength - leftPadding;
                            break;
                        case "L":
                            rightPadding = lineWidth - textLength;
                            leftPadding = 0;
                            break;
                        case "R":
                            leftPadding = lineWidth - textLength;
                            rightPadding = 0;
                            break;
                        default:
                            rightPadding = 0;
                            leftPadding = 0;
                            break;
                    }
                    // Each line consumes one of the pending extra characters as one more trailing
                    // space. With extraChars 2, this line adds a space and 1 is written back.
                    if (extraChars > 0) {
                        extraChars--;
                        rightPadding++;
                    }
                    // A negative offset eats into the left padding. If that drops below 1, left
                    // padding becomes 1 and the shortfall, plus one more, is taken from the right.
                    // For left 0, right 20 and offset -3, this gives left 1 and right 16. The
                    // offset is then cleared.
                    if (offset < 0) {
                        leftPadding += offset;
                        if (leftPadding < 1) {
                            leftPadding--;
                            rightPadding = leftPadding + rightPadding;
                            leftPadding = 1;
                        }
                        offset = 0;
                    }
                    // Negative padding means the text overflowed. The excess is folded into offset
                    // and carried to the next line. For example, 35 characters left aligned on a
                    // 32-wide line give offset -3 and right padding 0.
                    if (leftPadding < 0) {
                        offset += leftPadding;
                        leftPadding = 0;
                    }
                    if (rightPadding < 0) {
                        offset += rightPadding;
                        rightPadding = 0;
                    }
                    // Padding spaces are printed with bold off and normal size, whatever tags are
                    // open.
                    byte[] boldOff = EscPos.BOLD_OFF;
                    // Left padding must come before the existing elements, so the array is rebuilt
                    // with the spaces in slot 0 instead of being appended through d.
                    if (leftPadding > 0) {
                        String spaces = g(leftPadding);
                        TextElement padding = new TextElement(this, spaces, normalSize, color, reverse, boldOff, underline, doubleUnderline);
                        Element[] current = (Element[]) this.c;
                        Element[] expanded = new Element[current.length + 1];
                        expanded[0] = padding;
                        System.arraycopy(current, 0, expanded, 1, current.length);
                        this.c = expanded;
                    }
                    if (rightPadding > 0) {
                        f(g(rightPadding), normalSize, style.color(), style.reverse(), boldOff, style.underline(), style.doubleUnderline());
                    }
                    PrinterSettings updated = (PrinterSettings) this.b;
                    updated.extraChars = extraChars;
                    updated.offset = offset;
                    return;
                }
                // The increment makes tagEnd point just past ">", so the substring includes the
                // whole tag and position can resume after it.
                tagEnd++;
                String tag = content.substring(tagStart, tagEnd);
                Hashtable<String, String> attributes = new Hashtable<>();
                String tagText = tag.trim();
                String tagName;
                boolean closing;
                if (tagText.substring(0, 1).equals("<") && tagText.substring(tagText.length() - 1).equals(">")) {
                    int lessThan = tagText.indexOf("<");
                    int greaterThan = tagText.indexOf(">");
                    int space = tagText.indexOf(" ");
                    if (space != -1 && space < greaterThan) {
                        tagName = tagText.substring(lessThan + 1, space).toLowerCase();
                        String rest = tagText.substring(space, greaterThan);
                        while (true) {
                            String attributeText = rest.trim();
                            if (!attributeText.contains("='")) {
                                break;
                            }
                            int equalsIndex = attributeText.indexOf("='");
                            int valueStart = equalsIndex + 2;
                            int valueEnd = attributeText.indexOf("'", valueStart);
                            String key = attributeText.substring(0, equalsIndex);
                            String value = attributeText.substring(valueStart, valueEnd);
                            if (!key.equals("")) {
                                attributes.put(key, value);
                            }
                            rest = attributeText.substring(valueEnd + 1);
                        }
                    } else {
                        tagName = tagText.substring(lessThan + 1, greaterThan).toLowerCase();
                    }
                    if (tagName.startsWith("/")) {
                        tagName = tagName.substring(1);
                        closing = true;
                    } else {
                        closing = false;
                    }
                } else {
                    tagName = "";
                    closing = false;
                }
                String bareName = tagName.startsWith("/") ? tagName.substring(1) : tagName;
                String[] supportedTags = TextStyle.TAGS;
                boolean supported = false;
                // Only the first three entries of TextStyle.TAGS are checked. The switches below
                // act on b, u and font, and any other listed name is consumed with no style
                // change.
                for (int i = 0; i < 3; i++) {
                    if (supportedTags[i].equals(bareName)) {
                        supported = true;
                        break;
                    }
                }
                if (supported) {
                    if (closing) {
                        // A closing tag restores the previous style
                        switch (tagName) {
                            case "b": {
                                byte[][] bolds = style.bolds;
                                // A stack is popped only while more than one entry remains, so
                                // surplus closing tags never remove the base style.
                                if (bolds.length > 1) {
                                    style.bolds = TextStyle.pop(bolds);
                                }
                                break;
                            }
                            case "u": {
                                // Closing u pops both underline stacks, and closing font pops
                                // size, color and reverse together. This matches the opening tags,
                                // which always push onto each of those stacks, and keeps the
                                // stacks in step.
                                byte[][] underlines = style.underlines;
                                if (underlines.length > 1) {
                                    style.underlines = TextStyle.pop(underlines);
                                }
                                byte[][] doubleUnderlines = style.doubleUnderlines;
                                if (doubleUnderlines.length > 1) {
                                    style.doubleUnderlines = TextStyle.pop(doubleUnderlines);
                                }
                                break;
                            }
                            case "font": {
                                byte[][] sizes = style.sizes;
                                if (sizes.length > 1) {
                                    style.sizes = TextStyle.pop(sizes);
                                }
                                byte[][] colors = style.colors;
                                if (colors.length > 1) {
                                    style.colors = TextStyle.pop(colors);
                                }
                                byte[][] reverses = style.reverses;
                                if (reverses.length > 1) {
                                    style.reverses = TextStyle.pop(reverses);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        switch (tagName) {
                            case "b":
                                style.bolds = TextStyle.push(style.bolds, EscPos.BOLD_ON);
                                break;
                            case "u": {
                                byte[] underlineOn = EscPos.UNDERLINE;
                                // type='double' keeps the current single underline and turns
                                // double on. type='normal', or no type at all, turns single
                                // underline on and repeats the current double setting. Any other
                                // type value pushes nothing.
                                if (attributes.containsKey("type")) {
                                    String type = attributes.get("type");
                                    if (!type.equals("double")) {
                                        if (type.equals("normal")) {
                                            style.pushUnderline(underlineOn);
                                            style.pushDoubleUnderline(style.doubleUnderline());
                                        }
                                    } else {
                                        style.pushUnderline(style.underline());
                                        style.pushDoubleUnderline(EscPos.DOUBLE_UNDERLINE);
                                    }
                                } else {
                                    style.pushUnderline(underlineOn);
                                    style.pushDoubleUnderline(style.doubleUnderline());
                                }
                                break;
                            }
                            case "font": {
                                // An unrecognised size falls back to normal size.
                                if (attributes.containsKey("size")) {
                                    switch (attributes.get("size")) {
                                        case "tall":
                                            style.pushSize(EscPos.SIZE_TALL);
                                            break;
                                        case "wide":
                                            style.pushSize(EscPos.SIZE_WIDE);
                                            break;
                                        case "big":
                                            style.pushSize(EscPos.SIZE_BIG);
                                            break;
                                        case "big-2":
                                            style.pushSize(EscPos.SIZE_BIG_2);
                                            break;
                                        case "big-3":
                                            style.pushSize(EscPos.SIZE_BIG_3);
                                            break;
                                        case "big-4":
                                            style.pushSize(EscPos.SIZE_BIG_4);
                                            break;
                                        case "big-5":
                                            style.pushSize(EscPos.SIZE_BIG_5);
                                            break;
                                        case "big-6":
                                            style.pushSize(EscPos.SIZE_BIG_6);
                                            break;
                                        default:
                                            style.pushSize(normalSize);
                                            break;
                                    }
                                } else {
                                    // Without a size attribute, the current size is pushed again
                                    // so that the matching close still has an entry to pop.
                                    byte[][] sizes = style.sizes;
                                    style.pushSize(sizes[sizes.length - 1]);
                                }
                                // "bg-black" and "bg-red" turn reverse on and "red" turns it off.
                                // Any other color value means black without reverse. With no color
                                // attribute, the current color and reverse are repeated.
                                if (attributes.containsKey("color")) {
                                    byte[] reverseOn = EscPos.REVERSE_ON;
                                    byte[] colorBlack = EscPos.COLOR_BLACK;
                                    byte[] reverseOff = EscPos.REVERSE_OFF;
                                    byte[] colorRed = EscPos.COLOR_RED;
                                    switch (attributes.get("color")) {
                                        case "bg-black":
                                            style.pushColor(colorBlack);
                                            style.pushReverse(reverseOn);
                                            break;
                                        case "red":
                                            style.pushColor(colorRed);
                                            style.pushReverse(reverseOff);
                                            break;
                                        case "bg-red":
                                            style.pushColor(colorRed);
                                            style.pushReverse(reverseOn);
                                            break;
                                        default:
                                            style.pushColor(colorBlack);
                                            style.pushReverse(reverseOff);
                                            break;
                                    }
                                } else {
                                    style.pushColor(style.color());
                                    style.pushReverse(style.reverse());
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Resuming just past ">" means the tag itself is never printed.
                    position = tagEnd;
                } else {
                    // Not a known tag: print the "<" as text
                    e("<");
                    // Only the "<" is consumed, so the tag's remaining characters are printed as
                    // text on the next pass. "a<x>b" emits "a", "<" and then "x>b".
                    tagStart++;
                    position = tagStart;
                }
            }
        }
    }

    /**
     * Recomputes the bottom sheet view's padding and margins from the incoming insets. b holds the
     * callback whose target is the behavior, and c holds a padding snapshot of start, end and
     * bottom. Because padding is always built from the snapshot plus the current inset, repeated
     * inset dispatches do not accumulate.
     */
    @Override
    public final WindowInsetsHolder c(View view, WindowInsetsHolder insets) {
        ValueHolder callback = (ValueHolder) this.b;
        PaddingSnapshot padding = (PaddingSnapshot) this.c;
        int start = padding.start;
        int end = padding.end;
        int bottom = padding.bottom;
        // getClass() here only forces a NullPointerException when b is null.
        callback.getClass();
        WindowInsetsImpl impl = insets.impl;
        InsetValues systemInsets = impl.getInsets(7);
        InsetValues gestureInsets = impl.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) callback.target;
        // The top of the type-7 insets is stored on the behavior every time, independent of the
        // flags below.
        behavior.w = systemInsets.top;
        boolean rtl = ViewUtils.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // With this flag set, the bottom padding is the bottom inset plus the snapshot's bottom,
        // and the inset is also stored in behavior.v. An inset of 48 and a snapshot of 16 give 64.
        boolean paddingBottomEnabled = behavior.o;
        if (paddingBottomEnabled) {
            paddingBottom = (behavior.v = insets.bottomInset()) + bottom;
        }
        // In right-to-left layouts start and end swap sides, so the left padding starts from the
        // snapshot's end value.
        if (behavior.p) {
            paddingLeft = (rtl ? end : start) + systemInsets.left;
        }
        if (behavior.q) {
            paddingRight = (rtl ? start : end) + systemInsets.right;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Each margin is written only when it differs from the inset. setLayoutParams, which
        // requests a new layout, is called at most once and only when something changed.
        if (behavior.s && layoutParams.leftMargin != systemInsets.left) {
            layoutParams.leftMargin = systemInsets.left;
            marginsChanged = true;
        }
        if (behavior.t && layoutParams.rightMargin != systemInsets.right) {
            layoutParams.rightMargin = systemInsets.right;
            marginsChanged = true;
        }
        if (behavior.u && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // The bottom of the type-32 insets is copied into behavior.m only when the callback's flag
        // is set.
        boolean gestureInsetsEnabled = callback.flag;
        if (gestureInsetsEnabled) {
            behavior.m = gestureInsets.bottom;
        }
        // behavior.I() is called only when a bottom-related value may have changed.
        if (paddingBottomEnabled || gestureInsetsEnabled) {
            behavior.I();
        }
        // The insets are returned as received.
        return insets;
    }

    /**
     * Appends a text element with explicitly given style bytes; d does the array growth.
     */
    public final void f(String text, byte[] size, byte[] color, byte[] reverse, byte[] bold, byte[] underline, byte[] doubleUnderline) {
        ((TextStyle) ((PrinterSettings) this.b).style).getClass();
        d(new TextElement(this, text, size, color, reverse, bold, underline, doubleUnderline));
    }

    /**
     * Appends by copying into an array one slot longer. Each call costs time proportional to the
     * current element count.
     */
    public final void d(Element element) {
        Element[] elements = (Element[]) this.c;
        Element[] expanded = new Element[elements.length + 1];
        System.arraycopy(elements, 0, expanded, 0, elements.length);
        expanded[((Element[]) this.c).length] = element;
        this.c = expanded;
    }

    /**
     * Uses the top entry of each style stack, so the text picks up every tag still open at this
     * point, including tags from earlier lines.
     */
    public final void e(String text) {
        TextStyle style = (TextStyle) ((PrinterSettings) this.b).style;
        byte[][] sizes = style.sizes;
        byte[] size = sizes[sizes.length - 1];
        byte[] color = style.color();
        byte[] reverse = style.reverse();
        byte[][] bolds = style.bolds;
        f(text, size, color, reverse, bolds[bolds.length - 1], style.underline(), style.doubleUnderline());
    }

    /**
     * Clears the owner callback's pending state before sending message 3 to the manager's handler.
     * The dialog is dismissed only when it is showing.
     */
    public final void m() {
        ResolutionCallback callback = (ResolutionCallback) ((j_2) this.c).c;
        callback.pendingState.set(null);
        Handler handler = callback.manager.handler;
        handler.sendMessage(handler.obtainMessage(3));
        if (((Dialog) this.b).isShowing()) {
            ((Dialog) this.b).dismiss();
        }
    }

    /**
     * Emptying the cache makes the next n call for every version go back to the checker.
     */
    public final void o() {
        ((SparseIntArray) this.b).clear();
    }

    /**
     * Fails tracked results and tasks with the given status. When all is false, only entries whose
     * value is true are failed.
     */
    public final void p(boolean all, Status status) {
        HashMap pendingResults;
        // Each map is copied under its own lock and the copies are iterated afterwards. Callbacks
        // run by T0 or setException can then change the live maps, as a does, without a
        // ConcurrentModificationException and without holding the lock.
        synchronized ((Map) this.b) {
            pendingResults = new HashMap<>((Map) this.b);
        }
        HashMap taskSources;
        synchronized ((Map) this.c) {
            taskSources = new HashMap<>((Map) this.c);
        }
        // Pending results receive the status directly, while task sources receive it wrapped in a
        // StatusException.
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                ((BasePendingResult) entry.getKey()).T0(status);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) taskSources.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                ((TaskSource) entry.getKey()).setException(new StatusException(status));
            }
        }
    }

    /**
     * Returns a cached result for the client's minimum version, or works one out and caches it.
     * checkNotNull rejects a null context or client before the cache is read.
     */
    public final int n(Context context, ApiClient client) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        int minVersion = client.minApkVersion();
        // -1 marks a version with no cached result.
        int result = ((SparseIntArray) this.b).get(minVersion, -1);
        if (result == -1) {
            // A cached success for a higher version also covers this one
            result = 0;
            int i = 0;
            while (true) {
                if (i >= ((SparseIntArray) this.b).size()) {
                    result = -1;
                    break;
                }
                int key = ((SparseIntArray) this.b).keyAt(i);
                if (key > minVersion && ((SparseIntArray) this.b).get(key) == 0) {
                    break;
                }
                i++;
            }
            // The checker runs only when no higher version is cached as 0. Either way the result
            // is stored, so a cache holding {12000: 0} answers 11000 with 0 and then records 11000
            // as 0.
            if (result == -1) {
                result = ((AvailabilityChecker) this.c).checkAvailability(context, minVersion);
            }
            ((SparseIntArray) this.b).put(minVersion, result);
            return result;
        }
        return result;
    }

    /**
     * Looks up the flag's key in the loader's flag map and returns the value as a String, or null
     * when the key is absent.
     */
    public final Object q() {
        PhenotypeFlag flag = (PhenotypeFlag) this.b;
        PhenotypeFlagLoader source = (PhenotypeFlagLoader) this.c;
        source.getClass();
        boolean disableCaching;
        // Caching is disabled only when the debug flag may be read and reads as true.
        if (PhenotypeFlag.canReadDebugFlag()) {
            ValueHolder debugFlag = new ValueHolder("gms:phenotype:phenotype_flag:debug_disable_caching");
            Object value;
            try {
                value = debugFlag.read();
            } catch (SecurityException e) {
                // Clearing the calling identity makes the retry run as this process. The finally
                // block restores the caller's identity even if the retry throws.
                long identity = Binder.clearCallingIdentity();
                try {
                    value = debugFlag.read();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
            }
            disableCaching = (Boolean) value;
        } else {
            disableCaching = false;
        }
        // With caching disabled a fresh map is loaded; otherwise the shared cached map is used,
        // and it may still be null.
        Map map = disableCaching ? source.loadFlags() : source.cachedFlags;
        // Double-checked load under source.lock, so the map is loaded once and shared. With caching
        // disabled, a fresh map is loaded on each call. The result is null when the flag key is
        // missing.
        if (map == null) {
            synchronized (source.lock) {
                map = source.cachedFlags;
                if (map == null) {
                    HashMap loaded = source.loadFlags();
                    map = loaded;
                    source.cachedFlags = loaded;
                }
            }
        }
        return (String) (map == null ? Collections.emptyMap() : map).get(flag.key);
    }

    /**
     * Number key listeners are returned unchanged. Any other listener is passed through the emoji
     * helper, which returns the listener to use.
     */
    public final KeyListener h(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener) ? ((EmojiHelperImpl) ((EmojiEditHelper) this.c).impl).getKeyListener(keyListener) : keyListener;
    }

    /**
     * Reads entry 14 of Styleable.TEXT_VIEW_ATTRS from the view's attributes and uses it to enable
     * or disable the emoji helper.
     */
    public final void i(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray array = ((EditText) this.b).getContext().obtainStyledAttributes(attributeSet, Styleable.TEXT_VIEW_ATTRS, defStyleAttr, 0);
        boolean enabled;
        try {
            // A missing value counts as enabled. The TypedArray is recycled in finally, so it is
            // released even if reading throws.
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            array.recycle();
        }
        ((EmojiHelperImpl) ((EmojiEditHelper) this.c).impl).setEnabled(enabled);
    }

    /**
     * A null input connection yields null without consulting the helper; otherwise the helper
     * returns the connection to use.
     */
    public final InputConnection j(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditHelper helper = (EmojiEditHelper) this.c;
        if (inputConnection != null) {
            return ((EmojiHelperImpl) helper.impl).onCreateInputConnection(inputConnection, editorInfo);
        }
        helper.getClass();
        return null;
    }

    /**
     * Reports a font request result through the handler in c, so the callback in b runs on that
     * handler's thread.
     */
    public final void l(FontResult result) {
        int status = result.status;
        // Status 0 delivers the typeface; any other status is passed to the failure runnable.
        if (status == 0) {
            FontRequestCallback callback = (FontRequestCallback) this.b;
            ((Handler) this.c).post(new TypefaceRunnable(this, callback, result.typeface, 0));
        } else {
            FontRequestCallback callback = (FontRequestCallback) this.b;
            ((Handler) this.c).post(new FailureRunnable(status, 1, this, callback));
        }
    }

    /**
     * Once the task completes, its source is removed from the tracker's task map. This keeps p
     * from failing a task that has already finished.
     */
    @Override
    public final void a(PendingTask task) {
        ((Map) ((b0_2) this.c).c).remove((TaskSource) this.b);
    }

    /**
     * Registers location updates for the listener in b using the request in c, reporting the
     * outcome through the task source passed as result.
     */
    @Override
    public final void k(ApiClient client, Object result) {
        TaskSource taskSource = (TaskSource) result;
        LocationClient locationClient = (LocationClient) client;
        ListenerSource source = (ListenerSource) this.b;
        LocationRequest locationRequest = (LocationRequest) this.c;
        locationClient.getClass();
        ListenerRegistration registration = source.holder();
        ListenerKeyRef key = registration.key;
        Objects.requireNonNull(key);
        ConnectionInfo connectionInfo = locationClient.connectionInfo;
        FeatureInfo[] features;
        if (connectionInfo == null) {
            features = null;
        } else {
            features = connectionInfo.features;
        }
        // The newer path is chosen only when the connection lists "location_updates_with_callback"
        // at version 1 or higher. No connection info, or no such feature, selects the older path.
        boolean callbackSupported = false;
        if (features != null) {
            int i = 0;
            FeatureInfo feature;
            while (true) {
                if (i >= features.length) {
                    feature = null;
                    break;
                }
                feature = features[i];
                if ("location_updates_with_callback".equals(feature.name)) {
                    break;
                }
                i++;
            }
            if (feature != null && feature.version() >= 1L) {
                callbackSupported = true;
            }
        }
        // The transport lookup, replacement and service call all happen under the transports lock.
        // Concurrent registrations for the same key therefore cannot interleave.
        synchronized (locationClient.transports) {
            CallbackTransport previous = (CallbackTransport) locationClient.transports.getOrDefault(key, null);
            CallbackTransport transport;
            // On the older path an existing transport for the key is reused and handed the new
            // registration. On the newer path a fresh transport always replaces it.
            if (previous != null && !callbackSupported) {
                previous.update(registration);
                transport = previous;
                previous = null;
            } else {
                transport = new CallbackTransport(source);
                locationClient.transports.put(key, transport);
            }
            // The newer call carries the replaced transport along with the new one and reports
            // through a status callback bound to the task source. It goes out with transaction
            // code 88.
            if (callbackSupported) {
                ServiceProxy service = (LocationService) locationClient.service();
                String id = key.idString();
                UpdateRequest updateRequest = new UpdateRequest(2, previous, transport, null, id);
                StatusCallback statusCallback = new StatusCallback(null, taskSource);
                Parcel parcel = service.obtainData();
                Parcels.write(parcel, updateRequest);
                Parcels.write(parcel, locationRequest);
                parcel.writeStrongBinder(statusCallback);
                service.transact(parcel, 88);
            } else {
                // The older call wraps the request in options with Long.MAX_VALUE and forwards
                // results to the task source through the transport. It uses transaction code 59.
                ServiceProxy service = (LocationService) locationClient.service();
                RequestOptions options = new RequestOptions(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                ResultForwarder forwarder = new ResultForwarder(taskSource, transport);
                String id = key.idString();
                UpdateData updateData = new UpdateData(1, options, null, transport, null, forwarder, id);
                Parcel parcel = service.obtainData();
                Parcels.write(parcel, updateData);
                service.transact(parcel, 59);
            }
        }
    }

    /**
     * Appends one "name=value" entry. String concatenation turns a null value into "null".
     */
    public final void b(Object value, String name) {
        String entry = name + "=" + value;
        ((List) this.b).add(entry);
    }

    /**
     * For kind 11 this gives the simple class name of c with the entries in braces, such as
     * "Foo{a=1, b=2}"; every other kind falls back to Object's toString.
     */
    @Override
    public final String toString() {
        // Kind 11 is the only kind given a custom text.
        switch (this.a) {
            case 11:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.c.getClass().getSimpleName());
                sb.append('{');
                int size = ((List) this.b).size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) ((List) this.b).get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds a run of count spaces; g(3) gives "   ", and a count of zero or less gives "".
     */
    public static String g(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(" ");
        }
        return builder.toString();
    }
}

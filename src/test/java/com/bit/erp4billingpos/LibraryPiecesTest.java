/*
 * Smoke-tests small library pieces under Robolectric. Each piece is built or called once with
 * plain input and, where a result is checked, compared against literal values. The tests share
 * only the application context field and the list helper, which flattens iterables so they compare
 * equal to lists. Each test stands alone: text and range helpers, theme-driven widget colours and
 * system bar flags, preferences, thread checks and receivers, and a run through the many
 * constructors of b0_2 with the calls each one allows.
 */
package com.bit.erp4billingpos;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.os.*;
import android.text.*;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.*;
import api.*;
import app.insets.SystemBarAppearance;
import app.range.Progression;
import app.text.*;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import client.ConnectionInfo;
import com.google.android.gms.internal.clearcut.*;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import gms.FeatureInfo;
import java.util.*;
import location.*;
import org.junit.Test;
import prefs.PrefsValueReader;
import org.junit.runner.RunWith;
import org.robolectric.*;
import tasks.*;

/** The first commit's library pieces, each called once with plain input. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * The Robolectric application, created anew for each test; every piece that needs a Context or
     * SharedPreferences uses it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Copies any Iterable into an ArrayList so assertEquals can compare it with asList results; a
     * Progression itself is not a List and would not be equal to one.
     */
    private static List<Object> list(Iterable<?> values) {
        List<Object> out = new ArrayList<>();
        values.forEach(out::add);
        return out;
    }

    @Test
    public void textAndRanges() {
        // Worked ranges: 1 to 10 by 4 yields 1, 5, 9, since 13 passes the end; 10 down to 1 by -4
        // yields 10, 6, 2; 5 to 1 by a positive step yields nothing.
        assertEquals(asList(asList(1, 5, 9), asList(10, 6, 2), asList()),
                asList(list(new Progression(1, 10, 4)), list(new Progression(10, 1, -4)), list(new Progression(5, 1, 1))));
        assertEquals("c", text.PeriodStrings.substringAfterLastPeriod("a.b.c"));
        // In ab..c the periods sit at indices 2 and 3, so a search starting at 3 is expected to
        // report 3 itself.
        assertEquals(3, text.PeriodStrings.indexOfPeriod(new StringBuilder("ab..c"), 3, true));
        // The first strong character decides; without one the matcher's own value stands.
        assertEquals(asList(true, false, true, false), asList(MatcherConstants.LOCALE_FALSE.matches("1 \u05d0b", 0),
                MatcherConstants.LOCALE_TRUE.matches("1 b\u05d0", 0), MatcherConstants.LOCALE_TRUE.matches("1 ", 0),
                MatcherConstants.ALWAYS_FALSE.matches("\u05d0", 0)));
        // A start index of 3 lies past the end of the two-character string, so the matcher is
        // expected to reject it.
        assertThrows(IllegalArgumentException.class, () -> MatcherConstants.LOCALE_TRUE.matches("ab", 3));
        // Two distinct paints with the same text size give equal layout parameters, so equality
        // compares paint attributes rather than identity; changing only the direction heuristic
        // breaks it.
        TextPaint a = new TextPaint(), b = new TextPaint();
        a.setTextSize(20);
        b.setTextSize(20);
        TextLayoutParams pa = new TextLayoutParams(a, TextDirectionHeuristics.LTR, 1, 0);
        assertEquals(pa, new TextLayoutParams(b, TextDirectionHeuristics.LTR, 1, 0));
        assertNotEquals(pa, new TextLayoutParams(b, TextDirectionHeuristics.RTL, 1, 0));
    }

    @Test
    public void widgetsTakeTheThemeColours() {
        Context themed = new ContextThemeWrapper(ctx, com.bit.erp4billingpos.angular.R.style.AppTheme);
        material.radio.MaterialRadioButton radio = new material.radio.MaterialRadioButton(themed, null);
        radio.setUseMaterialThemeColors(true);
        // colorControlActivated when checked; colorOnSurface #212121 over white at 54% and 38% otherwise.
        int on = android.R.attr.state_enabled;
        ColorStateList tint = radio.getButtonTintList();
        assertEquals(asList(0xFF1565C0, 0xFF868686, 0xFFAAAAAA), asList(tint.getColorForState(new int[]{on, android.R.attr.state_checked}, 0),
                tint.getColorForState(new int[]{on}, 0), tint.getColorForState(new int[0], 0)));
        // The app theme on its own is expected to be rejected by the date picker styles
        // constructor.
        assertThrows(IllegalArgumentException.class, () -> new calendar.styles.DatePickerStyles(themed));
        WindowInsetsController insets = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getInsetsController();
        SystemBarAppearance.setNavigationBarLight(insets);
        SystemBarAppearance.setStatusBarLight(insets);
        SystemBarAppearance.clearStatusBarLight(insets);
        // Mask 24 covers the light status bar flag (8) and the light navigation bar flag (16). The
        // expected 16 means the navigation flag stays set, and clearing the status flag removes
        // only its own bit.
        assertEquals(16, insets.getSystemBarsAppearance() & 24);
    }

    @Test
    public void prefsThreadsAndBinders() throws Exception {
        SharedPreferences prefs = ctx.getSharedPreferences("p", 0);
        prefs.edit().putInt("i", 3).putLong("l", 4L).commit();
        // Keys b and s were never written, so their readers return the defaults false and d. Keys
        // i and l return the stored 3 and 4L, each default matching the type that was written.
        assertEquals(asList(false, 3, 4L, "d"), asList(new PrefsValueReader(prefs, "b", false, 0).call(),
                new PrefsValueReader(prefs, "i", 0, 1).call(), new PrefsValueReader(prefs, "l", 0L, 2).call(), new PrefsValueReader(prefs, "s", "d", 3).call()));
        ((SharedPreferences) new prefs.SdkPrefsProvider(ctx).call()).edit().putInt("f", 1).commit();
        // Reading the flag back from the file named google_sdk_flags shows that the provider's
        // preferences are that file.
        assertEquals(1, ctx.getSharedPreferences("google_sdk_flags", 0).getInt("f", 0));
        threading.MainThreadHolder holder = threading.MainThreadHolder.getInstance();
        // Starts as true, so a false after join proves the call ran on the other thread; under
        // Robolectric the test thread itself is the main thread.
        boolean[] off = {true};
        Thread thread = new Thread(() -> off[0] = holder.isMainThread());
        thread.start();
        thread.join();
        assertEquals(asList(true, false), asList(holder.isMainThread(), off[0]));
        // Only construction is checked here: wrapping a plain Binder must not throw.
        new app.dynamic.ObjectWrapperProxy(new Binder());
        int[] events = {0};
        // An empty Intent is enough for one callback run, counted in events.
        new app.ui.HardwareEventReceiver(2, (app.lifecycle.LifecycleCallback2) () -> events[0]++).onReceive(ctx, new Intent());
        assertEquals(1, events[0]);
    }

    @Test
    public void b0_2KindsConstructAndTheirMethodsReturn() throws Exception {
        // p fails tracked results and task sources (only those marked true unless all); a() untracks a source.
        b0_2 tracker = new b0_2(3);
        BasePendingResult r1 = new BasePendingResult(), r2 = new BasePendingResult();
        TaskSource t1 = new TaskSource(), t2 = new TaskSource();
        ((Map) tracker.b).putAll(Map.of(r1, true, r2, false));
        ((Map) tracker.c).putAll(Map.of(t1, true, t2, true));
        new b0_2(tracker, t2).a(new PendingTask());
        Status status = new Status(8, "gone", null);
        tracker.p(false, status);
        // The task source's failure arrives as a StatusException carrying the same Status object,
        // while the pending result holds the Status directly.
        assertEquals(asList(status, null, status, null), asList(r1.failure, r2.failure, ((api.StatusException) t1.exception).status, t2.exception));
        new b0_2(16);
        // Availability is cached per version until o().
        b0_2 availability = new b0_2((a0_2) null);
        int first = availability.n(ctx, () -> 5);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(ctx.getPackageManager()).installPackage(gms);
        int cached = availability.n(ctx, () -> 5);
        availability.o();
        assertEquals(asList(1, 1, 2), asList(first, cached, availability.n(ctx, () -> 5)));
        PhenotypeFlagLoader flags = new PhenotypeFlagLoader();
        flags.cachedFlags = new HashMap<>(Map.of("k", "v"));
        assertEquals("v", new b0_2(0, new PhenotypeFlag("k"), flags).q());
        Handler handler = new Handler(Looper.getMainLooper());
        ResolutionCallback resolution = new ResolutionCallback(new ListenerManager(handler));
        AlertDialog dialog = new AlertDialog.Builder(ctx).show();
        new b0_2(new j_2(resolution), dialog).m();
        assertEquals(asList(true, false), asList(handler.hasMessages(3), dialog.isShowing()));
        // Location updates go to the service binder: 88 with the callback feature, else 59.
        List<Integer> codes = new ArrayList<>();
        Binder remote = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int f) { return codes.add(code); }
        };
        b0_2 updates = new b0_2(8, new ListenerSource(new ListenerRegistration(new ListenerKeyRef("L"))), new LocationRequest.Builder(100, 1).build());
        updates.k(new LocationClient(new LocationService(remote), new ConnectionInfo(
                new FeatureInfo[]{new FeatureInfo("location_updates_with_callback", 1)})), new TaskSource());
        updates.k(new LocationClient(new LocationService(remote), null), new TaskSource());
        assertEquals(asList(88, 59), codes);
        new b0_2(0, new androidx.core.provider.FontsContractCompat.FontRequestCallback(), handler).l(new fonts.FontResult(1, null));
        b0_2 named = new b0_2((Object) "owner");
        named.b(1, "x");
        assertEquals(asList("String{x=1}", "  "), asList(named.toString(), b0_2.g(2)));
        // These constructions and calls, with one-element lists, null arguments and bare widgets,
        // assert nothing; they pass as long as none throws.
        new b0_2(1, 2);
        new b0_2(1, 2, 3);
        new b0_2(new ArrayList<>(List.of(7)), new ArrayList<>(List.of(0f)));
        b0_2 emoji = new b0_2(new EditText(ctx));
        emoji.i(null, 0);
        emoji.j(null, null);
        emoji.h(null);
        new b0_2(new TextView(ctx));
        View sheet = new View(ctx);
        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.o = behavior.p = behavior.q = true;
        // The inset values 1, 2, 3, 4 are left, top, right and bottom; the snapshot supplies 10,
        // 20 and 30.
        WindowInsets window = new WindowInsets.Builder().setInsets(7, Insets.of(1, 2, 3, 4)).build();
        new b0_2(0, new common.ValueHolder(behavior, false), new support.PaddingSnapshot(10, 20, 30)).c(sheet, new view.WindowInsetsHolder(window));
        // The expected paddings add the insets to the snapshot: left 10 + 1 = 11, right 20 + 3 =
        // 23, bottom 30 + 4 = 34. The top inset of 2 is not checked.
        assertEquals(asList(11, 23, 34), asList(sheet.getPaddingLeft(), sheet.getPaddingRight(), sheet.getPaddingBottom()));
    }
}

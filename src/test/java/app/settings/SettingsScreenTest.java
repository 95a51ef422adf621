/*
 * Robolectric tests for the settings screen that the wallpaper XML names. Helpers click, select,
 * drag and type, then drain the main looper before checking three things: the raw values in the
 * "Live Wallpaper" preferences, the spinner rows, and which icons are dimmed and which views are
 * enabled. open() destroys the current activity and builds a fresh one, so reopening checks what
 * was stored rather than what is still on screen.
 */
package app.settings;

import static org.junit.Assert.*;
import static com.quadalor.smiles_wallpaper.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.ActionBar;
import app.core.AppSettings;
import com.quadalor.smiles_wallpaper.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	/**
	 * Views the main-particles enable box switches together with the type spinner's icon.
	 */
	static final int[] MAIN = {particlesMainTypeSpinner, particlesMainMoveDirectionSpinner, particlesMainCountBar,
			particlesMainSizeBar, particlesMainSpeedBar, labelParticlesMainType, labelParticlesMainDirectionType,
			labelMaxParticlesMainCount, labelParticlesMainSize, labelParticlesMainSpeed};
	/**
	 * Views the stars enable box switches together with the move-type spinner's icon.
	 */
	static final int[] STARS = {particlesSecondaryMoveTypeSpinner, particlesSecondaryCountBar, particlesSecondaryFadingBar,
			labelParticlesSecondaryMoveType, labelMaxParticlesSecondaryCount, labelParticlesSecondaryFading};
	/**
	 * Both are replaced by every open(), so a always points at the newest activity.
	 */
	ActivityController<? extends ParticlesSecondarySettingsActivity> ctl;
	ParticlesSecondarySettingsActivity a;

	/**
	 * Clears the static context so no test sees the previous test's application.
	 */
	@After public void reset() { AppSettings.appContext = null; }

	// (Re)opens the declared activity the wallpaper's meta-data names, as the host does.
	void open() {
		// Takes the old activity through pause, stop and destroy first, so only one settings
		// screen exists at a time.
		if (ctl != null) ctl.pause().stop().destroy();
		try {
			var p = app().getResources().getXml(R.xml.wallpaper);
			// Skips to the first start tag, the root element, which holds settingsActivity.
			while (p.next() != p.START_TAG) { }
			String name = p.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
			// Throws NameNotFoundException when the manifest does not declare the activity, which
			// fails the test through the AssertionError below.
			app().getPackageManager().getActivityInfo(new android.content.ComponentName(app(), name), 0);
			// asSubclass throws ClassCastException if the named class is not a
			// ParticlesSecondarySettingsActivity; setup drives the start-up lifecycle.
			ctl = Robolectric.buildActivity(Class.forName(name).asSubclass(ParticlesSecondarySettingsActivity.class)).setup();
		} catch (Exception e) { throw new AssertionError(e); }
		// Drains posted main-looper work so views reach their settled state before any check.
		idle();
		a = ctl.get();
	}

	static android.app.Application app() { return RuntimeEnvironment.getApplication(); }
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	<T extends View> T v(int id) { return a.findViewById(id); }
	void click(int id) { ((View) v(id)).performClick(); idle(); }
	boolean checked(int id) { return ((CompoundButton) v(id)).isChecked(); }
	/**
	 * Missing keys read as "null", and floats read like "0.4".
	 */
	String stored(String key) { return String.valueOf(app().getSharedPreferences("Live Wallpaper", 0).getAll().get(key)); }
	void select(int spinner, int pos) { ((Spinner) v(spinner)).setSelection(pos); idle(); }
	void drag(int bar, int progress) {
		SeekBar b = v(bar);
		SeekBar.OnSeekBarChangeListener l = shadowOf(b).getOnSeekBarChangeListener();
		// Calls the bar's own listener around setProgress the way a finger would: start, change,
		// stop.
		l.onStartTrackingTouch(b); b.setProgress(progress); l.onStopTrackingTouch(b);
	}
	/**
	 * Names the drawable resource the image was created from, e.g. "bgr3".
	 */
	String res(ImageView i) { return a.getResources().getResourceEntryName(shadowOf(i.getDrawable()).getCreatedFromResId()); }
	/**
	 * Reads the icon of the collapsed spinner, i.e. the selected row, not a dropdown row.
	 */
	ImageView icon(int spinner) { return ((Spinner) v(spinner)).getSelectedView().findViewById(iconChooserItemImage); }
	String shown(int id) {
		Spinner s = v(id); String b = "";
		for (int i = 0; i < s.getCount(); i++) {
			View d = s.getAdapter().getDropDownView(i, null, s);
			ImageView img = d.findViewById(iconChooserDropDawnItemImage);
			// Each row adds its icon's resource name, or its text when it has no icon, plus a
			// comma: "Left,Up,Right,Down,No gravity,".
			b += (img != null ? res(img) : ((TextView) d.findViewById(stringChooserText)).getText()) + ",";
		}
		return b;
	}
	void assertEnabled(boolean on, int... ids) {
		String wrong = "";
		// Collects every mismatching view before asserting, so one failure names them all.
		for (int id : ids) if (((View) v(id)).isEnabled() != on) wrong += a.getResources().getResourceEntryName(id) + " ";
		assertEquals("enabled=" + on + " wrong for", "", wrong);
	}
	// Selected icon in colour (on) or dimmed; the views enabled to match.
	void assertOn(boolean on, int spinner, int... ids) {
		assertEquals(on ? 255 : 128, icon(spinner).getImageAlpha());
		assertEquals(on, icon(spinner).getColorFilter() == null);
		assertEnabled(on, ids);
	}
	void assertChanging(boolean on) {
		// With changing on, the type spinner is dimmed and disabled while the frequency label and
		// field are enabled; with changing off it is the reverse.
		assertOn(!on, backgroundTypeSpinner, backgroundTypeSpinner, labelBackgroundType);
		assertEnabled(on, labelFrequency, txtFrequency);
	}
	// Unticks then ticks an enable box: each click is stored and switches icon and views.
	void toggle(int box, String key, int spinner, int[] ids) {
		for (boolean on : new boolean[] {false, true}) {
			click(box);
			// The first click stores "false", so each box starts ticked.
			assertEquals(on + "", stored(key));
			assertOn(on, spinner, ids);
		}
	}

	@Test public void s1_radiosStoreChoiceAndReopenChecksIt() {
		// The second pass changes both choices, so a leftover value from the first would fail.
		int[][] picks = {{radioPhone, radioStretch}, {radioTablet, radioCrop}};
		String[] want = {"vertical stretch", "horizontal crop"};
		open();
		for (int i = 0; i < 2; i++) {
			click(picks[i][0]); click(picks[i][1]);
			// For example, radioPhone with radioStretch stores "vertical" and "stretch".
			assertEquals(want[i], stored("orientation_options") + " " + stored("filling_options"));
			open();
			assertTrue(want[i], checked(picks[i][0]) && checked(picks[i][1]));
		}
	}

	@Test public void s2_typeChangingAndFrequencyStoreAndSwitch() {
		open();
		assertEquals("bgr1,bgr2,bgr3,bgr4,bgr5,bgr6,bgr7,bgr8,bgr9,", shown(backgroundTypeSpinner));
		click(enableBackgroundChangingCheckBox);
		assertEquals("false", stored("background_changing"));
		assertChanging(false);
		select(backgroundTypeSpinner, 2);
		// Position 2 stores "3": stored background types count from 1, positions from 0.
		assertEquals("3", stored("background_type"));
		assertEquals("bgr3", res(icon(backgroundTypeSpinner)));
		click(enableBackgroundChangingCheckBox);
		assertEquals("true", stored("background_changing"));
		assertChanging(true);
		((EditText) v(txtFrequency)).setText("12");
		// setText alone stores the value, with no click or idle in between.
		assertEquals("12", stored("show_time"));
		open();
		assertEquals("bgr3", res(icon(backgroundTypeSpinner)));
		assertEquals("12", ((EditText) v(txtFrequency)).getText().toString());
	}

	@Test public void s3_mainSpinnersStoreAndEnableSwitchesAll() {
		open();
		assertEquals("prt1,prt2,prt3,prt4,prt5,prt6,", shown(particlesMainTypeSpinner));
		assertEquals("Left,Up,Right,Down,No gravity,", shown(particlesMainMoveDirectionSpinner));
		select(particlesMainTypeSpinner, 3);
		select(particlesMainMoveDirectionSpinner, 2);
		// Type position 3 stores "4", but direction position 2 stores "2", so directions count
		// from 0.
		assertEquals("4 2", stored("particles_main_type") + " " + stored("particles_main_move_direction"));
		assertEquals("prt4", res(icon(particlesMainTypeSpinner)));
		toggle(enableParticlesMainCheckBox, "particles_main_enabled", particlesMainTypeSpinner, MAIN);
	}

	@Test public void s4_starsSpinnerStoresAndEnableSwitchesAll() {
		open();
		assertEquals("particles_move_0,particles_move_1,", shown(particlesSecondaryMoveTypeSpinner));
		select(particlesSecondaryMoveTypeSpinner, 0);
		// Star move types also count from 0: position 0 stores "0".
		assertEquals("0", stored("stars_secondary_move_type"));
		assertEquals("particles_move_0", res(icon(particlesSecondaryMoveTypeSpinner)));
		toggle(enableParticlesSecondaryCheckBox, "stars_secondary_enabled", particlesSecondaryMoveTypeSpinner, STARS);
	}

	@Test public void s5_upButtonShownAndFinishes() {
		open();
		assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// Returning true means the home item was handled; the activity must then be finishing.
		assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(a.isFinishing());
	}

	// Particle and star bars: a finished drag stores the mapped value (ends, middle); reopening shows it.
	@Test public void barsStoreMappedValuesAndReopenThere() {
		int[] bars = {particlesMainCountBar, particlesMainSizeBar, particlesMainSpeedBar,
				particlesSecondaryCountBar, particlesSecondaryFadingBar};
		String[] keys = {"particles_main_count", "particles_main_size", "particles_main_speed",
				"stars_secondary_count", "stars_secondary_alpha_fading"};
		// Columns are the five bars; rows are progress at the left end, the middle and the right
		// end. Star count uses 60 as its middle value.
		int[][] at = {{0, 0, 0, 0, 0}, {50, 50, 50, 60, 50}, {100, 100, 100, 100, 100}};
		// The values are linear: count is 2 + 0.38·p, e.g. 50 gives 21; star count is 5 − 0.05·p,
		// e.g. 60 gives 2; fading is 0.03 − 0.00015·p, e.g. 50 gives 0.0225.
		float[][] want = {{2, .4f, .3f, 5, .03f}, {21, .7f, 1.4f, 2, .0225f}, {40, 1, 2.5f, 0, .015f}};
		for (int r = 0; r < 3; r++) {
			open();
			for (int i = 0; i < 5; i++) drag(bars[i], at[r][i]);
			// Reopens so the checks read what a fresh screen loaded.
			open();
			for (int i = 0; i < 5; i++) {
				assertEquals(keys[i], want[r][i], Float.parseFloat(stored(keys[i])), 1e-5);
				// Reopening must set each bar back to the exact progress dragged, so the stored
				// value maps back without drift.
				assertEquals(keys[i] + " progress", at[r][i], ((SeekBar) v(bars[i])).getProgress());
			}
		}
	}

	@Test public void frequencyIgnoresEmptyNonNumericAndBelowOne() {
		open();
		EditText f = v(txtFrequency);
		f.setText("7");
		// Starting from a valid "7", each bad text must leave it in place.
		for (String bad : new String[] {"", "abc", "0"}) {
			f.setText(bad);
			assertEquals("after '" + bad + "'", "7", stored("show_time"));
		}
		// 1 is the smallest value that is stored.
		f.setText("1");
		assertEquals("1", stored("show_time"));
	}

	// Stored "off" states reach views and icons that exist only after the first selection.
	@Test public void reopeningAppliesStoredOffStates() {
		open();
		// All three boxes start ticked, so one click each stores false.
		click(enableBackgroundChangingCheckBox);
		click(enableParticlesMainCheckBox);
		click(enableParticlesSecondaryCheckBox);
		// The new screen has to apply the stored false states while it sets up, with no click.
		open();
		assertChanging(false);
		assertOn(false, particlesMainTypeSpinner, MAIN);
		assertOn(false, particlesSecondaryMoveTypeSpinner, STARS);
	}
}

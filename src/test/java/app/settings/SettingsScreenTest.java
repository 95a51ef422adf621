package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.res.XmlResourceParser;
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
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    ActivityController<? extends ParticlesSecondarySettingsActivity> ctl;
    ParticlesSecondarySettingsActivity a;

    // Android's own selection path (layout, then onItemSelected with the shown view); the default
    // Robolectric shadow calls the listener at once with a null view, which no device does.
    static { System.setProperty("robolectric.useRealSpinnerSelection", "true"); }

    @After public void reset() { AppSettings.appContext = null; }

    /** Opens the activity the wallpaper's meta-data names, as the host does; it must be declared. */
    ParticlesSecondarySettingsActivity open() throws Exception {
        if (ctl != null) ctl.pause().stop().destroy();
        XmlResourceParser p = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.wallpaper);
        while (p.next() != XmlPullParser.START_TAG) { }
        String name = p.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), name), 0);
        ctl = Robolectric.buildActivity(Class.forName(name).asSubclass(ParticlesSecondarySettingsActivity.class)).setup();
        idle();
        return a = ctl.get();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    <T extends View> T v(int id) { return a.findViewById(id); }
    String stored(String key) { return String.valueOf(RuntimeEnvironment.getApplication().getSharedPreferences("Live Wallpaper", 0).getAll().get(key)); }

    void select(int spinner, int pos) { ((Spinner) v(spinner)).setSelection(pos); idle(); }
    void drag(int bar, int progress) {
        SeekBar b = v(bar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(b).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(b); b.setProgress(progress); l.onStopTrackingTouch(b);
    }
    ImageView icon(int spinner) { return ((Spinner) v(spinner)).getSelectedView().findViewById(R.id.iconChooserItemImage); }
    int iconRes(int spinner) { return shadowOf(icon(spinner).getDrawable()).getCreatedFromResId(); }
    void assertDimmed(boolean dim, int spinner) {
        assertEquals(dim ? 128 : 255, icon(spinner).getImageAlpha());
        assertEquals(dim, icon(spinner).getColorFilter() != null);
    }
    /** Lists every view whose enabled state is wrong, so one run names them all. */
    void assertEnabled(boolean on, int... ids) {
        StringBuilder wrong = new StringBuilder();
        for (int id : ids) if (((View) v(id)).isEnabled() != on) wrong.append(a.getResources().getResourceEntryName(id)).append(' ');
        assertEquals("enabled=" + on + " wrong for", "", wrong.toString());
    }
    static final int[] MAIN = {R.id.particlesMainTypeSpinner, R.id.particlesMainMoveDirectionSpinner, R.id.particlesMainCountBar,
            R.id.particlesMainSizeBar, R.id.particlesMainSpeedBar, R.id.labelParticlesMainType, R.id.labelParticlesMainDirectionType,
            R.id.labelMaxParticlesMainCount, R.id.labelParticlesMainSize, R.id.labelParticlesMainSpeed};
    static final int[] STARS = {R.id.particlesSecondaryMoveTypeSpinner, R.id.particlesSecondaryCountBar, R.id.particlesSecondaryFadingBar,
            R.id.labelParticlesSecondaryMoveType, R.id.labelMaxParticlesSecondaryCount, R.id.labelParticlesSecondaryFading};

    void assertRadios(int... checked) {
        for (int id : new int[] {R.id.radioTablet, R.id.radioPhone, R.id.radioStretch, R.id.radioCrop})
            assertEquals(a.getResources().getResourceEntryName(id), id == checked[0] || id == checked[1], ((RadioButton) v(id)).isChecked());
    }

    @Test public void s1_radiosStoreTheirChoiceAndReopeningChecksIt() throws Exception {
        open();
        ((RadioButton) v(R.id.radioPhone)).performClick();
        ((RadioButton) v(R.id.radioStretch)).performClick();
        assertEquals("vertical stretch", stored("orientation_options") + " " + stored("filling_options"));
        open();
        assertRadios(R.id.radioPhone, R.id.radioStretch);
        ((RadioButton) v(R.id.radioTablet)).performClick();
        ((RadioButton) v(R.id.radioCrop)).performClick();
        assertEquals("horizontal crop", AppSettings.getString2("orientation_options") + " " + AppSettings.getString2("filling_options"));
        open();
        assertRadios(R.id.radioTablet, R.id.radioCrop);
    }

    @Test public void s2_backgroundTypeChangingAndFrequency() throws Exception {
        open();
        assertEquals(9, ((Spinner) v(R.id.backgroundTypeSpinner)).getAdapter().getCount());
        ((CheckBox) v(R.id.enableBackgroundChangingCheckBox)).performClick();
        assertEquals("false", stored("background_changing"));
        assertEnabled(true, R.id.backgroundTypeSpinner, R.id.labelBackgroundType);
        assertEnabled(false, R.id.labelFrequency, R.id.txtFrequency);
        select(R.id.backgroundTypeSpinner, 2);
        assertEquals(3, AppSettings.getInt("background_type"));
        assertEquals(R.drawable.bgr3, iconRes(R.id.backgroundTypeSpinner));
        assertDimmed(false, R.id.backgroundTypeSpinner);
        ((CheckBox) v(R.id.enableBackgroundChangingCheckBox)).performClick();
        assertTrue(AppSettings.getBoolean("background_changing"));
        assertEnabled(false, R.id.backgroundTypeSpinner, R.id.labelBackgroundType);
        assertEnabled(true, R.id.labelFrequency, R.id.txtFrequency);
        assertDimmed(true, R.id.backgroundTypeSpinner);
        ((EditText) v(R.id.txtFrequency)).setText("12");
        assertEquals("12", stored("show_time"));
        open();
        assertEquals(R.drawable.bgr3, iconRes(R.id.backgroundTypeSpinner));
        assertEquals("12", ((EditText) v(R.id.txtFrequency)).getText().toString());
    }

    @Test public void s3_mainParticlesStoreAndEnableToggle() throws Exception {
        open();
        select(R.id.particlesMainTypeSpinner, 3);
        select(R.id.particlesMainMoveDirectionSpinner, 2);
        assertEquals(R.drawable.prt4, iconRes(R.id.particlesMainTypeSpinner));
        assertEquals("Right", ((Spinner) v(R.id.particlesMainMoveDirectionSpinner)).getSelectedItem());
        drag(R.id.particlesMainCountBar, 50);
        drag(R.id.particlesMainSizeBar, 50);
        drag(R.id.particlesMainSpeedBar, 50);
        assertEquals("4 2 21", stored("particles_main_type") + " " + stored("particles_main_move_direction") + " "
                + stored("particles_main_count"));
        assertEquals(0.7f, Float.parseFloat(stored("particles_main_size")), 1e-5f);
        assertEquals(1.4f, Float.parseFloat(stored("particles_main_speed")), 1e-5f);
        ((CheckBox) v(R.id.enableParticlesMainCheckBox)).performClick();
        assertEquals("false", stored("particles_main_enabled"));
        assertDimmed(true, R.id.particlesMainTypeSpinner);
        assertEnabled(false, MAIN);
        ((CheckBox) v(R.id.enableParticlesMainCheckBox)).performClick();
        assertTrue(AppSettings.getBoolean("particles_main_enabled"));
        assertDimmed(false, R.id.particlesMainTypeSpinner);
        assertEnabled(true, MAIN);
    }

    @Test public void s4_starsStoreAndEnableToggle() throws Exception {
        open();
        select(R.id.particlesSecondaryMoveTypeSpinner, 0);
        assertEquals(R.drawable.particles_move_0, iconRes(R.id.particlesSecondaryMoveTypeSpinner));
        drag(R.id.particlesSecondaryCountBar, 60);
        drag(R.id.particlesSecondaryFadingBar, 0);
        assertEquals("0 2 0.03", stored("stars_secondary_move_type") + " " + stored("stars_secondary_count") + " "
                + stored("stars_secondary_alpha_fading"));
        ((CheckBox) v(R.id.enableParticlesSecondaryCheckBox)).performClick();
        assertEquals("false", stored("stars_secondary_enabled"));
        assertDimmed(true, R.id.particlesSecondaryMoveTypeSpinner);
        assertEnabled(false, STARS);
        ((CheckBox) v(R.id.enableParticlesSecondaryCheckBox)).performClick();
        assertTrue(AppSettings.getBoolean("stars_secondary_enabled"));
        assertDimmed(false, R.id.particlesSecondaryMoveTypeSpinner);
        assertEnabled(true, STARS);
    }

    @Test public void s5_upButtonShownAndClosesTheScreen() throws Exception {
        open();
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());
    }

    @Test public void barsMapTheirEndsAndReopenAtThem() throws Exception {
        int[] bars = {R.id.particlesMainCountBar, R.id.particlesMainSizeBar, R.id.particlesMainSpeedBar,
                R.id.particlesSecondaryCountBar, R.id.particlesSecondaryFadingBar};
        String[] keys = {"particles_main_count", "particles_main_size", "particles_main_speed",
                "stars_secondary_count", "stars_secondary_alpha_fading"};
        String[][] ends = {{"2", "0.4", "0.3", "5", "0.03"}, {"40", "1.0", "2.5", "0", "0.015"}};
        for (int end = 0; end < 2; end++) {
            open();
            for (int i = 0; i < bars.length; i++) drag(bars[i], end * 100);
            open();
            for (int i = 0; i < bars.length; i++) {
                assertEquals(keys[i], ends[end][i], stored(keys[i]));
                assertEquals(keys[i] + " progress", end * 100, ((SeekBar) v(bars[i])).getProgress());
            }
        }
    }

    @Test public void frequencyIgnoresEmptyNonNumericAndBelowOne() throws Exception {
        open();
        EditText f = v(R.id.txtFrequency);
        f.setText("7");
        for (String bad : new String[] {"", "abc", "0", "-3"}) {
            f.setText(bad);
            assertEquals("after '" + bad + "'", "7", stored("show_time"));
        }
        f.setText("1");
        assertEquals(1, AppSettings.getInt("show_time"));
    }

    @Test public void reopeningAppliesStoredOffStates() throws Exception {
        open();
        ((CheckBox) v(R.id.enableBackgroundChangingCheckBox)).performClick();
        ((CheckBox) v(R.id.enableParticlesMainCheckBox)).performClick();
        ((CheckBox) v(R.id.enableParticlesSecondaryCheckBox)).performClick();
        open();
        assertFalse(((CheckBox) v(R.id.enableBackgroundChangingCheckBox)).isChecked());
        assertEnabled(false, R.id.labelFrequency, R.id.txtFrequency);
        assertDimmed(false, R.id.backgroundTypeSpinner);
        assertFalse(((CheckBox) v(R.id.enableParticlesMainCheckBox)).isChecked());
        assertEnabled(false, MAIN);
        assertDimmed(true, R.id.particlesMainTypeSpinner);
        assertFalse(((CheckBox) v(R.id.enableParticlesSecondaryCheckBox)).isChecked());
        assertEnabled(false, STARS);
        assertDimmed(true, R.id.particlesSecondaryMoveTypeSpinner);
    }
}

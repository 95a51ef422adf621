/*
 * Base for the settings screens: it loads the one shared layout, makes the action bar's home item
 * finish the activity, and offers two helpers, one that greys out an icon and one that undoes
 * this.
 */
package app.settings;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadalor.smiles_wallpaper.R;

public class SettingsActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subclasses look up all their views in this layout after calling super.onCreate.
        setContentView(R.layout.settings_activity_layout);

        // show the "up" button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Handles only the home button; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void dimToGrayscale(ImageView image)
    {
        if (image == null)
            return;

        // Saturation 0 turns the image gray, and alpha 128 of 255 draws it at about half opacity.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        image.setColorFilter(filter);
        image.setImageAlpha(128);
    }


    public void restoreColor(ImageView image)
    {
        if (image == null)
            return;

        // Clearing the filter and setting full alpha undoes both changes made by dimToGrayscale.
        image.setColorFilter(null);
        image.setImageAlpha(255);
    }
}

/*
 * Adds secondary-particle controls after the inherited onCreate has wired the background and
 * main-particle views: a move type spinner, a count bar, an alpha fading bar and an enable
 * checkbox, all loaded from and saved to AppSettings. Both bars run reversed, so moving right
 * lowers the stored value, and each saves only when a touch ends. updateSecondaryEnabled forwards
 * to the private setSecondaryEnabled. That method runs from the checkbox, on the spinner's first
 * selection and at the end of onCreate, and it switches every secondary control at once.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.core.AppSettings;
import app.ui.BackgroundChooserAdapter;

import com.quadalor.smiles_wallpaper.R;

// used for settings of secondary particles
public class ParticlesSecondarySettingsActivity extends ParticlesMainSettingsActivity
{	
	// selected move type icon
	public ImageView secondaryIcon;
	
	// move type spinner
	public Spinner secondaryMoveTypeSpinner;
	
	// star count bar
	public SeekBar secondaryCountBar;
	
	// star's alpha fading bar;
	public SeekBar secondaryFadingBar;
	
	// value which controls alpha fading modification
	public float secondaryFading;
	
	// control for value modification
	public int secondaryCount;
	
	// if it's first time
	public boolean secondaryInitialized;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		// Cleared so that the spinner's first reported selection applies the enabled state to its
		// new icon.
		secondaryInitialized = false;

		
		// move type spinner
		secondaryMoveTypeSpinner = (Spinner)findViewById(R.id.particlesSecondaryMoveTypeSpinner);
		BackgroundChooserAdapter moveTypeAdapter = new BackgroundChooserAdapter(getApplicationContext(), AppSettings.getParticleMoveNames());
		
		secondaryMoveTypeSpinner.setAdapter(moveTypeAdapter);
		secondaryMoveTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
		   @Override
		   public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		   {
		       ImageView image = (ImageView)view.findViewById(R.id.iconChooserItemImage);
		        		
		       // The drawable is looked up by the move name at this position.
		       int iconId = getResources().getIdentifier(AppSettings.getParticleMoveNames()[position], "drawable", getPackageName());
		       image.setImageResource(iconId);
		        		
		       // Stored 0-based and restored with the same index, unlike the 1-based particle
		       // type.
		       AppSettings.setInt("stars_secondary_move_type", position, true);
		        		
		       secondaryIcon = image;
		       
		       if (!secondaryInitialized)
		       {
		    	   secondaryInitialized = true;
		    	   updateSecondaryEnabled(ParticlesSecondarySettingsActivity.this, AppSettings.getBoolean("stars_secondary_enabled"));
		       }
		   }

           @Override
           public void onNothingSelected(AdapterView<?> arg0) 
		   {
		   }
		});
		
		secondaryMoveTypeSpinner.setSelection(AppSettings.getInt("stars_secondary_move_type"));
		
		// star count bar
        secondaryCountBar = (SeekBar)findViewById(R.id.particlesSecondaryCountBar);
		
		secondaryCount = AppSettings.getInt("stars_secondary_count");

        secondaryCountBar.setMax(100);
        // Reversed mapping of counts 0..5: a stored count of 3 gives 100 - round(3 / 5 * 100) =
        // 40.
        secondaryCountBar.setProgress(100 - Math.round((secondaryCount - 0) / 5.0F * 100.0F));	       
		
	    // alpha fading bar
		secondaryFadingBar = (SeekBar)findViewById(R.id.particlesSecondaryFadingBar);
		
		secondaryFading = AppSettings.getFloat("stars_secondary_alpha_fading");

        secondaryFadingBar.setMax(100);
        // Reversed mapping of fading 0.015..0.03: a value of 0.024 gives 100 - round(0.009 / 0.015
        // * 100) = 40.
        secondaryFadingBar.setProgress(100 - Math.round((secondaryFading - 0.015F) / 0.015F * 100.0F));
		
        
        secondaryCountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Progress 40 gives round(2.0) = 2, which is clamped to 0..5 and then flipped to 5
				// - 2 = 3, matching the restore example; progress 0 yields 5 and progress 100
				// yields 0.
				secondaryCount = Math.round(progress / 100.0F * 5.0F) + 0;
				
				if (secondaryCount < 0)
					secondaryCount = 0;
				else
				    if (secondaryCount > 5)
				        secondaryCount = 5;
				
				secondaryCount = 5 - (secondaryCount - 0);				
			}
					
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				// Written once per touch gesture, using the count computed in onProgressChanged.
				AppSettings.setInt("stars_secondary_count", secondaryCount, true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
        });
        
        secondaryFadingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{				
				// The raw value spans 0.015..0.03 and is then mirrored within that range: progress
				// 40 gives 0.021, flipped to 0.03 - 0.006 = 0.024; progress 0 stores 0.03 and
				// progress 100 stores 0.015.
				secondaryFading = progress / 100.0F * 0.015F + 0.015F;
				
				if (secondaryFading < 0.015f)
					secondaryFading = 0.015f;
				else
					if (secondaryFading > 0.03f)
						secondaryFading = 0.03f;
					
				secondaryFading = 0.03f - (secondaryFading - 0.015f);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				// Saved once per touch gesture, like the count.
				AppSettings.setFloat("stars_secondary_alpha_fading", secondaryFading, true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
        });
		
        final CheckBox enableStars = (CheckBox)findViewById(R.id.enableParticlesSecondaryCheckBox);
        enableStars.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
        	@Override
         	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
         	{
         	    AppSettings.setBoolean("stars_secondary_enabled", isChecked, true);
         	    updateSecondaryEnabled(ParticlesSecondarySettingsActivity.this, isChecked);
         	}
        });

        enableStars.setChecked(AppSettings.getBoolean("stars_secondary_enabled"));
        
        // setChecked fires the listener only when the state changes, so this direct call also
        // covers a stored false.
        setSecondaryEnabled(AppSettings.getBoolean("stars_secondary_enabled"));
	}
	
	/**
	 * Static entry point that takes the activity explicitly; it only forwards to
	 * setSecondaryEnabled.
	 */
	public static void updateSecondaryEnabled(ParticlesSecondarySettingsActivity self, boolean isEnabled)
	{
		self.setSecondaryEnabled(isEnabled);		
	}
	
	/**
	 * Dims or restores the move type icon when it exists, and sets the spinner, both bars and
	 * their three labels to the same enabled state.
	 */
	private void setSecondaryEnabled(boolean isEnabled)
	{
		if (isEnabled)
		{
			if (secondaryIcon != null)
			    restoreColor(secondaryIcon);
		}
		else
		{
			if (secondaryIcon != null)
			    dimToGrayscale(secondaryIcon);
		}

		secondaryMoveTypeSpinner.setEnabled(isEnabled);
		secondaryCountBar.setEnabled(isEnabled);
		secondaryFadingBar.setEnabled(isEnabled);
		
		findViewById(R.id.labelMaxParticlesSecondaryCount).setEnabled(isEnabled);
		findViewById(R.id.labelParticlesSecondaryFading).setEnabled(isEnabled);
		findViewById(R.id.labelParticlesSecondaryMoveType).setEnabled(isEnabled);
	}
}

/*
 * Adds main-particle controls on top of the background screen. After the inherited onCreate has
 * wired the background views, it fills a type spinner, a direction spinner and three seek bars
 * from AppSettings and saves each change back. Each seek bar maps progress 0..100 linearly onto a
 * fixed value range, keeps the converted value in a field while dragging, and stores it only when
 * the touch ends. setParticlesEnabled switches all these controls together; it runs from the
 * enable checkbox, at the end of onCreate, and on each spinner's first selection, so icons that
 * appear later still match the state.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.ui.BackgroundChooserAdapter;

import com.quadalor.smiles_wallpaper.R;

// used for settings of main particles
public class ParticlesMainSettingsActivity extends BackgroundSettingsActivity
{	
	// selected type icon
	public ImageView selectedTypeIcon;
	
	// main type spinner
	public Spinner mainTypeSpinner;
	
	// move direction spinner
	public Spinner moveDirectionSpinner;
	
	// count bar
	public SeekBar countBar;
	
	// size bar
	public SeekBar sizeBar;

	// speed bar
	public SeekBar speedBar;
	
	// values which control values modifications
	public int particleCount;
	/**
	 * Converted seek bar values; they are updated on every progress change and saved when tracking
	 * stops.
	 */
	public float particleSpeed,
	      particleSize;
	
	// if it's first time
	public boolean typeInitialized,
			directionInitialized;
	
	public final static int DEFAULT_INDEX = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Cleared so that the first selection reported by each spinner reapplies the enabled
		// state.
		typeInitialized = false;
		directionInitialized = false;
		
		// main type adapter
		mainTypeSpinner = (Spinner)findViewById(R.id.particlesMainTypeSpinner);
		BackgroundChooserAdapter mainTypeAdapter = new BackgroundChooserAdapter(getApplicationContext(), AppSettings.getParticleNames());
		
		mainTypeSpinner.setAdapter(mainTypeAdapter);
		mainTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
        	@Override
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        	{
        		ImageView image = (ImageView)view.findViewById(R.id.iconChooserItemImage);
        		
        		// The icon is resolved by matching the particle name to a drawable name, as for
        		// backgrounds.
        		int iconId = getResources().getIdentifier(AppSettings.getParticleNames()[position], "drawable", getPackageName());
        		image.setImageResource(iconId);
        		
        		// Saved 1-based like background_type; onCreate subtracts 1 when restoring.
        		AppSettings.setInt("particles_main_type", position + 1, true);
        		
        		selectedTypeIcon = image;
        		
        		// Only the first selection reapplies the state, because the item icon may not
        		// exist yet when onCreate's own setParticlesEnabled call runs.
        		if (!typeInitialized)
        		{
        			typeInitialized = true;
        			setParticlesEnabled(AppSettings.getBoolean("particles_main_enabled"));
        		}
        	}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
        });
		
		mainTypeSpinner.setSelection(AppSettings.getInt("particles_main_type") - 1);
		
		// move direction adapter
		
		moveDirectionSpinner = (Spinner)findViewById(R.id.particlesMainMoveDirectionSpinner);
		
		// direction names are built once from string resources
		if (AppSettings.moveDirectionNames == null)
		{
			// The array order fixes the stored index: 0 left, 1 up, 2 right, 3 down, 4 no gravity.
			AppSettings.moveDirectionNames = new String[5];
			AppSettings.moveDirectionNames[0] = AppGlobals.getResourceString(R.string.direction_left);
			AppSettings.moveDirectionNames[1] = AppGlobals.getResourceString(R.string.direction_up);
			AppSettings.moveDirectionNames[2] = AppGlobals.getResourceString(R.string.direction_right);
			AppSettings.moveDirectionNames[3] = AppGlobals.getResourceString(R.string.direction_down);
			AppSettings.moveDirectionNames[4] = AppGlobals.getResourceString(R.string.direction_no_gravity);
		}
		
		// Direction items are plain text in string_chooser_item, and the dropdown uses
		// string_chooser_dropdown_item.
		ArrayAdapter<String> moveDirectionAdapter = 
				new ArrayAdapter<String>(getApplicationContext(), R.layout.string_chooser_item, R.id.stringChooserText, AppSettings.moveDirectionNames);
		
		moveDirectionAdapter.setDropDownViewResource(R.layout.string_chooser_dropdown_item);
		
		moveDirectionSpinner.setAdapter(moveDirectionAdapter);
		moveDirectionSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
        	@Override
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        	{
        		// Unlike the type, the direction is stored 0-based, so the saved value is the
        		// array index itself.
        		AppSettings.setInt("particles_main_move_direction", position, true);
        		
        		// Kept so that setParticlesEnabled can disable the visible direction text along
        		// with the spinner.
        		selectedDirectionText = (TextView)view.findViewById(R.id.stringChooserText);
        		
        		if (!directionInitialized)
        		{
        			directionInitialized = true;
        			setParticlesEnabled(AppSettings.getBoolean("particles_main_enabled"));
        		}
        	}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
        });
		
		moveDirectionSpinner.setSelection(AppSettings.getInt("particles_main_move_direction"));
		
		
		// count bar
        countBar = (SeekBar)findViewById(R.id.particlesMainCountBar);
		
		particleCount = AppSettings.getInt("particles_main_count");

        countBar.setMax(100);
        // Inverse of the listener's mapping onto counts 2..40: a stored count of 21 gives round(19
        // / 38 * 100) = 50.
        countBar.setProgress(Math.round((particleCount - 2) / 38.0F * 100.0F));
        
	    // size bar
		sizeBar = (SeekBar)findViewById(R.id.particlesMainSizeBar);
		
		particleSize = AppSettings.getFloat("particles_main_size");

        sizeBar.setMax(100);
        // Size range 0.4..1.0: a size of 0.7 gives round(0.3 / 0.6 * 100) = 50.
        sizeBar.setProgress(Math.round((particleSize - 0.4F) / 0.6F * 100.0F));
        
        // speedBar
        speedBar = (SeekBar)findViewById(R.id.particlesMainSpeedBar);

        particleSpeed = AppSettings.getFloat("particles_main_speed");
        
        speedBar.setMax(100);
        // Speed range 0.3..2.5: a speed of 1.4 gives round(1.1 / 2.2 * 100) = 50.
        speedBar.setProgress(Math.round((particleSpeed - 0.3F) / 2.2F * 100.0F));
        
        // Listeners are attached after the initial setProgress calls, so restoring progress
        // neither runs them nor saves anything.
        countBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Progress 50 gives round(19) + 2 = 21; the clamp below keeps the result within
				// 2..40.
				particleCount = Math.round(progress / 100.0F * 38.0F) + 2;
				
				if (particleCount < 2)
					particleCount = 2;
				else
				    if (particleCount > 40)
				    	particleCount = 40;				
			}
					
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				// Saves once at the end of a touch drag, not at every step.
				AppSettings.setInt("particles_main_count", particleCount, true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
        });
        
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Progress 50 gives 0.3 + 0.4 = 0.7, then clamped to 0.4..1.0.
				particleSize = progress / 100.0F * 0.6F + 0.4F;
				
				if (particleSize < 0.4F)
					particleSize = 0.4F;
				else
					if (particleSize > 1.0F)
						particleSize = 1.0F;			
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				AppSettings.setFloat("particles_main_size", particleSize, true);		
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
        });
        
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{				
				// Progress 50 gives 1.1 + 0.3 = 1.4, then clamped to 0.3..2.5.
				particleSpeed = progress / 100.0F * 2.2F + 0.3F;
				
				if (particleSpeed < 0.3F)
					particleSpeed = 0.3F;
				else
					if (particleSpeed > 2.5F)
						particleSpeed = 2.5F;				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				AppSettings.setFloat("particles_main_speed", particleSpeed, true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
        });
		
		final CheckBox enableParticles = (CheckBox)findViewById(R.id.enableParticlesMainCheckBox);
		enableParticles.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				AppSettings.setBoolean("particles_main_enabled", isChecked, true);
				setParticlesEnabled(isChecked);
			}
		});
		
		// As with the background checkbox, restoring true runs the listener, which stores the
		// value and applies it.
		enableParticles.setChecked(AppSettings.getBoolean("particles_main_enabled"));
		
		// Covers the unchecked case: setChecked(false) on an unchecked box fires no callback, so
		// without this call the controls would stay enabled.
		setParticlesEnabled(AppSettings.getBoolean("particles_main_enabled"));
	}
		
	/**
	 * Text view of the selected direction item; it stays null until the direction spinner reports
	 * a selection.
	 */
	public TextView selectedDirectionText;
	
	/**
	 * The icon and direction text are null-checked because they exist only after the spinners
	 * report a selection; the spinners, bars and labels are switched on every call. Disabling
	 * greys the type icon, and enabling restores its color.
	 */
	public final void setParticlesEnabled(boolean isEnabled)
	{
		if (isEnabled)
		{
			if (selectedTypeIcon != null)
			    restoreColor(selectedTypeIcon);
			
			if (selectedDirectionText != null)
				selectedDirectionText.setEnabled(true);
		}
		else
		{
			if (selectedTypeIcon != null)
			    dimToGrayscale(selectedTypeIcon);
			
			if (selectedDirectionText != null)
				selectedDirectionText.setEnabled(false);
		}
		
		mainTypeSpinner.setEnabled(isEnabled);
		moveDirectionSpinner.setEnabled(isEnabled);
		countBar.setEnabled(isEnabled);
		sizeBar.setEnabled(isEnabled);
		speedBar.setEnabled(isEnabled);

		findViewById(R.id.labelParticlesMainType).setEnabled(isEnabled);
		findViewById(R.id.labelParticlesMainDirectionType).setEnabled(isEnabled);
		
		findViewById(R.id.labelMaxParticlesMainCount).setEnabled(isEnabled);
		findViewById(R.id.labelParticlesMainSize).setEnabled(isEnabled);
		findViewById(R.id.labelParticlesMainSpeed).setEnabled(isEnabled);
	}
}

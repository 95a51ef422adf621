/*
 * Binds the background settings screen to AppSettings: onCreate loads stored values into the radio
 * buttons, the background spinner, the changing checkbox and the frequency field, and each
 * listener writes the user's change straight back through AppSettings setters. The spinner
 * listener keeps the selected icon in selectedBackgroundIcon, which setBackgroundChangingEnabled
 * then greys out or restores. That method also swaps which of the spinner and the frequency field
 * is usable, so the two are never editable at the same time. Subclasses reach this wiring by
 * calling super.onCreate.
 */
package app.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.AppSettings;
import app.ui.BackgroundChooserAdapter;

import com.quadalor.smiles_wallpaper.R;

public class BackgroundSettingsActivity extends SettingsActivity
{
	/**
	 * Assigned in onCreate and read by the static setBackgroundChangingEnabled, which disables it
	 * while background changing is on.
	 */
	public Spinner backgroundTypeSpinner;
	/**
	 * Image view inside the spinner's currently selected item; it stays null until the spinner
	 * first reports a selection, and dimToGrayscale and restoreColor simply return in that case.
	 */
	public ImageView selectedBackgroundIcon;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		RadioButton radioTablet = (RadioButton)findViewById(R.id.radioTablet),
					radioPhone  = (RadioButton)findViewById(R.id.radioPhone);
		
		// Any stored value other than "horizontal" checks the phone button.
		if (AppSettings.getString("orientation_options").equals("horizontal"))
			radioTablet.setChecked(true);		
		else
			radioPhone.setChecked(true);
		
		
		RadioButton radioStretch = (RadioButton)findViewById(R.id.radioStretch),
				    radioCrop    = (RadioButton)findViewById(R.id.radioCrop);
		
		// Only "crop" checks the crop button; every other value shows stretch.
		if (AppSettings.getString("filling_options").equals("crop"))
			radioCrop.setChecked(true);
		else			
			radioStretch.setChecked(true);
		
		backgroundTypeSpinner = (Spinner)findViewById(R.id.backgroundTypeSpinner);
		
		BackgroundChooserAdapter backgroundChooserAdapter = new BackgroundChooserAdapter(getApplicationContext(), AppSettings.getBackgroundNames());
		
		backgroundTypeSpinner.setAdapter(backgroundChooserAdapter);
		
		backgroundTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
        	@Override
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        	{
        		ImageView image = (ImageView)view.findViewById(R.id.iconChooserItemImage);
        		
        		// The drawable is found by resource name, so each background name must equal a
        		// drawable name; getIdentifier returns 0 when none matches.
        		int iconId = getResources().getIdentifier(AppSettings.getBackgroundNames()[position], "drawable", getPackageName());
        		image.setImageResource(iconId);
        		
        		// Stored 1-based, so position 0 is saved as 1; onCreate subtracts 1 again when
        		// restoring the selection.
        		AppSettings.setInt("background_type", position + 1, true);
        		
        		selectedBackgroundIcon = image;
        		
        		// Reapplies the current mode so that a newly shown icon is dimmed when changing is
        		// on.
        		setBackgroundChangingEnabled(BackgroundSettingsActivity.this, AppSettings.getBoolean("background_changing"));
        	}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
        });
		
		// A stored type of 3 selects position 2.
		backgroundTypeSpinner.setSelection(AppSettings.getInt("background_type") - 1);
		
		final CheckBox enableBackgroundChanging = (CheckBox)findViewById(R.id.enableBackgroundChangingCheckBox);
		enableBackgroundChanging.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				AppSettings.setBoolean("background_changing", isChecked, true);
				setBackgroundChangingEnabled(BackgroundSettingsActivity.this, isChecked);
			}
		});
		
		// The listener is attached first, so restoring true fires it and applies the mode.
		// CompoundButton skips the callback when the state does not change, so restoring false
		// makes no call.
		enableBackgroundChanging.setChecked(AppSettings.getBoolean("background_changing"));
		
		final TextView frequencyText = (TextView)findViewById(R.id.txtFrequency);
		// The field is filled before its watcher is added, so this initial text is not written
		// back.
		frequencyText.setText(AppSettings.getInt("show_time") + "");
		frequencyText.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Reads the whole field text, not just the changed span s.
				String frequency = frequencyText.getText().toString();
				
				// Empty, non-numeric or below-1 input is ignored and the stored value kept: "0"
				// and "abc" are dropped, while "15" is saved as 15.
				if (frequency.equals(""))
					return;
				
				int frequencyNumber;
				
				try
				{
					frequencyNumber = Integer.parseInt(frequency);
					
					if (frequencyNumber < 1)
						return;
				}
				catch (Exception ex) { return; }
				
				AppSettings.setInt("show_time", frequencyNumber, true);				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{				
			}
		});
	}
	
	/**
	 * Static, with the activity passed in. True locks and dims the single background choice and
	 * opens the frequency label and field; false reverses each of these states.
	 */
	public static void setBackgroundChangingEnabled(BackgroundSettingsActivity settingsActivity, boolean isEnabled)
	{
		if (isEnabled)
		{
			settingsActivity.dimToGrayscale(settingsActivity.selectedBackgroundIcon);
			
			settingsActivity.backgroundTypeSpinner.setEnabled(false);
			
			settingsActivity.findViewById(R.id.labelFrequency).setEnabled(true);
			settingsActivity.findViewById(R.id.txtFrequency).setEnabled(true);
			settingsActivity.findViewById(R.id.labelBackgroundType).setEnabled(false);
		}
		else
		{
			settingsActivity.restoreColor(settingsActivity.selectedBackgroundIcon);
			
			settingsActivity.backgroundTypeSpinner.setEnabled(true);
			
			settingsActivity.findViewById(R.id.labelFrequency).setEnabled(false);
			settingsActivity.findViewById(R.id.txtFrequency).setEnabled(false);		
			settingsActivity.findViewById(R.id.labelBackgroundType).setEnabled(true);
		}
	}
	
	public void onHorizontalRadioClick(View view)
	{
		AppSettings.setString("orientation_options", "horizontal", true);
	}
	
	public void onVerticalRadioClick(View view)
	{
		AppSettings.setString("orientation_options", "vertical", true);
	}
	
	public void onStretchRadioClick(View view)
	{
		AppSettings.setString("filling_options", "stretch", true);
	}
	
	public void onCropRadioClick(View view)
	{
		AppSettings.setString("filling_options", "crop", true);
	}
}

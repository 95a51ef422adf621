/*
 * Adapter over drawable resource names. The closed view is the background_chooser_item layout with
 * no data bound to it. Each drop-down row shows the drawable whose name equals items[position],
 * resolved against the app's package each time a row is bound.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.quadalor.smiles_wallpaper.R;

public class BackgroundChooserAdapter extends ArrayAdapter<String> {
    public Context ctx;
    public String[] items;

    public BackgroundChooserAdapter(Context context, String[] items) {
        super(context, R.layout.background_chooser_item, items);
        setDropDownViewResource(R.layout.background_chooser_drop_down_item);
        ctx = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            // Inflates only when there is no view to reuse, so a recycled row keeps its layout and
            // only the image is replaced.
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater.inflate(R.layout.background_chooser_drop_down_item, null);
        }
        ImageView iconChooserItemImage = (ImageView) item.findViewById(R.id.iconChooserDropDawnItemImage);
        // getIdentifier returns 0 when no drawable has that name, so every string in items must be
        // a drawable resource name.
        iconChooserItemImage.setImageResource(ctx.getResources().getIdentifier(items[position], "drawable", ctx.getPackageName()));
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater.inflate(R.layout.background_chooser_item, null);
        }
        // Returned without binding position, so this view looks the same whichever entry is
        // selected.
        return item;
    }
}

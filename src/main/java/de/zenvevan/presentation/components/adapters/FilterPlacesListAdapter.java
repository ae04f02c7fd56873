/*
 * Lists Place objects, each as a name with a check control, and writes every toggle straight into
 * the Place objects of the list it was given. A tap on the row flips the check control, and the
 * control's change listener is the one place that updates the Place and the mChanged flag.
 * isChanged reports whether any Place changed since construction; nothing in this class resets it.
 * Each bind re-attaches both listeners for the Place now shown before it pushes that Place's state
 * into the reused control.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Place;

import java.util.ArrayList;

public class FilterPlacesListAdapter extends BaseAdapter {

    private static class ViewHolder{
        public LinearLayout linearLayout;
        public TextView name;
        public CompoundButton checkBox;
    }

    /**
     * Kept as given and never copied, so the caller sees the check states in its own Place
     * objects.
     */
    private ArrayList<Place> mPlaces;
    /**
     * Turns true on the first toggle that differs from the Place's stored state and stays true for
     * the adapter's lifetime.
     */
    private boolean mChanged = false;

    private LayoutInflater mInflater;

    public FilterPlacesListAdapter(Context context, ArrayList<Place> places)
    {
        super();
        mPlaces = places;
        mInflater = LayoutInflater.from(context);
        mChanged = false;
    }

    public boolean isChanged() {
        return mChanged;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which reads mPlaces without a null check, is
        // only reached for a non-empty list.
        return mPlaces == null ? 0 : mPlaces.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaces == null ? null : mPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the Place.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.filter_places_list_item, parent, false);

            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.placesLinearLayout);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CompoundButton) convertView.findViewById(R.id.checkBox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Place place = mPlaces.get(index);

        // A final copy of the holder that the anonymous click listener can capture.
        final ViewHolder checkHolder = holder;
        // A row tap sets the control rather than the Place, so the change listener below handles
        // it. Example: the Place is unchecked, a tap calls setChecked(true), the listener sees
        // false differ from true, sets mChanged and checks the Place.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                boolean newValue = !place.isChecked();
                checkHolder.checkBox.setChecked(newValue);
            }
        });

        // Replaced on every bind, so a reused control updates the Place it shows now and not the
        // one it showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton pCompoundButton, boolean pIsChecked) {

                // Only a real change sets the flag, so a bind that shows the Place's own state
                // leaves it. The check runs before setChecked, while the old state is readable.
                if (place.isChecked() == pIsChecked) {
                    return;
                }
                mChanged = true;
                place.setChecked(pIsChecked);
            }
        });

        holder.name.setText(place.getTitle());
        // The listener is attached before this call, so it fires here too; because the Place
        // already has this state, mChanged is left as it is.
        holder.checkBox.setChecked(place.isChecked());

        return convertView;
    }
}

/*
 * Shows conventions in a list, each row with a name, an icon loaded by Picasso and an about
 * button. The conventions live in the ArrayAdapter's own list, filled by the constructor and
 * replaced by updateDateSet. A tap on the about button is passed, with the convention and its
 * one-based position, to the delegate set through setDelegate; with no delegate the tap does
 * nothing.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Convention;
import de.zenvevan.data.ImageSet;

import java.util.ArrayList;
import java.util.List;

public class ConventionsListAdapter extends ArrayAdapter<Convention> {

    private LayoutInflater mInflater;
    private Context mContext;

    public ConventionsListAdapter(Context context, List<Convention> objects) {
        super(context, R.layout.convention_list_item, objects);

        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            final ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.convention_list_item, parent, false);
            convertView = binding.getRoot();

            holder = new ViewHolder();

            holder.mImage = (ImageView) convertView.findViewById(R.id.image);
            holder.mName = (TextView) convertView.findViewById(R.id.conventionName);
            holder.mAboutButton = (ImageButton) convertView.findViewById(R.id.aboutButton);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Convention convention = getItem(position);

        holder.mName.setText(convention.getTitle());
        // A new listener is attached on every bind so a recycled row reports the convention it now
        // shows, not the one it was created for.
        holder.mAboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    // The position is sent as position + 1, so the first row reports 1.
                    mDelegate.aboutButtonClicked(convention, position + 1);
                }
            }
        });

        // The icon URL is ImageSet.getImage(convention.getIcon()).getOneToOne_M(), loaded
        // asynchronously into this row's ImageView.
        Picasso.with(mContext)
                .load(ImageSet.getImage(convention.getIcon()).getOneToOne_M())
                .into(holder.mImage);
        return convertView;
    }

    public void updateDateSet(ArrayList<Convention> conventions) {
        // Clears, then adds each convention one at a time; the notifyDataSetChanged after the loop
        // refreshes the list once more when all are in.
        clear();

        for (Convention convention : conventions) {
            add(convention);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView mImage;
        TextView mName;
        ImageButton mAboutButton;
    }

    /**
     * Read when the button is tapped rather than when it is bound, so setting it later still
     * affects rows already on screen.
     */
    private ConventionsAdapterButtonsDelegate mDelegate;

    public void setDelegate(ConventionsAdapterButtonsDelegate delegate) {
        mDelegate = delegate;
    }

    public interface ConventionsAdapterButtonsDelegate {
        void aboutButtonClicked(Convention convention, int conventionPosition);
    }
}

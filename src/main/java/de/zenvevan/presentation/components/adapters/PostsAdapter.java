/*
 * Shows Post items in an ArrayAdapter and filters them by text. It keeps two lists: mAllPosts, the
 * full set, and the base adapter's items, the filtered subset that getView renders. updateDataSet
 * replaces the full set and shows all of it. PostsFilter builds a subset from mAllPosts on the
 * filter's worker thread and publishes it into the adapter's items on the UI thread. Each
 * replacement of the items runs with notification off and ends in one notifyDataSetChanged.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.extensions.StringExtKt;
import de.zenvevan.presentation.components.views.CircleImageView;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Pinboard posts list; its filter matches title, text or author, ignoring case and accents.
 */
public class PostsAdapter extends ArrayAdapter<Post> {

    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * The unfiltered posts; the adapter's own items are the currently filtered ones.
     */
    private ArrayList<Post> mAllPosts;
    /**
     * One filter instance, so every getFilter call returns the same filter.
     */
    private final PostsFilter mFilter = new PostsFilter();

    public PostsAdapter(Context context, int resource, int textViewResourceId, ArrayList<Post> posts) {
        // A copy is handed to the base class, whose clear and addAll would otherwise change the
        // caller's list.
        super(context, resource, textViewResourceId, new ArrayList<>(posts));
        mInflater = LayoutInflater.from(context);
        // Row layouts are inflated from this resource in getView; the text view id only goes to
        // the base class.
        mResource = resource;
        // A second, separate copy: publishing filter results replaces the adapter's items while
        // mAllPosts keeps every post.
        mAllPosts = new ArrayList<>(posts);
    }

    /**
     * Replaces all posts and shows them unfiltered; callers filter again afterwards.
     */
    public void updateDataSet(ArrayList<Post> posts) {
        // A new list is assigned instead of changing the old one, so a filter pass already
        // iterating the previous list is not disturbed.
        mAllPosts = new ArrayList<>(posts);
        // With automatic notification off, clear and addAll stay silent, so observers get one
        // change instead of two and never see the empty list between them; ArrayAdapter's
        // notifyDataSetChanged turns automatic notification back on.
        setNotifyOnChange(false);
        clear();
        addAll(posts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when none is recycled; the holder keeps the looked-up children
        // on the view's tag.
        if (convertView == null) {
            convertView = DataBindingUtil.inflate(mInflater, mResource, parent, false).getRoot();

            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.postTitleTextView);
            holder.mProfileName = (TextView) convertView.findViewById(R.id.postProfileNameTextView);
            holder.mDate = (TextView) convertView.findViewById(R.id.postDateTextView);
            holder.mImage = (CircleImageView) convertView.findViewById(R.id.circle_image_view);
            holder.mAnswersCount = (TextView) convertView.findViewById(R.id.answerCountTxt);
            // The list rows only open a post; replying and reporting happen on the details screen.
            ((ImageButton) convertView.findViewById(R.id.postReplyImageButton)).setVisibility(View.GONE);
            ((ImageButton) convertView.findViewById(R.id.postReportImageButton)).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Post post = getItem(position);
        holder.mTitle.setText(post.getTitle());
        // The "by" string is a format that receives the author's profile name.
        holder.mProfileName.setText(String.format(getContext().getString(R.string.by), post.getProfileName()));
        // A null update date leaves the date text empty instead of failing on getMillis.
        holder.mDate.setText(post.getPostUpdatedDate() == null ? null
                : UtilsDate.parseDateMillisToLocalizedDateFormat(post.getPostUpdatedDate().getMillis(), UtilsDate.FORMAT_FLAGS_DD_MM_YY_HH_MM));
        holder.mAnswersCount.setText(String.valueOf(post.getAnswersCount()));
        // Each bind starts a Picasso load into this row's image view, so a recycled row gets the
        // current post's image.
        Picasso.with(getContext()).load(post.getImageUrl()).into(holder.mImage);

        return convertView;
    }

    private static boolean containsQuery(String text, String query) {
        // A null field counts as no match, so a post without text can still match by title or
        // author.
        return text != null && StringExtKt.containsTextExcludingDiacritics(text, query);
    }

    private static class ViewHolder {
        TextView mTitle;
        TextView mProfileName;
        TextView mDate;
        CircleImageView mImage;
        TextView mAnswersCount;
    }

    private class PostsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The field is read once into a local, so a concurrent updateDataSet swaps the
            // reference without changing the list being iterated.
            List<Post> allPosts = mAllPosts;
            ArrayList<Post> filteredPosts = new ArrayList<>();
            // A null or blank constraint becomes the empty query, which keeps every post; e.g. "
            // tea " searches for "tea".
            String query = constraint == null ? "" : constraint.toString().trim();
            // Posts keep their order from mAllPosts.
            for (Post post : allPosts) {
                if (query.isEmpty()
                        || containsQuery(post.getTitle(), query)
                        || containsQuery(post.getText(), query)
                        || containsQuery(post.getProfileName(), query)) {
                    filteredPosts.add(post);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredPosts;
            results.count = filteredPosts.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Same batching as in updateDataSet: one notification after the items are replaced.
            setNotifyOnChange(false);
            clear();
            addAll((List<Post>) results.values);
            notifyDataSetChanged();
        }
    }
}

/*
 * Feeds an ExpandableListView with a two-level list of posts: each post in mAnswers is a group,
 * and the posts returned by its getAnswers() are that group's children. Both levels are bound by
 * setupNormalItem, which reuses recycled rows through a ViewHolder tag, indents child rows and
 * shows the reply button only on open top-level posts. Report and reply clicks go to an optional
 * ButtonsDelegate that is read at click time, so it may be set after the list is shown.
 * setAdapterDataSet swaps the whole group list and refreshes the view.
 */
package de.zenvevan.presentation.components.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import de.zenvevan.R;
import de.zenvevan.data.Post;
import de.zenvevan.presentation.components.views.NormalPostItemList;

import java.util.ArrayList;

/**
 * Adapter for list with normal posts that support expanding.<br>
 *
 */
public class PostAnswersAdapter extends BaseExpandableListAdapter
{

	private ArrayList<Post> mAnswers; // parent posts
	private LayoutInflater  mInflater;
	private Activity        mActivity;
	private ButtonsDelegate mButtonsDelegate;

	/**
	 * Receives the row button clicks; while no delegate is set, clicks are ignored.
	 */
	public interface ButtonsDelegate
	{
		public void reportButtonClicked(int postID);

		public void replyButtonClicked(int communityId, int answerId);
	}

	public PostAnswersAdapter(Activity context, ArrayList<Post> answersList)
	{
		mAnswers = answersList;
		mInflater = LayoutInflater.from(context);
		mActivity = context;
	}

	@Override
	public int getGroupCount()
	{
		return mAnswers.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Counts the answers of the post at that group index, so the index must lie within
		// mAnswers.
		return mAnswers.get(groupPosition).getAnswers().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mAnswers.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return mAnswers.get(groupPosition).getAnswers().get(childPosition);
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	/**
	 * Math.abs makes the combined id from the base class non-negative; since group and child ids
	 * are plain positions, the result depends only on where the row sits.
	 */
	@Override
	public long getCombinedChildId(long groupId, long childId)
	{
		return Math.abs(super.getCombinedChildId(groupId, childId));
	}

	/**
	 * Method to update data set with some new one.<br>
	 * Notifies adapter for data set change
	 *
	 * @param posts with new data set
	 */
	public void setAdapterDataSet(ArrayList<Post> posts)
	{
		// The given list is stored as is, and the next refresh reads from it directly.
		mAnswers = posts;
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(final int groupIndex, boolean isExpanded, View view, ViewGroup parent)
	{
		final Post post = mAnswers.get(groupIndex);
		return setupNormalItem(groupIndex, post, view, parent, false);
	}

	@Override
	public View getChildView(int groupIndex, int childIndex, boolean isLastChild, View view, ViewGroup parent)
	{
		final Post post = mAnswers.get(groupIndex).getAnswers().get(childIndex);
		// Children are bound with isChild true, which indents them and keeps their reply button
		// hidden.
		return setupNormalItem(groupIndex, post, view, parent, true);
	}

	public View setupNormalItem(final int groupIndex, final Post post, View convertView, ViewGroup parent, boolean isChild)
	{
		ViewHolder holder;
		// Only a freshly inflated row gets its indent here, and a recycled row keeps the padding
		// it was inflated with.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_normal_post, parent, false);
			holder.mNormalPostItemList = (NormalPostItemList) convertView.findViewById(R.id.post_normal_item);

			if (isChild)
			{
				// Children are indented by twice the list_padding dimension, e.g. a padding of 8
				// px gives a 16 px left indent.
				int paddingSize = mActivity.getResources().getDimensionPixelSize(R.dimen.list_padding) * 2;
				holder.mNormalPostItemList.setPadding(paddingSize, 0, 0, 0);
				holder.mNormalPostItemList.setReplyButtonVisibility(View.GONE);
			}
			else
			{
				holder.mNormalPostItemList.setReplyButtonVisibility(View.VISIBLE);
			}

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// set up data
		holder.mNormalPostItemList.setImage(post.getImageUrl());
		holder.mNormalPostItemList.setTitle(post.getText());
		holder.mNormalPostItemList.setProfileName(post.getProfileName());
		holder.mNormalPostItemList.setPostDate(post.getPostUpdatedDate());

		// show or hide buttons
		if (post.isOpen() && !isChild)
		{
			// Visibility is decided again on every bind because a recycled row may last have shown
			// a post in a different state; only open, top-level posts get a reply button.
			holder.mNormalPostItemList.setReplyButtonVisibility(View.VISIBLE);
		}
		else
		{
			holder.mNormalPostItemList.setReplyButtonVisibility(View.GONE);
		}

		if (post.isReportable())
		{
			holder.mNormalPostItemList.setReportButtonVisibility(View.VISIBLE);
			holder.mNormalPostItemList.setClickListenerOnReportButton(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mButtonsDelegate != null)
					{
						mButtonsDelegate.reportButtonClicked(post.getPostId());
					}
				}
			});
		}
		else
		{
			holder.mNormalPostItemList.setReportButtonVisibility(View.GONE);
			// Clearing the listener keeps a recycled row from reporting the post it showed before.
			holder.mNormalPostItemList.setClickListenerOnReportButton(null);
		}

		// The reply listener is replaced on every bind, even when the button is hidden; it passes
		// the group index as the first argument together with post.getIndexOfLastAnswer().
		holder.mNormalPostItemList.setClickListenerOnReplyButton(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mButtonsDelegate != null)
				{
					mButtonsDelegate.replyButtonClicked(groupIndex, post.getIndexOfLastAnswer());
				}
			}
		});

		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}

	/**
	 * Caches the row's post view in the row's tag, so a recycled row skips findViewById.
	 */
	static final class ViewHolder
	{
		NormalPostItemList mNormalPostItemList;
	}


	public void setButtonsDelegate(ButtonsDelegate buttonsDelegate)
	{
		mButtonsDelegate = buttonsDelegate;
	}
}

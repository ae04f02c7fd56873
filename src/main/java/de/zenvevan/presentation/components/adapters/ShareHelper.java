/*
 * Shows a dialog grid of installed apps that can take a share, then launches the chosen one with
 * an intent built for it. The constructor starts with the DEFAULT plain-text send component.
 * addCalendarOption appends CALENDAR, while addPdfOption replaces the whole list with VIEW_PDF, so
 * both must run before displayShareMenuPane and addPdfOption drops any earlier option.
 * displayShareMenuPane queries the PackageManager per component, keeps the results, inflater,
 * adapter and dialog in fields, and registers itself as the grid's click listener. onItemClick and
 * ShareIntentAdapter read those fields, so they work only after a dialog has been shown.
 */
package de.zenvevan.presentation.components.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.zenvevan.R;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.LogPrinter;
import de.zenvevan.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareHelper implements AdapterView.OnItemClickListener
{
	private static final String TAG = ShareHelper.class.getSimpleName();

	/**
	 * Matched as substrings of the chosen package name in onItemClick to decide which text that
	 * target receives.
	 */
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER  = "twitter";

	private List<ResolveInfo> mShareActivities;
	private ShareIntentAdapter mAdapter;
	private GridView           mGrid;
	private AlertDialog        mDialog;
	private LayoutInflater     mInflater;
	private int                mMaxColumns;
	private String             mSubject;
	private String             mTextBody;
	private String             mFacebookBody;
	private File               mPdfFile;
	/**
	 * Event start and end in epoch milliseconds; both stay 0 unless addCalendarOption was called.
	 */
	private long               mCalendarEventStartTime;
	private long               mCalendarEventEndTime;

	private ArrayList<ShareComponent> mShareComponents;

	public enum ShareComponent
	{
		CALENDAR,
		VIEW_PDF,
		DEFAULT,
	}

	public ShareHelper(String subject, String textBody, String facebookBody)
	{
		mSubject = subject;
		// The body is converted from HTML to plain text once, here, and a null body becomes an
		// empty string; the facebook body is kept as given.
		mTextBody = textBody != null ? Html.fromHtml(textBody).toString() : "";
		mFacebookBody = facebookBody;
		mShareComponents = new ArrayList<>(
				Arrays.asList(ShareComponent.DEFAULT)
		);
	}

	public void addCalendarOption(long startDateInMillis, long endDateInMillis)
	{
		// Below API level 14 the call does nothing, so no calendar targets are listed.
		if (Build.VERSION.SDK_INT >= 14)
		{
			mCalendarEventStartTime = startDateInMillis;
			mCalendarEventEndTime = endDateInMillis;
			mShareComponents.add(ShareHelper.ShareComponent.CALENDAR);
		}
	}

	public void addPdfOption(File file)
	{
		mPdfFile = file;
		// Replaces rather than appends: afterwards only PDF viewers and email apps are offered,
		// even if addCalendarOption ran before.
		mShareComponents = new ArrayList<>(
				Arrays.asList(ShareHelper.ShareComponent.VIEW_PDF)
		);
	}

	@TargetApi(14)
	public Intent getCalendarIntent()
	{
		return new Intent(
				Intent.ACTION_INSERT,
				CalendarContract.Events.CONTENT_URI
		);
	}

	public Intent getPfdViewIntent()
	{
		return new Intent(Intent.ACTION_VIEW).setType("application/pdf");
	}

	public Intent getShareIntent(ResolveInfo activity)
	{
		// A target is treated as a calendar when its activity class name contains "calendar";
		// otherwise PDF viewers get a view intent when a PDF is set, and the rest plain text sharing.
		return activity.activityInfo.name.contains(ShareComponent.CALENDAR.name().toLowerCase())
				? getCalendarIntent()
				: mPdfFile != null && isViewPdfTypeApplication(activity)
				? getPfdViewIntent()
				: new Intent(Intent.ACTION_SEND).setType("text/plain");
	}

	/**
	 * Runs one PackageManager query per component in list order and joins the results. An activity
	 * that matches more than one query appears once per match. VIEW_PDF lists PDF viewers first,
	 * then apps that handle message/rfc822 sends.
	 */
	public ArrayList<ResolveInfo> getAvailableShareActivitiesList(Context context)
	{
		ArrayList<ResolveInfo> list = new ArrayList<>();

		for (ShareComponent component : mShareComponents)
		{
			switch (component)
			{
				case CALENDAR:
				{
					list.addAll(context.getPackageManager().queryIntentActivities(getCalendarIntent(), 0));

					break;
				}
				case DEFAULT:
				{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					list.addAll(context.getPackageManager().queryIntentActivities(shareIntent, 0));

					break;
				}
				case VIEW_PDF:
				{
					list.addAll(context.getPackageManager().queryIntentActivities(getPfdViewIntent(), 0));

					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("message/rfc822");
					list.addAll(context.getPackageManager().queryIntentActivities(emailIntent, 0));

					break;
				}
			}
		}
		return list;
	}

	public boolean isViewPdfTypeApplication(ResolveInfo resolveInfoApplication)
	{
		boolean isViewPdfApp = false;

		// Queries the PackageManager again on every call, through the application context.
		final List<ResolveInfo> applications = ApplicationProvider.context().getPackageManager().queryIntentActivities(getPfdViewIntent(), 0);

		for (ResolveInfo resolveInfo : applications)
		{
			// Matches by substring: the result is true when any PDF viewer's package name contains
			// the given package name; for example, target "a.b" matches viewer "a.b.reader".
			if (resolveInfo.activityInfo.packageName.contains(resolveInfoApplication.activityInfo.packageName))
			{
				isViewPdfApp = true;
				break;
			}
		}
		return isViewPdfApp;
	}

	public void displayShareMenuPane(Context context)
	{
		mInflater = LayoutInflater.from(context);
		mShareActivities = getAvailableShareActivitiesList(context);

		// An empty result only shows a toast and leaves the dialog fields unchanged.
		if (mShareActivities.size() > 0)
		{

			final View view = mInflater.inflate(R.layout.share_dialog_grid_view, null);
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.share));
			builder.setView(view);
			mDialog = builder.create();

			mAdapter = new ShareIntentAdapter();
			mGrid = (GridView) view.findViewById(R.id.share_grid_view);
			mGrid.setAdapter(mAdapter);
			mGrid.setOnItemClickListener(this);
			// At most 4 columns on tablets and 2 on phones, but never more than there are apps: 3
			// apps on a phone give 2 columns, and 1 app on a tablet gives 1.
			mMaxColumns = context.getResources().getBoolean(R.bool.is_tablet) ? 4 : 2;
			mGrid.setNumColumns(Math.min(mShareActivities.size(), mMaxColumns));
			mDialog.show();

		}
		else
		{
			Toast.makeText(context, "No social applications installed to share!", Toast.LENGTH_LONG).show();
		}
	}

	public void createCalendarEvent(Intent calendarEventIntent)
	{
		if (Build.VERSION.SDK_INT >= 14)
		{
			// Fills the insert intent with the event times, the subject as title and the
			// plain-text body as description, and marks the time as busy.
			calendarEventIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mCalendarEventStartTime)
					.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mCalendarEventEndTime)
					.putExtra(CalendarContract.Events.TITLE, mSubject)
					.putExtra(CalendarContract.Events.DESCRIPTION, mTextBody)
					.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
		}
	}

	public class ShareIntentAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Returns 0 until displayShareMenuPane has filled the list.
			return mShareActivities != null ? mShareActivities.size() : 0;
		}

		@Override
		public ResolveInfo getItem(int position)
		{
			return mShareActivities.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// Only the inflated layout is reused; the label and icon are loaded from the
				// PackageManager again on every bind.
				convertView = mInflater.inflate(R.layout.share_dialog_item, parent, false);
			}

			TextView txt = (TextView) convertView.findViewById(android.R.id.text1);
			ImageView img = (ImageView) convertView.findViewById(android.R.id.icon);
			ResolveInfo item = mShareActivities.get(position);
			Context context = parent.getContext();

			txt.setText(item.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
			img.setImageDrawable(item.activityInfo.applicationInfo.loadIcon(context.getPackageManager()));

			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ResolveInfo item = mAdapter.getItem(position);

		Intent intent = getShareIntent(item);
		// Pins the intent to the chosen activity, so that exact activity handles it.
		intent.setClassName(item.activityInfo.packageName, item.activityInfo.name);
		intent.putExtra(Intent.EXTRA_TITLE, mSubject);
		intent.putExtra(Intent.EXTRA_SUBJECT, mSubject);

		// Branch order decides the payload. Packages matching FACEBOOK and TWITTER are checked
		// first, so such a package never gets calendar or PDF handling: the first gets the
		// facebook body, the second only the subject.
		if (item.activityInfo.packageName.contains(FACEBOOK))
		{
			intent.putExtra(Intent.EXTRA_TEXT, mFacebookBody);
		}
		else if (item.activityInfo.packageName.contains(TWITTER))
		{
			intent.putExtra(Intent.EXTRA_TEXT, mSubject);
		}
		else if (item.activityInfo.name.contains(ShareComponent.CALENDAR.name().toLowerCase()))
		{
			createCalendarEvent(intent);
		}
		else if (mPdfFile != null && isViewPdfTypeApplication(item))
		{
			// PDF viewers receive the file as intent data, through a FileProvider URI, with no
			// text.
			intent.setData(Utils.getFileProviderUriFromFile(view.getContext(), mPdfFile));
		}
		else
		{
			// Every other target gets the plain-text body, plus the PDF as an attached stream when
			// one was set.
			intent.putExtra(Intent.EXTRA_TEXT, mTextBody);
			if (mPdfFile != null)
			{
				intent.putExtra(Intent.EXTRA_STREAM, Utils.getFileProviderUriFromFile(view.getContext(), mPdfFile));
			}
		}

		LogPrinter.print(TAG, item.activityInfo.packageName);

		// Lets the receiving app read the FileProvider URI; setFlags replaces any flags already on
		// the intent.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		view.getContext().startActivity(intent);
		mDialog.dismiss();

	}
}

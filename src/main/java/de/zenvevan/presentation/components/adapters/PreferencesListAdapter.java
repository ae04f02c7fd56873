/*
 * Builds and shows the rows of a settings menu. updateDataSet clears the adapter and refills it
 * from buildPreferenceKeys. That method reads the checked hotel from HotelManager, the brand
 * configuration and the app resources to decide which ActionType rows appear and in what order.
 * getView binds each Preference to a recycled row, tints its icon and title with the row's color,
 * and hides the details line when it has no text.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreferencesListAdapter extends ArrayAdapter<PreferencesListAdapter.Preference>
{
	private LayoutInflater mLayoutInflater;

	private class ViewHolder
	{
		ImageView imageView;
		TextView  title;
		TextView  details;
	}

	public PreferencesListAdapter(Context context)
	{
		super(context, R.layout.preferences_list_item);

		mLayoutInflater = LayoutInflater.from(context);
	}

	public enum ActionType
	{
		CHECKOUT, PC_CADDIE, PINBOARD, CONVENTIONS, LANGUAGE_SWITCH, RATE_APP, RECOMMEND_APP, VERSION
	}

	/**
	 * An inner, non-static class, so each Preference belongs to an adapter instance;
	 * buildPreferenceKeys creates them.
	 */
	public class Preference
	{
		private ActionType mActionType;
		private String     mTitle;
		private String     mDetails;
		/**
		 * Drawable resource id; it stays 0 when the three-argument constructor is used.
		 */
		private int        mIcon;
		/**
		 * A color resource id, not a color value; getView resolves it when the row is bound.
		 */
		private int        mColor = R.color.font_gray_dark;

		public Preference(ActionType actionType, String title, String details)
		{
			this.mActionType = actionType;
			this.mTitle = title;
			this.mDetails = details;
		}

		public Preference(ActionType actionType, String title, String details, int icon)
		{
			mActionType = actionType;
			mTitle = title;
			mDetails = details;
			mIcon = icon;
		}

		public Preference(ActionType actionType, String title, String details, int icon, int color)
		{
			mActionType = actionType;
			mTitle = title;
			mDetails = details;
			mIcon = icon;
			mColor = color;
		}

		public int getIcon()
		{
			return mIcon;
		}

		public void setIcon(int icon)
		{
			mIcon = icon;
		}

		public int getColor()
		{
			return mColor;
		}

		public void setColor(int color)
		{
			mColor = color;
		}

		/**
		 * @return mTitle
		 */
		public String getTitle()
		{
			return mTitle;
		}

		/**
		 * @param title value to be assigned to mTitle.
		 */
		public void setTitle(String title)
		{
			mTitle = title;
		}

		/**
		 * @return mActionType
		 */
		public ActionType getActionType()
		{
			return mActionType;
		}

		/**
		 * @param actionType value to be assigned to mActionType.
		 */
		public void setActionType(ActionType actionType)
		{
			mActionType = actionType;
		}

		/**
		 * @return mDetails
		 */
		public String getDetails()
		{
			return mDetails;
		}

		/**
		 * @param details value to be assigned to mDetails.
		 */
		public void setDetails(String details)
		{
			mDetails = details;
		}

	}

	/**
	 * Rows are added in a fixed order: check-out, pinboard, PC caddie, conventions and language,
	 * each optional, then rate, recommend and version, which are always present. The checked hotel
	 * must be non-null, because its flags are read unconditionally.
	 */
	private ArrayList<Preference> buildPreferenceKeys()
	{

		ArrayList<Preference> result = new ArrayList<Preference>();

		Resources res = ApplicationProvider.context().getResources();
		Hotel hotel = HotelManager.instance().getCheckedHotel();


		if (!BrandsConfig.hasVenueId())
		{
			// Check-out is only offered when no venue id is configured
			result.add(new Preference(ActionType.CHECKOUT, res.getString(R.string.check_out_header), null, R.drawable.menu_checkout_ic, R.color.check_out_button));
		}

		if (hotel.isPinboardEnabled())
		{
			result.add(new Preference(ActionType.PINBOARD, res.getString(R.string.prefs_pinboard_profile), null, R.drawable.ic_supervisor_account));
		}

		if (hotel.isPcCaddieEnabled())
		{
			result.add(new Preference(ActionType.PC_CADDIE, res.getString(R.string.prefs_pc_caddie), null, R.drawable.ic_account_circle));
		}

		// For sport clients, conventions show only when the hotel has internal interests and
		// check-in is not internal.
		boolean showConventions = false;
		if (hotel.getHasInternalInterests() && !hotel.getCheckInIsInternal())
		{
			showConventions = true;
		}

		if (BrandsConfig.sClientType != BrandsConfig.ClientType.SPORT)
		{
			// outside sport apps conventions are enabled by configuration, not by the hotel
			showConventions = res.getBoolean(R.bool.conventions_enabled);
		}

		// Example: for a non-sport client with conventions_enabled true, the row appears even when
		// the hotel has no internal interests.
		if (showConventions)
		{
			result.add(new Preference(ActionType.CONVENTIONS, res.getString(R.string.prefs_conventions), null, R.drawable.ic_convention_black));
		}

		// if only one language then we dont have a button for it
		List<String> languages = hotel.getEnabledLocales();
		if (languages != null && languages.size() > 1)
		{
			String language = PreferencesManager.instance().getUserLanguage();
			// The stored user language code becomes a Locale whose display name, in the device's
			// default locale, is the details text; for example, "de" shows as "German" on an
			// English device.
			Locale l = new Locale(language);
			result.add(new Preference(ActionType.LANGUAGE_SWITCH, res.getString(R.string.language), l.getDisplayName(), R.drawable.ic_language_black));
		}

		result.add(new Preference(ActionType.RATE_APP, res.getString(R.string.prefs_rate), null, R.drawable.prefs_rate_app));
		result.add(new Preference(ActionType.RECOMMEND_APP, res.getString(R.string.prefs_recommend), null, R.drawable.ic_email_black));
		// Besides the language row, this is the only row with a details line, filled with the
		// application version.
		result.add(new Preference(ActionType.VERSION, res.getString(R.string.prefs_version_simple), Utils.getApplicationVersion(), R.drawable.ic_info_black));

		return result;
	}

	/**
	 * Rebuilds the data set based on the checked hotel and configuration.
	 */
	public void updateDataSet()
	{
		// Clearing first keeps rows from piling up when this is called more than once.
		clear();

		ArrayList<Preference> dataSet = buildPreferenceKeys();
		addAll(dataSet);

		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		View row = convertView;
		ViewHolder holder;
		Preference preference = getItem(position);

		if (row == null)
		{
			// The row is inflated through data binding, but only its root is used; the child views
			// are looked up by id once and cached in the ViewHolder.
			ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.preferences_list_item, parent, false);
			row = binding.getRoot();
			holder = new ViewHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.preferences_list_item_image);
			holder.title = (TextView) row.findViewById(R.id.preferences_list_item_title);
			holder.details = (TextView) row.findViewById(R.id.preferences_list_item_details);

			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}

		// The resource id held by the Preference is turned into a color int here, and that one
		// color tints both the icon and the title.
		final int textColor = ContextCompat.getColor(ApplicationProvider.context(), preference.getColor());

		holder.imageView.setImageResource(preference.getIcon());
		holder.imageView.setColorFilter(textColor);
		holder.title.setText(preference.getTitle());
		holder.title.setTextColor(textColor);
		holder.details.setText(preference.getDetails());
		// Null details become empty text in the TextView, so rows without details collapse their
		// second line.
		holder.details.setVisibility(holder.details.getText().length() > 0 ? View.VISIBLE : View.GONE);
		return row;
	}

}

package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.content.res.Resources;

import de.zenvevan.R;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.interfaces.SectionItemList;
import de.zenvevan.presentation.components.model.OfferGroupSectionItemList;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

/**
 * Class used to show information about all available offers.<br>
 * Offers are shown in sections, one section per offer group.<br>
 * The number of columns depends on the device type and orientation.<br>
 */
public class OffersAdapter extends CustomSectionedGridAdapter<OfferContent>
{
	public static final int COLUMNS_PHONE_PORTRAIT    = 2;
	public static final int COLUMNS_PHONE_LANDSCAPE   = 3;
	public static final int COLUMNS_TABLET_PORTRAIT   = 4;
	public static final int COLUMNS_TABLET_LANDSCAPE  = 2;
	/**
	 * These are static, so every instance shares them and the last constructed adapter decides the
	 * values for all.
	 */
	public static       int COLUMNS_PORTRAIT;
	public static       int COLUMNS_LANDSCAPE;

	public OffersAdapter(Context context)
	{
		super(context);

		setupColumnsAccordingToDeviceConfiguration();
	}

	@Override
	public int numberOfHorizontalItems()
	{
		// Orientation is read on each call, so a rotation switches between the two counts without
		// rebuilding the adapter.
		return (Utils.isDeviceOrientationLandscape()) ? COLUMNS_LANDSCAPE : COLUMNS_PORTRAIT;
	}

	@Override
	public int layoutResourceIdForHorizontalItem()
	{
		return R.layout.offer_list_view_horizontal_item;
	}

	/**
	 * Must run before numberOfHorizontalItems is used; until then both counts stay 0.
	 */
	public void setupColumnsAccordingToDeviceConfiguration()
	{
		Resources res = mContext.getResources();
		boolean isTablet = res.getBoolean(R.bool.is_tablet);
		if (isTablet)
		{
			COLUMNS_LANDSCAPE = COLUMNS_TABLET_LANDSCAPE;
			COLUMNS_PORTRAIT = COLUMNS_TABLET_PORTRAIT;
		}
		else
		{
			COLUMNS_LANDSCAPE = COLUMNS_PHONE_LANDSCAPE;
			COLUMNS_PORTRAIT = COLUMNS_PHONE_PORTRAIT;
		}
	}

	/**
	 * Replaces the adapter items with one section per offer group.
	 * A null list leaves the adapter unchanged.
	 */
	public void updateDataSet(ArrayList<OfferGroup> offersGroups)
	{
		if (offersGroups != null)
		{
			// A fresh list is built each time, so earlier sections are dropped rather than merged.
			mObjectsArrayGrouped = new ArrayList<SectionItemList<ItemList<OfferContent>>>();

			// append each offer group with it's offers on one SectionedListItem
			for (OfferGroup offerGroup : offersGroups)
			{
				OfferGroupSectionItemList hotelOffersSectionItem = new OfferGroupSectionItemList<>(offerGroup);
				mObjectsArrayGrouped.add(hotelOffersSectionItem);
			}

			super.updateBaseDataSet(mObjectsArrayGrouped);
		}
	}
}

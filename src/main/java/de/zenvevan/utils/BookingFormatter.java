package de.zenvevan.utils;

import android.content.Context;

import de.zenvevan.R;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.Field;
import de.zenvevan.presentation.components.model.ExpandableItemList;

import java.util.ArrayList;

public class BookingFormatter {

    /**
     * 1. Add booking CODE, String ("code", ", ", "stateReadable")
     * 2. Add booking "created at", String
     * 3. Add details, Field(list)
     * 4. Add cancellation reason, String
     * 5. Add provider cancellation reason, String
     * 6. Add rejected reason, String
     * <p>
     *
     * @param context context used for getting localized strings
     * @return the list of booking details
     */
    public static ArrayList<ExpandableItemList> createDetails(Context context, Booking<BookableContent> booking) {
        ArrayList<ExpandableItemList> itemLists = new ArrayList<>();

        // create and add booking "code, state" item list
        String bookingDetails = String.format("%s, %s", booking.getCode(), booking.getStateForDisplay());
        itemLists.add(ExpandableItemList.create(context.getString(R.string.booking), bookingDetails));

        // create and add booking "created at" item list
        String formattedCreatedADate = UtilsDate.parseDateMillisToLocalizedDateFormat(booking.getCreatedAt().getMillis(), UtilsDate.FORMAT_FLAGS_EEEE_D_MMMM_YYYY_HH_MM);
        itemLists.add(ExpandableItemList.create(context.getString(R.string.createdAt), formattedCreatedADate));

        // add as many "booking details" items as fields
        ArrayList<Field> fields = booking.getBookable().getAvailability().getFields();
        for (Field field : fields) {
            String formattedFieldValue = formatFieldValue(field.getType(), field.getValue());
            addBookingDetails(field.getLabel(), formattedFieldValue, itemLists);
        }

        // add the reasons that are not empty
        String cancellationReason = context.getString(R.string.bookingCancellationReason);
        // The three reasons share one label, and any null or empty one is skipped.
        addBookingDetails(cancellationReason, booking.getCanceledRejectedReason(), itemLists);
        addBookingDetails(cancellationReason, booking.getProviderCanceledReason(), itemLists);
        addBookingDetails(cancellationReason, booking.getRejectedReason(), itemLists);

        return itemLists;
    }

    private static void addBookingDetails(String key, String value, ArrayList<ExpandableItemList> itemLists) {
        if (!Utils.isNullOrEmpty(value)) {
            itemLists.add(ExpandableItemList.create(key, value));
        }
    }

    private static String formatFieldValue(String type, String fieldValue) {
        // A null result is skipped by addBookingDetails, so empty fields never appear.
        if (Utils.isNullOrEmpty(fieldValue)) {
            return null;
        }

        String value;

        // format field value depending on field type
        switch (type) {
            case "date":
                value = UtilsDate.parseDateMillisToLocalizedDateFormat(UtilsDate.stringToDateTime(fieldValue).getMillis(), UtilsDate.FORMAT_FLAGS_EEEE_D_MMMM_YYYY);
                break;
            case "datetime":
                value = UtilsDate.parseDateMillisToLocalizedDateFormat(UtilsDate.stringToDateTime(fieldValue).getMillis(), UtilsDate.FORMAT_FLAGS_EEEE_D_MMMM_YYYY_HH_MM);
                break;
            default:
                value = fieldValue;
        }
        return value;
    }
}

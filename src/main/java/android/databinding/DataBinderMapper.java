/*
 * Maps Android layout resource ids and root-view tag strings to data-binding objects for the app's
 * layouts. getDataBinder takes a layout id and an already inflated root view. It either passes the
 * view to that layout's binding class through a static bind method or, for layouts that exist in
 * several configuration variants, reads the view's tag to pick which implementation class to
 * construct. getLayoutId works in the other direction, turning a tag such as
 * "layout/screen_call_0" back into its layout id, and convertBrIdToString turns a numeric
 * binding-variable id into its name from a fixed table. No mutable state is kept; the tag strings
 * and their hash codes are the shared data, and they must agree between getDataBinder and
 * getLayoutId for a variant layout to resolve both ways.
 */
package android.databinding;

import android.view.View;

import de.zenvevan.R;
import de.zenvevan.databinding.AccountLoginEmbeddedWebViewFragmentBinding;
import de.zenvevan.databinding.AccountProfileActivityBinding;
import de.zenvevan.databinding.ActivityCaddieRegistrationBinding;
import de.zenvevan.databinding.AppBarMainTitleBinding;
import de.zenvevan.databinding.BigImageListItemViewBinding;
import de.zenvevan.databinding.BookingDetailsHeaderViewBinding;
import de.zenvevan.databinding.BookingEditableLayoutBinding;
import de.zenvevan.databinding.BookingListItemViewBinding;
import de.zenvevan.databinding.BookingsDetailsFragmentBinding;
import de.zenvevan.databinding.BookingsFragmentBinding;
import de.zenvevan.databinding.BookingsGroupViewBinding;
import de.zenvevan.databinding.ButtonRedBinding;
import de.zenvevan.databinding.CallButtonBinding;
import de.zenvevan.databinding.ConventionListItemBinding;
import de.zenvevan.databinding.CustomWebBrowserFragmentBinding;
import de.zenvevan.databinding.DetailsScreenButtonBinding;
import de.zenvevan.databinding.DetailsScreenInfoBinding;
import de.zenvevan.databinding.DetailsScreenListButtonsViewBinding;
import de.zenvevan.databinding.ExpandableDetailsItemBinding;
import de.zenvevan.databinding.ExpandableTextViewBinding;
import de.zenvevan.databinding.FieldDateTimeViewBinding;
import de.zenvevan.databinding.FieldEditTextViewBinding;
import de.zenvevan.databinding.FieldOptionItemViewBinding;
import de.zenvevan.databinding.FieldOptionsViewBinding;
import de.zenvevan.databinding.FiltersLeftPaneBinding;
import de.zenvevan.databinding.FiltersListHeaderBindingImpl;
import de.zenvevan.databinding.FiltersListHeaderBindingSw600dpLandImpl;
import de.zenvevan.databinding.GamesWeekInterestsFragmentBinding;
import de.zenvevan.databinding.HomeNavigationTabsFragmentBinding;
import de.zenvevan.databinding.HotelItemViewBinding;
import de.zenvevan.databinding.ImageTextCardViewLayoutBinding;
import de.zenvevan.databinding.InterestsListItemBinding;
import de.zenvevan.databinding.ListScreenBinding;
import de.zenvevan.databinding.MainListHeaderBinding;
import de.zenvevan.databinding.MainListItemViewBinding;
import de.zenvevan.databinding.OfferItemViewBinding;
import de.zenvevan.databinding.PinboardAddPostBinding;
import de.zenvevan.databinding.PinboardFragmentBinding;
import de.zenvevan.databinding.PinboardPostDetailsBinding;
import de.zenvevan.databinding.PinboardPostDetailsHeaderBinding;
import de.zenvevan.databinding.PinboardPostInfoBinding;
import de.zenvevan.databinding.PinboardProfileLayoutBinding;
import de.zenvevan.databinding.PostFormItemListBinding;
import de.zenvevan.databinding.PostListItemBinding;
import de.zenvevan.databinding.PreferencesFooterViewBinding;
import de.zenvevan.databinding.PreferencesListItemBinding;
import de.zenvevan.databinding.ScreenActivitiesListBinding;
import de.zenvevan.databinding.ScreenCallBinding;
import de.zenvevan.databinding.ScreenConventionCodeBinding;
import de.zenvevan.databinding.ScreenConventionCodeConventionsBinding;
import de.zenvevan.databinding.ScreenDirectoryBinding;
import de.zenvevan.databinding.ScreenFiltersBindingImpl;
import de.zenvevan.databinding.ScreenFiltersBindingSw600dpLandImpl;
import de.zenvevan.databinding.ScreenGlobalSearchBinding;
import de.zenvevan.databinding.ScreenImageGalleryBinding;
import de.zenvevan.databinding.ScreenMainDetailsBinding;
import de.zenvevan.databinding.ScreenMyInterestsBinding;
import de.zenvevan.databinding.ScreenNextTimeBinding;
import de.zenvevan.databinding.ScreenOffersBinding;
import de.zenvevan.databinding.ScreenOutGeoRangeBinding;
import de.zenvevan.databinding.ScreenOutGeoRangeThankYouBinding;
import de.zenvevan.databinding.ScreenParticipatingHotelsDualPaneDisplayBinding;
import de.zenvevan.databinding.ScreenParticipatingHotelsSinglePaneDisplayBinding;
import de.zenvevan.databinding.ScreenPinboardBinding;
import de.zenvevan.databinding.ScreenPinboardRegisterBinding;
import de.zenvevan.databinding.ScreenPreferencesBinding;
import de.zenvevan.databinding.ScreenProfileBinding;
import de.zenvevan.databinding.ScreenWebsiteDetailsBinding;
import de.zenvevan.databinding.ThumbImageViewBindingImpl;
import de.zenvevan.databinding.ThumbImageViewBindingV21Impl;
import de.zenvevan.databinding.ThumbImageViewParallaxBindingImpl;
import de.zenvevan.databinding.ThumbImageViewParallaxBindingV21Impl;
import de.zenvevan.databinding.WelcomeHomeHotelFragmentBindingImpl;
import de.zenvevan.databinding.WelcomeHomeHotelFragmentBindingSw600dpLandImpl;

/**
 * Holds no instance fields, so each method computes its answer only from its arguments and
 * constants, and one instance can serve any number of calls in any order.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for a root view inflated from layoutId, or null when layoutId matches no
   * case. bindingComponent is handed on unchanged to the bind call or constructor. For variant
   * layouts the view's tag, not layoutId alone, picks the class, so a view whose tag is missing or
   * names another layout ends in an exception rather than null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each case label is an R.layout constant; Java only accepts compile-time constant expressions
    // as switch labels, so these ids must stay constant int fields for this method to compile.
    switch(layoutId) {
      // Single-variant layouts all take this shape: the layout's own binding class does the work
      // in its static bind method, and the view's tag is never read here.
      case R.layout.account_login_embedded_web_view_fragment: {
        return AccountLoginEmbeddedWebViewFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.account_profile_activity: {
        return AccountProfileActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_caddie_registration: {
        return ActivityCaddieRegistrationBinding.bind(view, bindingComponent);
      }
      case R.layout.app_bar_main_title: {
        return AppBarMainTitleBinding.bind(view, bindingComponent);
      }
      case R.layout.big_image_list_item_view: {
        return BigImageListItemViewBinding.bind(view, bindingComponent);
      }
      case R.layout.booking_details_header_view: {
        return BookingDetailsHeaderViewBinding.bind(view, bindingComponent);
      }
      case R.layout.booking_editable_layout: {
        return BookingEditableLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.booking_list_item_view: {
        return BookingListItemViewBinding.bind(view, bindingComponent);
      }
      case R.layout.bookings_details_fragment: {
        return BookingsDetailsFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.bookings_fragment: {
        return BookingsFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.bookings_group_view: {
        return BookingsGroupViewBinding.bind(view, bindingComponent);
      }
      case R.layout.button_red: {
        return ButtonRedBinding.bind(view, bindingComponent);
      }
      case R.layout.call_button: {
        return CallButtonBinding.bind(view, bindingComponent);
      }
      case R.layout.convention_list_item: {
        return ConventionListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.custom_web_browser_fragment: {
        return CustomWebBrowserFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.details_screen_button: {
        return DetailsScreenButtonBinding.bind(view, bindingComponent);
      }
      case R.layout.details_screen_info: {
        return DetailsScreenInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.details_screen_list_buttons_view: {
        return DetailsScreenListButtonsViewBinding.bind(view, bindingComponent);
      }
      case R.layout.expandable_details_item: {
        return ExpandableDetailsItemBinding.bind(view, bindingComponent);
      }
      case R.layout.expandable_text_view: {
        return ExpandableTextViewBinding.bind(view, bindingComponent);
      }
      case R.layout.field_date_time_view: {
        return FieldDateTimeViewBinding.bind(view, bindingComponent);
      }
      case R.layout.field_edit_text_view: {
        return FieldEditTextViewBinding.bind(view, bindingComponent);
      }
      case R.layout.field_option_item_view: {
        return FieldOptionItemViewBinding.bind(view, bindingComponent);
      }
      case R.layout.field_options_view: {
        return FieldOptionsViewBinding.bind(view, bindingComponent);
      }
      // filters_left_pane is bound without any tag check here, even though getLayoutId recognises
      // it only by its layout-sw600dp-land tag.
      case R.layout.filters_left_pane: {
        return FiltersLeftPaneBinding.bind(view, bindingComponent);
      }
      // filters_list_header has a default and a layout-sw600dp-land version, each with its own
      // implementation class, so the layout id alone cannot choose and the root view's tag
      // decides.
      case R.layout.filters_list_header: {
        // The tag is held as a plain Object and only compared through hashCode and equals, so a
        // non-string tag gets past this point and is rejected only when no string comparison
        // succeeds.
        final Object tag = view.getTag();
        // A missing tag throws RuntimeException, a different exception type from the
        // IllegalArgumentException used below for a tag that is present but not recognised.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Switching on the hash narrows the choice to one candidate string; the equals check
        // inside each case then rules out a different tag that happens to share that hash.
        switch(tag.hashCode()) {
          case 1837520662: {
            // Example: a view tagged "layout/filters_list_header_0" lands here and gets a
            // FiltersListHeaderBindingImpl built through its constructor, not through a static
            // bind method.
            if(tag.equals("layout/filters_list_header_0")) {
              return new FiltersListHeaderBindingImpl(bindingComponent, view);
            }
            // A matching hash with an unequal tag is treated as invalid at once instead of falling
            // through to the next case.
            throw new IllegalArgumentException("The tag for filters_list_header is invalid. Received: " + tag);
          }
          case -686084119: {
            // The layout-sw600dp-land tag selects its own implementation; both classes reach the
            // caller only through the ViewDataBinding return type.
            if(tag.equals("layout-sw600dp-land/filters_list_header_0")) {
              return new FiltersListHeaderBindingSw600dpLandImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for filters_list_header is invalid. Received: " + tag);
          }
        }
        // Reached when the tag's hash matches neither case, for example a tag that belongs to some
        // other layout; the message carries the received tag so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for filters_list_header is invalid. Received: " + tag);
      }
      case R.layout.games_week_interests_fragment: {
        return GamesWeekInterestsFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.home_navigation_tabs_fragment: {
        return HomeNavigationTabsFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.hotel_item_view: {
        return HotelItemViewBinding.bind(view, bindingComponent);
      }
      case R.layout.image_text_card_view_layout: {
        return ImageTextCardViewLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.interests_list_item: {
        return InterestsListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.list_screen: {
        return ListScreenBinding.bind(view, bindingComponent);
      }
      case R.layout.main_list_header: {
        return MainListHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.main_list_item_view: {
        return MainListItemViewBinding.bind(view, bindingComponent);
      }
      case R.layout.offer_item_view: {
        return OfferItemViewBinding.bind(view, bindingComponent);
      }
      case R.layout.pinboard_add_post: {
        return PinboardAddPostBinding.bind(view, bindingComponent);
      }
      case R.layout.pinboard_fragment: {
        return PinboardFragmentBinding.bind(view, bindingComponent);
      }
      case R.layout.pinboard_post_details: {
        return PinboardPostDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.pinboard_post_details_header: {
        return PinboardPostDetailsHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.pinboard_post_info: {
        return PinboardPostInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.pinboard_profile_layout: {
        return PinboardProfileLayoutBinding.bind(view, bindingComponent);
      }
      case R.layout.post_form_item_list: {
        return PostFormItemListBinding.bind(view, bindingComponent);
      }
      case R.layout.post_list_item: {
        return PostListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.preferences_footer_view: {
        return PreferencesFooterViewBinding.bind(view, bindingComponent);
      }
      case R.layout.preferences_list_item: {
        return PreferencesListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_activities_list: {
        return ScreenActivitiesListBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_call: {
        return ScreenCallBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_convention_code: {
        return ScreenConventionCodeBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_convention_code_conventions: {
        return ScreenConventionCodeConventionsBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_directory: {
        return ScreenDirectoryBinding.bind(view, bindingComponent);
      }
      // screen_filters uses the same tag check as filters_list_header, with its own pair of tag
      // strings and implementation classes.
      case R.layout.screen_filters: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          // This label is the hashCode of the string tested just below, and the same pair appears
          // again in getLayoutId; if a tag string changes, its label and string must change
          // together in both methods.
          case -1037893346: {
            if(tag.equals("layout/screen_filters_0")) {
              return new ScreenFiltersBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for screen_filters is invalid. Received: " + tag);
          }
          case -685199253: {
            if(tag.equals("layout-sw600dp-land/screen_filters_0")) {
              return new ScreenFiltersBindingSw600dpLandImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for screen_filters is invalid. Received: " + tag);
          }
        }
        // As with every variant layout here, a tag that matches no case throws rather than
        // returning null, so callers cannot treat a bad tag like an unknown layout id.
        throw new IllegalArgumentException("The tag for screen_filters is invalid. Received: " + tag);
      }
      case R.layout.screen_global_search: {
        return ScreenGlobalSearchBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_image_gallery: {
        return ScreenImageGalleryBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_main_details: {
        return ScreenMainDetailsBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_my_interests: {
        return ScreenMyInterestsBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_next_time: {
        return ScreenNextTimeBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_offers: {
        return ScreenOffersBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_out_geo_range: {
        return ScreenOutGeoRangeBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_out_geo_range_thank_you: {
        return ScreenOutGeoRangeThankYouBinding.bind(view, bindingComponent);
      }
      // The dual-pane and single-pane displays are separate layout ids with separate binding
      // classes, so unlike the tag-selected variants the layout id alone already decides the
      // class.
      case R.layout.screen_participating_hotels_dual_pane_display: {
        return ScreenParticipatingHotelsDualPaneDisplayBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_participating_hotels_single_pane_display: {
        return ScreenParticipatingHotelsSinglePaneDisplayBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_pinboard: {
        return ScreenPinboardBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_pinboard_register: {
        return ScreenPinboardRegisterBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_preferences: {
        return ScreenPreferencesBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_profile: {
        return ScreenProfileBinding.bind(view, bindingComponent);
      }
      case R.layout.screen_website_details: {
        return ScreenWebsiteDetailsBinding.bind(view, bindingComponent);
      }
      // thumb_image_view varies by API level rather than screen configuration: the layout-v21 tag
      // selects ThumbImageViewBindingV21Impl and the plain layout tag selects
      // ThumbImageViewBindingImpl.
      case R.layout.thumb_image_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 2077720392: {
            // Example: "layout/thumb_image_view_0" builds the default implementation; the same
            // view tagged "layout-v21/thumb_image_view_0" would go to the case below instead.
            if(tag.equals("layout/thumb_image_view_0")) {
              return new ThumbImageViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for thumb_image_view is invalid. Received: " + tag);
          }
          case 581383520: {
            if(tag.equals("layout-v21/thumb_image_view_0")) {
              return new ThumbImageViewBindingV21Impl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for thumb_image_view is invalid. Received: " + tag);
          }
        }
        throw new IllegalArgumentException("The tag for thumb_image_view is invalid. Received: " + tag);
      }
      // The parallax thumbnail follows the same API-level split as thumb_image_view, with its own
      // tag strings and hash labels.
      case R.layout.thumb_image_view_parallax: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case 1443310448: {
            if(tag.equals("layout/thumb_image_view_parallax_0")) {
              return new ThumbImageViewParallaxBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for thumb_image_view_parallax is invalid. Received: " + tag);
          }
          case 90624088: {
            if(tag.equals("layout-v21/thumb_image_view_parallax_0")) {
              return new ThumbImageViewParallaxBindingV21Impl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for thumb_image_view_parallax is invalid. Received: " + tag);
          }
        }
        throw new IllegalArgumentException("The tag for thumb_image_view_parallax is invalid. Received: " + tag);
      }
      // The sw600dp-land case is listed before the default one here; case order inside a switch
      // has no effect on which label matches.
      case R.layout.welcome_home_hotel_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(tag.hashCode()) {
          case -1473416867: {
            if(tag.equals("layout-sw600dp-land/welcome_home_hotel_fragment_0")) {
              return new WelcomeHomeHotelFragmentBindingSw600dpLandImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for welcome_home_hotel_fragment is invalid. Received: " + tag);
          }
          case 545856394: {
            if(tag.equals("layout/welcome_home_hotel_fragment_0")) {
              return new WelcomeHomeHotelFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for welcome_home_hotel_fragment is invalid. Received: " + tag);
          }
        }
        throw new IllegalArgumentException("The tag for welcome_home_hotel_fragment is invalid. Received: " + tag);
      }
    }
    // Only an unmatched layoutId reaches this line, because every variant case either returns or
    // throws; null therefore means the id is unknown to this mapper, never that a tag was bad.
    return null;
  }

  /**
   * Overload for a layout bound from several root views; it returns null for every input, so no
   * binding is produced through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Reverse lookup from a root-view tag string to its layout id. It returns 0, which Android never
   * assigns as a resource id, for a null tag, for a tag whose hash matches no case, and for a hash
   * match whose string differs.
   */
  int getLayoutId(String tag) {
    // The null check comes first because calling hashCode on a null tag would throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once and used as the switch key; String.hashCode is fixed by the Java
    // language specification, so these labels hold on every device and every run.
    final int code = tag.hashCode();
    // Cases are ordered by hash value, not by layout name. Several tag strings map to one layout
    // id, such as the default and layout-sw600dp-land screen_filters tags, which both return
    // R.layout.screen_filters.
    switch(code) {
      case -1857525587: {
        if(tag.equals("layout/account_profile_activity_0")) {
          return R.layout.account_profile_activity;
        }
        // break rather than return 0 sends a hash collision with an unequal string down to the
        // single return 0 at the end, keeping one exit for the not-found result.
        break;
      }
      case -1825018343: {
        if(tag.equals("layout/preferences_list_item_0")) {
          return R.layout.preferences_list_item;
        }
        break;
      }
      case -1737137520: {
        if(tag.equals("layout/screen_directory_0")) {
          return R.layout.screen_directory;
        }
        break;
      }
      case -1727275777: {
        if(tag.equals("layout/call_button_0")) {
          return R.layout.call_button;
        }
        break;
      }
      case -1633004565: {
        if(tag.equals("layout/post_list_item_0")) {
          return R.layout.post_list_item;
        }
        break;
      }
      case -1624752604: {
        if(tag.equals("layout/details_screen_list_buttons_view_0")) {
          return R.layout.details_screen_list_buttons_view;
        }
        break;
      }
      // Example: "layout-sw600dp-land/welcome_home_hotel_fragment_0" returns
      // R.layout.welcome_home_hotel_fragment, the same id the default tag returns further down, so
      // the id alone no longer tells which variant the tag named.
      case -1473416867: {
        if(tag.equals("layout-sw600dp-land/welcome_home_hotel_fragment_0")) {
          return R.layout.welcome_home_hotel_fragment;
        }
        break;
      }
      case -1374801820: {
        if(tag.equals("layout/activity_caddie_registration_0")) {
          return R.layout.activity_caddie_registration;
        }
        break;
      }
      case -1374781195: {
        if(tag.equals("layout/screen_my_interests_0")) {
          return R.layout.screen_my_interests;
        }
        break;
      }
      case -1367807110: {
        if(tag.equals("layout/button_red_0")) {
          return R.layout.button_red;
        }
        break;
      }
      case -1317932112: {
        if(tag.equals("layout/details_screen_info_0")) {
          return R.layout.details_screen_info;
        }
        break;
      }
      case -1317416298: {
        if(tag.equals("layout/bookings_group_view_0")) {
          return R.layout.bookings_group_view;
        }
        break;
      }
      case -1161940148: {
        if(tag.equals("layout/screen_profile_0")) {
          return R.layout.screen_profile;
        }
        break;
      }
      case -1159084995: {
        if(tag.equals("layout/pinboard_post_details_0")) {
          return R.layout.pinboard_post_details;
        }
        break;
      }
      case -1037893346: {
        if(tag.equals("layout/screen_filters_0")) {
          return R.layout.screen_filters;
        }
        break;
      }
      case -958939647: {
        if(tag.equals("layout/screen_out_geo_range_0")) {
          return R.layout.screen_out_geo_range;
        }
        break;
      }
      case -836982818: {
        if(tag.equals("layout/bookings_details_fragment_0")) {
          return R.layout.bookings_details_fragment;
        }
        break;
      }
      case -803621644: {
        if(tag.equals("layout/details_screen_button_0")) {
          return R.layout.details_screen_button;
        }
        break;
      }
      case -802016473: {
        if(tag.equals("layout/screen_global_search_0")) {
          return R.layout.screen_global_search;
        }
        break;
      }
      case -793504704: {
        if(tag.equals("layout/booking_details_header_view_0")) {
          return R.layout.booking_details_header_view;
        }
        break;
      }
      case -792043378: {
        if(tag.equals("layout/preferences_footer_view_0")) {
          return R.layout.preferences_footer_view;
        }
        break;
      }
      case -789371822: {
        if(tag.equals("layout/app_bar_main_title_0")) {
          return R.layout.app_bar_main_title;
        }
        break;
      }
      // filters_left_pane appears here only under its layout-sw600dp-land tag, so a tag for it
      // with the plain layout/ prefix returns 0.
      case -765739717: {
        if(tag.equals("layout-sw600dp-land/filters_left_pane_0")) {
          return R.layout.filters_left_pane;
        }
        break;
      }
      case -764405862: {
        if(tag.equals("layout/pinboard_profile_layout_0")) {
          return R.layout.pinboard_profile_layout;
        }
        break;
      }
      case -742976226: {
        if(tag.equals("layout/screen_convention_code_0")) {
          return R.layout.screen_convention_code;
        }
        break;
      }
      case -686084119: {
        if(tag.equals("layout-sw600dp-land/filters_list_header_0")) {
          return R.layout.filters_list_header;
        }
        break;
      }
      case -685199253: {
        if(tag.equals("layout-sw600dp-land/screen_filters_0")) {
          return R.layout.screen_filters;
        }
        break;
      }
      case -613324017: {
        if(tag.equals("layout/image_text_card_view_layout_0")) {
          return R.layout.image_text_card_view_layout;
        }
        break;
      }
      case -597509583: {
        if(tag.equals("layout/screen_participating_hotels_dual_pane_display_0")) {
          return R.layout.screen_participating_hotels_dual_pane_display;
        }
        break;
      }
      case -323492353: {
        if(tag.equals("layout/games_week_interests_fragment_0")) {
          return R.layout.games_week_interests_fragment;
        }
        break;
      }
      case -303366591: {
        if(tag.equals("layout/screen_convention_code_conventions_0")) {
          return R.layout.screen_convention_code_conventions;
        }
        break;
      }
      case -205456936: {
        if(tag.equals("layout/pinboard_add_post_0")) {
          return R.layout.pinboard_add_post;
        }
        break;
      }
      case -199489827: {
        if(tag.equals("layout/field_edit_text_view_0")) {
          return R.layout.field_edit_text_view;
        }
        break;
      }
      case -81753054: {
        if(tag.equals("layout/expandable_text_view_0")) {
          return R.layout.expandable_text_view;
        }
        break;
      }
      case -11489240: {
        if(tag.equals("layout/account_login_embedded_web_view_fragment_0")) {
          return R.layout.account_login_embedded_web_view_fragment;
        }
        break;
      }
      case 38188466: {
        if(tag.equals("layout/home_navigation_tabs_fragment_0")) {
          return R.layout.home_navigation_tabs_fragment;
        }
        break;
      }
      case 42549963: {
        if(tag.equals("layout/booking_editable_layout_0")) {
          return R.layout.booking_editable_layout;
        }
        break;
      }
      // The layout-v21 parallax tag maps to the same id as the default parallax tag; getDataBinder
      // reads the tag again to choose the v21 class.
      case 90624088: {
        if(tag.equals("layout-v21/thumb_image_view_parallax_0")) {
          return R.layout.thumb_image_view_parallax;
        }
        break;
      }
      case 91957530: {
        if(tag.equals("layout/post_form_item_list_0")) {
          return R.layout.post_form_item_list;
        }
        break;
      }
      case 160602213: {
        if(tag.equals("layout/screen_participating_hotels_single_pane_display_0")) {
          return R.layout.screen_participating_hotels_single_pane_display;
        }
        break;
      }
      case 239714205: {
        if(tag.equals("layout/screen_call_0")) {
          return R.layout.screen_call;
        }
        break;
      }
      case 290826625: {
        if(tag.equals("layout/field_options_view_0")) {
          return R.layout.field_options_view;
        }
        break;
      }
      case 390259065: {
        if(tag.equals("layout/list_screen_0")) {
          return R.layout.list_screen;
        }
        break;
      }
      case 404763404: {
        if(tag.equals("layout/screen_out_geo_range_thank_you_0")) {
          return R.layout.screen_out_geo_range_thank_you;
        }
        break;
      }
      case 435177194: {
        if(tag.equals("layout/interests_list_item_0")) {
          return R.layout.interests_list_item;
        }
        break;
      }
      case 466981089: {
        if(tag.equals("layout/field_date_time_view_0")) {
          return R.layout.field_date_time_view;
        }
        break;
      }
      case 536159273: {
        if(tag.equals("layout/big_image_list_item_view_0")) {
          return R.layout.big_image_list_item_view;
        }
        break;
      }
      case 545856394: {
        if(tag.equals("layout/welcome_home_hotel_fragment_0")) {
          return R.layout.welcome_home_hotel_fragment;
        }
        break;
      }
      case 569194663: {
        if(tag.equals("layout/expandable_details_item_0")) {
          return R.layout.expandable_details_item;
        }
        break;
      }
      // Like the parallax case, both thumb_image_view tags resolve to one id, and the v21 choice
      // survives only in the tag itself.
      case 581383520: {
        if(tag.equals("layout-v21/thumb_image_view_0")) {
          return R.layout.thumb_image_view;
        }
        break;
      }
      case 618836386: {
        if(tag.equals("layout/field_option_item_view_0")) {
          return R.layout.field_option_item_view;
        }
        break;
      }
      case 873094524: {
        if(tag.equals("layout/convention_list_item_0")) {
          return R.layout.convention_list_item;
        }
        break;
      }
      case 885934064: {
        if(tag.equals("layout/screen_pinboard_0")) {
          return R.layout.screen_pinboard;
        }
        break;
      }
      case 931611202: {
        if(tag.equals("layout/main_list_item_view_0")) {
          return R.layout.main_list_item_view;
        }
        break;
      }
      case 1047595923: {
        if(tag.equals("layout/screen_activities_list_0")) {
          return R.layout.screen_activities_list;
        }
        break;
      }
      case 1053743658: {
        if(tag.equals("layout/pinboard_fragment_0")) {
          return R.layout.pinboard_fragment;
        }
        break;
      }
      case 1167842129: {
        if(tag.equals("layout/screen_image_gallery_0")) {
          return R.layout.screen_image_gallery;
        }
        break;
      }
      case 1195868753: {
        if(tag.equals("layout/pinboard_post_details_header_0")) {
          return R.layout.pinboard_post_details_header;
        }
        break;
      }
      case 1273945100: {
        if(tag.equals("layout/booking_list_item_view_0")) {
          return R.layout.booking_list_item_view;
        }
        break;
      }
      case 1343736492: {
        if(tag.equals("layout/custom_web_browser_fragment_0")) {
          return R.layout.custom_web_browser_fragment;
        }
        break;
      }
      case 1411041724: {
        if(tag.equals("layout/screen_next_time_0")) {
          return R.layout.screen_next_time;
        }
        break;
      }
      case 1426181499: {
        if(tag.equals("layout/screen_main_details_0")) {
          return R.layout.screen_main_details;
        }
        break;
      }
      case 1443310448: {
        if(tag.equals("layout/thumb_image_view_parallax_0")) {
          return R.layout.thumb_image_view_parallax;
        }
        break;
      }
      case 1620983482: {
        if(tag.equals("layout/offer_item_view_0")) {
          return R.layout.offer_item_view;
        }
        break;
      }
      case 1687433813: {
        if(tag.equals("layout/pinboard_post_info_0")) {
          return R.layout.pinboard_post_info;
        }
        break;
      }
      case 1722129665: {
        if(tag.equals("layout/screen_website_details_0")) {
          return R.layout.screen_website_details;
        }
        break;
      }
      case 1752762331: {
        if(tag.equals("layout/screen_preferences_0")) {
          return R.layout.screen_preferences;
        }
        break;
      }
      case 1788453313: {
        if(tag.equals("layout/bookings_fragment_0")) {
          return R.layout.bookings_fragment;
        }
        break;
      }
      case 1829216786: {
        if(tag.equals("layout/hotel_item_view_0")) {
          return R.layout.hotel_item_view;
        }
        break;
      }
      // The default filters_list_header tag shares its hash label with the first
      // filters_list_header case in getDataBinder, so the two methods agree on this tag.
      case 1837520662: {
        if(tag.equals("layout/filters_list_header_0")) {
          return R.layout.filters_list_header;
        }
        break;
      }
      case 1927345278: {
        if(tag.equals("layout/main_list_header_0")) {
          return R.layout.main_list_header;
        }
        break;
      }
      case 2029096404: {
        if(tag.equals("layout/screen_pinboard_register_0")) {
          return R.layout.screen_pinboard_register;
        }
        break;
      }
      case 2077720392: {
        if(tag.equals("layout/thumb_image_view_0")) {
          return R.layout.thumb_image_view;
        }
        break;
      }
      case 2135916822: {
        if(tag.equals("layout/screen_offers_0")) {
          return R.layout.screen_offers;
        }
        break;
      }
    }
    // Every recognised string ends in "_0", so a tag for a known layout with any other suffix, or
    // any unlisted tag, ends here as 0.
    return 0;
  }
  /**
   * Maps a binding-variable id to its name by indexing InnerBrLookup.sKeys; an id outside the
   * table gives null instead of an ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    // Example: id 1 returns "imageStringUrl" and id 0 returns "_all", while id 2 or -1 fails this
    // check and returns null. The bound is read from the array length on each call, so adding
    // names needs no change here.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * The table sits in a nested static class, so under Java's class-initialisation rules the array
   * is built only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Position in the array is the id: index 0 is "_all" and index 1 is "imageStringUrl".
     * Inserting a name anywhere but the end would shift every later id and change what existing
     * ids return.
     */
    static String[] sKeys = new String[]{
      "_all",
      "imageStringUrl"};
  }
}

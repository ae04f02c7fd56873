/*
 * Shows the languages enabled for the checked hotel and switches the app to the one the user taps.
 * onCreate builds the list through createLanguagesSwitchAdapter, which pre-checks the saved user
 * language. A tap goes through couldChangeLanguage, which needs network access. It then stores and
 * applies the new locale, clears weather data and localized content, restarts main navigation on
 * the preferences tab and finishes this screen. The checked row moves only when that switch went
 * ahead.
 */
package de.zenvevan.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.adapters.LanguagesSwitchAdapter;
import de.zenvevan.presentation.components.model.LanguageItemList;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;
import de.zenvevan.utils.LocaleUtils;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ro.dralato.weather.managers.WeatherManager;

public class LanguageSwitchActivity extends BaseActivity {

    /**
     * Kept as a field so the click listener can move the checked row after a successful switch.
     */
    LanguagesSwitchAdapter languagesSwitchAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_switch);

        final ListView listView = (ListView) findViewById(R.id.languages_list_view);

        View headerView = getLayoutInflater().inflate(R.layout.main_list_header, listView, false);
        // The header is added as not selectable, so tapping it never reaches the listener, but it
        // still takes list position 0.
        listView.addHeaderView(headerView, null, false);

        TextView headerTitle = (TextView) headerView.findViewById(com.panorama_berlin.fashionfair.R.id.header_title);
        headerTitle.setText(getString(R.string.change_language));

        List<String> languages = HotelManager.instance().getCheckedHotel().getEnabledLocales();
        languagesSwitchAdapter = createLanguagesSwitchAdapter(languages);

        listView.setAdapter(languagesSwitchAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItemAtPosition goes through the header-aware wrapper adapter, so the
                // header-inclusive position still resolves to the tapped language item.
                LanguageItemList selectedLanguage = (LanguageItemList) adapterView.getItemAtPosition(position);
                if (couldChangeLanguage(selectedLanguage)) {
                    languagesSwitchAdapter.updateCheckedItemPosition(position);
                }
            }
        });
    }

    private boolean couldChangeLanguage(LanguageItemList selectedLanguage) {
        // Connectivity is checked first; without it nothing is stored or cleared, and returning
        // false leaves the checked row where it was.
        if (!Utils.isNetworkConnected()) {
            Utils.showOkAlertDialog(LanguageSwitchActivity.this,
                    getString(R.string.error), getString(R.string.no_connectivity_error_message), null);
            return false;
        }

        String languageIdentifier = selectedLanguage.getLanguageIdentifier();

        // The identifier is persisted and then applied; weather data and localized content are
        // cleared next, so nothing cached under the previous language remains.
        PreferencesManager.instance().setPreferenceCustomLanguageIdentifier(languageIdentifier);

        LocaleUtils.setupCustomLocale(languageIdentifier);

        WeatherManager.instance().resetWeatherData();

        ObjectsManager.instance().deleteCurrentLocalisedContent();

        // The main navigation opens on the preferences tab, and finish removes this screen from
        // the back stack.
        Intent intent = Utils.createIntentToStartMainNavigationOnTab(NavigationItemType.PREFERENCES, null, null);
        startActivity(intent);

        finish();

        return true;
    }

    /**
     * Builds one item per identifier, in the given order. The index whose identifier matches the
     * saved user language, ignoring case, becomes the checked position. If nothing matches, index
     * 0 (the first language) is checked; if several match, the last one wins.
     */
    private LanguagesSwitchAdapter createLanguagesSwitchAdapter(List<String> languagesIdentifiers) {
        String currentLocale = PreferencesManager.instance().getUserLanguage();
        List<LanguageItemList> languages = new ArrayList<>();
        int selectedLocale = 0;
        int index = 0;

        for (String languageIdentifier : languagesIdentifiers) {
            // The identifier serves as both language and country, so "de" becomes the locale
            // de_DE, which is passed whole to the emoji helper.
            Locale locale = new Locale(languageIdentifier, languageIdentifier);
            String displayName = locale.getDisplayLanguage();
            // The check is whether "en" contains the identifier: "de" gives "German" plus an
            // emoji, while "en" gives just "English". The name itself is in the device's default
            // language.
            if (!Locale.ENGLISH.getLanguage().contains(languageIdentifier)) {
                displayName += " " + LocaleUtils.localeToEmoji(locale);
            }
            languages.add(new LanguageItemList(languageIdentifier, displayName));

            if (languageIdentifier.equalsIgnoreCase(currentLocale)) {
                selectedLocale = index;
            }
            index++;
        }

        return new LanguagesSwitchAdapter(this, languages, selectedLocale);
    }
}

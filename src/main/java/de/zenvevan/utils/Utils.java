/*
 * Static helpers for an Android app. They launch activities and system intents, show one shared
 * alert dialog and one loading dialog, and map error codes to messages. They also parse and format
 * values, derive AES keys to encrypt or decrypt strings, look up numbered resources and reset the
 * user session. The dialog helpers share two static fields, so showing an alert or loading dialog
 * first dismisses the one already held. Many helpers reach the application context through
 * ApplicationProvider instead of taking one as an argument, and encryptString and decryptString
 * round-trip only when given the same transformation, password and salt.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.PhoneNumber;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.SlidingPaneActivity;
import de.zenvevan.presentation.StartScreen;
import de.zenvevan.presentation.WebBrowserActivity;
import de.zenvevan.presentation.components.model.ImageWrapper;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;
import de.zenvevan.presentation.fragments.BaseFragment;
import de.zenvevan.presentation.fragments.DirectoryDocumentDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryPcCaddiePageFragment;
import de.zenvevan.presentation.fragments.DirectoryRecipeDetailsFragment;
import de.zenvevan.presentation.fragments.DirectoryWebsiteDetailsFragment;
import de.zenvevan.services.notifications.NotificationPayload;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public final class Utils {

  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
  /**
   * Substring that isEmulator looks for in the build model and fingerprint.
   */
  private static final String DEVICE_GENERIC_TYPE = "generic";

  /**
   * Holds only static members; the private constructor keeps the class from being instantiated.
   */
  private Utils() {
  }

  /**
   * The one loading dialog currently held; showLoadingDialog replaces it and hideLoadingDialog
   * dismisses and releases it.
   */
  private static Dialog sLoadingDialog = null;
  /**
   * The one alert shown by the OK and OK/Cancel helpers; each new alert first dismisses this one
   * through hideDialogs.
   */
  private static AlertDialog sAlertDialog = null;
  /**
   * Held weakly so the stored activity can still be garbage-collected if it is destroyed before
   * closeCachedActivity runs.
   */
  private static WeakReference<Activity> sActivityToCloseLatter;

  /**
   * Replaces any activity stored earlier, so only the latest one will be finished.
   */
  public static void setActivityToClearLatter(Activity activityToClearLatter) {
    sActivityToCloseLatter = new WeakReference<>(activityToClearLatter);
  }

  /**
   * Finishes the stored activity if it is still reachable and then forgets it. If it has already
   * been collected, nothing happens and the reference stays set until it is replaced.
   */
  public static void closeCachedActivity() {
    if (sActivityToCloseLatter != null && sActivityToCloseLatter.get() != null) {
      sActivityToCloseLatter.get().finish();
      sActivityToCloseLatter = null;
    }
  }

  /**
   * With clearTop, an existing instance of the target in the task is brought forward and the
   * activities above it are finished, instead of a new copy being stacked.
   */
  public static void startClassActivity(Activity currentContext, Class<?> activityClass, boolean clearTop) {
    Intent intent = new Intent(currentContext, activityClass);
    if (clearTop) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    currentContext.startActivity(intent);
  }

  /**
   * Starts the intents as one back stack. The last intent is shown, and each earlier one sits
   * behind it in list order for the back button.
   */
  public static void startActivities(Activity currentContext, ArrayList<Intent> intents) {
    TaskStackBuilder ts = TaskStackBuilder.create(currentContext);
    for (Intent i : intents) {
      ts.addNextIntent(i);
    }
    ts.startActivities();
  }

  /**
   * Same as startClassActivity, but copies the given extras into the intent before starting it.
   */
  public static void startClassActivityWithExtra(Activity currentContext, Class<?> activityClass, Bundle extra, boolean clearTop) {
    Intent intent = new Intent(currentContext, activityClass);
    intent.putExtras(extra);
    if (clearTop) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    currentContext.startActivity(intent);
  }

  /**
   * noAnimation asks the system to skip the transition animation when the activity starts; it can
   * be combined with clearTop.
   */
  public static void startClassActivityWithExtraAndNoAnimation(Activity currentContext, Class<?> activityClass, Bundle extra, boolean clearTop, boolean noAnimation) {
    Intent intent = new Intent(currentContext, activityClass);
    intent.putExtras(extra);
    if (clearTop) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    if (noAnimation) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
    currentContext.startActivity(intent);
  }

  /**
   * Dismisses only the alert held in sAlertDialog; the loading dialog is handled separately by
   * hideLoadingDialog.
   */
  public static void hideDialogs() {
    if (sAlertDialog != null) {
      sAlertDialog.dismiss();
      sAlertDialog = null;
    }
  }

  /**
   * Any loading dialog and previous alert are dismissed first, so only one alert is on screen and
   * held. The dialog can't be closed by back or an outside touch, only by its OK button, which
   * runs onClickListener; with a null listener the button just closes it.
   */
  public static void showOkAlertDialog(final Context context, final String title, final String textMsg, DialogInterface.OnClickListener onClickListener) {
    Utils.hideLoadingDialog();
    Utils.hideDialogs();
    Resources res = context.getResources();
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
    alertDialog.setMessage(textMsg);
    alertDialog.setTitle(title);
    alertDialog.setPositiveButton(res.getString(android.R.string.ok), onClickListener);
    alertDialog.setCancelable(false);
    // show() builds and displays the dialog; the returned instance is kept so hideDialogs can
    // dismiss it later.
    sAlertDialog = alertDialog.show();
  }

  /**
   * Uses the platform's localized OK and Cancel labels for the two buttons.
   */
  public static void showOkCancelAlertDialog(final Context context, final String title, final String textMsg, DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener onCancelClickListener) {
    final Resources res = context.getResources();
    showOkCancelAlertDialog(context, title, textMsg, onOkClickListener, res.getString(android.R.string.ok), onCancelClickListener, res.getString(android.R.string.cancel));
  }

  /**
   * Unlike showOkAlertDialog, this dialog stays cancelable, so back or an outside touch closes it
   * without calling either button listener.
   */
  public static void showOkCancelAlertDialog(final Context context, final String title, final String textMsg, DialogInterface.OnClickListener onOkClickListener, String okButtonTitle, DialogInterface.OnClickListener onCancelClickListener, String cancelButtonTitle) {
    Utils.hideLoadingDialog();
    Utils.hideDialogs();

    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
    alertDialog.setMessage(textMsg);
    alertDialog.setTitle(title);
    alertDialog.setPositiveButton(okButtonTitle, onOkClickListener);
    alertDialog.setNegativeButton(cancelButtonTitle, onCancelClickListener);
    sAlertDialog = alertDialog.show();
  }

  public static void showLoadingDialog(Context context) {
    showLoadingDialog(context, R.style.ProgressDialogTransparentBackgroundTheme);
  }

  /**
   * A null context shows nothing and leaves any existing loading dialog in place. Otherwise the
   * current dialog is dismissed first, so repeated calls never stack dialogs. The new dialog has
   * no title, uses the loading layout and can't be cancelled by the user.
   */
  public static void showLoadingDialog(Context context, int style) {
    if (context != null) {
      hideLoadingDialog();
      sLoadingDialog = new Dialog(context, style);
      sLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      sLoadingDialog.setContentView(R.layout.loading_dialog_layout);
      sLoadingDialog.setCancelable(false);
      sLoadingDialog.show();
    }
  }

  /**
   * Only a dialog that is still showing is dismissed and released. One already dismissed elsewhere
   * stays referenced until the next showLoadingDialog replaces it.
   */
  public static void hideLoadingDialog() {
    if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
      sLoadingDialog.dismiss();
      sLoadingDialog = null;
    }
  }

  /**
   * Maps a status code to a user message: 204 and 404 get their own texts, 2 the no-connectivity
   * text, 3 the timed-out text and 0 the unknown-error text. Any other code puts error into the
   * default template, so code 500 with error "Server down" shows that template filled with "Server
   * down". A null error falls back to the unknown-error text.
   */
  public static void handleError(int code, String error, Context context, DialogInterface.OnClickListener onOkButtonClicked) {

    Resources res = context.getResources();
    String message;

    switch (code) {
      case 204:
        message = res.getString(R.string.no_data_error_message);
        break;
      case 404:
        message = res.getString(R.string.not_found_error_message);
        break;
      case 2:
        message = res.getString(R.string.no_connectivity_error_message);
        break;
      case 3:
        message = res.getString(R.string.timed_out_error_message);
        break;
      case 0:
        message = res.getString(R.string.unknown_error_message);
        break;
      default:
        if (error != null) {
          message = String.format(res.getString(R.string.default_response_error), error);
        } else {
          message = res.getString(R.string.unknown_error_message);
        }
        break;
    }

    // shows error dialog for all except no internet
    if (code != 2) {
      showOkAlertDialog(context, null, message, onOkButtonClicked);
    }
  }

  /**
   * Same mapping as handleError, but the dialog is also shown for code 2, so a missing connection
   * produces the no-connectivity alert.
   */
  public static void handleErrorAllErrorsEnabled(int code, String error, Context context, DialogInterface.OnClickListener onOkButtonClicked) {

    Resources res = context.getResources();
    String message;

    switch (code) {
      case 204:
        message = res.getString(R.string.no_data_error_message);
        break;
      case 404:
        message = res.getString(R.string.not_found_error_message);
        break;
      case 2:
        message = res.getString(R.string.no_connectivity_error_message);
        break;
      case 3:
        message = res.getString(R.string.timed_out_error_message);
        break;
      case 0:
        message = res.getString(R.string.unknown_error_message);
        break;
      default:
        if (error != null) {
          message = String.format(res.getString(R.string.default_response_error), error);
        } else {
          message = res.getString(R.string.unknown_error_message);
        }
        break;
    }

    showOkAlertDialog(context, null, message, onOkButtonClicked);
  }

  public static double formatDouble(String formatRules, double receivedValue) {
    // The values -1 and 0 are passed through unformatted. Otherwise the number is rounded by the
    // pattern and parsed back. For "0.00", 3.14159 gives 3.14. If the formatted text can't be
    // parsed back, the original value is returned.
    if (receivedValue != -1 && receivedValue != 0) {
      // Locale.US symbols fix the decimal separator to a dot, which Double.parseDouble needs. A
      // comma locale would give text such as 3,14, which fails to parse.
      DecimalFormat df = new DecimalFormat(formatRules, DecimalFormatSymbols.getInstance(Locale.US));
      try {
        String fStr = df.format(receivedValue);
        double fNum = Double.parseDouble(fStr);
        return fNum;
      } catch (Exception e) {
      }
    }
    return receivedValue;
  }

  /**
   * Listener with one callback per share action; an implementer must provide all four methods.
   */
  public interface OnShareComponentItemClick {
    void onAddToCalendarPressed();

    void onEmailPressed();

    void onFacebookPressed();

    void onViewPdfPressed();
  }

  /**
   * Asks for confirmation before dialing, with the message template filled with the number. Only
   * the OK button gets a listener; Cancel just closes the dialog.
   */
  public static void showDialogCallNumber(Context context, PhoneNumber phoneNumbe, DialogInterface.OnClickListener onOkButtonClicked) {
    Utils.showOkCancelAlertDialog(
        context,
        context.getString(R.string.tab_call),
        String.format(context.getString(R.string.alert_call_number), phoneNumbe.getNumber()),
        onOkButtonClicked,
        null
    );
  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so no
   * call permission is needed. If no app can handle it, the method returns without any message.
   */
  public static void callNumber(Context context, PhoneNumber phoneNumber) {
    final Intent callIntent = new Intent(Intent.ACTION_DIAL);
    callIntent.setData(Uri.parse("tel:" + phoneNumber.getNumber()));
    if (callIntent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(callIntent);
    }
  }

  /**
   * The address is normalized by sanitizeUrl and passed to the in-app browser under the extra key
   * url.key.
   */
  public static void browseWebPage(Activity activity, String url) {
    Bundle extras = new Bundle();
    extras.putString("url.key", Utils.sanitizeUrl(url));
    Utils.startClassActivityWithExtra(activity, WebBrowserActivity.class, extras, false);
  }

  public static String sanitizeUrl(String url) {
    if (url != null && !url.contains("http://") && !url.contains("https://")) {
      url = "http://" + url;
    }
    return url;
  }

  /**
   * Any URL containing "pdf" anywhere, not only as its extension, is wrapped in the hosted preview
   * URL; null and all other URLs pass through.
   */
  public static String formatUrlForGooglePdfReaderIfNecessary(String url) {
    if (url != null && url.contains("pdf")) {
      return getGooglePreviewUrlForPdfFile(url);
    }
    return url;
  }

  public static String getGooglePreviewUrlForPdfFile(String url) {
    return "http://docs.google.com/gview?embedded=true&url=" + url;
  }

  /**
   * Encodes URL with several exceptions
   */
  public static String encodeUrl(String url) {
    // Uri.encode already leaves letters, digits and its unreserved marks alone, and these listed
    // characters are kept too so the URL's structure survives. For example, "a b.pdf?x=1" becomes
    // "a%20b.pdf?x=1".
    final String charactersNotToEncode = ",.:=&/?";
    return Uri.encode(url, charactersNotToEncode);
  }

  /**
   * Null arguments are left out of the intent. The message/rfc822 type limits the chooser to apps
   * that handle mail. The body is parsed as HTML, so tags become formatting and entities are
   * decoded. If starting the chooser throws ActivityNotFoundException, a toast says no mail client
   * is available.
   */
  public static void sendEmail(Context context, String[] receiverEmails, String subject, String body) {
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("message/rfc822");
    if (receiverEmails != null) {
      intent.putExtra(Intent.EXTRA_EMAIL, receiverEmails);
    }
    if (subject != null) {
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    }
    if (body != null) {
      intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
    }
    try {
      context.startActivity(Intent.createChooser(intent, "Send mail..."));
    } catch (android.content.ActivityNotFoundException ex) {
      Toast.makeText(context, context.getString(R.string.no_email_clients), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The file is shared as a content URI from the file provider. Every activity that can handle the
   * capture intent is granted read and write access to that URI, so the camera app can write the
   * photo into outputImageFile. The result arrives in the activity's onActivityResult under
   * cameraResultRequestCode.
   */
  public static void openCaptureImage(Activity context, File outputImageFile, int cameraResultRequestCode) {
    final Uri fileUri = getFileProviderUriFromFile(context, outputImageFile);

    final Intent photoToIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    photoToIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(photoToIntent, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo resolveInfo : resInfoList) {
      String packageName = resolveInfo.activityInfo.packageName;
      context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    context.startActivityForResult(photoToIntent, cameraResultRequestCode);
  }

  public static void rateAppOnGooglePlay(Context context) {
    // market: URIs are handled by the installed app store; the package name comes from
    // ApplicationProvider, and a missing store app leads to the toast below.
    final Uri uri = Uri.parse("market://details?id=" + ApplicationProvider.appPackage());
    final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(myAppLinkToMarket);
    } catch (ActivityNotFoundException e) {
      // market does not exist
      Toast.makeText(context, ApplicationProvider.context().getString(R.string.rate_app_error), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Case-insensitive literal substring test. Pattern.quote stops characters such as . or * in
   * textToSearch from acting as regex syntax, so "A.b" finds "xa.bx" but not "xacb". A null, empty
   * or "null" text to search in gives false, and an empty search text matches any other text.
   */
  public static boolean searchForText(String textToSearch, String stringToLookThroughText) {
    if (Utils.isNullOrEmpty(stringToLookThroughText)) {
      return false;
    }

    final String LOWERCASE_STRING_FOR_PATTERN_MATCHING = textToSearch;
    final Pattern pattern = Pattern.compile(Pattern.quote(LOWERCASE_STRING_FOR_PATTERN_MATCHING), Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(stringToLookThroughText);
    return matcher.find();
  }

  /**
   * Unboxes each element into a new array of the same size; a null list gives null and an empty
   * list an empty array.
   */
  public static int[] convertIntegers(List<Integer> integers) {
    int[] ret;
    if (integers == null) {
      ret = null;
    } else {
      ret = new int[integers.size()];
      for (int i = 0; i < ret.length; i++) {
        ret[i] = integers.get(i);
      }
    }
    return ret;
  }


  /**
   * Each number becomes its String.valueOf text, so 3 gives "3" and 2.5 gives "2.5"; the order is
   * kept.
   */
  public static ArrayList<String> convertToStringArray(ArrayList<? extends Number> objects) {

    ArrayList<String> array = new ArrayList<>();
    for (Number obj : objects) {
      array.add(String.valueOf(obj));
    }
    return array;
  }

  // region Validations
  public static boolean isNetworkConnected() {
    // Reports true as soon as the system has an active network entry, without the isConnected
    // check that isConnectedWifi makes.
    ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.context().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null;
  }

  /**
   * The literal text "null" is treated as empty, along with null and "".
   */
  public static boolean isNullOrEmpty(String string) {
    return (string == null || string.equals("") || string.equals("null"));
  }

  /**
   * A URL naming the no-image.gif placeholder counts as invalid, like null or empty.
   */
  public static boolean isImageUrlInvalid(String url) {
    return (url == null || url.equals("") || url.contains("no-image.gif"));
  }
  // endregion

  public static Object createObject(String input) {
    // Instantiates the named class through its no-argument constructor, so input must be a fully
    // qualified class name. A missing class, an abstract class or an inaccessible constructor is
    // logged and yields null.
    Object object = null;
    try {
      Class<?> classDefinition = Class.forName(input);
      object = classDefinition.newInstance();
    } catch (InstantiationException e) {
      Log.e("create object.Utils", e.getMessage());
    } catch (IllegalAccessException e) {
      Log.e("create object.Utils", e.getMessage());
    } catch (ClassNotFoundException e) {
      Log.e("create object.Utils", e.getMessage());
    }
    return object;
  }

  /**
   * Returns -1 when the package info can't be found, after logging the exception.
   */
  public static int getApplicationVersionCode() {
    int versionCode = -1;
    try {
      PackageInfo packageInfo = ApplicationProvider.context().getPackageManager().getPackageInfo(ApplicationProvider.context().getPackageName(), 0);
      versionCode = packageInfo.versionCode;

    } catch (PackageManager.NameNotFoundException e) {
      ExceptionHandler.logCaughtException(e);
    }
    return versionCode;
  }

  /**
   * Returns the version name, or an empty string when the package info can't be found.
   */
  public static String getApplicationVersion() {
    String version = "";
    try {
      PackageInfo packageInfo = ApplicationProvider.context().getPackageManager().getPackageInfo(ApplicationProvider.context().getPackageName(), 0);
      version = packageInfo.versionName;

    } catch (PackageManager.NameNotFoundException e) {
      ExceptionHandler.logCaughtException(e);
    }
    return version;
  }

  public static String getApplicationName() {
    // Resolves the label whether it is a literal or a string resource.
    return String.valueOf(ApplicationProvider.context().getApplicationInfo().loadLabel(ApplicationProvider.context().getPackageManager()));
  }

  /**
   * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
   * isn't defined, and the height then stays 0.
   */
  public static int getStatusBarHeight() {
    int result = 0;
    int resourceId = ApplicationProvider.context().getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = ApplicationProvider.context().getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Display height minus the status bar: a 1920-pixel display with a 72-pixel status bar gives
   * 1848.
   */
  public static int getWindowContentVisibleHeight() {
    WindowManager wm = (WindowManager) ApplicationProvider.context().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // status bar height
    int statusBarHeight = Utils.getStatusBarHeight();
    // device height without status bar
    int deviceHeightWithoutStatusBar = size.y - statusBarHeight;
    return deviceHeightWithoutStatusBar;
  }

  /**
   * Decrypts a base64 encoded value with a key derived from the password and the salt.
   *
   * @return String the decrypted data
   */
  public static String decryptString(String transformation, String key_in, String value_in, String prefs_salt) {
    byte[] keyOk = new byte[32];
    String value_out = null;

    Arrays.fill(keyOk, (byte) 0x00);

    //produce a byte[32] from the pass and the salt
    byte[] keyTmp = hmacSha1(prefs_salt, key_in);
    for (int i = 0; i < keyTmp.length; i++) {
      keyOk[i] = keyTmp[i];
    }

    // The AES key is the 32-byte PBKDF2 output of hmacSha1 for this salt and password, so the same
    // pair given to encryptString rebuilds the same key.
    SecretKeySpec skeySpec = new SecretKeySpec(hmacSha1(prefs_salt, key_in), "AES");
    try {
      // transformation must name the same algorithm, mode and padding used for encryption. Any
      // failure, such as a wrong key, bad padding or bad Base64, is printed and leaves the result
      // null.
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);
      byte[] decrypted_value = null;
      // NO_CLOSE only affects Base64 streams, so this decodes the default Base64 form that
      // encryptString produces, line breaks included.
      decrypted_value = cipher.doFinal(Base64.decode(value_in, Base64.NO_CLOSE));
      if (decrypted_value != null) {
        // Decoded with the platform default charset, the same one getBytes uses in encryptString.
        value_out = new String(decrypted_value);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return value_out;
  }

  /**
   * Encrypts a value with a key derived from the password and the salt.
   *
   * @return String base64 encoded string of the encrypted data
   */
  public static String encryptString(String transformation, String key_in, String value_in, String prefs_salt) {
    byte[] keyOk = new byte[32];
    String value_out = null;

    Arrays.fill(keyOk, (byte) 0x00);

    //produce a byte[32] from the pass and the salt
    byte[] keyTmp = hmacSha1(prefs_salt, key_in);
    for (int i = 0; i < keyTmp.length; i++) {
      keyOk[i] = keyTmp[i];
    }

    SecretKeySpec skeySpec = new SecretKeySpec(hmacSha1(prefs_salt, key_in), "AES");
    try {
      // Any failure is printed and the method returns null instead of Base64 text.
      Cipher cipher = Cipher.getInstance(transformation);
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      byte[] encrypted_value = null;
      // getBytes uses the platform default charset, which decryptString relies on when it rebuilds
      // the string.
      encrypted_value = cipher.doFinal(value_in.getBytes());
      if (encrypted_value != null) {
        // With NO_CLOSE the output is the default Base64 form, with padding and a line break every
        // 76 characters.
        value_out = Base64.encodeToString(encrypted_value, Base64.NO_CLOSE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return value_out;
  }

  /**
   * Derives a key with PBKDF2 over HMAC-SHA1, using 1024 iterations and a 256-bit length, which
   * gives 32 bytes, the size of an AES-256 key. The salt's bytes use the platform default charset,
   * and the same salt and value always produce the same bytes.
   */
  public static byte[] hmacSha1(String salt, String value) {
    Key key = null;
    try {
      SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      KeySpec spec = new PBEKeySpec(value.toCharArray(), salt.getBytes(), 1024, 256);
      key = factory.generateSecret(spec);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeySpecException e) {
      e.printStackTrace();
    }

    return key.getEncoded();
  }

  public static boolean isEmailAddressValid(String emailAddress) {
    final String charset_local = "[a-zA-Z0-9_.#$%!?+-/=^{}|~'`-]";
    final String charset_domain = "[^-][a-zA-Z0-9_.]";
    final String expression = charset_local + "+@" + charset_domain + "+\\." + charset_domain + "+";
    return emailAddress.matches(expression);
  }

  /**
   * Returns a boxed -1 for null or unparsable text, so an input of "-1" and a failure give the
   * same result; "2.5" gives 2.5.
   */
  public static Double convertStringToDouble(String possibleDoubleValue) {
    Double returnValue = -1d;
    try {
      if (possibleDoubleValue == null) {
        return returnValue;
      }
      returnValue = Double.parseDouble(possibleDoubleValue);
    } catch (NumberFormatException e) {
    }
    return returnValue;
  }

  /**
   * Same -1 fallback for null or for text that isn't a long, including values beyond the long
   * range.
   */
  public static long convertStringToLong(String possibleLongValue) {
    long returnValue = -1;
    if (possibleLongValue != null) {
      try {
        returnValue = Long.parseLong(possibleLongValue);
      } catch (NumberFormatException e) {
      }
    }
    return returnValue;
  }

  /**
   * Same -1 fallback: "12" gives 12, while "12.0" or a number above Integer.MAX_VALUE gives -1.
   */
  public static int convertStringToInt(String possibleIntValue) {
    int returnValue = -1;
    if (possibleIntValue != null) {
      try {
        returnValue = Integer.parseInt(possibleIntValue);
      } catch (NumberFormatException e) {
      }
    }
    return returnValue;
  }

  /**
   * Always posts to the main looper's queue, so the runnable runs later even when this is called
   * from the main thread.
   */
  public static void runOnUIThread(Runnable runnable) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(runnable);
  }

  /**
   * The payload's section picks the navigation tab, its object type picks the details class, and
   * its object id names the child to open. The base id, the notification id and the tab's type
   * name (under gaTrackingCategory) are added as extras for the receiving activity.
   */
  public static Intent createIntentToStartMainNavigationActivityForNotificationPayload(NotificationPayload notificationPayload) {
    final MainMenuUtility.TAB_TYPE tabType = MainMenuUtility.getNavigationTab(notificationPayload.getSection());
    final MainMenuUtility.DETAILS_TYPE detailsType = MainMenuUtility.getNavigationDetails(notificationPayload.getObjectType());

    Intent applicationPushNotificationIntent = Utils.createIntentToStartMainNavigationOnTab(
        tabType.getNavigationItemType(),
        detailsType.getObjectClass(),
        notificationPayload.getObjectId()
    );
    applicationPushNotificationIntent.putExtra("child.base.id", notificationPayload.getBaseId());
    applicationPushNotificationIntent.putExtra("notificationId", notificationPayload.getNotificationId());
    applicationPushNotificationIntent.putExtra("gaTrackingCategory", tabType.getTypeName());
    return applicationPushNotificationIntent;
  }

  /**
   * Opens the main navigation activity on the tab, which is passed by enum name. The child class
   * and id are added only when both are non-null, so a partial pair opens just the tab.
   */
  public static Intent createIntentToStartMainNavigationOnTab(NavigationItemType mainNavigationTabName, Class childClassName, String childIdStringValue) {
    Bundle extras = new Bundle();
    extras.putString("tab.key", mainNavigationTabName.name());
    if (childClassName != null && childIdStringValue != null) {
      extras.putString("child.key", childClassName.getCanonicalName());
      extras.putString("child.id", childIdStringValue);
    }
    Intent i = new Intent(ApplicationProvider.context(), BaseNavigationActivity.class);
    // These flags start the activity in a fresh task and clear whatever task existed; NEW_TASK
    // also lets the application context start it.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.putExtras(extras);
    // A distinct action on each call makes Intent.filterEquals, which ignores extras, treat every
    // such intent as different, so pending intents built from them are not merged.
    i.setAction(String.valueOf(System.currentTimeMillis()));
    return i;
  }

  /**
   * Trims and upper-cases the text before the lookup, so " page " finds the constant PAGE. Null
   * arguments give null, and so does a name with no matching constant, which is also logged.
   */
  public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String string) {
    if (c != null && string != null) {
      try {
        return Enum.valueOf(c, string.trim().toUpperCase());
      } catch (IllegalArgumentException ex) {
        Timber.e(ex.getMessage());
      }
    }
    return null;
  }

  /**
   * Reads the orientation from the application context's current configuration.
   */
  public static boolean isDeviceOrientationLandscape() {
    return (ApplicationProvider.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
  }

  /**
   * A device counts as an emulator when "generic" occurs in its model or build fingerprint.
   */
  public static final boolean isEmulator() {
    return Build.MODEL.contains(DEVICE_GENERIC_TYPE) || Build.FINGERPRINT.contains(DEVICE_GENERIC_TYPE);
  }

  public static void startActivityWithPickImageIntent(Activity context, int pickImageRequestCode) {
    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivityForResult(intent, pickImageRequestCode);
    }
  }

  /**
   * The file is exposed through the file provider, and setFlags grants the viewer read access to
   * that content URI. type is the MIME type, such as application/pdf; when no app handles it, a
   * short toast is shown.
   */
  public static void startFilePreviewIntent(Activity activity, File file, String type) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Utils.getFileProviderUriFromFile(activity, file), type);

    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(intent);
    } else {
      Toast.makeText(ApplicationProvider.context(), activity.getString(R.string.no_application_available), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The authority must match a file provider declared by the app, and the file must lie under a
   * path that provider exposes, or getUriForFile throws IllegalArgumentException.
   */
  public static Uri getFileProviderUriFromFile(Context context, File file) {
    final String providerAuthority = "com.panorama_berlin.fashionfair.file_provider";
    return FileProvider.getUriForFile(
        context,
        providerAuthority,
        file
    );
  }

  /**
   * Picks the details fragment from the item's object type; any other type keeps a plain
   * BaseFragment. item must be a DirectoryContent, because it is cast when stored as the
   * directory's selected content before the right pane changes.
   */
  public static void showDirectoryNodeDetails(SlidingPaneActivity activity, BaseObjects item, BaseFragment.BaseFragmentDetailsFavoriteStateListener favoriteChanged) {
    BaseFragment fragment = new BaseFragment();
    switch (item.getObjectType()) {
      case PAGE:
        fragment = new DirectoryPageDetailsFragment();
        break;
      case RECIPE:
        fragment = new DirectoryRecipeDetailsFragment();
        break;
      case PC_CADDIE_PAGE:
        fragment = new DirectoryPcCaddiePageFragment();
        break;
      case WEBSITE:
        fragment = new DirectoryWebsiteDetailsFragment();
        break;
      case DOCUMENT:
        fragment = new DirectoryDocumentDetailsFragment();
        break;
      default:
    }
    DirectoryManager.instance().setSelectedBaseContent((DirectoryContent) item);
    fragment.setGoogleAnalyticsCategoryPrefix("Directory");
    fragment.setFavoriteStateListener(favoriteChanged);
    activity.changeRightContentIfExists(fragment, true);
  }

  /**
   * True only for an active network that is connected and of Wi-Fi type; mobile data or a network
   * still connecting gives false.
   */
  public static boolean isConnectedWifi(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    return info != null
        && info.isConnected()
        && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * Open ACTION_VIEW with url
   */
  public static void startViewIntent(Activity activity, String url) {
    // Uri.parse does not check the text. The URI opens only if some app handles it; otherwise a
    // toast is shown.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(intent);
    } else {
      Toast.makeText(ApplicationProvider.context(), activity.getString(R.string.no_application_available), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Deletes depth-first: files and subfolders go before the folder, because File.delete removes
   * only empty directories. For a plain file, list() returns null and the file itself is deleted.
   * A missing path does nothing, and failed deletes are ignored.
   */
  public static void deleteDirectoryFiles(File folderToDelete) {
    if (folderToDelete.exists()) {
      String[] children = folderToDelete.list();
      // delete each file on children
      if (children != null) {
        for (String aChildren : children) {
          // create new file based on filePath (directory + child)
          File file = new File(folderToDelete, aChildren);
          if (file.isDirectory()) {
            deleteDirectoryFiles(file);
          } else {
            file.delete(); // delete file
          }
        }
      }
      folderToDelete.delete(); // delete the folder itself
    }
  }

  /**
   * The enum name, lower-cased, is used as the resource type, so DRAWABLE gives "drawable". The
   * result is 0 when no resource has that name.
   */
  public static int getResourceIdFromFolder(Constants.RESOURCE_TYPE resourceType, String resourceName) {
    return ApplicationProvider.context()
        .getResources()
        .getIdentifier(resourceName, resourceType.name().toLowerCase(), ApplicationProvider.appPackage());
  }

  /**
   * Collects drawables named imageName1, imageName2 and so on, and stops at the first missing
   * number. With slide1, slide2 and slide4 present, "slide" yields two images; with no imageName1,
   * the list is empty.
   */
  public static ArrayList<ImageWrapper> getImagesIdsFromDrawable(String imageName) {
    final ArrayList<ImageWrapper> imageList = new ArrayList<>();
    int counter = 1;
    while (true) {
      final String fileName = imageName + counter;
      int resId = Utils.getResourceIdFromFolder(Constants.RESOURCE_TYPE.DRAWABLE, fileName);
      if (resId > 0) {
        imageList.add(new ImageWrapper(resId));
        counter++;
      } else {
        break;
      }
    }
    return imageList;
  }

  /**
   * Same numbered lookup for any resource type, returned as a plain int array, which is empty when
   * imageName1 is missing.
   */
  public static int[] getResourcesIdsFromFolder(Constants.RESOURCE_TYPE resourceType, String imageName) {
    final ArrayList<Integer> imageList = new ArrayList<>();
    int counter = 1;
    while (true) {
      final String fileName = imageName + counter;
      int resId = Utils.getResourceIdFromFolder(resourceType, fileName);
      if (resId > 0) {
        imageList.add(resId);
        counter++;
      } else {
        break;
      }
    }
    return Utils.convertIntegers(imageList);
  }

  /**
   * Runs in order: cancels pending network requests, clears the object caches and clears the
   * stored user. Cookie removal is then only posted to the main thread, so cookies may still exist
   * when the start screen is launched.
   */
  public static void resetApplication(Context baseContext) {
    // cancel all running requests
    VolleyManager.instance().cancelPendingRequests();
    // clean caches
    ObjectsManager.instance().clearAllCache();
    // log out user
    UserManager.instance().clearUser();
    // clear cookies
    Utils.clearCookiesFromMainThread();
    // open start screen
    Intent intent = new Intent(baseContext, StartScreen.class);
    // The start screen opens in a new task and the existing task is cleared, so back can't return
    // to screens from the old session; NEW_TASK also lets a non-activity context start it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    baseContext.startActivity(intent);
  }

  /**
   * Returns the first type argument of the object's direct superclass, so for class A extends
   * B<String> it gives String. If the superclass isn't parameterized, the result is null.
   */
  public static Type getGenericType(Object object) {
    Type superclassType = object.getClass().getGenericSuperclass();
    if (!ParameterizedType.class.isAssignableFrom(superclassType.getClass())) {
      return null;
    }
    return ((ParameterizedType) superclassType).getActualTypeArguments()[0];
  }

  public static String getFileNameWithoutExtension(String imageUrl) {
    final Uri uri = Uri.parse(imageUrl);
    String filename = uri.getLastPathSegment();
    final int lastDot = filename.lastIndexOf(".");
    if (lastDot >= 0) {
      filename = filename.substring(0, lastDot);
    }
    return filename;
  }

  /**
   * Lists only the top level of the assets folder, so a file inside a subfolder isn't found; a
   * listing error gives false.
   */
  public static boolean checkFileInAssets(String nameOfFileWithExtension) {
    boolean result = false;
    try {
      List<String> list = Arrays.asList(ApplicationProvider.context().getAssets().list(""));
      result = list.contains(nameOfFileWithExtension);
    } catch (IOException e) {
    }
    return result;
  }

  /**
   * Scales by the display density: 16 dp on a screen with density 2.0 gives 32 pixels.
   */
  public static float convertDpToPixels(float dp, Context context) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  /**
   * Both bounds are inclusive, so 5 is in the range 5 to 10.
   */
  public static boolean isInRange(double value, double lower, double higher) {
    return value >= lower && value <= higher;
  }

  /**
   * CookieManager is used from the main thread, so the work is posted there. From Lollipop on,
   * removal is asynchronous and the callback logs whether any cookies were removed; older versions
   * use the synchronous call.
   */
  public static void clearCookiesFromMainThread() {
    Utils.runOnUIThread(new Runnable() {
      @SuppressWarnings("deprecation")
      @Override
      public void run() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
              Timber.e("Cookie removed: " + aBoolean);
            }
          });
        } else {
          // for older versions
          cookieManager.removeAllCookie();
        }
      }
    });
  }
}

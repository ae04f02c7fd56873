/*
 * Lets the user view, edit, register or delete a pinboard profile made of a name, an email and an
 * image. On create it fills the form from the cached user in UserManager, then asks the server for
 * the user again and refills the form when that USER_SHOW reply arrives. Picking an image runs as
 * a chain: selectImage gets storage permission and creates a temp file whose Uri is kept in
 * mCurrentPhotoUri. The chooser then opens the gallery or the camera, onActivityResult passes
 * either result to the cropper, and the cropped file is shown as a preview. Saving sends the typed
 * name, the typed email and that same Uri to updatePinboardProfile, and every server reply goes
 * through PinboardResponseHandler, keyed by its callback type.
 */
package de.zenvevan.presentation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.android.camera.CropImageIntentBuilder
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback

import de.zenvevan.R
import de.zenvevan.data.user.PinboardProfile
import de.zenvevan.data.user.User
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.components.views.PinboardProfileView
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.CallbackType.USER_DELETE_PINBOARD_PROFILE
import de.zenvevan.services.callbacks.CallbackType.USER_SHOW
import de.zenvevan.services.callbacks.CallbackType.USER_UPDATE_PINBOARD_PROFILE
import de.zenvevan.services.webservice.response.BaseRestResponse
import de.zenvevan.services.webservice.response.UserResponse
import de.zenvevan.utils.Utils
import de.zenvevan.utils.UtilsDate

import java.io.File
import java.io.IOException

import org.joda.time.DateTime

class PinboardProfileActivity : BaseActivity(), Toolbar.OnMenuItemClickListener {
    /**
     * Uri of the temp image file that the camera and the cropper write into, later uploaded by
     * saveUserProfile. It stays null until selectImage has created a file, so saving without
     * picking an image passes null.
     */
    private var mCurrentPhotoUri: Uri? = null
    private var mUser: User? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the Uri written in onSaveInstanceState, so the capture and crop results can
        // still find their file if the activity was recreated while the camera or cropper app was
        // in front.
        mCurrentPhotoUri = savedInstanceState?.getParcelable(STATE_CURRENT_PHOTO_URI)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.screen_profile)

        // Pressing the keyboard's Done key on the email field saves, just like the done menu item.
        findViewById<EditText>(R.id.profile_email_text).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                saveUserProfile()
                return@OnEditorActionListener true
            }
            false
        })

        // The cached user is shown at once. The showUser reply later replaces mUser and calls
        // updateUI again with fresh data.
        mUser = UserManager.instance().user

        UserManager.instance().showUser(PinboardResponseHandler(USER_SHOW))
        updateUI(mUser?.pinboardProfile)

        mActionBarConfigurator.setActionBarTitle(R.string.pinboard_profile)
        mActionBarConfigurator.addMenuOnTitleBar(R.menu.edit_menu, this)
        // The delete action (action_cancel) is shown only for an already registered profile. A
        // missing user or profile counts as unregistered and hides it.
        mActionBarConfigurator.titleToolbar!!.menu.findItem(R.id.action_cancel)
                .isVisible = mUser?.pinboardProfile?.isRegistered ?: false


        super.shouldEnableUpNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CURRENT_PHOTO_URI, mCurrentPhotoUri)
    }

    /**
     * A null profile leaves the fields and the title as they are. The date shown in the profile
     * view is always today's date, not a date taken from the profile.
     */
    fun updateUI(pinboardProfile: PinboardProfile?) {
        if (pinboardProfile != null) {
            (findViewById<View>(R.id.profile_name_text) as EditText).setText(pinboardProfile.name)
            (findViewById<View>(R.id.profile_email_text) as EditText).setText(pinboardProfile.email)
            (findViewById<View>(R.id.profile_view) as PinboardProfileView).setProfileImageUrl(pinboardProfile.imageUrl)
            (findViewById<View>(R.id.profile_view) as PinboardProfileView).setAuthorName(pinboardProfile.name)
            (findViewById<View>(R.id.profile_view) as PinboardProfileView).setDateText(UtilsDate.parseDateMillisToLocalizedDateFormat(DateTime.now().millis, UtilsDate.FORMAT_FLAGS_DD_MM_YY))

            // An unregistered profile turns this screen into a registration form, so the title
            // switches to "register".
            val screenTitle = if (pinboardProfile.isRegistered) getString(R.string.pinboard_profile) else getString(R.string.register)
            mActionBarConfigurator.setActionBarTitle(screenTitle)
        }
    }


    /**
     * Deletion happens only after the user confirms in the dialog. The handler then finishes the
     * activity when USER_DELETE_PINBOARD_PROFILE succeeds.
     */
    fun deleteProfileButtonClicked() {
        Utils.showOkCancelAlertDialog(this, getString(R.string.DeleteProfileConfirmation),
                getString(R.string.DeleteProfileConfirmationBody),
                DialogInterface.OnClickListener { _, _ ->
                    Utils.showLoadingDialog(this@PinboardProfileActivity)
                    UserManager.instance().deleteProfile(PinboardResponseHandler(USER_DELETE_PINBOARD_PROFILE))
                }, getString(R.string.deleteProfile), null, getString(R.string.cancel))
    }


    /**
     * Both fields must be non-empty; text made only of spaces still counts as filled. If both are
     * filled but no user is cached, nothing happens and no dialog is shown.
     */
    fun saveUserProfile() {
        val typedName = (findViewById<View>(R.id.profile_name_text) as EditText).text.toString()
        val typedEmail = (findViewById<View>(R.id.profile_email_text) as EditText).text.toString()

        val user = UserManager.instance().user
        if (typedName.isNotEmpty() && typedEmail.isNotEmpty()) {
            if (user != null) {
                hideKeyboard()
                Utils.showLoadingDialog(this)

                var pinboardProfile = user.pinboardProfile
                // copy keeps every other field of the stored profile, such as the registration
                // state and the image URL, and replaces only the name and the email.
                pinboardProfile = pinboardProfile.copy(name = typedName, email = typedEmail)

                UserManager.instance()
                        .updatePinboardProfile(pinboardProfile, mCurrentPhotoUri, PinboardResponseHandler(CallbackType.USER_UPDATE_PINBOARD_PROFILE))
            }
        } else {
            Utils.showOkAlertDialog(this, getString(R.string.error),
                    getString(R.string.error_fill_all_fields), null)
        }
    }

    /**
     * Creates an empty file in the shared public Pictures directory, named from IMAGE_PROFILE_NAME
     * plus random digits plus ".jpg". It returns null if creation throws an IOException.
     */
    private fun createImageFile(): File? {
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path)
        var image: File? = null
        try {
            image = File.createTempFile(IMAGE_PROFILE_NAME, ".jpg", storageDir)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return image
    }

    fun selectImage(view: View) {
        // All of the image work runs only after storage permission has been granted, because the
        // target file lives in external storage.
        mPermissionsRequester.requestStoragePermissionsForApplication(this, object : OnPermissionGrantedCallback {
            override fun onPermissionGranted() {
                val photoFile = createImageFile()
                if (photoFile == null) {
                    Utils.showOkAlertDialog(this@PinboardProfileActivity, getString(R.string.error),
                            getString(R.string.unknown_error_message), null)
                    return
                }
                // The Uri is stored before the chooser opens, so the camera, the cropper and the
                // final preview all use this one file.
                this@PinboardProfileActivity.mCurrentPhotoUri = Uri.fromFile(photoFile)
                this@PinboardProfileActivity.presentImageChooserDialog(photoFile)
            }
        })
    }

    private fun presentImageChooserDialog(outputImageFile: File?) {
        val items = arrayOf(getString(R.string.select_image), getString(R.string.capture_image))

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_image))
        // The index matches the order of items: 0 opens the gallery and 1 opens the camera with
        // the file as its output.
        builder.setItems(items) { _, item ->
            when (item) {
                0 -> Utils.startActivityWithPickImageIntent(this@PinboardProfileActivity, REQUEST_CODE_IMAGE_SELECT)
                1 -> Utils.openCaptureImage(this@PinboardProfileActivity, outputImageFile, REQUEST_CODE_IMAGE_CAPTURE)
                else -> {
                }
            }
        }
        val alert = builder.create()
        alert.show()
    }



    /**
     * Results that are not RESULT_OK are ignored at every step. The crop output is always written
     * to mCurrentPhotoUri, so a captured photo is overwritten by its own cropped version.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val isResultCodeOk = resultCode == Activity.RESULT_OK

        if (requestCode == REQUEST_CODE_IMAGE_SELECT && isResultCodeOk) {
            startCropIntent(data, REQUEST_CODE_CROP_PICTURE, mCurrentPhotoUri)
        } else if (requestCode == REQUEST_CODE_IMAGE_CAPTURE && isResultCodeOk) {
            // The camera returns no usable data here, so the captured file's Uri is wrapped in an
            // Intent, because startCropIntent reads its source from intent.data.
            val intent = Intent()
            intent.data = mCurrentPhotoUri
            startCropIntent(intent, REQUEST_CODE_CROP_PICTURE, mCurrentPhotoUri)
        } else if (requestCode == REQUEST_CODE_CROP_PICTURE && isResultCodeOk) {
            val profileImageView = (findViewById<View>(R.id.profile_view) as PinboardProfileView).profileImageView
            // Decoding is only for the on-screen preview. The file itself is uploaded later
            // through the Uri passed to updatePinboardProfile.
            profileImageView.setImageBitmap(BitmapFactory.decodeFile(mCurrentPhotoUri!!.path))
        }
    }

    /**
     * A null intent, for example a picker result with no data, skips cropping without any message.
     * The crop is a square with each side equal to the profile view height, so a height of 300 px
     * gives a 300×300 image.
     */
    fun startCropIntent(intent: Intent?, requestCode: Int, fileUri: Uri?) {
        if (intent != null) {
            val size = resources.getDimensionPixelSize(R.dimen.pinboard_profile_view_height)

            val cropImage = CropImageIntentBuilder(size, size, fileUri)
            cropImage.setSourceImage(intent.data)

            startActivityForResult(cropImage.getIntent(this), requestCode)
        }
    }


    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((findViewById<View>(R.id.profile_email_text) as EditText).applicationWindowToken, 0)
    }

    /**
     * Reports RESULT_OK to the calling screen before it closes.
     */
    fun updateUserProfileSucceeded() {
        setResult(Activity.RESULT_OK)
        Utils.closeCachedActivity()
        finish()
    }




    /**
     * A failed request on this screen does not show the retry view.
     */
    override fun shouldDisplayNetworkErrorRetryView(): Boolean {
        return false
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                saveUserProfile()
                true
            }
            R.id.action_cancel -> {
                deleteProfileButtonClicked()
                true
            }
            else -> false
        }

    }

    /**
     * Each request gets its own handler, and its callback type decides the success action. For
     * USER_SHOW, a response that is not a UserResponse sets mUser to null, and the following
     * updateUI call then leaves the form unchanged.
     */
    private inner class PinboardResponseHandler(requestType: CallbackType) : BaseActivity.BaseResponseHandler<BaseRestResponse>(requestType) {

        override fun handleSuccess(response: BaseRestResponse): Boolean {
            val callbackType = mCallbackType
            if (null != callbackType) {
                when (callbackType) {
                    USER_UPDATE_PINBOARD_PROFILE -> updateUserProfileSucceeded()
                    USER_DELETE_PINBOARD_PROFILE -> finish()
                    USER_SHOW -> {
                        mUser = (response as? UserResponse)?.user

                        updateUI(mUser?.pinboardProfile)
                    }
                    else -> {
                    }
                }
            }
            return false
        }
    }

    companion object {

        /**
         * These codes tell the three results apart in onActivityResult: pick, then capture, then
         * crop.
         */
        val REQUEST_CODE_IMAGE_SELECT = 201
        val REQUEST_CODE_IMAGE_CAPTURE = 202
        val REQUEST_CODE_CROP_PICTURE = 203

        /**
         * Prefix for the temp file names made by createImageFile.
         */
        val IMAGE_PROFILE_NAME = "mssngr-profile"

        private const val STATE_CURRENT_PHOTO_URI = "current_photo_uri"
    }
}

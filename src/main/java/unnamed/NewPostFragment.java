/*
 * Screen for writing a status post with an optional picture and publishing it. onActivityCreated
 * binds the form widgets to small listener classes and inflates the picture-edit popup once.
 * Picking or tapping media goes through showEditPopup, whose rotate, done and cancel listeners
 * update mediaBitmap, rotation and mediaUri. Publishing runs PublishRunnable through
 * runInBackground, which stores pendingRequestId. The result arrives through onDataReceived or,
 * for failures, through NewPostFailureReceiver, which is registered only between onResume and
 * onPause. The package-private fields are shared state that the helper classes read and write, so
 * the views must be bound before any listener fires.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

import java.io.IOException;
import java.io.InputStream;

public final class NewPostFragment extends FacebookBaseFragment {

    ScrollView scrollView;
    private ImageView mediaView;
    private BroadcastReceiver failureReceiver;
    EditText postEditText;
    View publishButton;
    private View removeMediaButton;
    Uri mediaUri;
    private View popupView;
    ImageView popupImageView;
    /**
     * Holds the bitmap currently shown: the decoded original or a rotated copy made by
     * RotateClickListener, and null when no media is attached.
     */
    Bitmap mediaBitmap;
    private View rotateButton;
    private View doneButton;
    private View cancelButton;
    /**
     * Stores the rotation in degrees, one of 0, 90, 180 or 270, which is sent with the media on
     * publish.
     */
    int rotation;
    /**
     * Holds a result deferred by onDataReceived while the fragment is paused; a later result
     * overwrites it, so only the latest is kept.
     */
    private Runnable pendingRunnable;
    private boolean resumed;
    /**
     * Holds the id of the request awaiting a result, or 0 when there is none; failure broadcasts
     * are compared against it.
     */
    long pendingRequestId;

    /**
     * The failure receiver is created once here and then registered and unregistered on every
     * resume and pause pair.
     */
    public NewPostFragment() {
        super();
        failureReceiver = new NewPostFailureReceiver(this);
        resumed = false;
        pendingRunnable = null;
    }

    @Override
    protected final boolean hasTitleClick() {
        return true;
    }

    @Override
    protected final String getLoadingText() {
        return getString(R.string.fb_new_post_loader_text);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_facebook2_new_post, viewgroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(getString(R.string.fb_status));
        scrollView = (ScrollView) findViewById2(R.id.layout_facebook_new_post);
        publishButton = findViewById2(R.id.bt_facebook_publish);
        postEditText = (EditText) findViewById2(R.id.edit_facebook_post);
        mediaView = (ImageView) findViewById2(R.id.img_facebook_media);
        View view1 = findViewById2(R.id.bt_facebook_add_media);
        removeMediaButton = findViewById2(R.id.bt_facebook_remove_media);
        removeMediaButton.setVisibility(View.GONE);
        mediaView.setVisibility(View.GONE);
        // Publish starts disabled and dimmed. The watcher is attached before shareText is applied
        // below, so prefilled non-blank text enables publish at once.
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new PublishClickListener(this));
        AppUtils.setAlpha(publishButton, 0.4F);
        postEditText.addTextChangedListener(new PostTextWatcher(this));
        mediaView.setOnClickListener(new MediaPreviewClickListener(this));
        view1.setOnClickListener(new PickMediaClickListener(this));
        removeMediaButton.setOnClickListener(new RemoveMediaClickListener(this));
        // Arguments may prefill the text from shareText and the media URI from sharePicture; the
        // picture itself is decoded only later.
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            if (bundle1.containsKey("shareText"))
                postEditText.setText(bundle1.getString("shareText"));
            if (bundle1.containsKey("sharePicture"))
                mediaUri = (Uri) bundle1.getParcelable("sharePicture");
        }
        showKeyboard(postEditText);
        // The popup view is inflated once and reused; showEditPopup rebinds its image and buttons
        // on each call.
        popupView = View.inflate(getActivity(), R.layout.popup_facebook2_edit_picture, null);
        popupImageView = (ImageView) popupView.findViewById(R.id.img_facebook_media);
        rotateButton = popupView.findViewById(R.id.bt_facebook_rotate);
        doneButton = popupView.findViewById(R.id.bt_facebook_done);
        cancelButton = popupView.findViewById(R.id.bt_facebook_cancel);
        // A shared picture is loaded once the layout has had time to settle
        if (mediaUri != null)
            mediaView.postDelayed(new LoadSharedPictureRunnable(this), 250L);
    }

    /**
     * Media counts as attached only when both the URI and a decoded bitmap exist. Otherwise both
     * are cleared and the preview and remove button are hidden, for example for a null uri from
     * RemoveMediaClickListener or a null bitmap from a failed load.
     */
    final void setMediaUri(Uri uri) {
        mediaUri = uri;
        if (mediaUri == null || mediaBitmap == null) {
            getClass().getSimpleName();
            mediaView.setVisibility(View.GONE);
            removeMediaButton.setVisibility(View.GONE);
            mediaUri = null;
            mediaBitmap = null;
        } else {
            getClass().getSimpleName();
            mediaView.setVisibility(View.VISIBLE);
            removeMediaButton.setVisibility(View.VISIBLE);
        }
        mediaView.setImageBitmap(mediaBitmap);
    }

    @Override
    public final boolean onDataReceived(ReceivedData receiveddata) {
        // Status 0 counts as success. Any other status unlocks the form so the user can publish
        // again, then shows the failure toast.
        pendingRequestId = 0L;
        Runnable runnable;
        if (receiveddata.getReceivedDataStatus() == 0) {
            runnable = new SendSuccessRunnable(this);
        } else {
            hideLoader();
            scrollView.setEnabled(true);
            publishButton.setEnabled(true);
            runnable = new SendFailedRunnable(this);
        }
        // While paused, the result is kept and shown on the next resume
        if (resumed)
            getActivity().runOnUiThread(runnable);
        else
            pendingRunnable = runnable;
        hideLoader();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        getActivity().registerReceiver(failureReceiver, new IntentFilter("com.syvetec.android.custom.intent.action.HTTP_REQUEST_FAILED"));
        // A result that arrived while paused is run now and then dropped, so it is shown only
        // once.
        if (pendingRunnable != null) {
            getActivity().runOnUiThread(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    public final void onPause() {
        // Clearing the flag first means results arriving from now on are deferred until the next
        // resume.
        resumed = false;
        getActivity().unregisterReceiver(failureReceiver);
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 matches the picker started by PickMediaClickListener.
        if (resultCode != Activity.RESULT_OK) {
            getClass().getSimpleName();
        } else if (requestCode == 1) {
            getClass().getSimpleName();
            // Only successful results with request code 1 open the popup; cancelled picks and
            // other codes are ignored.
            showEditPopup(intent.getData());
        }
    }

    /**
     * Each call replaces mediaBitmap with a fresh decode, resets the rotation and gives the three
     * popup buttons new listeners bound to this bitmap and URI, replacing the listeners from any
     * earlier call.
     */
    final void showEditPopup(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        mediaBitmap = bitmap;
        rotation = 0;
        popupImageView.setImageBitmap(mediaBitmap);
        rotateButton.setOnClickListener(new RotateClickListener(this, bitmap));
        cancelButton.setOnClickListener(new CancelEditClickListener(this, bitmap));
        doneButton.setOnClickListener(new DoneEditClickListener(this, bitmap, uri));
        ((MainActivity) getActivity()).showPopup(popupView);
    }

    /**
     * The image is decoded in two passes over two separately opened streams, because the first
     * stream is consumed reading only the size. The method returns null if the first open or read
     * fails.
     */
    final Bitmap loadBitmap(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only reads the image size
        options.inJustDecodeBounds = true;
        try {
            InputStream inputstream = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputstream, null, options);
            inputstream.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return null;
        }
        // The sample size is always a power of two, computed against the display width capped
        // at 1500.
        options.inSampleSize = calculateSampleSize(options, Math.min(getActivity().getWindowManager().getDefaultDisplay().getWidth(), 1500));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            InputStream inputstream = getActivity().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputstream, null, options);
            inputstream.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Doubles the factor until half the image width divided by it is at most actualWidth. For
     * example, with outWidth 4000 and actualWidth 1080, half the width is 2000; 2000/1 exceeds
     * 1080, so i becomes 2, and 2000/2 = 1000 does not, so 2 is returned. A width at or below
     * actualWidth returns 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int actualWidth) {
        int i = 1;
        int width = options.outWidth;
        if (width > actualWidth)
            for (int l = width / 2; l / i > actualWidth; i *= 2) { }
        return i;
    }
}

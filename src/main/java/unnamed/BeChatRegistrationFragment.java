/*
 * Drives the chat profile form, used both to register and, when isEditMode is set, to update an
 * existing profile. onStart looks up the views, fills the age, gender and avatar choices and
 * installs the helper listeners, which write back into the shared fields age, isMale, wilayaCode
 * and avatarId. updateNextStepState and disableNextButton gate the next button on a non-empty
 * alias and a chosen avatar. submitRegistration and registerUser turn the form into a ChatHandler
 * request. onDataReceived then reacts to the returned status for requests whose content starts
 * with "cs" or "cp".
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

import java.util.ArrayList;

/**
 * Loader, confirmation and unsent-request handling (showLoader, askUserConfirmation,
 * handleUnsentRequest, runWhenLoaded, cancelConfirmation) are inherited helpers, used both here
 * and by the listener and runnable classes.
 */
public final class BeChatRegistrationFragment extends ChatListFragment {

    // The different values required by the registration/update form
    String userName;
    /**
     * The saved* values are loaded from the stored user in edit mode. submitRegistration compares
     * the form against them and refuses an update that changes nothing. In registration mode they
     * keep their defaults.
     */
    private int savedAge = 24;
    /**
     * Age is kept in years and maps to spinner position age - 18, so 24 selects position 6.
     */
    int age = 24;
    private boolean savedIsMale = false;
    boolean isMale = false;
    private int savedWilayaCode = 16;
    /**
     * A 1-based wilaya code; entry code - 1 of wilaya_array_chat is its label.
     */
    int wilayaCode = 16;
    /**
     * bindAvatarClicks uses this directly as an index into the grid ids, so it must be -1 or
     * 0..15.
     */
    private Integer savedAvatarId = -1;
    /**
     * -1 means no avatar is chosen; otherwise it is an index 0..15 into avatarResIds and into the
     * img_avatarN grid.
     */
    Integer avatarId = -1;

    // Whether we display the registration or the update screen
    public boolean isEditMode = false;

    // Whether to hide the next step button or not
    public boolean hideNextStep = false;

    // Form elements
    LinearLayout nextStepLayout;
    LinearLayout avatarChoiceLayout;
    ScrollView registrationScroll;
    ScrollView avatarChoiceScroll;
    EditText aliasInput;
    Spinner ageSpinner;
    Spinner genderSpinner;
    TextView wilayaText;
    private LinearLayout nextButton;
    private ImageView avatarImage;
    private LinearLayout avatarChoiceBack;
    /**
     * Looks up the same R.id.lyt_next_step view as nextStepLayout.
     */
    LinearLayout nextStepContainer;
    private TextView updateButton;
    /**
     * Kept so that onStart can remove the previous watcher before adding a new one.
     */
    private TextWatcher aliasWatcher;

    // The resource IDs for the various avatars
    private static final int avatarResIds[] = new int[]{
            R.drawable.avatar_f_1, R.drawable.avatar_f_2, R.drawable.avatar_f_3,
            R.drawable.avatar_f_4, R.drawable.avatar_f_5, R.drawable.avatar_f_6,
            R.drawable.avatar_f_7, R.drawable.avatar_f_8, R.drawable.avatar_h_1,
            R.drawable.avatar_h_2, R.drawable.avatar_h_3, R.drawable.avatar_h_4,
            R.drawable.avatar_h_5, R.drawable.avatar_h_6, R.drawable.avatar_h_7,
            R.drawable.avatar_h_8
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it; the form views are looked up later in
        // onStart, not here.
        View view = inflater.inflate(R.layout.fragment_be_chat_registration,
                container, false);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        ((MainActivity) getActivity()).showBottomMenu();

        // The title is looked up on the activity rather than through findViewById2. It gets the
        // Roboto Light face, loaded from assets on every start.
        FragmentActivity activity = getActivity();
        TextView title = (TextView) (activity
                .findViewById(R.id.lbl_set_up_profile_title));
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                "fonts/roboto/Roboto-Light.ttf");
        title.setTypeface(tf);

        // Views are fetched again on every onStart, so the fields point at the layout currently
        // shown.
        nextStepLayout = (LinearLayout) findViewById2(R.id.lyt_next_step);
        avatarChoiceLayout = (LinearLayout) findViewById2(R.id.lyt_avatar_choice);
        registrationScroll = (ScrollView) findViewById2(R.id.scr_registration_content);
        avatarChoiceScroll = (ScrollView) findViewById2(R.id.scr_avatar_choice_content);
        aliasInput = (EditText) findViewById2(R.id.txt_user_alias);
        ageSpinner = (Spinner) findViewById2(R.id.chat_age_spinner);
        nextButton = (LinearLayout) findViewById2(R.id.btn_chat_next_step);
        wilayaText = (TextView) findViewById2(R.id.chat_text_wilaya);
        genderSpinner = (Spinner) findViewById2(R.id.chat_spinner_user_gender);
        avatarImage = (ImageView) findViewById2(R.id.chat_user_avatar);
        avatarChoiceBack = (LinearLayout) findViewById2(R.id.lyt_avatar_choice_back);
        nextStepContainer = (LinearLayout) findViewById2(R.id.lyt_next_step);
        updateButton = (TextView) findViewById2(R.id.update_button);

        // Load the available avatars
        int avatarIds[] = new int[]{R.id.img_avatar0, R.id.img_avatar1,
                R.id.img_avatar2, R.id.img_avatar3, R.id.img_avatar4, R.id.img_avatar5,
                R.id.img_avatar6, R.id.img_avatar7, R.id.img_avatar8, R.id.img_avatar9,
                R.id.img_avatar10, R.id.img_avatar11, R.id.img_avatar12, R.id.img_avatar13,
                R.id.img_avatar14, R.id.img_avatar15};
        ImageView avatarView;
        // Position i of the id list and of avatarResIds must describe the same avatar: the image
        // shown in img_avatarN is avatarResIds[N].
        for (int i = 0; i < 16; i++) {
            avatarView = (ImageView) findViewById2(avatarIds[i]);
            loadAvatar(avatarResIds[i], avatarView);
        }

        // Load age choices
        ArrayList<String> ageChoice = new ArrayList<String>();
        // Lists ages 18 to 99 inclusive, 82 entries in all. Spinner position p stands for age p +
        // 18, and submitRegistration relies on that mapping.
        for (int i = 18; i < 100; i++) {
            ageChoice.add(getActivity().getString(R.string.chat_age_formatted, i));
        }
        ArrayAdapter<String> ageChoiceAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.item_spinner_chat, ageChoice);
        ageSpinner.setAdapter(ageChoiceAdapter);
        // In edit mode this selection is replaced further down by the stored age.
        ageSpinner.setSelection(age - 18);

        // Load gender choices
        String genderChoice[] = getActivity().getResources().getStringArray(
                R.array.gender_array_chat);
        ArrayAdapter<String> genderChoiceAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.item_spinner_chat, genderChoice);
        genderSpinner.setAdapter(genderChoiceAdapter);
        // Position 0 means male and any other position not male; submitRegistration reads the
        // spinner back with the same rule.
        genderSpinner.setSelection(isMale ? 0 : 1);

        // Bind avatar clicks and display the default avatar
        bindAvatarClicks();
        // Resets avatarId to -1 and shows the placeholder image. Because avatarId is now -1,
        // updateNextStepState dims the next button.
        selectAvatar(-1);

        // Bind touch listener to the spinners
        ageSpinner
                .setOnTouchListener(new AgeSpinnerTouchListener(this));
        // Both spinner touch listeners only hide the soft keyboard and then let the spinner handle
        // the touch.
        genderSpinner
                .setOnTouchListener(new GenderSpinnerTouchListener(this));

        // Bind click listeners to the different layout elements
        avatarChoiceBack.setOnClickListener(new AvatarPreviewClickListener(
                this));
        wilayaText.setOnClickListener(new WilayaPopupClickListener(this));
        avatarImage.setOnClickListener(new ProfileIconClickListener(this));
        // setFilters replaces any earlier filters, so repeated onStart calls do not stack them;
        // the alias is capped at 12 characters.
        aliasInput.setFilters(new InputFilter[]{
                new AlphanumericInputFilter(this),
                new InputFilter.LengthFilter(12)});

        // Without this removal, each restart of the fragment would add one more watcher and every
        // edit would be handled several times.
        if (aliasWatcher != null) {
            aliasInput.removeTextChangedListener(aliasWatcher);
        }
        aliasWatcher = new SearchFieldWatcher(this);
        aliasInput.addTextChangedListener(aliasWatcher);

        // Initialize the correct screen name depending on whether we are
        // in registration mode or edit mode
        if (isEditMode) {
            AppUtils.trackEvent(getActivity(), "Be-Chat - Profil page");

            // In edit mode the next-step bar stays hidden, and the separate update button submits
            // the form instead.
            nextStepContainer.setVisibility(View.GONE);
            // The saved values come from the stored user and serve as the baseline for the
            // unchanged-profile check in submitRegistration.
            BeChatUser user = ChatHandler.getMyUser(getActivity());
            savedAge = user.getBeChatUserAge();
            savedAvatarId = user.getBeChatUserAvatarId();
            savedIsMale = user.getBeChatUserIsMale();
            savedWilayaCode = user.getBeChatUserWilayaCode();
            // Runs again now that savedAvatarId is loaded, so the stored avatar gets the 4 dp
            // highlight; the first call further up saw -1.
            bindAvatarClicks();

            // The field shows the stored name, the alias as sent in the "cs" request.
            aliasInput.setText(user.getBeChatUserName());
            // disable edittext
            aliasInput.setEnabled(false);
            // Fill in with previous values
            ageSpinner.setSelection(user.getBeChatUserAge() - 18);
            genderSpinner.setSelection(user.getBeChatUserIsMale() ? 0 : 1);
            // Wilaya codes are 1-based, so code 16 reads entry 15 of the array.
            wilayaText.setText(getResources().getStringArray(
                    R.array.wilaya_array_chat)[user.getBeChatUserWilayaCode() - 1]);

            TextView nextStep = (TextView) findViewById2(R.id.tv_chat_next_step);
            // wilayaCode must also come from the stored user. Otherwise the unchanged-profile
            // check would compare the default 16 against the saved code.
            wilayaCode = user.getBeChatUserWilayaCode();
            nextStep.setText(getResources().getString(R.string.update));

            // Sets avatarId to the stored avatar, so an avatar the user leaves alone compares
            // equal to savedAvatarId.
            selectAvatar(user.getBeChatUserAvatarId());

            updateButton.setVisibility(View.VISIBLE);
            updateButton
                    .setOnClickListener(new UpdateProfileClickListener(this));
            findViewById2(R.id.lbl_set_up_profile_title).setVisibility(View.GONE);

        } else {
            AppUtils.trackEvent(getActivity(), "Be-Chat - create profile page");
        }
        // Applied after the selectAvatar calls above, which make nextStepLayout visible; any later
        // selectAvatar call shows it again.
        if (hideNextStep) {
            nextStepLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Enables the next button only when the alias text is non-empty and an avatar is chosen.
     * Enabling restores full opacity and installs ProfileNextClickListener; disabling goes through
     * disableNextButton.
     */
    public final void updateNextStepState() {
        // The alias is tested untrimmed here, while submitRegistration trims it.
        if (aliasInput.getText().toString().equals("") || avatarId == -1) {
            disableNextButton();
        } else {
            // View.setAlpha exists only from API 11. Below that, a 1 ms AlphaAnimation with
            // fillAfter keeps the view drawn at the end alpha.
            if (Build.VERSION.SDK_INT < 11) {
                // For old Android versions which don't support alpha
                AlphaAnimation buttonAnim = new AlphaAnimation(0.5F, 1.0F);
                buttonAnim.setDuration(1);
                buttonAnim.setFillAfter(true);
                nextButton.startAnimation(buttonAnim);
            } else {
                nextButton.setAlpha(1.0F);
            }
            nextButton
                    .setOnClickListener(new ProfileNextClickListener(this));
        }
    }

    /**
     * Reads the form into userName, age and isMale. In edit mode it sends a profile update if any
     * of age, avatar, gender or wilaya differs from the saved values. With an empty alias nothing
     * happens, and outside edit mode it only shows the error toast.
     */
    public final void submitRegistration() {
        hideKeyboardIfShown();
        if (!aliasInput.getText().toString().equals("")) {
            Request registrationRequest = null;

            userName = aliasInput.getText().toString().trim();
            // Converts the spinner position back to years: position 6 gives 24.
            age = ageSpinner.getSelectedItemPosition() + 18;
            isMale = genderSpinner.getSelectedItemPosition() == 0;
            if (isEditMode) {
                // An avatarId of -1 counts as unchanged. Example: saved age 24, form age 25,
                // everything else equal: the condition is false and an update is sent.
                if (age == savedAge
                        && (avatarId == savedAvatarId || avatarId == -1)
                        && isMale == savedIsMale
                        && wilayaCode == savedWilayaCode) {
                    Toast.makeText(getActivity(),
                            getString(R.string.update_profile_error_message),
                            Toast.LENGTH_SHORT).show();

                } else {
                    // The loader doubles as an in-flight flag: while it is shown, another tap
                    // sends nothing.
                    if (!isLoaderShown()) {
                        setLoaderText(String
                                .format(getActivity()
                                        .getResources()
                                        .getString(
                                                R.string.chat_loading_profile_modification)));
                        // Wilaya code and age are narrowed to short for the request; the alias is
                        // not part of an update.
                        registrationRequest = ChatHandler
                                .createProfileUpdateRequest(getActivity(),
                                        isMale, (short) wilayaCode,
                                        (short) age, avatarId);
                        // A request that cannot go out now goes to handleUnsentRequest. One that
                        // needs confirmation waits on askUserConfirmation: the confirm task
                        // dispatches it and shows the loader, and the failure task ends in
                        // cancelConfirmation.
                        if (registrationRequest.couldBeSentNow()) {
                            if (registrationRequest.isWaitingUserConfirmation()) {
                                askUserConfirmation(new ConfirmProfileUpdateRunnable(this,
                                                registrationRequest),
                                        new ProfileUpdateFailureRunnable(this));
                            } else {
                                // When no confirmation is needed, this branch only shows the
                                // loader; nothing is dispatched in this method.
                                showLoader();
                            }
                        } else {
                            hideLoader();
                            handleUnsentRequest(getActivity(),
                                    registrationRequest);
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(),
                        getString(R.string.update_profile_error_message),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Sends the registration request built from the form values
    void registerUser() {
        // Uses userName, age, isMale, wilayaCode and avatarId as currently stored in the fields,
        // so these must be filled first. It then follows the same loader, confirmation and
        // unsent-request flow as the profile update.
        if (!isLoaderShown()) {
            setLoaderText(String
                    .format(getActivity()
                            .getResources()
                            .getString(
                                    R.string.chat_loading_registration)));
            // Unlike the update request, this one carries the alias.
            Request registrationRequest = ChatHandler
                    .createMyProfileRequest(getActivity(),
                            isMale, (short) wilayaCode,
                            (short) age, userName, avatarId);
            if (registrationRequest.couldBeSentNow()) {
                if (registrationRequest.isWaitingUserConfirmation()) {
                    askUserConfirmation(new ConfirmRegistrationRunnable(this,
                                    registrationRequest),
                            new RegistrationFailureRunnable(this));
                } else {
                    showLoader();
                }
            } else {
                hideLoader();
                handleUnsentRequest(getActivity(),
                        registrationRequest);
            }
        }
    }

    /**
     * Dims the button to half opacity but keeps it clickable; its new listener shows a toast
     * saying what is still missing.
     */
    public final void disableNextButton() {
        nextButton.setOnClickListener(new ErrorToastClickListener(this));
        if (Build.VERSION.SDK_INT < 11) {
            // For old Android versions which don't support alpha
            AlphaAnimation buttonAnim = new AlphaAnimation(1.0F, 0.5F);
            buttonAnim.setDuration(1);
            buttonAnim.setFillAfter(true);
            nextButton.startAnimation(buttonAnim);
        } else {
            nextButton.setAlpha(0.5F);
        }
    }

    /**
     * Hides the soft keyboard through the window token of the focused view; when nothing has focus
     * it does nothing.
     */
    @Override
    public final void hideKeyboardIfShown() {
        // Retrieves the current focus
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            // Hides the soft keyboard
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Highlights the saved avatar, if there is one. It then gives each of the 16 grid images an
     * AvatarClickListener that carries that image, the full id list, its view id and its index.
     */
    private void bindAvatarClicks() {
        int index;
        int avatarIds[] = new int[]{R.id.img_avatar0, R.id.img_avatar1,
                R.id.img_avatar2, R.id.img_avatar3, R.id.img_avatar4, R.id.img_avatar5,
                R.id.img_avatar6, R.id.img_avatar7, R.id.img_avatar8, R.id.img_avatar9,
                R.id.img_avatar10, R.id.img_avatar11, R.id.img_avatar12, R.id.img_avatar13,
                R.id.img_avatar14, R.id.img_avatar15};
        ImageView avatar;

        // savedAvatarId is used as an index, so only -1 or 0..15 work here; with -1 no image is
        // highlighted.
        if (savedAvatarId != -1) {
            // Apply highlight to the saved avatar
            float density = getResources().getDisplayMetrics().density;
            int padding = (int) (4.0f * density + 0.5f);
            avatar = (ImageView) findViewById2(avatarIds[savedAvatarId]);
            avatar.setPadding(padding, padding, padding, padding);
        }

        // The switch yields the same id as avatarIds[index]. The index given to the listener
        // becomes avatarId when that image is tapped.
        for (index = 0; index < 16; index++) {
            int currentAvatarId = 0;
            switch (index) {
                case 0:
                    currentAvatarId = R.id.img_avatar0;
                    break;
                case 1:
                    currentAvatarId = R.id.img_avatar1;
                    break;
                case 2:
                    currentAvatarId = R.id.img_avatar2;
                    break;
                case 3:
                    currentAvatarId = R.id.img_avatar3;
                    break;
                case 4:
                    currentAvatarId = R.id.img_avatar4;
                    break;
                case 5:
                    currentAvatarId = R.id.img_avatar5;
                    break;
                case 6:
                    currentAvatarId = R.id.img_avatar6;
                    break;
                case 7:
                    currentAvatarId = R.id.img_avatar7;
                    break;
                case 8:
                    currentAvatarId = R.id.img_avatar8;
                    break;
                case 9:
                    currentAvatarId = R.id.img_avatar9;
                    break;
                case 10:
                    currentAvatarId = R.id.img_avatar10;
                    break;
                case 11:
                    currentAvatarId = R.id.img_avatar11;
                    break;
                case 12:
                    currentAvatarId = R.id.img_avatar12;
                    break;
                case 13:
                    currentAvatarId = R.id.img_avatar13;
                    break;
                case 14:
                    currentAvatarId = R.id.img_avatar14;
                    break;
                case 15:
                    currentAvatarId = R.id.img_avatar15;
                    break;
            }
            avatar = (ImageView) findViewById2(currentAvatarId);
            avatar.setOnClickListener(new AvatarClickListener(this, avatar,
                    avatarIds, currentAvatarId, index));
        }
    }

    /**
     * Hides the avatar grid, shows the form and stores the chosen index. It shows that avatar, or
     * the placeholder for -1, then re-checks the next button. The back action from the grid uses
     * it too, passing the current avatarId.
     */
    void selectAvatar(Integer avatar) {
        nextStepLayout.setVisibility(View.VISIBLE);
        registrationScroll.setVisibility(View.VISIBLE);
        avatarChoiceLayout.setVisibility(View.GONE);
        avatarChoiceScroll.setVisibility(View.GONE);
        avatarId = avatar;
        // Edit mode hides the next-step view again right after it was made visible above, because
        // nextStepContainer is the same view as nextStepLayout.
        if (isEditMode) {
            nextStepContainer.setVisibility(View.GONE);
        }
        // avatar must not be null, since it is unboxed for this comparison and for the array
        // index.
        if (avatar != -1) {
            loadAvatar(avatarResIds[avatar], avatarImage);
        } else {
            loadAvatar(R.drawable.avatar, avatarImage);
        }
        updateNextStepState();
    }

    /**
     * Handles only replies to requests whose class is ChatHandler. It loads the stored Request by
     * the reply's request id, reads the first two content bytes and acts on the status for "cs"
     * and "cp". The result always comes from super.onDataReceived.
     */
    @Override
    public final boolean onDataReceived(ReceivedData receivedData) {
        if (receivedData.getReceivedDataRequestId() != null) {
            Request request = (Request) DatabaseManager
                    .getEntityManager(getActivity())
                    .getRepository(Request.class)
                    .findOneById(receivedData.getReceivedDataRequestId());

            if (request != null) {
                if (request.getRequestClass().equals(
                        ChatHandler.class.getName())) {
                    byte[] content = request.getRequestContent();
                    // Content shorter than two bytes has no prefix to match and is ignored.
                    if (content != null && content.length >= 2) {
                        // The two bytes are decoded with the platform default charset.
                        String firstTwoBytes = new String(new byte[]{
                                content[0], content[1]});

                        if ("cs".equals(firstTwoBytes)) {
                            short status = receivedData.getReceivedDataStatus();

                            // The loader is hidden for every status before the outcome is shown.
                            if (isLoaderShown()) {
                                hideLoader();
                            }

                            switch ((int) status) {
                                // 0x00 and 0x40 both count as success and return the user home;
                                // unknown statuses only hide the loader.
                                case 0x00:
                                case 0x40:
                                    // Registration successful
                                    ((MainActivity) getActivity())
                                            .returnToHome();
                                    break;

                                case 0x01:
                                    // User name already in use
                                    Toast.makeText(
                                            getActivity(),
                                            ((MainActivity) getActivity())
                                                    .getResources()
                                                    .getString(
                                                            R.string.chat_username_exist_error),
                                            Toast.LENGTH_SHORT).show();
                                    break;

                                case 0x02:
                                    // User name not accepted (wrong length)
                                    Toast.makeText(
                                            getActivity(),
                                            getActivity()
                                                    .getResources()
                                                    .getString(
                                                            R.string.chat_username_lenght_error),
                                            Toast.LENGTH_SHORT).show();
                                    break;

                                // This case falls through to default, which only breaks.
                                case 0x03:
                                    // Missed fields on registration form
                                    Toast.makeText(
                                            getActivity(),
                                            ((MainActivity) getActivity())
                                                    .getResources()
                                                    .getString(
                                                            R.string.chat_missed_fields_error),
                                            Toast.LENGTH_SHORT).show();

                                default:
                                    break;
                            }
                        }
                        // A reply can match only one of the two prefixes, so it runs at most one
                        // of these blocks.
                        if ("cp".equals(firstTwoBytes)) {
                            short status = receivedData.getReceivedDataStatus();

                            if (isLoaderShown()) {
                                hideLoader();
                            }

                            switch (status) {
                                case 0x00:
                                case 0x40:
                                    // Profile update successful
                                    ((MainActivity) getActivity())
                                            .returnToHome();
                                    break;

                                // For updates, 0x01 and 0x03 show the same missing-fields message;
                                // 0x02 has no case here.
                                case 0x01:
                                case 0x03:
                                    // Missed fields on profile form
                                    Toast.makeText(
                                            getActivity(),
                                            ((MainActivity) getActivity())
                                                    .getResources()
                                                    .getString(
                                                            R.string.chat_missed_fields_error),
                                            Toast.LENGTH_SHORT).show();

                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return super.onDataReceived(receivedData);
    }

    /**
     * Loads a drawable resource into target, cropped by CircleTransformation. The parameter
     * avatarId is a drawable id and hides the field of the same name.
     */
    private final void loadAvatar(int avatarId, ImageView target) {
        ImageLoader.with(getActivity())
                .load(avatarId)
                .transform(new CircleTransformation())
                .into(target, null);
    }

}

/*
 * Shows the SMS and MMS conversation list in a RecyclerView and lets the user open, multi-select
 * and delete threads. Loading runs through ConversationsLoadTask, whose cursor returns to
 * onConversationsLoaded to create or refresh the ConversationsAdapter, which is given this
 * fragment as its listener. A long press starts a support action mode with this fragment as its
 * callback. Choosing delete there hands the adapter's selection to DeleteConfirmListener, which
 * shares selectedConversations, suppressReload and actionMode with this class. An SmsObserver
 * registered on the SMS provider and the static SmsObserver.threadListener route provider changes
 * to onThreadChanged, which reloads the list. When the platform requires a default SMS app and
 * this app is not it, compose and delete are dimmed and a prompt offers to switch.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.besms.ComposeMessageActivity;
import com.belveren.besms.PrefsActivity;
import com.belveren.besms.broadcastReceiver.BeSmsReceiver;

import java.util.List;

public final class ConversationListFragment extends Fragment implements ThreadChangeListener, ConversationClickListener, ConversationsLoadedListener, ActionMode.Callback {
    private ConversationsAdapter conversationAdapter;
    /**
     * Shared by all instances; onDestroy clears it only while it still refers to the observer this
     * instance registered.
     */
    private static SmsObserver smsObserver;
    /**
     * The observer this instance registered in onCreate; unregistered in onDestroy.
     */
    private SmsObserver registeredObserver;

    /**
     * Package-visible so DeleteConfirmListener can read it; it is assigned the adapter's own
     * selection list when delete is chosen.
     */
    List selectedConversations;
    /**
     * Set by DeleteConfirmListener after a successful delete so onDestroyActionMode leaves the
     * selection alone; onConversationsLoaded resets it when the reload arrives.
     */
    boolean suppressReload = false;

    private RecyclerView recyclerView;
    private ViewGroup defaultSmsPrompt;
    private ImageView defaultSmsIcon;
    private TextView defaultSmsText;

    /**
     * Non-null while the multi-select action mode runs; it is set on a long press and cleared in
     * onDestroyActionMode.
     */
    ActionMode actionMode;
    public final boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(AppUtils.actionMenuRes, menu);
        return true;
    }

    public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Where the platform requires the default SMS role, deleting needs it, so the item is
        // disabled and its icon dimmed to alpha 100 of 255. The else branch restores both values,
        // since an earlier prepare may have dimmed them.
        if (AppUtils.isDefaultSmsRequired() && !AppUtils.isDefaultSmsApp(getActivity()))
        {
            menu.findItem(ViewIds.deleteItem).setEnabled(false);
            menu.findItem(ViewIds.deleteItem).getIcon().setAlpha(100);
        }
        else
        {
            menu.findItem(ViewIds.deleteItem).setEnabled(true);
            menu.findItem(ViewIds.deleteItem).getIcon().setAlpha(255);
        }
        return false;
    }

    public final boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        if (item.getItemId() == ViewIds.deleteItem)
        {
            // This takes the adapter's list itself, not a copy, so on confirm the listener deletes
            // whatever is selected at that moment.
            selectedConversations = conversationAdapter.selectedIds;
            // With nothing selected, no dialog appears and action mode stays open.
            if (!selectedConversations.isEmpty())
            {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(StringIds.deleteTitle))
                        .setMessage(getResources().getString(StringIds.deleteMessage))
                        .setIcon(AppStrings.iconDefaultSms)
                        .setPositiveButton(getResources().getString(StringIds.deleteConfirm), new DeleteConfirmListener(this))
                        .setNegativeButton(getResources().getString(StringIds.cancel), new DismissDialogListener(this))
                        .create();
                dialog.show();
            }
        }
        return false;
    }

    public final void onDestroyActionMode(ActionMode mode)
    {
        actionMode = null;
        // After a successful delete, suppressReload is true and the clear is skipped, leaving the
        // refresh to the pending reload. Otherwise the selection is emptied and the rows are
        // redrawn unselected.
        if ((!conversationAdapter.selectedIds.isEmpty()) && (!suppressReload))
        {
            conversationAdapter.selectedIds.clear();
            conversationAdapter.notifyDataSetChanged();
        }
    }

    private boolean isActionModeActive()
    {
        return actionMode != null;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearSmsNotification();
        // The Handler is created on the UI thread here, so the observer's change callbacks are
        // delivered on that thread.
        this.smsObserver = new SmsObserver(new Handler(), getActivity());
        // Kept per instance so onDestroy removes its own observer even after another instance has
        // replaced the static one.
        registeredObserver = smsObserver;
        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(LayoutIds.besms_fragment_conversations_list, container, false);
        this.recyclerView = (RecyclerView)mainView.findViewById(ViewIds.recyclerView);
        this.defaultSmsPrompt = (ViewGroup)mainView.findViewById(ViewIds.defaultSmsPrompt);
        this.defaultSmsIcon = (ImageView)mainView.findViewById(ViewIds.defaultSmsIcon);
        this.defaultSmsText = (TextView)mainView.findViewById(ViewIds.defaultSmsText);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        registerForContextMenu(recyclerView);
        // The static listener is how the observer reaches the visible list; onResume claims it
        // again and onDetach releases it.
        SmsObserver.threadListener = this;
        return mainView;
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // onActivityCreated runs after onCreateView, so recyclerView is already set when
        // onConversationsLoaded attaches the adapter.
        loadConversations();
        defaultSmsPrompt.setOnClickListener(new DefaultSmsClickListener(this));
    }

    public final void onResume() {
        super.onResume();
        // Repeated on every return to the screen, so a notification posted while the user was away
        // is dismissed.
        clearSmsNotification();
        SmsObserver.threadListener = this;

        // The same condition drives the dimmed menu items, so the prompt and the disabled actions
        // appear together.
        boolean promptUser = AppUtils.isDefaultSmsRequired() && !AppUtils.isDefaultSmsApp(getActivity());
        if (promptUser) {
            String currentApp = Telephony.Sms.getDefaultSmsPackage(getActivity().getApplicationContext());
            Drawable currentAppIcon = null;
            String currentAppName = "";
            PackageManager packageManager = getActivity().getPackageManager();
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(currentApp, 0);
                if (appInfo != null) {
                    currentAppName = (String) packageManager.getApplicationLabel(appInfo);
                }
                currentAppIcon = packageManager.getApplicationIcon(currentApp);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            defaultSmsIcon.setImageDrawable(currentAppIcon);
            defaultSmsText.setText(String.format(getString(StringIds.defaultSmsFormat), currentAppName));
            defaultSmsPrompt.setVisibility(View.VISIBLE);
        } else {
            defaultSmsPrompt.setVisibility(View.GONE);
        }
    }

    final void loadConversations() {
        // A new task is created on each call because an AsyncTask can run only once; its result
        // comes back on the UI thread in onConversationsLoaded.
        ConversationsLoadTask task = new ConversationsLoadTask(new SmsRepository(getActivity()), this);
        task.execute();
    }

    public final void onConversationsLoaded(Cursor cursor) {
        // The first load creates and attaches the adapter. Later loads swap in the new cursor and
        // redraw every row.
        if (conversationAdapter == null) {
            conversationAdapter = new ConversationsAdapter(getActivity(), cursor, this);
            recyclerView.setAdapter(conversationAdapter);
        }
        else {
            conversationAdapter.swapCursor(cursor);
            conversationAdapter.notifyDataSetChanged();
        }
        // The reload started by a successful delete ends here, which re-enables the normal
        // selection clear in onDestroyActionMode.
        if (suppressReload)
            suppressReload = false;
    }

    public final void onConversationClick(String threadId, View convView) {
        // In action mode a tap toggles the thread's membership in the selection instead of opening
        // the thread.
        if (isActionModeActive()) {
            boolean isSelected = conversationAdapter.toggleSelection(threadId);
            // Both branches flip the row's selected look. A new selection refreshes the action
            // menu; a deselection ends action mode only when nothing remains selected.
            if (!isSelected) {
                convView.setSelected(!convView.isSelected());
                if (conversationAdapter.selectedIds.isEmpty())
                    actionMode.finish();
            }
            else {
                convView.setSelected(!convView.isSelected());
                actionMode.invalidate();
            }
        }
        else {
            // Uses request code 1; onActivityResult reloads on any return, so changes made inside
            // the thread show up in the list.
            Intent intent = new Intent(getActivity(), ComposeMessageActivity.class);
            intent.putExtra("conversationId", threadId);
            startActivityForResult(intent, 1);
        }
    }

    public final boolean onConversationLongClick(String threadId, View convView) {
        // A long press only starts selection; while action mode is already active, it does nothing
        // and returns false.
        if (!isActionModeActive()) {
            // This fragment becomes the callback, so onCreateActionMode inflates the menu and
            // onPrepareActionMode sets the delete item's state.
            actionMode = ((ActionBarActivity)getActivity()).startSupportActionMode(this);
            conversationAdapter.toggleSelection(threadId);
            convView.setSelected(true);
            return true;
        }
        return false;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result triggers a full reload, whatever its request code or result code.
        loadConversations();
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(AppUtils.optionsMenuRes, menu);
        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(ViewIds.searchItem));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }

    public final void onPrepareOptionsMenu(Menu menu)
    {
        // Composing is blocked under the same condition as deleting, with the compose icon dimmed
        // to alpha 100 and restored to 255 otherwise.
        boolean promptUser = (AppUtils.isDefaultSmsRequired()) && (!AppUtils.isDefaultSmsApp(getActivity()));
        if (promptUser)
        {
            menu.findItem(ViewIds.composeItem).setEnabled(false);
            menu.findItem(ViewIds.composeItem).getIcon().setAlpha(100);
        }
        else
        {
            menu.findItem(ViewIds.composeItem).setEnabled(true);
            menu.findItem(ViewIds.composeItem).getIcon().setAlpha(255);
        }
    }

    private void clearSmsNotification() {
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver's notification state is reset before its notification is cancelled by id.
        BeSmsReceiver.resetNotificationState();
        manager.cancel(BeSmsReceiver.notificationId);
    }

    public final void onDestroy() {
        // Only this instance's observer is unregistered, and the static field is nulled only if no
        // newer instance has replaced it.
        if (registeredObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(registeredObserver);
            if (smsObserver == registeredObserver)
                smsObserver = null;
            registeredObserver = null;
        }
        super.onDestroy();
    }

    public final void onDetach() {
        super.onDetach();
        // Releases the static listener so later observer changes no longer call into this
        // fragment.
        SmsObserver.threadListener = null;
    }

    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == ViewIds.composeItem) {
            // Request code 2 opens compose without a thread id; the reload in onActivityResult
            // shows any thread it creates.
            startActivityForResult(new Intent(getActivity(), ComposeMessageActivity.class), 2);
            return true;
        }
        if (id == ViewIds.settingsItem) {
            startActivity(new Intent(getActivity(), PrefsActivity.class));
            return true;
        }
        else if (id == ViewIds.searchItem) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void onThreadChanged(String threadId) {
        // Any thread change reloads the whole list; the thread id is not used.
        loadConversations();
    }
}

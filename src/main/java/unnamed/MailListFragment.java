package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.AbstractMainActivity;
import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Email;
import com.syvetec.android.library.bebound.database.Mailbox;
import com.syvetec.android.library.bebound.database.Mailfolder;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

/**
 * The mail list: the emails of one folder (chosen in the action bar's folder spinner) of one
 * mailbox or of every mailbox (the combined view), with a local search and a refresh that asks the
 * server for the latest mails. Row 0 of the email list is a header, so email n sits at row n + 1;
 * row 0 of the mailbox list is the combined view.
 */
public final class MailListFragment extends MailboxMenuFragment implements EmailActionListener {
	static final String TAG = MailListFragment.class.getSimpleName();

	/**
	 * Folder names as stored in Mailfolder, in the order of the folder spinner.
	 */
	private static final String[] FOLDER_KEYS = new String[] {
		Mailfolder.FOLDER_INBOX,
		Mailfolder.FOLDER_DRAFTS,
		Mailfolder.FOLDER_SENT,
		Mailfolder.FOLDER_SENDBOX,
		Mailfolder.FOLDER_TRASH,
		Mailfolder.FOLDER_ARCHIVE
	};

	/**
	 * "mailboxID" value of the combined view (no mailbox chosen).
	 */
	private static final long COMBINED_VIEW = -2;

	/**
	 * Set just before the fragment is shown when the mails are already fresh (from a mail
	 * notification or right after adding a mailbox): its next load does not ask the server.
	 */
	public static boolean skipNextRefresh = false;

	/**
	 * The list on screen, so a mail notification can reload it.
	 */
	private static MailListFragment current;

	ListView emailListView;
	ResultList<Email> emailList;
	ResultList<Mailbox> mailboxList;
	EditText searchField;
	int folderIndex = 0;
	/**
	 * Row of the email opened last, scrolled back to when the list is shown again.
	 */
	int scrollPosition = 0;

	private ListView mailboxListView;
	private TextView mailboxLabel;
	private ResultUndoAdapter undoAdapter;
	private EmailTypeListAdapter typeAdapter;
	private MailboxListAdapter3 mailboxAdapter;
	private String searchFilter;
	private long mailboxId = COMBINED_VIEW;
	/**
	 * Refresh answers still awaited; the loader is hidden when the last one arrives.
	 */
	private int pendingRequests = 0;

	public static MailListFragment newInstance(Bundle arguments) {
		MailListFragment fragment = new MailListFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Reloads the list on screen, if any, from the database; scrollToTop shows the newest mail.
	 */
	public static void refreshMails(boolean scrollToTop) {
		if (current != null && current.isAdded() && current.emailListView != null) {
			current.reloadMailboxList();
			current.reloadEmailList();
			if (scrollToTop) {
				current.emailListView.post(new ScrollToPositionTask(current, 0));
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bemail_list, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		current = this;
		// The views are new each time the list is shown again, so are their adapters.
		undoAdapter = null;
		typeAdapter = null;
		mailboxAdapter = null;

		setLoaderText(getString(R.string.mail_list_loader));

		mailboxId = getPreferences("BeboundPreferences", Context.MODE_PRIVATE).getLong("mailboxID", COMBINED_VIEW);

		emailListView = (ListView) findViewById2(R.id.list_mails);
		mailboxListView = (ListView) findViewById2(R.id.list_mailboxes);
		mailboxLabel = (TextView) findViewById2(R.id.lbl_mail_list_mailbox);
		searchField = (EditText) findViewById2(R.id.txt_mail_search);

		emailListView.addHeaderView(View.inflate(getActivity(), R.layout.header_mail_list, null));
		emailListView.setOnItemClickListener(new EmailItemClickListener2(this));

		reloadMailboxList();
		mailboxListView.setOnItemClickListener(new MailboxItemClickListener2(this));
		mailboxLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mailboxListView.setVisibility(mailboxListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});

		searchField.setOnKeyListener(new SearchKeyListener(this));
		if (searchFilter != null) {
			searchField.setText(searchFilter);
		}
		findViewById2(R.id.bt_mail_search_clear).setOnClickListener(new ClearSearchClickListener2(this));
		findViewById2(R.id.bt_refresh).setOnClickListener(new PendingRequestClickListener(this));
		findViewById2(R.id.topbar_mail_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showFragment2(AbstractMainActivity.createEmailFragment());
			}
		});

		// The folder spinner sits in the activity's action bar; the selection is set before the
		// listener so the spinner's first callback matches folderIndex and is skipped.
		Spinner folderSpinner = ((MainActivity) getActivity()).mailFolderSpinner;
		ArrayAdapter<CharSequence> folderAdapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.mail_folder_names, R.layout.item_spinner_login);
		folderAdapter.setDropDownViewResource(R.layout.item_spinner_login_dropdown);
		folderSpinner.setAdapter(folderAdapter);
		folderSpinner.setSelection(folderIndex, false);
		folderSpinner.setOnItemSelectedListener(new MailboxSpinnerListener(this));

		showMailboxName();
		reloadEmailList();
		hideLoader();

		if (scrollPosition > 0) {
			emailListView.post(new ScrollToPositionTask(this, scrollPosition));
		}

		if (skipNextRefresh) {
			skipNextRefresh = false;
		} else if (mailboxList.size() > 0) {
			refreshMailboxes();
		}
	}

	@Override
	public final void onDestroyView() {
		if (current == this) {
			current = null;
		}
		super.onDestroyView();
	}

	final String getFolderKey() {
		return FOLDER_KEYS[folderIndex];
	}

	/**
	 * Shows the emails of the current folder, mailbox and search. Inbox and drafts use the
	 * swipe-to-delete list; the other folders show the sender or the recipients by email type.
	 */
	final void reloadEmailList() {
		emailList = findEmails();
		boolean swipeList = Mailfolder.FOLDER_INBOX.equals(getFolderKey()) || Mailfolder.FOLDER_DRAFTS.equals(getFolderKey());
		if (swipeList) {
			typeAdapter = null;
			if (undoAdapter == null) {
				EmailListAdapter adapter = new EmailListAdapter(emailList, emailListView);
				adapter.dismissListener = new EmailActionListener2(this);
				adapter.actionListener = this;
				undoAdapter = adapter;
			} else {
				undoAdapter.setResults(emailList);
			}
		} else {
			undoAdapter = null;
			if (typeAdapter == null) {
				typeAdapter = new EmailTypeListAdapter(emailList, emailListView, getFolderKey());
			} else {
				typeAdapter.setResults(emailList);
			}
		}
	}

	/**
	 * The row's shortcuts: the mail goes to the trash or the archive, as from the detail screen.
	 */
	@Override
	public final void onDelete(Email email) {
		EmailModule.trashEmail(getActivity(), email.getEmailId());
		reloadEmailList();
	}

	@Override
	public final void onArchive(Email email) {
		EmailModule.archiveEmail(getActivity(), email.getEmailId());
		reloadEmailList();
	}

	/**
	 * Nothing to do: the server moves a mail only to the trash or the archive (EmailModule).
	 */
	@Override
	public final void onMove(Email email) {
	}

	private void reloadMailboxList() {
		mailboxList = Mailbox.findAllMailbox(getActivity());
		if (mailboxAdapter == null) {
			mailboxAdapter = new MailboxListAdapter3(mailboxList, mailboxListView);
		} else {
			mailboxAdapter.setResults(mailboxList);
		}
		// A chosen mailbox that was removed meanwhile falls back to the combined view.
		if (mailboxId != COMBINED_VIEW && Mailbox.findMailboxWithMailboxId(getActivity(), mailboxId) == null) {
			mailboxId = COMBINED_VIEW;
		}
	}

	/**
	 * Emails of the current folder, newest first, in the chosen mailbox or in all of them. A
	 * search keeps those whose subject, sender or recipients contain the searched text.
	 */
	private ResultList<Email> findEmails() {
		ResultList folders;
		if (mailboxId == COMBINED_VIEW) {
			folders = DatabaseManager.getEntityManager(getActivity()).getRepository(Mailfolder.class)
					.findBy(new Where("mailfolderName", getFolderKey()), null);
		} else {
			folders = DatabaseManager.getEntityManager(getActivity()).getRepository(Mailfolder.class)
					.findBy(new Where("AND", new Where("mailfolderMailboxId", mailboxId),
							new Where("mailfolderName", getFolderKey())), null);
		}
		long[] ids = new long[folders.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Mailfolder) folders.get(i)).getMailfolderId();
		}
		folders.close();

		Where where;
		if (ids.length == 0) {
			// No folder: a condition no email meets.
			where = new Where("emailMailfolderId", -1L);
		} else if (ids.length == 1) {
			where = new Where("emailMailfolderId", ids[0]);
		} else {
			where = new Where("emailMailfolderId", ids);
		}
		if (searchFilter != null && !searchFilter.equals("")) {
			String pattern = "%" + searchFilter + "%";
			where = new Where("AND", where, new Where("OR",
					new Where("emailSubject", Where.Sign.Like, pattern),
					new Where("emailSubjectExtract", Where.Sign.Like, pattern),
					new Where("emailSender", Where.Sign.Like, pattern),
					new Where("emailTo", Where.Sign.Like, pattern),
					new Where("emailToExtract", Where.Sign.Like, pattern)));
		}
		return DatabaseManager.getEntityManager(getActivity()).getRepository(Email.class)
				.findBy(where, new OrderBy[] {new OrderBy("emailDate", "DESC")});
	}

	private void showMailboxName() {
		String name;
		Mailbox mailbox = mailboxId == COMBINED_VIEW ? null : Mailbox.findMailboxWithMailboxId(getActivity(), mailboxId);
		if (mailbox == null) {
			name = getString(R.string.email_combined_view_mailbox_name);
		} else {
			name = mailbox.getMailboxName().trim();
		}
		mailboxLabel.setText(name);
		((MainActivity) getActivity()).setSubtitle(name);
	}

	/**
	 * Stores the chosen mailbox as the one new mails are sent from (-2: ask each time).
	 */
	private void useMailbox(long id) {
		mailboxId = id;
		getPreferences("BeboundPreferences", Context.MODE_PRIVATE).edit().putLong("mailboxID", id).apply();
		mailboxListView.setVisibility(View.GONE);
		showMailboxName();
		reloadEmailList();
	}

	/**
	 * Asks the server for the latest mails of the chosen mailbox, or of every mailbox in the
	 * combined view.
	 */
	private void refreshMailboxes() {
		int mailCount = getPreferences("BeboundPreferences", Context.MODE_PRIVATE).getInt("nbMailToRefresh", 12);
		if (mailboxId != COMBINED_VIEW) {
			sendRefreshRequest(EmailModule.requestMailboxSync(getActivity(), mailboxId, mailCount));
		} else {
			for (int i = 0; i < mailboxList.size(); i++) {
				sendRefreshRequest(EmailModule.requestMailboxSync(getActivity(),
						mailboxList.get(i).getMailboxId(), mailCount));
			}
		}
	}

	private void sendRefreshRequest(final Request request) {
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				askConfirmation(new Runnable() {
					@Override
					public void run() {
						RequestDispatcher.dispatchRequest(getActivity(), request, true);
						pendingRequests++;
						showLoader();
					}
				}, new Runnable() {
					@Override
					public void run() {
						if (pendingRequests == 0) {
							hideLoader();
						}
					}
				});
			} else {
				pendingRequests++;
				showLoader();
			}
		} else {
			showCoverageMessage(getActivity(), request);
			if (pendingRequests == 0) {
				hideLoader();
			}
		}
	}

	@Override
	public final boolean onDataReceived(ReceivedData data) {
		if (pendingRequests > 0) {
			pendingRequests--;
		}
		if (data.getReceivedDataStatus() != 0) {
			showToastRes(R.string.unknown_error_occured, Toast.LENGTH_SHORT);
		}
		reloadMailboxList();
		reloadEmailList();
		if (pendingRequests == 0) {
			hideLoader();
			emailListView.post(new ScrollToPositionTask(this, 0));
		}
		return super.onDataReceived(data);
	}

	static void selectFolder(MailListFragment owner, int position) {
		owner.folderIndex = position;
		owner.scrollPosition = 0;
		owner.reloadEmailList();
	}

	static void searchEmails(MailListFragment owner, String text) {
		setSearchFilter(owner, text);
		owner.reloadEmailList();
	}

	static void setSearchFilter(MailListFragment owner, String text) {
		owner.searchFilter = text;
	}

	/**
	 * Row 0 of the mailbox list: the combined view of every mailbox.
	 */
	static void onMailboxHeaderClicked(MailListFragment owner) {
		owner.useMailbox(COMBINED_VIEW);
	}

	static void selectMailbox(MailListFragment owner, Mailbox mailbox) {
		owner.useMailbox(mailbox.getMailboxId());
	}

	static void showToast(MailListFragment owner, int resId, int duration) {
		owner.showToastRes(resId, duration);
	}

	static void startRequest(MailListFragment owner) {
		owner.refreshMailboxes();
	}
}

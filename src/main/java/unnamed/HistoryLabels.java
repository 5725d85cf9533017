package unnamed;

/**
 * Texts of the history entries of the Be-Friends requests (title, then the text shown while the
 * request waits for its reply).
 */
final class HistoryLabels {

	static final String postTitle = "New post";
	static final String postDescription = "Publishing your post...";
	static final String statusTitle = "Status update";
	static final String statusDescription = "Publishing your status...";
	static final String feedTitle = "News feed";
	static final String feedDescription = "Loading your news feed...";
	static final String profileTitle = "Profile";
	static final String profileDescription = "Loading the profile...";
	static final String postDetailsTitle = "Post details";
	static final String postDetailsDescription = "Loading the post...";
	static final String chatTitle = "Facebook chat";
	static final String chatDescription = "Sending your message...";
	static final String batchTitle = "Facebook tasks";
	static final String batchDescription = "Sending your scheduled tasks...";

	private HistoryLabels() {
	}
}

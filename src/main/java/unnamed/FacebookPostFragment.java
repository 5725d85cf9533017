package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.FacebookPost;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;

import java.util.List;

/**
 * Detail of one Facebook post: the post on top, then its comments, or the people who like it,
 * and a field to write a comment. Mode 0 opens the post, 1 its comments, 2 its likes and 3 the
 * comment field. Comments or likes are asked from the server when fewer are stored than the post
 * counts.
 */
public final class FacebookPostFragment extends FacebookBaseFragment implements PostActionListener {

	/** The post row above the list; its tag is its PostViewHolder. */
	View postView;

	private ListView list;
	private EditText commentInput;
	private FacebookPost post;
	private FacebookPostAdapter commentsAdapter;
	private EntityListAdapter likesAdapter;
	private short mode;

	public static FacebookPostFragment newInstance(long postId, short mode) {
		Bundle args = new Bundle();
		args.putLong("postId", postId);
		args.putShort("mode", mode);
		FacebookPostFragment fragment = new FacebookPostFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_facebook2_post, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mode = getArguments().getShort("mode", (short) 0);
		post = FacebookPost.getPostById(getActivity(), getArguments().getLong("postId"));

		list = (ListView) findViewById(R.id.list_facebook_post);
		commentInput = (EditText) findViewById(R.id.edit_facebook_comment);

		postView = LayoutInflater.from(getActivity()).inflate(R.layout.item_facebook2_feed, list, false);
		postView.setTag(new PostViewHolder(postView));
		((PostViewHolder) postView.getTag()).bindPost(getActivity(), post, this);
		list.addHeaderView(postView, null, false);

		commentsAdapter = new FacebookPostAdapter(getActivity(), post, this);
		commentsAdapter.post = post;
		likesAdapter = new EntityListAdapter(getActivity(), post.getLikesList(), null) {
			@Override
			public ViewHolder2 createHolder(View row) {
				return new LikeHolder(row);
			}

			@Override
			public int getLayoutId() {
				return R.layout.item_facebook2_like;
			}

			@Override
			public List queryItems() {
				return post.getLikesList();
			}
		};

		findViewById(R.id.bt_facebook_comment_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});

		if (mode == 2) {
			showLikes();
		} else {
			showComments();
		}
		if (mode == 3) {
			showKeyboard(commentInput);
		}
	}

	@Override
	protected String getLoadingText() {
		return getString(R.string.fb_post_loader_text);
	}

	private void showComments() {
		list.setAdapter(commentsAdapter);
		if (post.getComments().size() < post.getFacebookPostNumberOfComments()) {
			Request request = FacebookRequestHandler.fetchComments(getActivity(), post);
			sendOrAsk(request, new Runnable() {
				@Override
				public void run() {
					FacebookRequestHandler.fetchCommentsRequest(getActivity(), post, true);
					showRefreshAnimation(true);
				}
			});
		}
	}

	private void showLikes() {
		list.setAdapter(likesAdapter);
		if (post.getLikesList().size() < post.getFacebookPostNumberOfLikes()) {
			Request request = FacebookRequestHandler.fetchLikes(getActivity(), post);
			sendOrAsk(request, new Runnable() {
				@Override
				public void run() {
					FacebookRequestHandler.fetchLikesRequest(getActivity(), post, true);
					showRefreshAnimation(true);
				}
			});
		}
	}

	/**
	 * Sends the typed text as a comment on the post ("fm"), unless it is blank.
	 */
	private void sendComment() {
		String text = commentInput.getText().toString();
		if (text.trim().length() == 0) {
			return;
		}
		final Request request = FacebookRequestHandler.fetchPostContent(getActivity(),
				FacebookPost.getNewCommentForSend(getActivity(), post.getFacebookPostId(), text));
		commentInput.setText("");
		hideKeyboard(commentInput);
		sendOrAsk(request, new Runnable() {
			@Override
			public void run() {
				RequestDispatcher.dispatchRequest(getActivity(), request, true);
				showRefreshAnimation(true);
			}
		});
	}

	/**
	 * Sent now: the refresh animation shows. Waiting for the user: confirmed runs onConfirm,
	 * declined hands the request back. Not sent: handleRequest tells why.
	 */
	private void sendOrAsk(final Request request, Runnable onConfirm) {
		if (request.couldBeSentNow()) {
			if (request.isWaitingUserConfirmation()) {
				askConfirmation(onConfirm, new Runnable() {
					@Override
					public void run() {
						handleRequest(getActivity(), request);
					}
				});
			} else {
				showRefreshAnimation(true);
			}
		} else {
			handleRequest(getActivity(), request);
		}
	}

	@Override
	public boolean onDataReceived(ReceivedData receivedData) {
		post = FacebookPost.getPostById(getActivity(), post.getFacebookPostId());
		((PostViewHolder) postView.getTag()).bindPost(getActivity(), post, this);
		commentsAdapter.post = post;
		commentsAdapter.refresh();
		likesAdapter.refresh();
		hideLoader();
		updateLoader();
		return true;
	}

	@Override
	public void onLikeClick(FacebookPost post) {
		Request likeRequest = FacebookRequestHandler.sendPostLikeToggle(getActivity(), post, !post.userLiked(getActivity()));
		if (likeRequest.couldBeSentNow() && !likeRequest.isWaitingUserConfirmation()) {
			setLoaderVisible(true);
			((PostViewHolder) postView.getTag()).bindLikeState(getActivity(), post);
		} else {
			sendOrAsk(likeRequest, new PostLikeToggler(this, post));
		}
	}

	@Override
	public void onCommentClick(FacebookPost post) {
		commentInput.requestFocus();
		showKeyboard(commentInput);
	}

	@Override
	public void onPostOpen(FacebookPost post) {
		// Already open
	}

	@Override
	public void onMediaClick(FacebookPost post) {
		openFacebookMedia(post.getPostWithContent().getFirstMedia());
	}

	@Override
	public void onMediaRetry(FacebookPost post) {
		// Downloads are scheduled from the feed
	}

	@Override
	public void onLikesClick(FacebookPost post) {
		mode = 2;
		showLikes();
	}

	@Override
	public void onCommentsClick(FacebookPost post) {
		mode = 1;
		showComments();
	}

	@Override
	public void onLinkClick(FacebookPost post) {
		if (post.isLink()) {
			if (post.hasLinkUrl()) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.getFacebookPostLinkUrl())));
			} else {
				Toast.makeText(getActivity(), R.string.comming_soon, Toast.LENGTH_SHORT).show();
			}
		}
	}
}

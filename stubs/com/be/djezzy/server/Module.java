// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

/**
 * One module of the messaging server stand-in: the answer to a request, from the request's
 * content (the text the app wrote, e.g. "t en fr hello"). Registered on MessagingServer by the
 * prefix of the requests it answers.
 */
public interface Module {

	Answer answer(String requestContent);

	/** The answer to a request as read (its raw content, its channel); by default from its text. */
	default Answer answer(MessagingServer.Incoming request) {
		return answer(request.content);
	}
}

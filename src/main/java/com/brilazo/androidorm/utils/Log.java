package com.brilazo.androidorm.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

import unnamed.ValidationException;

public class Log {
	
	/**
	 * Private constructor: the class only offers static helpers.
	 */
	private Log(){}

	/**
	 * Builds the log message : appends the stack trace when the first argument is a throwable,
	 * else formats the message with the given arguments
	 * @param tag
	 * @param messageFormat
	 * @param messageArgs
	 * @return always 0
	 */
	public static int logMessage(String tag, String messageFormat, Object... messageArgs) {

		Throwable thrown = null;

		// messageArgs must hold at least one element. An empty call throws
		// ArrayIndexOutOfBoundsException, and a null first element throws NullPointerException.
		Object firstArg = messageArgs[0];
		Class firstArgClass = firstArg.getClass();

		if(Throwable.class.isAssignableFrom(firstArgClass))
		{

			thrown = (Throwable) firstArg;
			messageFormat = messageFormat + '\n' + stackTraceToString(thrown);

		}else{
			messageFormat = String.format(messageFormat, messageArgs);
		}

		return 0;

	}

	
	/**
	 * Builds the stack trace of the error
	 * @param tag
	 * @param thr
	 * @return always 0
	 */
	public static int logError(String tag, Throwable thr) {
		
		String thrMessage = thr.getMessage();
		Throwable exception = new ValidationException(thrMessage, thr);
		thrMessage = stackTraceToString(exception);

		return 0;
		
	}
	
	
	/**
	 * Returns "" for null rather than throwing. Otherwise it returns the full printStackTrace
	 * text, including causes.
	 */
	private static String stackTraceToString(Throwable throwable) {
		
		String stackTraceToString;

		if (throwable == null) {

			stackTraceToString = "";

		} else {

			StringWriter errWriter = new StringWriter();
			throwable.printStackTrace(new PrintWriter(errWriter));
			stackTraceToString = errWriter.toString();

		}

		return stackTraceToString;
		
	}
	
}

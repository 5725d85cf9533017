/*
 * Finds the Method object of a method higher up the current thread's call stack. It locates the
 * frame by position, then looks the method up on its class by name and the given parameter types.
 */
package com.brilazo.androidorm.utils;

import java.lang.reflect.Method;

public class ReflectionUtils {
	
	public static Method getCallerMethod(int deep, Class... args) throws NoSuchMethodException {
		
        Method callerMethod = null;
        try {
        	
            // counted from this method's own frame: the VM may put frames of its own above it
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            int self = 0;
            while (!stack[self].getMethodName().equals("getCallerMethod")) self++;
            // With deep 0 this is the direct caller of getCallerMethod, and deep 1 is that
            // caller's caller.
            StackTraceElement callerElement = stack[self + 1 + deep];
            String fullClassName = callerElement.getClassName();
            String methodName = callerElement.getMethodName();
			Class callerClass = Class.forName(fullClassName);
			// getMethod sees only public methods, so a non-public caller makes this throw
			// NoSuchMethodException to whoever called getCallerMethod.
			callerMethod = callerClass.getMethod(methodName, args);

        } catch (ClassNotFoundException e) {
        	
            e.printStackTrace();
            
        }

        return callerMethod;
	}
	
}

package org.ixrato.cryptofs.common;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * Runs a series of tasks of which each must run even when an earlier one fails, like nested
 * {@code try/finally} blocks without the nesting.
 */
@Singleton
public class FinallyUtil {

	@Inject
	public FinallyUtil() {
	}

	/**
	 * Runs every task in order. If any of them fail, the first failure is thrown once all tasks have
	 * run, with the later failures added to it as suppressed exceptions.
	 *
	 * @param tasks the tasks to run
	 * @param <E> the checked exception the tasks may throw
	 * @throws E the first failure of a task
	 */
	@SafeVarargs
	public final <E extends Exception> void guaranteeInvocationOf(RunnableThrowingException<? extends E>... tasks) throws E {
		Throwable first = null;
		for (RunnableThrowingException<? extends E> task : tasks) {
			try {
				task.run();
			} catch (Throwable t) {
				if (first == null) {
					first = t;
				} else if (first != t) {
					first.addSuppressed(t);
				}
			}
		}
		if (first != null) {
			throw FinallyUtil.<E>asThrowable(first);
		}
	}

	/**
	 * A task may only throw E or an unchecked exception, so rethrowing without a check is sound.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Exception> E asThrowable(Throwable t) throws E {
		if (t instanceof Error error) {
			throw error;
		} else if (t instanceof RuntimeException runtimeException) {
			throw runtimeException;
		} else {
			return (E) t;
		}
	}

	/**
	 * A task that may throw a checked exception.
	 *
	 * @param <E> the checked exception it may throw
	 */
	@FunctionalInterface
	public interface RunnableThrowingException<E extends Exception> {

		void run() throws E;
	}
}

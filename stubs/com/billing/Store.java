// Stand-in for the in-app billing store: answers unpaid unless a test's own call says otherwise.
package com.billing;

public final class Store {

	private static volatile boolean answerPaid;

	private Store() {
	}

	/** Asks the store to sell the product; true only when it was paid. */
	public static boolean purchase(String productId) {
		return answerPaid;
	}

	/** For tests only: makes later purchases answer paid (true) or unpaid (false). */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}
}

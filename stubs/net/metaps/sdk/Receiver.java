/*
 * Stand-in for the metaps offer-wall service: the app's side of a reward.
 */
package net.metaps.sdk;

public interface Receiver {
	boolean retrieve(int point, TapHistory tapHistory);

	boolean finalizeOnError(TapHistory tapHistory);
}

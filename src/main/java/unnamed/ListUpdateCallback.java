/*
 * Receiver for list change notifications: changed ranges with an optional payload, inserted and
 * removed ranges, and single moved items.
 */
package unnamed;

public interface ListUpdateCallback {
	public abstract void onChanged(int position, int count, Object payload);

	public abstract void onInserted(int position, int count);

	public abstract void onMoved(int fromPosition, int toPosition);

	public abstract void onRemoved(int position, int count);
}

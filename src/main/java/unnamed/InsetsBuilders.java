package unnamed;

import android.view.WindowInsets;

public abstract class InsetsBuilders {

	/**
	 * Obtain a new Builder object.
	 */
	public static WindowInsets.Builder newInsetsBuilder() {
		return new WindowInsets.Builder();
	}

}

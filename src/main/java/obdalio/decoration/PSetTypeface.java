package obdalio.decoration;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class PSetTypeface {

	/** Gives the TextView the typeface of the font file at that path in the assets. */
	public static void setTextView(Context context, TextView textView, String asset) {
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), asset));
	}
}

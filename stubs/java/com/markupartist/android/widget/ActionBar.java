// Stand-in for the ActionBar widget library, which no package registry serves: a horizontal bar
// with the home action's icon, the title and an icon button for each added action.
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
	private final TextView title;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x8C));
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setHomeAction(Action action) {
		// Each call adds another home button at index 0, where the library's ActionBar sets up its
		// one home button.
		addView(button(action), 0, buttonSize());
	}

	public void addAction(Action action) {
		addView(button(action), buttonSize());
	}

	private LayoutParams buttonSize() {
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		return new LayoutParams(size, size);
	}

	private View button(final Action action) {
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(action.getDrawable());
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		return button;
	}

	public interface Action {
		int getDrawable();
		void performAction(View view);
	}

	public static abstract class AbstractAction implements Action {
		private final int drawable;

		public AbstractAction(int drawable) {
			this.drawable = drawable;
		}

		@Override
		public int getDrawable() {
			return drawable;
		}
	}

	public static class IntentAction extends AbstractAction {
		private final Context context;
		private final Intent intent;

		public IntentAction(Context context, Intent intent, int drawable) {
			super(drawable);
			this.context = context;
			this.intent = intent;
		}

		@Override
		public void performAction(View view) {
			// Unlike the library's IntentAction, which catches ActivityNotFoundException and shows
			// a toast, this stub lets it through.
			context.startActivity(intent);
		}
	}
}

/*
 * Action-bar item with the overflow icon; tapping it opens a cancelable dialog that shows the info
 * layout under the app name.
 */
package org.drarivel.doaislam.libs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selvorix.kamuskedokteran.R;
import com.markupartist.android.widget.ActionBar;

public class MenuAction extends ActionBar.AbstractAction {
	public Context cn;
	public MenuAction(Context cnt) {
		super(R.drawable.ic_action_overflow);
		this.cn = cnt;
	}
	
	@Override
	public void performAction(View view) {
		final Dialog dialog = new Dialog(cn);
		dialog.setContentView(R.layout.activity_info);
		dialog.setTitle(R.string.app_name);
		dialog.setCancelable(true);
		dialog.show();
	}
}

// Stand-in for baoyz SwipeMenuListView: a long press on a row opens the row's menu (made by the
// menu creator) in a dialog; choosing an entry calls the listener with the row position and the
// entry index, and closes the menu unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reveals the menu by swiping the row sideways; here a long press opens it in
        // a dialog, so a later item long-click listener replaces the menu.
        setOnItemLongClickListener((parent, row, position, id) -> showMenu(row, position));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    private boolean showMenu(View row, int position) {
        if (menuCreator == null) return false;
        SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        Dialog dialog = new Dialog(getContext());
        LinearLayout bar = new LinearLayout(getContext());
        int height = row.getHeight() > 0 ? row.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView entry = new TextView(getContext());
            entry.setBackground(item.background);
            entry.setText(item.title);
            entry.setTextSize(item.titleSize);
            entry.setTextColor(item.titleColor);
            entry.setGravity(Gravity.CENTER);
            entry.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            final int index = i;
            entry.setOnClickListener(v -> {
                if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index))
                    dialog.dismiss();
            });
            bar.addView(entry, new LinearLayout.LayoutParams(item.width, height));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bar);
        dialog.show();
        return true;
    }
}

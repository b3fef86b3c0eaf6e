/*
 * Turns running apps into rows of the framework's one-line list layout, with each app's icon drawn
 * at the row's start.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import modules.RunningApp;

/**
 * Shows each running app as its icon beside its name.
 */
public class AppListAdapter extends ArrayAdapter<RunningApp> {

    public AppListAdapter(Context context, List<RunningApp> apps) {
        super(context, android.R.layout.simple_list_item_1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base layout is a single TextView, which makes this cast hold, and the base class
        // handles reuse of convertView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        RunningApp app = getItem(position);
        view.setText(app.getName());
        Drawable icon = app.getIcon();
        // The icon side is twice the text size, with half of that as the gap: 42px text gives an
        // 84px icon and 42px padding. Bounds must be set because compound drawables draw at their
        // own bounds.
        int size = (int) (view.getTextSize() * 2);
        if (icon != null) icon.setBounds(0, 0, size, size);
        view.setCompoundDrawablesRelative(icon, null, null, null);
        view.setCompoundDrawablePadding(size / 2);
        return view;
    }
}

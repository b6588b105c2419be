/*
 * Turns a SpinnerAdapter into the ListAdapter that the popup takes, passing count, items and ids
 * through unchanged.
 */
package l;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

// Shows a spinner's adapter as the popup's list.
public final class DropDownAdapter extends BaseAdapter {
    public final SpinnerAdapter adapter;

    public DropDownAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is the source adapter's drop-down view rather than its closed-spinner view, so
        // the popup list looks like an ordinary spinner dropdown.
        return adapter.getDropDownView(position, convertView, parent);
    }
}
